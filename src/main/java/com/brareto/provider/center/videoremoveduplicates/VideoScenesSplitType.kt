/*
 * Selects whether videoScenesSplit cuts at scene transitions or fixed intervals.
 */
package com.brareto.provider.center.videoremoveduplicates

enum class VideoScenesSplitType {
    /**
     * 按场景切(计算场景时间点)
     */
    TRANSITIONS,

    /**
     * 按指定间隔切
     */
    TIME,
}
