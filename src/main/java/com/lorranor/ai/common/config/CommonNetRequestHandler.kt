/*
 * Intercepts every OkHttp request and response of the network layer. Before sending, POST form
 * bodies are rewritten as JSON and the common headers are added. After receiving, the body is
 * checked, its data field is decrypted when a security key header is present, and the result is
 * parsed into a BaseBean whose code must be "200". The companion holds the header builder and the
 * error handler, which is shared with onErrorCall. The error handler turns failures into toasts
 * and handles a few server codes, and it can look up providers from ProviderManager on first use.
 */
package com.lorranor.ai.common.config

import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.network.ApiException
import com.brareto.architecture.network.BusinessException
import com.brareto.architecture.network.EmptyException
import com.brareto.architecture.network.RequestHandler
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.logger.logE
import com.brareto.provider.center.logger.logI
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.EncryptUtils
import com.brareto.utils_standard.util.StringUtils
import com.lorranor.ai.common.CommonKVOwner
import com.lorranor.ai.common.R
import com.lorranor.ai.common.UserKVOwner
import com.lorranor.ai.common.bean.BaseBean
import com.lorranor.ai.common.bean.HttpException
import com.lorranor.ai.provider.AppProvider
import com.lorranor.ai.provider.flutter.FlutterProvider
import com.lorranor.ai.provider.getAppProvider
import com.lorranor.ai.provider.account.User
import android.webkit.WebSettings
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.JsonParseException

class CommonNetRequestHandler : RequestHandler {

    private val appProvider: AppProvider by ModuleProviderLazy(AppProvider::class.java)

    /**
     * Only a POST whose body is a FormBody is rewritten; all other bodies pass through unchanged,
     * but every request gets the common headers.
     */
    override fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request {
        val requestBuilder = request.newBuilder()
        if (request.method == "POST"
            && request.body is FormBody
        ) {
            val formBody = request.body as FormBody
            //构造JSONObject
            val jsonParams = JsonObject()
            // Every value becomes a JSON string, so the form a=1&b=x becomes {"a":"1","b":"x"};
            // for a repeated name, addProperty replaces the earlier entry, so the last value wins.
            for (i in 0 until formBody.size) {
                jsonParams.addProperty(formBody.name(i), formBody.value(i))
            }
            //在对请求body日志输出前将RequestBody转为字符串
            logD(jsonParams.toString())
            // 重新构建请求
            requestBuilder.post(
                jsonParams.toString()
                    .toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
            )
        }
        // Headers are added after the body swap, so a converted request carries both the JSON body
        // and the common headers.
        addCommonHeader(requestBuilder)
        return requestBuilder.build()
    }

    @Throws(IOException::class)
    override fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response {
        // Any non-2xx status fails here with the HTTP message and code, before the body is read.
        if (!response.isSuccessful) {
            reportApiError(response)
            throw ApiException(response.message, response.code)
        }
        val responseBody: ResponseBody? = response.body
        val source = responseBody?.source()
        // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer, and
        // reading a clone leaves the original body unread for later reads.
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source?.buffer
        var bodyString = buffer?.clone()?.readString(Charset.forName("UTF-8")) ?: ""
        // A missing or empty body raises EmptyException, which addOnErrorCall maps to the
        // data-error toast.
        if (StringUtils.isEmpty(bodyString)) {
            throw EmptyException()
        }
        //安全校验
        try {
            // The body must be a JSON object; a plain-text or array body throws here and is
            // reported as the decryption failure below.
            val jsonObject = JSONObject(bodyString)
            // optString returns the raw text of the field, so an encrypted string, a nested object
            // or an array all count as non-empty; only a missing or empty field skips decryption.
            val data = jsonObject.optString("data")
            if (data.isNotEmpty()) {
                val securityKey = response.headers["security_key"]
                if (!securityKey.isNullOrEmpty()) {
                    val decryptedData = decryptBody(data, securityKey)
                    // Some decryptions yield the literal text "null", and this is treated as a
                    // failure as well.
                    if (decryptedData.isNullOrEmpty() || decryptedData == "null") {
                        throw ApiException("数据解密失败")
                    }
                    logI(decryptedData, "Net 解密数据")
                    jsonObject.put(
                        "data",
                        if (decryptedData.startsWith("[")) {
                            JSONArray(decryptedData)
                        } else {
                            JSONObject(decryptedData)
                        }
                    )
                    bodyString = jsonObject.toString()
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            throw ApiException("数据解密失败")
        }
        try {
            val baseBean =
                Gson().fromJson<BaseBean<*>>(
                    bodyString,
                    object : TypeToken<BaseBean<*>?>() {}.type
                )
            // The code is compared as a string, so a body with "code": 200 passes, and a body with
            // "200.0" or no code fails.
            if (baseBean.code != "200") {
                reportApiError(response)
                throw HttpException(baseBean)
            }
            // The returned response carries the possibly rewritten body, so callers see decrypted
            // data.
            return response.newBuilder()
                .body(bodyString.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .build()
        } catch (e: Exception) {
            // IOExceptions, ApiException and the HttpException thrown above among them, are
            // rethrown unchanged. Every other exception is reported and rethrown as ApiException.
            if (e is IOException) {
                throw e
            }
            reportApiError(response)
            throw ApiException(
                e.message
                    ?: StringUtils.getString(R.string.common_net_server_error)
            )
        }
    }

    /***
     *  Reads the response body of failed order requests.
     */
    @Throws(IOException::class)
    private fun reportApiError(response: Response) {
        // Only URLs containing order/create or order/items are affected; the body is buffered as
        // in onAfterRequest, and a clone of it is read.
        val requestUrl: String = response.request.url.toString()
        if (requestUrl.contains("order/create") || requestUrl.contains("order/items")) {
            val responseBody: ResponseBody? = response.body
            val source = responseBody?.source()
            source?.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source?.buffer
            buffer?.clone()?.readString(Charset.forName("UTF-8"))
        }
    }

    /**
     * The security key is RSA-decrypted into "aesKey:iv", and that AES key and IV then decrypt the
     * data. Null is returned whenever either step gives nothing usable.
     */
    private fun decryptBody(encryptedData: String, securityKey: String?): String? {
        if (securityKey.isNullOrEmpty()) return null
        // Look up the registered AppProvider, creating and registering it on first use
        val provider: AppProvider = synchronized(ProviderManager) {
            var appProviderImpl = ProviderManager.providers[AppProvider::class.java] as? AppProvider
            if (appProviderImpl == null) {
                val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                if (providerClass != null) {
                    appProviderImpl = try {
                        val instance = providerClass.newInstance() as AppProvider
                        ProviderManager.providers[AppProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(AppProvider::class.java)
                        null
                    }
                }
            }
            appProviderImpl
        } ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
        // The RSA key comes from the provider's getMCRandomId, Base64-decoded without line
        // wrapping. The key size passed is 2048 with PKCS1 padding.
        val securityData = EncryptUtils.decryptBase64RSA(
            securityKey.toByteArray(), Base64.decode(provider.getMCRandomId(), Base64.NO_WRAP),
            2048, "RSA/None/PKCS1Padding"
        ).toString(charset = Charsets.UTF_8)
        if (securityData.isEmpty()) {
            return null
        }
        // For "k:v" the AES key is "k" and the IV is "v"; for "k" alone the IV is null and the
        // method returns null.
        val aesKey = securityData.split(":").getOrNull(0)
        val iv = securityData.split(":").getOrNull(1)
        if (aesKey.isNullOrEmpty()) {
            return null
        }
        if (iv.isNullOrEmpty()) {
            return null
        }
        // The key and IV strings are used as raw bytes, not Base64-decoded, while the data itself
        // is passed as Base64 text.
        return EncryptUtils.decryptBase64AES(
            encryptedData.toByteArray(),
            iv.toByteArray(),
            "AES/CBC/PKCS7Padding",
            aesKey.toByteArray()
        ).toString(charset = Charsets.UTF_8)
    }

    /**
     * The decision is left to the shared companion handler, so other callers can reuse the same
     * mapping without this instance.
     */
    override fun onErrorCall(e: Throwable, showToast: Boolean): Boolean {
        return addOnErrorCall(e, showToast)
    }

    companion object {
        /**
         * Headers are read at each call, so a login or logout changes the accessToken of the next
         * request. Without a user the header is sent as an empty string.
         */
        fun addCommonHeader(builder: Request.Builder) {
            val versionName: String = getAppProvider().getAppVersionName()
            val user: User? = UserKVOwner.userInfo?.user
            builder.addHeader("accessToken", user?.accessToken ?: "")
                .addHeader("channel", getAppProvider().getAppChannel())
                .addHeader("sysCode", "Android")
                .addHeader(
                    "appVersion",
                    versionName
                )
                .addHeader("deviceId", CommonKVOwner.OAID.toString())
                .addHeader("aid", getAppProvider().androidId)
                .addHeader("pkn", AppUtils.getAppPackageName())
            // The default User-Agent is swapped only when the sanitized WebView agent is
            // available; an empty value keeps OkHttp's own header.
            if (webViewUserAgent.isNotEmpty()) {
                builder
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", webViewUserAgent)
            }
        }

        /**
         * Exceptions are mapped to toasts on the main scope when showToast is set. Server-coded
         * exceptions then get their own handling, and true is returned only for the login-expired
         * codes.
         */
        fun addOnErrorCall(e: Throwable, showToast: Boolean): Boolean {
            if (showToast) {
                MainScope().launch {
                    if (e is EmptyException) {
                        logE("HTTP Response <---", "数据为空")
                        toast(StringUtils.getString(R.string.common_net_data_error))
                    } else if (e is HttpException || e is BusinessException) {
                        // handled by the response code checks below
                    } else if (e is ApiException) {
                        toast(StringUtils.getString(R.string.common_net_server_error))
                    } else if (e is SocketTimeoutException) {
                        toast(StringUtils.getString(R.string.common_net_time_out))
                    } else if (e is UnknownHostException || e is ConnectException) {
                        toast(StringUtils.getString(R.string.common_net_disconnect))
                    } else if (e is JSONException || e is JsonParseException) {
                        toast(StringUtils.getString(R.string.common_net_data_error))
                    } else {
                        toast(StringUtils.getString(R.string.common_net_server_error))
                        logE("HTTP Response <---", "请求失败 ${e.message}")
                    }
                }
            }
            // A BusinessException carries an arbitrary object, so it is converted to JSON and
            // parsed back to read code and msg the same way as an HttpException.
            val hasServerCode = e is HttpException || e is BusinessException
            if (hasServerCode) {
                var baseBean: BaseBean<*>? = null
                if (e is HttpException) {
                    baseBean = e.baseBean
                } else if (e is BusinessException) {
                    val httpJson = Gson().toJson(e.obj)
                    baseBean = Gson().fromJson(httpJson, BaseBean::class.java)
                }
                Log.e("HTTP Response <---", "请求失败 ${baseBean?.code}")
                when (baseBean?.code) {
                    "401", "-4001" -> {
                        //登录已过期，提示重新登录
                        toast("登录信息已过期，请重新登录")
                        return true
                    }

                    "-10007" -> {
                        MainScope().launch {
                            toast("免费次数已用完，请开通会员")
                            // Look up the registered FlutterProvider, creating and registering it on first use
                            val flutterProvider: FlutterProvider? = synchronized(ProviderManager) {
                                var flutterProviderImpl =
                                    ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                                if (flutterProviderImpl == null) {
                                    val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
                                    if (providerClass != null) {
                                        flutterProviderImpl = try {
                                            val instance = providerClass.newInstance() as FlutterProvider
                                            ProviderManager.providers[FlutterProvider::class.java] = instance
                                            instance.init(application.applicationContext)
                                            instance
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            ProviderManager.providers.remove(FlutterProvider::class.java)
                                            null
                                        }
                                    }
                                }
                                flutterProviderImpl
                            }
                            flutterProvider?.apply {
                                toPage("ypapp://motuai/subscribe", mapOf())
                            }
                        }
                        return false
                    }
                }
                // Any other server code shows the server's msg, if there is one.
                MainScope().launch {
                    baseBean?.msg?.let {
                        toast(it)
                    }
                }
            }
            return false
        }

        /**
         * The value is computed once and cached; the WebView default is tried first, then the JVM
         * http.agent property.
         */
        private val webViewUserAgent: String by lazy {
            try {
                var userAgent: String? = WebSettings.getDefaultUserAgent(application)
                if (userAgent.isNullOrEmpty()) {
                    userAgent = System.getProperty("http.agent")
                }
                val sb = StringBuilder()
                for (c in userAgent!!.toCharArray()) {
                    if (c <= '\u001f' || c.code >= 127) {
                        sb.append(String.format("\\u%04x", c.code))
                    } else {
                        sb.append(c)
                    }
                }
                // Any exception, including a null agent from both sources, yields "" and leaves
                // the User-Agent header unchanged.
                sb.toString()
            } catch (e: Throwable) {
                ""
            }
        }
    }
}
