package com.brareto.architecture.network

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds a NetConfig per owner class (Any for the app's default) and hands out the APIs.
 */
object NetManager {
    private val configs = ConcurrentHashMap<Class<*>, NetConfig>()

    fun setNetConfig(config: NetConfig, owner: Class<*> = Any::class.java) {
        configs[owner] = config
    }

    /**
     * The owner's config, else the default one.
     */
    fun getNetConfigByCached(owner: Class<*>): NetConfig =
        configs[owner] ?: configs[Any::class.java] ?: throw IllegalStateException("NetManager.setNetConfig was not called")

    /**
     * An [api] whose calls go through the owner's config as it is at call time, so a later
     * setNetConfig also reaches APIs handed out before.
     */
    operator fun <T> get(api: Class<T>, owner: Class<*>): T = api.cast(
        Proxy.newProxyInstance(api.classLoader, arrayOf<Class<*>>(api)) { _, method, args ->
            val service = getNetConfigByCached(owner).retrofit.create(api)
            try {
                method.invoke(service, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    )
}
