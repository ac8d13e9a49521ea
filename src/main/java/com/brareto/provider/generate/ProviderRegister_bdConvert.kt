/*
 * Adds the conversion provider interface name to the shared map, paired with its implementation
 * class name.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

// 该类主要用于收集当前组件或者当前moudle所提供的相关能力
class ProviderRegister_bdConvert : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        // HashMap.put overwrites any earlier entry for this key, so the order of registrations
        // matters.
        map.put("com.lorranor.ai.provider.bd_convert.BDConvertProvider", "com.brareto.convert.BDConvertProviderImpl")
    }
}
