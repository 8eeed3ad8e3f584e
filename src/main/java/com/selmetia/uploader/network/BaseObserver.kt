/*
 * Base set of request callbacks in which each hook does nothing, except onFailure, which toasts a
 * message when it is not null.
 */
package com.selmetia.uploader.network

import com.selmetia.uploader.utils.ToastUtils

abstract class BaseObserver<T> {

    /**
     * 请求失败，不重写该方法时默认展示Toast提示信息
     */
    open fun onFailure(errMsg: String?) {
        errMsg?.let { ToastUtils.show(it) }
    }

    /**
     * 请求成功
     */
    open fun onSuccess(data: T) {
    }

    /**
     * 请求开始
     */
    open fun onStart() {
    }

    /**
     * 请求结束
     */
    open fun onComplete() {
    }
}
