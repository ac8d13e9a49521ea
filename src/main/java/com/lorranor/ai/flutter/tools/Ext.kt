/*
 * Converts a Flutter MethodCall's arguments into a string-keyed HashMap by serialising them to
 * JSON with Gson and parsing that text back.
 */
package com.lorranor.ai.flutter.tools

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.flutter.plugin.common.MethodCall

fun MethodCall.getArgMap(): HashMap<String, Any> {
    val gson = Gson()
    return gson.fromJson<HashMap<String, Any>>(
        gson.toJson(this.arguments),
        object :
            TypeToken<HashMap<String, Any>>() {}.type
    )
}
