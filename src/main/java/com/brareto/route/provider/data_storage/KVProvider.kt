package com.brareto.route.provider.data_storage

import android.content.Context
import com.google.gson.Gson
import com.brareto.architecture.base.application

/**
 * Key-value storage behind KVBeanProperty; a missing key reads as the given default.
 */
interface KVProvider {
    fun <V> getBeanValue(key: String, clazz: Class<V>, defaultValue: V?, groupName: String): V

    fun <V> setBeanValue(key: String, value: V, groupName: String)
}

/**
 * Keeps each group in the SharedPreferences file of that name, every value as its Gson JSON, so
 * values survive a restart. Writing null removes the key.
 */
object SPKVProvider : KVProvider {
    private val gson = Gson()

    private fun prefs(groupName: String) = application.getSharedPreferences(groupName, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun <V> getBeanValue(key: String, clazz: Class<V>, defaultValue: V?, groupName: String): V {
        val json = prefs(groupName).getString(key, null) ?: return defaultValue as V
        return gson.fromJson(json, clazz)
    }

    override fun <V> setBeanValue(key: String, value: V, groupName: String) {
        val editor = prefs(groupName).edit()
        if (value == null) editor.remove(key) else editor.putString(key, gson.toJson(value))
        editor.apply()
    }
}
