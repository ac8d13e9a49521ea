package com.brareto.architecture.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The app's hooks into every request: onBeforeRequest and onAfterRequest run in an OkHttp
 * interceptor, onErrorCall gets each error of requestNetApi, doLeakRequest and suspendRequestNetApi.
 */
interface RequestHandler {
    fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request

    fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response

    /**
     * Returns true when the error was dealt with here.
     */
    fun onErrorCall(e: Throwable, showToast: Boolean): Boolean
}
