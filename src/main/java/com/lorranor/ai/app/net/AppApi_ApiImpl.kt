/*
 * Runs AppApi calls through the network layer's request helpers. Callers can start them as a
 * cancellable Job or await them as a suspending call that returns a Result.
 */
package com.lorranor.ai.app.net

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Built once on first use and shared by both helpers below.
 */
private val mAppApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(AppApi::class.java, Any::class.java)
}

/**
 *
 * 内建到生成的接口实现方法内的，请求协程
 *
 **/
fun appApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend (AppApi) -> Unit
): Job =
    doLeakRequest(context, NetManager.getNetConfigByCached(Any::class.java), showToast, onError, onFinally) {
        // The caller's block receives the shared mAppApi, and the returned Job can cancel the
        // request.
        call(mAppApi)
    }

/**
 *
 * 内建到生成的接口实现方法内的，挂起函数的返回值
 *
 **/
suspend fun <T> suspendAppApi(
    showToast: Boolean = true,
    call: suspend (AppApi) -> T
): Result<T> = suspendRequestNetApi(NetManager.getNetConfigByCached(Any::class.java), showToast, { call(mAppApi) })
