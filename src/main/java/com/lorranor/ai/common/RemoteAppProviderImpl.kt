/*
 * Passes other modules' header, error and Flutter navigation calls straight through to
 * CommonNetRequestHandler and the FlutterProvider.
 */
package com.lorranor.ai.common

import com.brareto.architecture.provider.ModuleProviderLazy
import com.lorranor.ai.common.config.CommonNetRequestHandler
import com.lorranor.ai.provider.RemoteAppProvider
import com.lorranor.ai.provider.flutter.FlutterProvider
import okhttp3.Request

/**
 * The app's request headers, error handling and Flutter navigation offered to other modules.
 */
class RemoteAppProviderImpl : RemoteAppProvider {
    /**
     * Looked up through ModuleProviderLazy on first access, not when this object is created, so
     * building it needs no Flutter module.
     */
    private val flutterProvider: FlutterProvider by ModuleProviderLazy(FlutterProvider::class.java)

    override fun buildCommonHttpHeader(builder: Request.Builder) {
        CommonNetRequestHandler.addCommonHeader(builder)
    }

    override fun addOnErrorCall(e: Throwable, showToast: Boolean) {
        CommonNetRequestHandler.addOnErrorCall(e, showToast)
    }

    override fun toFlutterPage(route: String, params: Map<String, Any>?) {
        flutterProvider.toPage(route, params)
    }
}
