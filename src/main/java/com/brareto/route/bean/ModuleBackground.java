package com.brareto.route.bean;

/**
 * Holds a background color position, a picture id and a video duration.
 */
public class ModuleBackground {
    public int colorPosition;
    public String picId;
    public long videoDuration;//视频时长
}
