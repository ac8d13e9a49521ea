package com.brareto.architecture.provider

/**
 * Implemented by the generated com.brareto.provider.generate.ProviderRegister_* classes: puts
 * interface name -> implementation class name into the map.
 */
interface IProviderRegister {
    fun register(map: HashMap<String, String>)
}
