/*
 * Network settings for one group of APIs, put together by Builder. The builder's factory list is
 * copied at build, so later builder changes do not reach a built config. The Retrofit and its
 * OkHttp client are created once, on the first read of retrofit.
 */
package com.brareto.architecture.network

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Base URL, converters and request handler of one group of APIs; its Retrofit is built on first
 * use.
 */
class NetConfig private constructor(builder: Builder) {
    val baseUrl: String = builder.url
    val converterFactories: List<Converter.Factory> = builder.factories.toList()
    val requestHandler: RequestHandler? = builder.handler

    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder().apply {
            // With a handler set, a single interceptor lets it rewrite the request before sending
            // and the response after it.
            requestHandler?.let { handler ->
                addInterceptor { chain ->
                    handler.onAfterRequest(chain.proceed(handler.onBeforeRequest(chain.request(), chain)), chain)
                }
            }
        }.build()
        // Converter factories are added in the order they were given, which is the order Retrofit
        // tries them in.
        Retrofit.Builder().baseUrl(baseUrl).client(client)
            .apply { converterFactories.forEach { addConverterFactory(it) } }
            .build()
    }

    class Builder {
        internal var url = ""
        internal val factories = ArrayList<Converter.Factory>()
        internal var handler: RequestHandler? = null

        fun setBaseUrl(baseUrl: String) = apply { url = baseUrl }

        fun addRetrofitConverterFactory(factory: Converter.Factory) = apply { factories.add(factory) }

        fun setRequestHandler(handler: RequestHandler) = apply { this.handler = handler }

        fun build() = NetConfig(this)
    }
}
