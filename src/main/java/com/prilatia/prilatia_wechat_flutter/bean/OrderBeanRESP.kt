/*
 * Parcelable order response with an order id and an optional Alipay string or WeChat pay info.
 */
package com.prilatia.prilatia_wechat_flutter.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderBeanRESP(
    val orderId: String,
    val alipay: String? = "",
    val wx: WXPayInfo? = null,
) : Parcelable
