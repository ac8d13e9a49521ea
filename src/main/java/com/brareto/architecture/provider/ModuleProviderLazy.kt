package com.brareto.architecture.provider

import com.brareto.architecture.base.application

/**
 * Finds the cached provider of [clazz], or creates, caches and initialises the registered
 * implementation; throws NullPointerException when none can be had.
 */
class ModuleProviderLazy<T : ModuleProvider>(private val clazz: Class<T>) : Lazy<T> {
    private var cached: T? = null

    override val value: T
        get() = cached ?: find().also { cached = it }

    override fun isInitialized(): Boolean = cached != null

    private fun find(): T = synchronized(ProviderManager) {
        var instance = ProviderManager.providers[clazz]?.let { clazz.cast(it) }
        if (instance == null) {
            val implClass = ProviderManager.providerClassMap[clazz]
            if (implClass != null) {
                instance = try {
                    clazz.cast(implClass.newInstance())!!.also {
                        // Cached before init, so a lookup made during init gets this instance.
                        ProviderManager.providers[clazz] = it
                        it.init(application.applicationContext)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProviderManager.providers.remove(clazz)
                    null
                }
            }
        }
        instance
    } ?: throw NullPointerException("not found provider impl : ${clazz.simpleName} , please check @Provider")
}
