/*
 * Contract for a module provider supplying identity strings, keyed parameter lookups and a map-in,
 * map-out suspending call.
 */
package com.brareto.provider.center.info

import com.brareto.architecture.provider.ModuleProvider

interface InfoProvider : ModuleProvider {

    fun accessToken(): String

    suspend fun call(params: Map<String, Any>): Map<String, Any>

    fun channel(): String

    fun oaid(): String

    fun param(key: Any): Any?

    fun params(key: Any): Map<String, Any>

    fun userId(): String
}
