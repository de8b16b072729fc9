/*
 * Formats epoch-millisecond timestamps as text, using a pattern, locale and time zone chosen by an
 * earlier dateFormatter call. The SimpleDateFormat built there is kept in a field, and
 * stringFromTimestamp returns null until it exists.
 */
package com.zenvivo.android.b2c.falcon.api.time

import androidx.annotation.Keep
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.requireParam
import com.zenvivo.android.b2c.falcon.resolveParam
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@FalconComponent(value = "DateFormatter")
class DateFormatter : IFalconComponent {

    @Keep
    data class DateFormatterParam(
        val dateFormat: String?,
        val timeZone: String?,
        val locale: String?
    )

    /**
     * Replaced on every dateFormatter call, so later calls override earlier settings.
     */
    private var simpleDateFormat: SimpleDateFormat? = null

    @FalconApi
    fun dateFormatter(param: DateFormatterParam?) {
        val dateFormat = resolveParam(param?.dateFormat)
        val locale =
            if (param?.locale != null) Locale.forLanguageTag(param.locale) else Locale.CHINA
        simpleDateFormat = SimpleDateFormat(dateFormat, locale)
        // Without a timeZone, SimpleDateFormat keeps its default zone.
        param?.timeZone?.let {
            val timeZone = TimeZone.getTimeZone(it)
            simpleDateFormat?.timeZone = timeZone
        }
    }

    @FalconApi
    fun stringFromTimestamp(timestamp: Long?): String? {
        // requireParam receives "timestamp is required" as its message when the timestamp is null.
        return simpleDateFormat?.format(Date(requireParam(timestamp, "timestamp is required")))
    }
}
