package com.lorranor.ai.common

import com.brareto.route.provider.data_storage.KVBeanProperty
import com.brareto.route.provider.data_storage.KVOwner
import com.brareto.route.provider.data_storage.KVProvider
import com.brareto.route.provider.data_storage.SPKVProvider

/**
 * App-wide flags kept across restarts.
 */
@Suppress("UNCHECKED_CAST")
object CommonKVOwner : KVOwner {
    override val kvProvider: KVProvider = SPKVProvider
    override val groupName = "common"

    /** The user agreement has been accepted; third-party SDKs start only after that. */
    var protocol: Boolean by KVBeanProperty(Boolean::class.java, false)

    var OAID: String? by KVBeanProperty(String::class.java as Class<String?>)

    /** The app was launched through a URI scheme. */
    var schemeLaunch: Boolean by KVBeanProperty(Boolean::class.java, false)
}
