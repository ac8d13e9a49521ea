/*
 * Parcelable WeChat Pay parameters. Each field is a nullable string that defaults to empty, so it
 * is null only when passed explicitly.
 */
package com.prilatia.prilatia_wechat_flutter.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WXPayInfo(
    val timeStamp: String? = "",
    val appId: String? = "",
    val outTradeNo: String? = "",
    val mchid: String? = "",
    val paySign: String? = "",
    val prepayId: String? = "",
    val nonceStar: String? = "",
) : Parcelable
