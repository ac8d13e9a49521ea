/*
 * Connects a Flutter engine to native Android code over one method channel, in both directions.
 * registerFromFlutter must run first: it stores the channel that callFlutter and
 * callFlutterSuspend later use, and installs a handler that routes each incoming call by method
 * name. The handler can save the user info, return the OAID or the Android ID, record agreement
 * consent and start third-party SDKs, or toggle a floating window. Two handlers fetch the
 * AppProvider from ProviderManager under its lock, creating and initialising it if only its class
 * is registered. Outgoing calls either wait for Flutter's reply as a string or ignore it.
 */
package com.lorranor.ai.flutter.bridge

import android.webkit.WebSettings
import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.lorranor.ai.common.App
import com.lorranor.ai.common.CommonKVOwner
import com.lorranor.ai.common.UserKVOwner
import com.lorranor.ai.flutter.tools.getArgMap
import com.lorranor.ai.provider.AppProvider
import com.lorranor.ai.provider.account.UserInfo
import com.umeng.commonsdk.UMConfigure
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DefaultFlutterBridge : FlutterBridge {

    private val gson = Gson()

    /**
     * Stays null until registerFromFlutter runs; until then callFlutter does nothing and
     * callFlutterSuspend returns "0".
     */
    private var methodChannel: MethodChannel? = null

    /**
     * Computed once, on first access, and cached by lazy.
     */
    private val webViewUserAgent: String by lazy {
        try {
            // An empty WebView user agent falls back to the JVM's http.agent property.
            val ua = WebSettings.getDefaultUserAgent(application)?.takeIf { it.isNotEmpty() }
                ?: System.getProperty("http.agent")

            // 非可打印 ASCII 字符转为 \uXXXX
            val sb = StringBuilder()
            ua.toCharArray().forEach {
                // Only printable ASCII, codes 0x20 through 0x7e, is kept as is.
                if (it.code > 0x1f && it.code < 0x7f) {
                    sb.append(it)
                } else {
                    sb.append(String.format("\\u%04x", it.code))
                }
            }
            sb.toString()
        } catch (throwable: Throwable) {
            // Any failure, including neither source giving a string, turns into null and so into
            // an empty string.
            null
        } ?: ""
    }

    override fun registerFromFlutter(engine: FlutterEngine) {
        // Each call makes a new channel on this engine's messenger and replaces the stored one, so
        // outgoing calls go to the engine registered last.
        methodChannel = MethodChannel(engine.dartExecutor.binaryMessenger, getChannel()).apply {
            setMethodCallHandler { call, result ->
                logD("${call.method}:${call.arguments}")

                when (call.method) {
                    "saveUserInfo" -> {
                        // Serialising the arguments to JSON and parsing them again turns Flutter's
                        // map into a UserInfo by field name.
                        kotlin.runCatching {
                            gson.fromJson(
                                gson.toJson(call.arguments),
                                UserInfo::class.java
                            ).apply {
                                UserKVOwner.userInfo = this
                            }
                            // Flutter gets "1" once the info is stored; a parse or store failure
                            // replies with error code "saveUserInfo" and the exception message.
                            result.success("1")
                        }.onFailure {
                            it.printStackTrace()
                            result.error("saveUserInfo", it.message, null)
                        }
                    }
                    "getDeviceId" -> {
                        // Each call starts its own coroutine on MainScope, so the reply is sent
                        // from the main thread.
                        MainScope().launch {
                            // The OAID is fetched from the Umeng SDK only while the stored value
                            // is null or empty; later calls reply straight from storage.
                            if (CommonKVOwner.OAID.isNullOrEmpty()) {
                                UMConfigure.getOaid(application) {
                                    CommonKVOwner.OAID = it
                                    // The reply is sent from the SDK callback, after the value has
                                    // been stored; a null value is sent as the text "null".
                                    result.success("${CommonKVOwner.OAID}")
                                }
                            } else {
                                result.success("${CommonKVOwner.OAID}")
                            }
                        }
                    }
                    "getPlatformInfo" -> {
                        // 取已注册的 AppProvider，未创建时按类实例化并初始化
                        val appProvider = synchronized(ProviderManager) {
                            // Both lookups in this class hold the ProviderManager lock, so they
                            // can't create two AppProvider instances at the same time.
                            var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                            if (provider == null) {
                                val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                                if (providerClass != null) {
                                    var created: AppProvider? = null
                                    try {
                                        val instance = providerClass.newInstance() as AppProvider
                                        // The instance is registered before init and removed again
                                        // if init throws; that call then gets null.
                                        ProviderManager.providers[AppProvider::class.java] = instance
                                        instance.init(application.applicationContext)
                                        created = instance
                                    } catch (e: InstantiationException) {
                                        // newInstance throws these two before anything is
                                        // registered, so there is nothing to remove.
                                        e.printStackTrace()
                                    } catch (e: IllegalAccessException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        // The general catch also covers a failing cast or init,
                                        // undoing the registration made just before init.
                                        ProviderManager.providers.remove(AppProvider::class.java)
                                    }
                                    provider = created
                                }
                            }
                            provider
                        }
                        // The reply is a JSON object such as {"androidId":""} when no provider
                        // could be found or created.
                        result.success(
                            Gson().toJson(
                                mapOf(
                                    "androidId" to (appProvider?.androidId ?: ""),
                                )
                            )
                        )
                    }
                    "agreeAppAgreement" -> {
                        kotlin
                            .runCatching {
                                // A missing or non-Boolean "agree" throws, and the exception is
                                // printed by onFailure before anything is stored.
                                val agree = call.getArgMap()["agree"] as Boolean
                                // The consent is stored for both values, but SDKs are only started
                                // when it is true.
                                CommonKVOwner.protocol = agree
                                if (agree) {
                                    MainScope().launch {
                                        // 取已注册的 AppProvider，未创建时按类实例化并初始化
                                        val appProvider = synchronized(ProviderManager) {
                                            // Same lookup-or-create steps as in getPlatformInfo,
                                            // here run inside the coroutine because the SDK start
                                            // below suspends.
                                            var provider =
                                                ProviderManager.providers[AppProvider::class.java] as? AppProvider
                                            if (provider == null) {
                                                val providerClass =
                                                    ProviderManager.providerClassMap[AppProvider::class.java]
                                                if (providerClass != null) {
                                                    var created: AppProvider? = null
                                                    try {
                                                        val instance = providerClass.newInstance() as AppProvider
                                                        ProviderManager.providers[AppProvider::class.java] = instance
                                                        instance.init(application.applicationContext)
                                                        created = instance
                                                    } catch (e: InstantiationException) {
                                                        e.printStackTrace()
                                                    } catch (e: IllegalAccessException) {
                                                        e.printStackTrace()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        ProviderManager.providers.remove(AppProvider::class.java)
                                                    }
                                                    provider = created
                                                }
                                            }
                                            provider
                                        }
                                        appProvider?.initThirdPartSdkSuspend()
                                    }
                                }
                            }.onFailure {
                                it.printStackTrace()
                            }
                    }
                    "showReportBtn" -> {
                        // The "show" flag is passed through unchanged to the App's floating-window
                        // switch.
                        if (call.getArgMap()["show"] as Boolean) {
                            (application as App).setFloatingWindowEnabled(true)
                        } else {
                            (application as App).setFloatingWindowEnabled(false)
                        }
                    }
                    else -> {
                        // A debug toast names the unknown method before Flutter is told it isn't
                        // implemented.
                        dToast("未知接口:${call.method}")
                        result.notImplemented()
                    }
                }
            }
        }
    }

    /**
     * Suspends until Flutter replies; the reply comes back as a string. Before the channel is
     * registered the call resumes at once with "0", as a failure.
     */
    override suspend fun callFlutterSuspend(methodName: String, args: String?) =
        suspendCancellableCoroutine<String> { continuation ->
            methodChannel?.invokeMethod(methodName, args, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    // Any reply is turned into text, so a null reply becomes "null".
                    continuation.resume("$result")
                }

                override fun error(
                    errorCode: String,
                    errorMessage: String?,
                    errorDetails: Any?
                ) {
                    // Errors and missing handlers on the Flutter side are both reported as "0",
                    // the same value returned when no channel exists.
                    continuation.resume("0")
                }

                override fun notImplemented() {
                    "notImplemented".toast()
                    continuation.resume("0")
                }
            }) ?: continuation.resume("0")
        }

    /**
     * Fire-and-forget: the reply is only logged, and failures only show a toast.
     */
    override fun callFlutter(methodName: String, args: String?) {
        methodChannel?.invokeMethod(methodName, args, object : MethodChannel.Result {
            override fun success(result: Any?) {
                logD("callFlutter->success")
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                dToast("$errorCode-$errorMessage")
            }

            override fun notImplemented() {
                "notImplemented".toast()
            }
        })
    }

    /**
     * The Dart side must open a MethodChannel with this exact name for calls to reach either side.
     */
    override fun getChannel() = "com.lorranor.ai/channel"
}
