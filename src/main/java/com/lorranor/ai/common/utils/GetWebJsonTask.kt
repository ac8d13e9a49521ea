/*
 * Fetches a URL's response body as text through a blocking OkHttp call moved onto the IO
 * dispatcher, so callers can suspend from the main thread; any failure, non-success status or
 * missing body yields an empty string instead of an exception.
 */
package com.lorranor.ai.common.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class GetWebJsonTask {

    companion object {

        suspend fun load(url: String): String {
            return withContext(Dispatchers.IO) {
                var result = ""
                // A new client is built on every call, so separate loads share no connection pool.
                val client = OkHttpClient()

                val request: Request = Request.Builder().url(url).build()
                try {
                    val response: Response = client.newCall(request).execute()
                    if (response.isSuccessful) {

                        // 使用 OkHttp 进行网络请求时，必须在子线程执行，否则会报错 android.os.NetworkOnMainThreadException
                        result = response.body?.string() ?: ""
                    }
                    response.close()
                } catch (e: Exception) {
                    // 请求出现异常
                    e.printStackTrace()
                }
                result
            }
        }

    }
}
