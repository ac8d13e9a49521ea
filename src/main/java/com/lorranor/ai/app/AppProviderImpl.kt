package com.lorranor.ai.app

import android.provider.Settings
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.utils_standard.util.AppUtils
import com.lorranor.ai.BuildConfig
import com.lorranor.ai.app.net.suspendAppApi
import com.lorranor.ai.common.config.Constants
import com.lorranor.ai.provider.AppConfig
import com.lorranor.ai.provider.AppConstants
import com.lorranor.ai.provider.AppProvider
import com.lorranor.ai.provider.bd_convert.BDConvertProvider
import com.lorranor.ai.provider.webview.WebProvider
import com.umeng.commonsdk.UMConfigure

/**
 * Settings read from system properties: "motu.host" (server base URL, default
 * BuildConfig.SERVER_HOST) and "motu.rsaKey" (Base64 PKCS#8 RSA private key that decrypts
 * responses' security_key).
 */
class AppProviderImpl : AppProvider {

    private var config = AppConfig()

    override val appConstants: AppConstants by lazy {
        AppConstants(
            System.getProperty("motu.host") ?: BuildConfig.SERVER_HOST,
            BuildConfig.USER_URL,
            BuildConfig.PRIVACY_URL,
            BuildConfig.VIP_URL,
            BuildConfig.RENEW_URL,
            BuildConfig.SHARE_URL
        )
    }

    override fun getAppVersionCode(): Int = BuildConfig.VERSION_CODE

    override fun getAppVersionName(): String = BuildConfig.VERSION_NAME

    override fun getAppChannel(): String = BuildConfig.FLAVOR

    override fun getAppConfig(): AppConfig = config

    override val androidId: String
        get() = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun getMCRandomId(): String = System.getProperty("motu.rsaKey", "")

    override val applicationName: String get() = AppUtils.getAppName()

    /**
     * Asks the server for the app config and keeps it; null when the request fails.
     */
    override suspend fun initAppConfig(): AppConfig? =
        suspendAppApi(showToast = false) { it.appConfig() }.getOrNull()?.data?.also { config = it }

    /**
     * Runs only after the user agreed: Umeng analytics, the X5 web core (WebProvider's init) and
     * BDConvert (BDConvertProvider's init).
     */
    override suspend fun initThirdPartSdkSuspend(): Pair<Boolean, String> = kotlin.runCatching {
        UMConfigure.init(
            application, Constants.UMENG_APP_KEY, getAppChannel(),
            UMConfigure.DEVICE_TYPE_PHONE, Constants.UMENG_MESSAGE_SECRET
        )
        ModuleProviderLazy(WebProvider::class.java).value
        ModuleProviderLazy(BDConvertProvider::class.java).value
        true to ""
    }.getOrElse { false to (it.message ?: it.toString()) }
}
