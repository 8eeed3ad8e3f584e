/*
 * Builds one lazily created Retrofit whose client adds auth headers and can redirect each call to
 * the team base URL. It decodes responses through the Moshi chain built in buildRetrofit. When a
 * 401 arrives for a call sent with the current token, the session is logged out on the main
 * thread. Services come from create, which triggers the first build.
 */
package com.selmetia.uploader.network

import android.os.Handler
import android.os.Looper
import com.selmetia.uploader.BuildConfig
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.utils.ToastUtils
import com.squareup.moshi.Moshi
import component.network.factory.CatchingCallAdapterFactory
import component.network.factory.MoshiApiResponseTypeAdapterFactory
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RequestTool {

    /**
     * TeamConfig and Session are read inside the interceptor, so a change to either one takes
     * effect on the next call without rebuilding the client.
     */
    private val retrofit: Retrofit by lazy {
        val loggingInterceptor = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.NONE
        }
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor {
                val request = it.request()
                val newRequestBuilder = request.newBuilder()
                // The base URL prefix is swapped: BASE_URL + "api/x" becomes BASE_TEAM_URL +
                // "api/x". A URL that does not start with BASE_URL keeps its full text, and
                // BASE_TEAM_URL is put in front of it.
                if (TeamConfig.teamEnable) {
                    val personUrlString = request.url.toString()
                    newRequestBuilder.url(
                        "${BuildConfig.BASE_TEAM_URL}${
                            personUrlString.removePrefix(
                                BuildConfig.BASE_URL
                            )
                        }"
                    )
                }
                // header() replaces any value of the same name that is already on the request.
                newRequestBuilder.header("X-auth-token", Session.token)
                    .header("is_live", "1")
                it.proceed(newRequestBuilder.build())
            }
            .addInterceptor(loggingInterceptor)
            .build()
        buildRetrofit(
            BuildConfig.BASE_URL,
            okHttpClient,
            object : CatchingCallAdapterFactory.ErrorHandler {
                override fun onOtherError(throwable: Throwable) {
                    val exception = throwable as? HttpException
                    // Only HTTP 401 errors go on to the logout check.
                    if (exception == null || exception.code() != 401) return

                    val call = exception.response()?.raw()?.request ?: return
                    // requests tagged with false are excluded from logout
                    if (call.tag(Boolean::class.javaObjectType) == false) return

                    Handler(Looper.getMainLooper()).post {
                        // The token sent with the request is compared with the current one, so a
                        // 401 for a call made with an older token leaves the current session
                        // alone.
                        if (call.header("X-auth-token") == Session.token) {
                            ToastUtils.show("当前账号失效，请重新登录")
                            Session.logOut()
                        }
                    }
                }

                override fun onBizError(code: Int, msg: String) = Unit
            }
        )
    }

    @JvmStatic
    fun <T> create(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

    inline fun <reified T> create(): T = create(T::class.java)

    internal fun buildRetrofit(
        baseUrl: String,
        client: OkHttpClient,
        errorHandler: CatchingCallAdapterFactory.ErrorHandler? = null,
    ): Retrofit {
        // The status text is mapped to a code: "success" becomes 1, which isOk accepts, and any
        // other value becomes 0, which counts as a failure.
        val rules = object : MoshiApiResponseTypeAdapterFactory.BackendDefinedRules(
            "status",
            "errmsg",
            "datas",
            "pager",
            "pageIndexDef",
            "pageSizeDef",
            "totalCount",
            "undeterminedCount",
            "has_history_data",
        ) {
            override fun getCode(value: String) = if (value == "success") 1 else 0
            override fun getMsg(value: String) = value
            override fun isOk(code: Int) = code == 1
        }
        // Moshi consults the added factories in the order they were added. UploaderResponseAdapter
        // therefore sees ApiResponse types first and delegates to the next factory for them.
        // UploaderPayloadAdapter comes last and takes every type that remains.
        val moshi = Moshi.Builder()
            .add(UploaderResponseAdapter)
            .add(MoshiApiResponseTypeAdapterFactory(rules))
            .add(UploaderPayloadAdapter)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(CatchingCallAdapterFactory(errorHandler))
            .build()
    }
}
