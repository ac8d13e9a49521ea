/*
 * Builds an OkHttp JSON request body from a Gson tree. Callers either replace the root with
 * setParam or add fields to it with putParam. contentLength and writeTo each serialize the current
 * tree again.
 */
package com.brareto.architecture.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class JsonBody : RequestBody() {

    private val gson = Gson()
    /**
     * Starts as an empty object, so putParam works without calling setParam first.
     */
    private var jsonElement: JsonElement = JsonObject()
    val json: String
        get() = gson.toJson(jsonElement)

    /**
     * 用param序列化后的节点替换整个json根节点
     */
    fun setParam(param: Any): JsonBody {
        jsonElement = gson.toJsonTree(param)
        return this
    }

    /**
     * 给原有json节点新增一个字段
     */
    fun putParam(name: String?, value: Any?): JsonBody {
        val paramElement = gson.toJsonTree(value)
        // After setParam with a list or array, the root is not an object, so adding a named field
        // is rejected.
        if (jsonElement.isJsonObject) {
            (jsonElement as JsonObject).add(name, paramElement)
        } else {
            throw IllegalArgumentException("不允许在Array里添加键值对")
        }
        return this
    }

    override fun contentType(): MediaType? {
        return "application/json;charset=utf-8".toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        // Counts encoded bytes rather than characters, so the length matches what writeTo sends.
        return jsonElement.toString().toByteArray().size.toLong()

    }

    override fun writeTo(sink: BufferedSink) {
        sink.write(jsonElement.toString().toByteArray())
    }

    override fun toString(): String {
        return jsonElement.toString()
    }
}
