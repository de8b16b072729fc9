/*
 * Names chart periods as strings, from trend and daily through yearly, plus six minute intervals,
 * and tells whether a period is minute-based.
 */
package com.zenvivo.b2c.android.datacenter.constdefine

class TimeType {

    companion object {
        const val TREND = "TREND"
        const val DAY_1 = "DAY_1"
        const val WEEK_1 = "WEEK_1"
        const val MONTH_1 = "MONTH_1"
        const val QUARTER_1 = "QUARTER_1"
        const val YEAR_1 = "YEAR_1"
        const val MINUTE_1 = "MINUTE_1"
        const val MINUTE_5 = "MINUTE_5"
        const val MINUTE_15 = "MINUTE_15"
        const val MINUTE_30 = "MINUTE_30"
        const val MINUTE_60 = "MINUTE_60"
        const val MINUTE_120 = "MINUTE_120"
        private val MINUTE_TYPES =
            arrayOf(MINUTE_1, MINUTE_5, MINUTE_15, MINUTE_30, MINUTE_60, MINUTE_120)

        /**
         * This is an exact, case-sensitive match against the six minute names, so "MINUTE_5" gives
         * true, while "TREND" or "minute_5" gives false.
         */
        fun isMinuteType(timeType: String): Boolean {
            return MINUTE_TYPES.contains(timeType)
        }
    }

}
