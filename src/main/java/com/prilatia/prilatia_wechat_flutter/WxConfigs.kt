/*
 * Shared mutable WeChat app id, plus the two LiveEventBus keys for responses.
 */
package com.prilatia.prilatia_wechat_flutter

object WxConfigs {

    var appId:String = ""

    const val LOGIN_EVENT : String = "wxLoginEvent"

    const val PAY_EVENT : String = "wxPayEvent"
}
