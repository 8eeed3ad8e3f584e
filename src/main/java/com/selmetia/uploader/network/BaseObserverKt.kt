/*
 * Runs a suspend request in a coroutine and reports it to a BaseObserver. The observer gets
 * onStart, then either onSuccess with the result or onFailure with a mapped message, and always
 * onComplete last. Every overload, including the lambda form and the scope-first forms, ends in
 * the first extension, so this call order is the same for all callers.
 */
@file:JvmName("BaseObserverKt")

package com.selmetia.uploader.network

import com.selmetia.uploader.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 协程请求
 */
fun <T> CoroutineScope.request(
    observer: BaseObserver<T>,
    block: suspend () -> T
): Job {
    // With Main.immediate, a caller already on the main thread gets onStart synchronously, before
    // launch returns.
    return launch(Dispatchers.Main.immediate) {
        observer.onStart()
        try {
            val response = block()
            // onSuccess sits inside the try, so an exception thrown by the callback itself is also
            // passed to onFailure.
            observer.onSuccess(response)
        } catch (e: Exception) {
            // asRequestException rethrows cancellation and any unmapped exception type, so in
            // those cases onFailure is skipped and the exception leaves the coroutine.
            observer.onFailure(e.asRequestException().message)
        } finally {
            // Runs on success, on failure, on cancellation and on a rethrown exception alike.
            observer.onComplete()
        }
    }
}

/**
 * 回调参数在后的协程请求
 */
fun <T> CoroutineScope.request(block: suspend () -> T, callback: BaseObserver<T>): Job =
    request(callback, block)

/**
 * 以 lambda 处理回调的协程请求，默认失败时展示Toast提示信息
 */
fun <T> CoroutineScope.request(
    block: suspend () -> T,
    onFailure: (String?) -> Unit = { it?.run(ToastUtils::show) },
    onSuccess: (T) -> Unit = {},
): Job {
    return request(object : BaseObserver<T>() {
        override fun onSuccess(data: T) = onSuccess.invoke(data)
        override fun onFailure(errMsg: String?) = onFailure.invoke(errMsg)
    }, block)
}

/*
 * The same requests called as plain functions with the scope first (e.g. from a ViewModel with
 * viewModelScope). Another JVM name keeps them apart from the extensions above.
 */
@JvmName("requestIn")
fun <T> request(viewModelScope: CoroutineScope, observer: BaseObserver<T>, block: suspend () -> T): Job =
    viewModelScope.request(observer, block)

@JvmName("requestIn")
fun <T> request(viewModelScope: CoroutineScope, block: suspend () -> T, observer: BaseObserver<T>): Job =
    viewModelScope.request(observer, block)

@JvmName("requestIn")
fun <T> request(
    viewModelScope: CoroutineScope,
    block: suspend () -> T,
    onFailure: (String?) -> Unit = { it?.run(ToastUtils::show) },
    onSuccess: (T) -> Unit = {},
): Job = viewModelScope.request(block, onFailure, onSuccess)
