@file:JvmName("AppProviderKt")

package com.lorranor.ai.provider

import com.brareto.architecture.base.getApplication
import com.brareto.architecture.provider.ProviderManager

/**
 * Returns the cached AppProvider, creating and initialising it from the registered class on first use.
 */
fun getAppProvider(): AppProvider {
    val provider: AppProvider?
    synchronized(ProviderManager) {
        var found: AppProvider? = ProviderManager.providers[AppProvider::class.java] as? AppProvider
        if (found == null) {
            val cls = ProviderManager.providerClassMap[AppProvider::class.java]
            if (cls != null) {
                var created: AppProvider? = null
                try {
                    val instance = cls.newInstance() as AppProvider
                    // Stored before init, so a reentrant call from init on the same thread gets
                    // this instance. If init throws, it is removed again and this call throws
                    // below.
                    ProviderManager.providers[AppProvider::class.java] = instance
                    instance.init(getApplication().applicationContext)
                    created = instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProviderManager.providers.remove(AppProvider::class.java)
                }
                found = created
            }
        }
        provider = found
    }
    // Reached when no class is registered or construction or init failed.
    if (provider == null) {
        throw NullPointerException(
            "not found provider impl : AppProvider , please check @Provider"
        )
    }
    return provider
}
