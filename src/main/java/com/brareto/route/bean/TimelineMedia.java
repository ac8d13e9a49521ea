/*
 * Serializable description of one media item: pixel width and height, duration in milliseconds and
 * file path, all set by the constructor and public afterwards.
 */
package com.brareto.route.bean;

import java.io.Serializable;

//==================================== 主工程时间线里面，图片或者视频信息（用于AE讯牵动中使用） ===================================//
// 用于AE讯牵动中使用
public class TimelineMedia implements Serializable {
    public int width;
    public int height;
    public long durationMs;
    public String mediaFilePath;

    public TimelineMedia(int width, int height, long durationMs, String mediaFilePath) {
        this.width = width;
        this.height = height;
        this.durationMs = durationMs;
        this.mediaFilePath = mediaFilePath;
    }
}
