/*
 * Serializable music settings: source and cut file paths, a volume defaulting to 1.0, a cut range
 * in milliseconds, and a 30000 ms length cap.
 */
package com.brareto.route.bean;

import java.io.Serializable;

public class ModuleMusiic implements Serializable {
    public String musicId;
    public String musicName;
    public String musicOrgPath;
    public String musicCutPath;
    public float musicVolume = 1.0f;
    public long cutStartMs;
    public long cutEndMs;
    //支持最大时长,毫秒
    public int supportMaxMills = 30000;
}
