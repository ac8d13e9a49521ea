package com.brareto.architecture.provider

/**
 * Registry of the module providers. The class map is filled from every generated register on
 * first use; instances are created and cached by the lookups (see ModuleProviderLazy).
 */
object ProviderManager {
    private val registers = listOf(
        "app", "bdConvert", "common", "flutter", "imageLoader", "logger", "toast", "videoEdit", "web"
    )

    /** Created provider instances, keyed by the provider interface. */
    val providers = HashMap<Class<*>, ModuleProvider>()

    /** Implementation classes, keyed by the provider interface. */
    val providerClassMap = HashMap<Class<*>, Class<*>>()

    init {
        val map = HashMap<String, String>()
        for (name in registers) {
            runCatching {
                Class.forName("com.brareto.provider.generate.ProviderRegister_$name")
                    .getDeclaredConstructor().newInstance() as IProviderRegister
            }.getOrNull()?.register(map)
        }
        // A registered class that is not in this build is skipped.
        for ((api, impl) in map) {
            runCatching { providerClassMap[Class.forName(api)] = Class.forName(impl) }
        }
    }
}
