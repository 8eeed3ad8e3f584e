/*
 * Builds Moshi adapters that parse a backend envelope into an ApiResponse. The factory claims only
 * parameterized ApiResponse types and gets the adapter for the first type argument from the
 * factories after it. It hands that adapter to ApiResponseTypeAdapter. That adapter reads fields
 * under the names given by BackendDefinedRules and collects code, message, data and paging info in
 * any order. Only after the closing brace does it choose between Ok and BizError, through the
 * rules' isOk test.
 */
package component.network.factory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.rawType

import component.network.data.ApiResponse
import component.network.data.PageInfo

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MoshiApiResponseTypeAdapterFactory(private val definedRules: BackendDefinedRules) :
    JsonAdapter.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi):
            JsonAdapter<*>? {
        val rawType = type.rawType as Class<Any>

        if (rawType != ApiResponse::class.java) {
            // Returning null lets Moshi ask the next factory, so every other type is left to it.
            return null
        }

        // 如果是 ApiResponse 类型，但没有泛型，则无法反序列化，返回null
        val parameterizedType = type as? ParameterizedType ?: return null
        // Only the first type argument is used: for ApiResponse<List<User>>, dataType is
        // List<User>.
        val dataType = parameterizedType.actualTypeArguments.firstOrNull() ?: return null
        // nextAdapter looks dataType up among the factories after this one, with the same
        // annotations.
        val adapter = moshi.nextAdapter<Any>(this, dataType, annotations)

        return ApiResponseTypeAdapter<Any>(definedRules, rawType, adapter)
    }

    class ApiResponseTypeAdapter<T>(
        private val definedRules: BackendDefinedRules, private val outerType: Type,
        private val dataTypeAdapter: JsonAdapter<T>
    ) : JsonAdapter<T>() {
        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): T? {
            var code: Int? = null
            var msg: String? = null
            var data: Any? = null
            var pageInfo: PageInfo? = null
            var dataError: Exception? = null

            reader.beginObject()

            while (reader.hasNext()) {
                val name = reader.nextName()
                if (name == definedRules.codeDef) {
                    // The code is read as a string and turned into an Int by the rules, so a rule
                    // mapping "200" to 200 feeds isOk below; Moshi's nextString also accepts a
                    // JSON number.
                    code = definedRules.getCode(reader.nextString() as String)
                } else if (name == definedRules.msgDef) {
                    msg = definedRules.getMsg(reader.nextString() as String)
                } else if (name == definedRules.dataDef) {
                    // 动态解析 data 字段
                    try {
                        data = dataTypeAdapter.fromJson(reader)
                    } catch (e: Exception) {
                        // 解析失败，跳过剩余的 data 字段，data 置为 Unit
                        reader.skipValue()
                        // A success code then rethrows this error, while an absent data field leaves data null.
                        data = Unit
                        dataError = e
                    }
                } else if (name == definedRules.pageDef) {
                    // A page object gets a fresh PageInfo, and keys missing from the JSON keep
                    // whatever values PageInfo starts with.
                    pageInfo = PageInfo()
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val pageName = reader.nextName()
                        if (pageName == definedRules.pageIndexDef) {
                            pageInfo.page = reader.nextInt()
                        } else if (pageName == definedRules.pageSizeDef) {
                            pageInfo.size = reader.nextInt()
                        } else if (pageName == definedRules.pageTotalDef) {
                            pageInfo.total = reader.nextInt()
                        } else if (pageName == definedRules.undeterminedCountDef) {
                            // When undeterminedCountDef or hasHistoryDataDef is null, no key
                            // equals it, so that value falls through to skipValue.
                            pageInfo.undeterminedCount = reader.nextInt()
                        } else if (pageName == definedRules.hasHistoryDataDef) {
                            pageInfo.hasHistoryData = reader.nextBoolean()
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()

                } else {
                    // Unknown keys are skipped so the reader reaches the next name before hasNext
                    // is asked again.
                    reader.skipValue()
                }
            }
            reader.endObject()

            if (code == null) {
                // An envelope without the code field throws an Error, not an Exception, so catch
                // blocks for Exception miss it.
                throw Error("配置错误")
            }

            // With isOk accepting 0, a code of 0 gives Ok(data, pageInfo), and data stays null if
            // absent. A code of 5 gives BizError(5, msg), with "N/A" when no message came, and any
            // data or parse error is dropped.
            if (definedRules.isOk(code)) {   // 业务成功
                if (dataError != null) {
                    throw dataError
                }
                return ApiResponse.Ok(data, pageInfo) as T
            } else {
                return ApiResponse.BizError<Any>(code, msg ?: "N/A") as T
            }
        }

        override fun toJson(writer: JsonWriter, value: T?) {
        }
    }

    /**
     * Subclasses give a backend's envelope and paging key names, and decide how the code string
     * becomes an Int, which codes succeed and how the message maps.
     */
    abstract class BackendDefinedRules(
        val codeDef: String,
        val msgDef: String,
        val dataDef: String,
        val pageDef: String,
        val pageIndexDef: String,
        val pageSizeDef: String,
        val pageTotalDef: String,
        val undeterminedCountDef: String? = null,
        val hasHistoryDataDef: String? = null
    ) {
        abstract fun isOk(code: Int): Boolean

        abstract fun getCode(value: String): Int

        abstract fun getMsg(value: String): String
    }
}
