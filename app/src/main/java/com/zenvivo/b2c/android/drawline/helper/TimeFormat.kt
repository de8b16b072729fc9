/*
 * Holds a span split into days, hours, minutes and seconds and turns it into one label string with
 * a localized unit text after each number. format() skips any unit whose value is zero.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager

/**
 * Time difference
 */
internal data class TimeFormat(
    val days: Long,
    val hours: Long,
    val minutes: Long,
    val seconds: Long
) {
    /**
     * The unit texts are read from the app context's resources on first use, so formatting needs
     * DrawLineProxyManager.appContext to be set by then.
     */
    private val dayText by lazy { DrawLineProxyManager.appContext.resources.getText(R.string.draw_line_time_day) }
    private val hourText by lazy { DrawLineProxyManager.appContext.resources.getText(R.string.draw_line_time_hour) }
    private val minutesText by lazy { DrawLineProxyManager.appContext.resources.getText(R.string.draw_line_time_minute) }
    private val secondsText by lazy { DrawLineProxyManager.appContext.resources.getText(R.string.draw_line_time_second) }

    /**
     * Parts are joined with no separator in day, hour, minute, second order; for example 0, 2, 0,
     * 5 gives 2 plus the hour text, then 5 plus the second text, and all zeros give an empty
     * string.
     */
    fun format(): String {
        val stringBuilder = StringBuilder()

        if (days != 0L) {
            stringBuilder.append("$days$dayText")
        }
        if (hours != 0L) {
            stringBuilder.append("$hours$hourText")
        }
        if (minutes != 0L) {
            stringBuilder.append("$minutes$minutesText")
        }
        if (seconds != 0L) {
            stringBuilder.append("$seconds$secondsText")
        }

        return stringBuilder.toString()
    }
}
