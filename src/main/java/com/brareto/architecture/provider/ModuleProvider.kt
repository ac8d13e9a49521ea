package com.brareto.architecture.provider

import android.content.Context

/**
 * A module's capability, found through ProviderManager by its interface and created on first use.
 */
interface ModuleProvider {
    fun init(context: Context) {}
}
