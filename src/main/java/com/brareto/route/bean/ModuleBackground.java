/*
 * Serializable holder for a background's color position, picture id and video duration.
 */
package com.brareto.route.bean;

import java.io.Serializable;

public class ModuleBackground implements Serializable {
    public int colorPosition;
    public String picId;
    public long videoDuration;//视频时长
}
