/*
 * Exposes ConvertApi through two wrappers that share one service instance built by NetManager and
 * the cached net config keyed by Any. convertApi launches the call as a Job through doLeakRequest,
 * with error and finally hooks. suspendConvertApi runs the call inline and returns the block's
 * result.
 */
package com.brareto.convert.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.LazyThreadSafetyMode

/**
 * SYNCHRONIZED mode makes concurrent first accesses share a single NetManager.get result.
 */
private val mConvertApi: ConvertApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(ConvertApi::class.java, Any::class.java)
}

fun convertApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: (Throwable.() -> Unit) = {},
    onFinally: (() -> Unit) = {},
    call: suspend (ConvertApi.() -> Unit),
): Job = doLeakRequest(
    context,
    NetManager.getNetConfigByCached(Any::class.java),
    showToast,
    onError,
    onFinally
) {
    call.invoke(mConvertApi)
}

suspend fun <T> suspendConvertApi(
    showToast: Boolean = true,
    call: suspend (ConvertApi.() -> T),
) = suspendRequestNetApi(NetManager.getNetConfigByCached(Any::class.java), showToast) {
    call.invoke(mConvertApi)
}
