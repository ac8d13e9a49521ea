package com.brareto.architecture.network

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] in this scope; an error goes to the config's handler (onErrorCall with
 * [showToast]) and then to [onError]; [onFinally] runs last either way.
 */
fun CoroutineScope.requestNetApi(
    config: NetConfig,
    showToast: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    block: suspend () -> Unit
): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        config.requestHandler?.onErrorCall(e, showToast)
        e.onError()
    } finally {
        onFinally()
    }
}

/**
 * requestNetApi in a scope of its own on [context], tied to no page.
 */
fun doLeakRequest(
    context: CoroutineContext,
    config: NetConfig,
    showToast: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    block: suspend () -> Unit
): Job = CoroutineScope(context).requestNetApi(config, showToast, onError, onFinally, block)

/**
 * [block]'s value, or a failed Result after the config's handler has seen the error.
 */
suspend fun <T> suspendRequestNetApi(config: NetConfig, showToast: Boolean = true, block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        config.requestHandler?.onErrorCall(e, showToast)
        Result.failure(e)
    }
