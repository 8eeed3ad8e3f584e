/*
 * Small extension helpers that make copies through a Gson JSON round trip into the receiver's
 * runtime class, and round doubles to two decimals.
 */
package com.selmetia.uploader.utils

import android.os.Parcelable

import com.google.gson.Gson

import java.io.Serializable
import java.util.Locale

@Suppress("UNCHECKED_CAST")
fun <T> Serializable.deepClone(): T {
    val json = Gson().toJson(this)
    return Gson().fromJson(json, this.javaClass) as T
}

fun Parcelable.deepClone(): Parcelable {
    val json = Gson().toJson(this)
    return Gson().fromJson(json, this.javaClass)
}

/**
 * Formats with the default locale, so the separator can be a comma.
 */
fun Double.format2F(): String {
    return "%.2f".format(this)
}

fun Double.to2F(): Double {
    // Fixed locale so the decimal separator can always be parsed back
    return String.format(Locale.US, "%.2f", this).toDouble()
}
