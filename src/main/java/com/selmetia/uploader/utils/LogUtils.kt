/*
 * Provides static logging entry points for Java and Kotlin callers. Every body is empty except
 * exception, which passes only a NullPointerException to Logger as one fixed message at wtf level.
 * It drops any other throwable without output.
 */
package com.selmetia.uploader.utils

import com.orhanobut.logger.Logger

object LogUtils {
    // Log output is disabled in this build; only NullPointerExceptions are reported.
    @JvmStatic
    fun log(msg: String) {
    }

    @JvmStatic
    fun log(formatStr: String, vararg args: Any) {
    }

    @JvmStatic
    fun exception(t: Throwable) {
        if (t is NullPointerException) {
            Logger.wtf("？？？？？？？？？？？")
        }
    }

    @JvmStatic
    fun error(msg: String) {
    }

    @JvmStatic
    fun error(formatStr: String, vararg args: Any) {
    }

    @JvmStatic
    fun warn(formatStr: String, vararg args: Any) {
    }

    @JvmStatic
    fun debug(formatStr: String, vararg args: Any) {
    }

    @JvmStatic
    fun json(json: String) {
    }

    @JvmStatic
    fun xml(xml: String) {
    }
}
