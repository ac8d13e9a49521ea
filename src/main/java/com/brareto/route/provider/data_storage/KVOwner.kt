package com.brareto.route.provider.data_storage

/**
 * A group of stored values: each KVBeanProperty of the owner is kept by [kvProvider] under
 * [groupName].
 */
interface KVOwner {
    val kvProvider: KVProvider
    val groupName: String
}
