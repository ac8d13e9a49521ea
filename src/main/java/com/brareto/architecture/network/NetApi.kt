package com.brareto.architecture.network

import kotlin.reflect.KClass

/**
 * Marks a Retrofit interface for NetApiProcessor, which writes <Api>_ApiImpl.kt with its request functions.
 * configOwner picks the NetConfig (NetManager.getNetConfigByCached), scopes the receivers of the generated
 * functions, funName their name (default: the interface name with a lower-case first letter).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class NetApi(
    val configOwner: KClass<*> = Any::class,
    val scopes: Array<ApiFunScope> = [ApiFunScope.ANY],
    val funName: String = ""
)
