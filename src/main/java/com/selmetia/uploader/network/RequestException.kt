/*
 * Request failure that carries a display message, an optional HTTP code and a business-failure
 * flag.
 */
package com.selmetia.uploader.network

class RequestException(
    message: String?,
    val httpCode: Int? = null,
    val isBusinessFailure: Boolean = false,
    cause: Throwable? = null
) : Exception(message, cause)
