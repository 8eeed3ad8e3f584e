/*
 * Maps any exception caught by a request into a RequestException whose message can be shown to the
 * user. Cancellation and unknown exception types are rethrown rather than wrapped.
 */
@file:JvmName("RequestExceptionKt")

package com.selmetia.uploader.network

import com.google.gson.JsonParseException
import com.squareup.moshi.JsonDataException
import component.network.ext.BizException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

fun Exception.asRequestException(): RequestException {
    // Rethrowing keeps coroutine cancellation working instead of turning it into a failure
    // message.
    if (this is CancellationException) throw this
    // An existing RequestException is returned unchanged, so mapping it a second time has no
    // effect.
    if (this is RequestException) return this
    if (this is BizException) {
        return RequestException(
            message = msg,
            isBusinessFailure = true,
            cause = this
        )
    }
    // Network failures get fixed messages, and JSON or other IO failures keep their own message.
    // Any type not listed here is rethrown.
    return when (this) {
        is HttpException -> RequestException(
            message = if (code() == 401) {
                "当前账号失效，请重新登录"
            } else {
                // Every HTTP code except 401 keeps the exception's own message.
                message
            },
            httpCode = code(),
            cause = this
        )

        is UnknownHostException -> RequestException("网络错误，请检查网络设置", cause = this)
        is ConnectException -> RequestException("连接断开，请检查网络设置", cause = this)
        is SocketTimeoutException -> RequestException("当前网络质量不佳", cause = this)
        is IOException,
        is JsonDataException,
        is JsonParseException -> RequestException(message, cause = this)

        else -> throw this
    }
}
