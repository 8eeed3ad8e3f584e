/*
 * Unwraps an ApiResponse by its Ok, BizError and OtherError cases: only Ok yields its data, or a
 * PageDataInfo of pageInfo and data, while the error cases give null, throw, or run the caller's
 * exit block.
 */
package component.network.ext

import component.network.data.ApiResponse
import component.network.data.PageDataInfo

fun <T> ApiResponse<T>.pageOrNull(): PageDataInfo<T>? {
    return when (this) {
        is ApiResponse.Ok -> {
            PageDataInfo(this.pageInfo, this.data)
        }
        is ApiResponse.BizError -> {
            null
        }
        is ApiResponse.OtherError -> {
            null
        }
    }
}

fun <T> ApiResponse<T>.getOrNull(): T? {
    return when (this) {
        is ApiResponse.Ok -> {
            this.data
        }
        is ApiResponse.BizError -> {
            null
        }
        is ApiResponse.OtherError -> {
            null
        }
    }
}

fun <T> ApiResponse<T>.getOrThrow(): T {
    return when (this) {
        is ApiResponse.Ok -> {
            this.data
        }
        is ApiResponse.BizError -> {
            // A business failure becomes a BizException holding the backend code and message.
            throw BizException(this.code, this.msg)
        }
        is ApiResponse.OtherError -> {
            throw this.throwable
        }
    }
}

/**
 * Because block must return or throw, the receiver is smart-cast to Ok after the if, so its data
 * can be read.
 */
inline fun <T> ApiResponse<T>.guardOk(block: () -> Nothing): T {
    if (this !is ApiResponse.Ok) {
        block.invoke()
    }
    return data
}

/**
 * The same as getOrThrow(), called with the response as the argument.
 */
@JvmName("getOrThrowOf")
fun <T> getOrThrow(response: ApiResponse<T>): T = response.getOrThrow()
