/*
 * Converts between epoch seconds and compact date text, "yyyyMMdd" for days and "yyyyMMddHHmm" for
 * minutes, both in the device's default time zone.
 */
package com.zenvivo.b2c.android.datacenter.helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DateUtils {
    companion object {
        private const val SECOND_MILLIS = 1000L
        /**
         * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
         * ThreadLocal.initialValue.
         */
        private val formatShort = object : ThreadLocal<SimpleDateFormat>() {

            override fun initialValue(): SimpleDateFormat {
                val format = SimpleDateFormat("yyyyMMdd")
                format.timeZone = TimeZone.getDefault()
                return format
            }
        }

        private val formatShortWithTime = object : ThreadLocal<SimpleDateFormat>() {

            override fun initialValue(): SimpleDateFormat {
                val format = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
                format.timeZone = TimeZone.getDefault()
                return format
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseShortDate(date: String): Long {
            // parse yields milliseconds, which are cut to whole seconds; a null Date maps to 0,
            // while malformed text throws ParseException.
            return formatShort.get().parse(date)?.time?.div(SECOND_MILLIS) ?: 0
        }

        @JvmStatic
        fun parseShortDateTime(date: String): Long {
            return formatShortWithTime.get().parse(date)?.time?.div(SECOND_MILLIS) ?: 0
        }

        @JvmStatic
        fun formatShortDate(seconds: Long): String {
            // Input is in seconds and is scaled back to milliseconds for Date, so a round trip
            // through parse and format keeps only the day or the minute.
            return formatShort.get().format(Date(seconds * SECOND_MILLIS))
        }

        @JvmStatic
        fun formatShortDateTime(seconds: Long): String {
            return formatShortWithTime.get().format(Date(seconds * SECOND_MILLIS))
        }

    }
}
