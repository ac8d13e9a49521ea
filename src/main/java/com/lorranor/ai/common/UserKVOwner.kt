/*
 * Persists the signed-in user as Gson JSON in the "user" SharedPreferences group via SPKVProvider.
 */
package com.lorranor.ai.common

import com.brareto.route.provider.data_storage.KVBeanProperty
import com.brareto.route.provider.data_storage.KVOwner
import com.brareto.route.provider.data_storage.KVProvider
import com.brareto.route.provider.data_storage.SPKVProvider
import com.lorranor.ai.provider.account.UserInfo

/**
 * The signed-in user, as the Flutter side saved it.
 */
@Suppress("UNCHECKED_CAST")
object UserKVOwner : KVOwner {
    override val kvProvider: KVProvider = SPKVProvider
    override val groupName = "user"

    /**
     * The unchecked cast gives the nullable Class type the property needs; through SPKVProvider,
     * writing null removes the entry.
     */
    var userInfo: UserInfo? by KVBeanProperty(UserInfo::class.java as Class<UserInfo?>)
}
