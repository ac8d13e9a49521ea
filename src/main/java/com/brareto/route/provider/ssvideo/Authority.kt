/*
 * Holds one account's set of permission flags and numeric quotas.
 */
package com.brareto.route.provider.ssvideo

/**
 * Every field is nullable but defaults to 0 or false, so a no-argument instance grants nothing;
 * callers must still handle an explicit null.
 */
data class Authority(
    val cloudStoragetNum: Int? = 0,
    val isAblumStorage: Boolean? = false,
    val isDownloadVideo: Boolean? = false,
    val isEnaCustomWM: Boolean? = false,
    val isEnableFullAnimate: Boolean? = false,
    val isEraseWM: Boolean? = false,
    val isLosslessCompress: Boolean? = false,
    val isPrivateICloud: Boolean? = false,
    val isShowIdentityIcon: Boolean? = false,
    val isSuportMake1080P: Boolean? = false,
    val isSuportPhotoNum: Int? = 0,
    val isSupportFiveTime: Boolean? = false,
    val supportRe1080PhotoNum: Int? = 0
)
