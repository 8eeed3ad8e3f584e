/*
 * Converts between UTC timestamp strings with millisecond precision and Date objects or display
 * patterns, all through one shared SimpleDateFormat.
 */
package com.selmetia.uploader.utils

import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Dates {

    private val SIMPLE_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA)
        .apply {
            // Times are read and written in GMT, matching the literal Z suffix.
            timeZone = TimeZone.getTimeZone("GMT")
        }

    fun parse(format: String, dateStr: String): String {
        try {
            val converted = SIMPLE_DATE_FORMAT.parse(dateStr)
            return DateFormat.format(format, converted).toString()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Unparseable input yields an empty string instead of throwing.
        return ""
    }

    fun convert(date: Date): String {
        return SIMPLE_DATE_FORMAT.format(date)
    }

    @Throws(ParseException::class)
    fun format(str: String): Date {
        return SIMPLE_DATE_FORMAT.parse(str)
    }
}
