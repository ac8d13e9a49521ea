/*
 * A module provider contract for adding common HTTP headers to OkHttp requests, reporting errors
 * with an optional toast, and opening Flutter pages.
 */
package com.lorranor.ai.provider

import com.brareto.architecture.provider.ModuleProvider
import okhttp3.Request

/**
 * 功能描述：远程服务接口
 */
interface RemoteAppProvider : ModuleProvider {

    fun buildCommonHttpHeader(builder: Request.Builder)


    fun addOnErrorCall(
        e: Throwable,
        showToast: Boolean,
    )

    fun toFlutterPage(route: String, params: Map<String, Any>?)

}
