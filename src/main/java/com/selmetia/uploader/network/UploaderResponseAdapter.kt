/*
 * Pre-processes each ApiResponse JSON body before the next factory in the chain decodes it. The
 * body is read into a Gson tree and checked for a primitive status. On failure the tree loses its
 * data, and it also loses a null errmsg. The tree is then handed to the delegate, and a success
 * with no data is checked last.
 */
package com.selmetia.uploader.network

import com.google.gson.JsonObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import component.network.data.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object UploaderResponseAdapter : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Returning null lets Moshi try the next factory for other types and for a raw
        // ApiResponse.
        if (Types.getRawType(type) != ApiResponse::class.java || type !is ParameterizedType) {
            return null
        }

        // nextAdapter skips this factory, so the delegate does not call this adapter again.
        val delegate = moshi.nextAdapter<ApiResponse<Any>>(this, type, annotations)
        // True for ApiResponse<Any>, where a success without data is allowed.
        val isEmptyOk = Types.getRawType(type.actualTypeArguments.single()) == Any::class.java
        return object : JsonAdapter<ApiResponse<Any>>() {
            override fun fromJson(reader: JsonReader): ApiResponse<Any> {
                val json = reader.nextSource().use { it.readUtf8() }
                // The JSON literal null gives a null tree and fails here.
                val root = gson.fromJson(json, JsonObject::class.java)
                    ?: throw JsonDataException("响应数据为空")
                val status = root.get("status")?.takeIf { it.isJsonPrimitive }
                    ?: throw JsonDataException("响应缺少 status")
                // A status such as "fail", or a numeric status, drops the data, so the delegate
                // never parses the payload of a failed response.
                if (status.asString != "success") {
                    root.remove("datas")
                }
                // A null errmsg becomes an absent field instead of a null value.
                if (root.get("errmsg")?.isJsonNull == true) {
                    root.remove("errmsg")
                }
                val response = delegate.fromJson(root.toString())
                    ?: throw JsonDataException("响应数据为空")
                // For ApiResponse<Any>, a success with null data becomes Ok(Unit) and keeps
                // pageInfo. For any other type it fails as empty data.
                if (
                    response is ApiResponse.Ok
                    && response.data == null
                ) {
                    if (isEmptyOk) {
                        return ApiResponse.Ok(Unit, response.pageInfo)
                    }
                    throw JsonDataException("响应数据为空")
                }

                return response
            }

            override fun toJson(writer: JsonWriter, value: ApiResponse<Any>?) {
                delegate.toJson(writer, value)
            }
        }
    }
}
