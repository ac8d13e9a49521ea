/*
 * Maps each enum constant to the channel method string that the plugin compares.
 */
package com.prilatia.prilatia_wechat_flutter

// 枚举类
enum class NativeMethod(val method: String) {
    Register("register"),
    Login("login"),
    alipay("androidReq0"),
    wxPay("androidReq1"),
    IsInstalled("isInstalled")
}
