/*
 * Module contract exposing login and pay events as LiveEventBus Observables whose type T each
 * caller chooses.
 */
package com.lorranor.ai.provider.wechat_entry

import com.jeremyliao.liveeventbus.core.Observable
import com.brareto.architecture.provider.ModuleProvider

interface WeChatEntryProvider : ModuleProvider {

    /*
    * 给其他模块提供登录事件
    * */
    fun <T> getLoginEvent(): Observable<T>

    /*
    * 给其他模块提供微信支付事件
    * */
    fun <T> getPayEvent(): Observable<T>
}
