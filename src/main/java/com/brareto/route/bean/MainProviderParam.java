/*
 * Serializable request object holding a funcType code, with four named TYPE_GET values, plus one
 * slot each for music, picture, video and background data.
 */
package com.brareto.route.bean;

import java.io.Serializable;

public class MainProviderParam implements Serializable {
    public static final int TYPE_GET_VIDEO = 1;
    public static final int TYPE_GET_MUSIC = 2;
    public static final int TYPE_GET_SCREEN_BG = 3;
    public static final int TYPE_GET_PIC = 4;
    /**
     * The constructor sets it, and all four info slots start null until a caller fills them.
     */
    public int funcType;
    public ModuleMusiic musicInfo;
    public ModulePic picInfo;
    public ModuleVideo videoInfo;
    public ModuleBackground backgroundInfo;

    public MainProviderParam(int funcType) {
        this.funcType = funcType;
    }
}
