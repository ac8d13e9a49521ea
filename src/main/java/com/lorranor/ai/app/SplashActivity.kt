/*
 * Splash screen that records deep-link launches, initializes SDKs, opens the Flutter main screen
 * and then finishes itself. Providers come from findProvider, which creates module implementations
 * on first use and caches them in ProviderManager under a lock. initView starts the app-config
 * request, while initSdkAndLaunch runs the optional SDK setup and then navigation in its own
 * coroutine.
 */
package com.lorranor.ai.app

import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.lorranor.ai.common.CommonKVOwner
import com.lorranor.ai.common.ui.BaseActivity
import com.lorranor.ai.databinding.ActivityMainBinding
import com.lorranor.ai.provider.AppProvider
import com.lorranor.ai.provider.flutter.FlutterProvider
import kotlinx.coroutines.launch

/**
 * Returns the cached provider of type [T], or creates, registers and initializes it
 * from the registered implementation class. Returns null if none can be obtained.
 */
private inline fun <reified T : ModuleProvider> findProvider(): T? = synchronized(ProviderManager) {
    // The instance is stored before init runs, so an init that throws would leave a broken cached
    // entry. The generic catch removes that entry. The two reflective failures happen before the
    // store and need no cleanup.
    var provider = ProviderManager.providers[T::class.java] as? T
    if (provider == null) {
        val clazz = ProviderManager.providerClassMap[T::class.java]
        if (clazz != null) {
            provider = try {
                val instance = clazz.newInstance() as T
                ProviderManager.providers[T::class.java] = instance
                instance.init(application.applicationContext)
                instance
            } catch (e: InstantiationException) {
                e.printStackTrace()
                null
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                ProviderManager.providers.remove(T::class.java)
                null
            }
        }
    }
    provider
}

class SplashActivity : BaseActivity<ActivityMainBinding>() {

    override fun initData() {
        // Any non-empty URI scheme on the launching intent sets the shared schemeLaunch flag.
        if (!intent.data?.scheme.isNullOrEmpty()) {
            "scheme跳转".dToast()
            CommonKVOwner.schemeLaunch = true
        }
    }

    override fun initView() {
        lifecycleScope.launch {
            // This call only starts another coroutine and returns at once, so the config request
            // below does not wait for SDK setup or navigation.
            initSdkAndLaunch()
            val config = findProvider<AppProvider>()?.initAppConfig()
            if (config == null) {
                "配置接口请求异常，请重启应用".toast()
            }
        }

    }

    private fun initSdkAndLaunch() {
        lifecycleScope.launch {
            // Third-party SDKs are initialized only when the protocol flag is set; navigation to
            // the main screen happens either way.
            if (CommonKVOwner.protocol) {
                val appProvider = findProvider<AppProvider>()
                    ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
                appProvider.initThirdPartSdkSuspend()
            }
            val flutterProvider = findProvider<FlutterProvider>()
                ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
            flutterProvider.toMain()
            finish()
        }
    }

    // Back presses are ignored on the splash screen.
    override fun onPageBackPressed(): Boolean = false
}
