/*
 * Holds a user's feature permissions and quotas as a plain value object.
 */
package com.brareto.provider.center.wallpaper

/**
 * Every field is nullable but has a non-null default, so Authority() grants no feature and allows
 * zero of each count, while values built elsewhere may still carry null.
 */
data class Authority(
    val cloudStoragetNum: Int? = 0,//云存储数量
    val isAblumStorage: Boolean? = false,//是否允许存储个人专辑
    val isDownloadVideo: Boolean? = false,  //是否下载视频
    val isEnaCustomWM: Boolean? = false,  //自定义LOGO
    val isEnableFullAnimate: Boolean? = false,  //启用全部动效
    val isEraseWM: Boolean? = false,  //是否消除水印
    val isLosslessCompress: Boolean? = false,  //无损压缩
    val isPrivateICloud: Boolean? = false, //私有云资源
    val isShowIdentityIcon: Boolean? = false,  //是否显示身份标识
    val isSuportMake1080P: Boolean? = false,//是否支持制作高清1080P
    val isSuportPhotoNum: Int? = 0,//支持导入专辑图片的数量
    val isSupportFiveTime: Boolean? = false,  //5倍加速
    val supportRe1080PhotoNum: Int? = 0//支持1080P高清制作图片的数量
)
