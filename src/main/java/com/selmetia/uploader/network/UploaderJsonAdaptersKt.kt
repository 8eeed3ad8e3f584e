@file:JvmName("UploaderJsonAdaptersKt")

package com.selmetia.uploader.network

import com.google.gson.Gson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * A shared instance that pre-parses responses so they can be edited before Moshi reads them, and
 * that reads and writes the payloads.
 */
internal val gson = Gson()

/**
 * Payloads (an ApiResponse's data and request bodies) go through the shared gson, which honours
 * the Gson annotations of the api classes. Added after the ApiResponse factories, it takes every
 * other type.
 */
object UploaderPayloadAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*> =
        object : JsonAdapter<Any>() {
            // A peeked copy is parsed and the value skipped only after that succeeds, so on a
            // failure the reader still stands at the value for the caller to skip.
            override fun fromJson(reader: JsonReader): Any? =
                gson.fromJson<Any>(reader.peekJson().nextSource().use { it.readUtf8() }, type)
                    .also { reader.skipValue() }

            override fun toJson(writer: JsonWriter, value: Any?) {
                writer.valueSink().use { it.writeUtf8(gson.toJson(value, type)) }
            }
        }
}
