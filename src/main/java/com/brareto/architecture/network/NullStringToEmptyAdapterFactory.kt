/*
 * Gson support for JSON that sends null or a boolean where a String field is expected.
 */
package com.brareto.architecture.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson factory whose String adapter reads a JSON null as "".
 */
class NullStringToEmptyAdapterFactory : TypeAdapterFactory {
    /**
     * Only exact String types get this adapter; returning null lets Gson fall back to its other
     * factories for every other type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        if (type.rawType == String::class.java) StringAdapter as TypeAdapter<T> else null

    private object StringAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String = when (reader.peek()) {
            // nextNull must consume the token, or the reader would stay on it.
            JsonToken.NULL -> "".also { reader.nextNull() }
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            else -> reader.nextString()
        }

        override fun write(writer: JsonWriter, value: String?) {
            writer.value(value)
        }
    }
}
