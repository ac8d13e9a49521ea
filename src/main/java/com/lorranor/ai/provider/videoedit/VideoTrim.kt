package com.lorranor.ai.provider.videoedit

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/*
* 裁切参数
* path：视频路径，必传
* trimIn：裁切开始位置，可为空
* trimOut：裁切结束位置，可为空
* maxSize：裁切的最大值，可为空
* forceTrim：是否是强制裁切，可为空
* */
@Parcelize
data class VideoTrim(
    val path: String,
    val trimIn: Long?,
    val trimOut: Long?,
    val maxSize: Int?,
    val forceTrim: Boolean?,
) : Parcelable
