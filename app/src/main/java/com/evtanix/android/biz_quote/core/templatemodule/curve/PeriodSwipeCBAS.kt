/*
 * Maps period codes to the text labels recorded for chart swipe events, and holds two fixed step
 * markers.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve

/**
 * description --
 * 用于记录滑动K线图CBAS埋点
 */
object PeriodSwipeCBAS {

    const val FIRST = "first"
    const val SECOND = "second"

    @JvmStatic
    fun periodToString(period: Int): String {
        // The codes are not in duration order: 10 maps to 120min, between 4 (60min) and 5 (day).
        // Any unlisted code, such as 11, returns an empty string.
        return when (period) {
            20 -> "fenshi"
            21 -> "fivefenshi"
            0 -> "1min"
            1 -> "5min"
            2 -> "15min"
            3 -> "30min"
            4 -> "60min"
            10 -> "120min"
            5 -> "day"
            6 -> "week"
            7 -> "month"
            8 -> "quarter"
            9 -> "year"
            else -> ""
        }
    }
}
