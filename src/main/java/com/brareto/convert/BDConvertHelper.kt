/*
 * Starts the ByteDance conversion SDK once and reports an activation to the backend. init builds
 * an SDK config whose Android ID callback reads from the AppProvider. It starts the SDK, passing
 * the top activity if one exists, then posts the android id, platform and package name through
 * convertApi. appProvider resolves that provider from ProviderManager under its lock, creating it
 * on first use.
 */
package com.brareto.convert

import android.app.Application
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.depend.CustomAndroidIDCallback
import com.brareto.architecture.base.application
import com.brareto.architecture.network.toJsonBody
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.convert.api.convertApi
import com.brareto.utils_standard.util.AppUtils
import com.lorranor.ai.provider.AppProvider

object BDConvertHelper {

    private const val appId = "YOUR_APP_ID"
    /**
     * Set to true before any setup runs, so a second init call returns at once even if the first
     * one later throws.
     */
    private var inited = false
    fun init(application: Application) {
        if (inited) return
        inited = true
        val config = BDConvertConfig().apply {
            // The callback runs each time the SDK asks for an ID, so a missing provider surfaces
            // then as the NullPointerException thrown by appProvider.
            customAndroidIDCallback = CustomAndroidIDCallback {
                return@CustomAndroidIDCallback appProvider().androidId
            }
        }
        // The init overload that takes an activity is used only when the activity stack has a top
        // entry.
        val topActivity = ActivityStack.topActivity
        if (topActivity == null) {
            BDConvert.init(application, config);
        } else {
            BDConvert.init(application, config, topActivity)
        }
        // The Job returned by convertApi is not kept, and the default empty onError means a failed
        // activation only affects the toast.
        convertApi {
            active(
                mapOf(
                    "aid" to appProvider().androidId,
                    "platform" to "android",
                    "packageName" to AppUtils.getAppPackageName()
                ).toJsonBody()
            )
        }
    }

    // Looks up the registered AppProvider, creating and initialising it on first use
    private fun appProvider(): AppProvider {
        // Locking on ProviderManager stops two callers from each creating and registering their
        // own instance.
        val provider: AppProvider? = synchronized(ProviderManager) {
            var found: AppProvider? = ProviderManager.providers[AppProvider::class.java] as? AppProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[AppProvider::class.java]
                if (clazz != null) {
                    found = try {
                        val created = clazz.newInstance() as AppProvider
                        // The instance is registered before init runs; if init throws, the generic
                        // catch removes it again.
                        ProviderManager.providers[AppProvider::class.java] = created
                        created.init(application.applicationContext)
                        created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(AppProvider::class.java)
                        null
                    }
                }
            }
            found
        }
        // A null here means no class is registered for AppProvider or creating it failed.
        if (provider == null) {
            throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
        }
        return provider
    }
}
