/*
 * Property delegate that stores an object of type V under the property's own name, within the
 * owner's groupName, through the owner's kvProvider.
 */
package com.brareto.route.provider.data_storage

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KVBeanProperty<V>(
    private val clazz: Class<V>,
    private val defaultValue: V? = null
) : ReadWriteProperty<KVOwner, V> {
    /**
     * Renaming the property changes the key, so values saved earlier are no longer read.
     */
    override fun getValue(thisRef: KVOwner, property: KProperty<*>): V {
        return thisRef.kvProvider.getBeanValue(
            property.name,
            clazz,
            defaultValue,
            thisRef.groupName
        )
    }

    /**
     * Each write is sent straight to kvProvider, with the same key and group that getValue uses.
     */
    override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: V) {
        thisRef.kvProvider.setBeanValue(property.name, value, thisRef.groupName)
    }
}
