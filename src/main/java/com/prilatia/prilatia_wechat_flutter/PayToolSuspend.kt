/*
 * Declares a suspending pay call that returns an integer and string pair.
 */
package com.prilatia.prilatia_wechat_flutter

import com.prilatia.prilatia_wechat_flutter.bean.OrderBeanRESP

interface PayToolSuspend {
    suspend fun pay(orderBean: OrderBeanRESP) : Pair<Int, String>
}
