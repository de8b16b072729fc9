/*
 * Defines period identifiers: string names for minute, hour, day-or-longer and time-sharing
 * periods, plus integer flags built by OR-ing single-bit shifts. The trailing comment on each flag
 * gives its decimal value.
 */
package com.zenvivo.b2c.android.drawline.constant

object DrawLinePeriodConstant {
    /**
     * shl and or are infix functions of equal precedence that read left to right, so the
     * parentheses matter. Without them, 1 shl 12 or 1 shl 14 would become (4096 or 1) shl 14. As
     * written, the result is 4096 or 16384, which is 20480.
     */
    const val PERIOD_FLAG_20480: Int = 1 shl 12 or (1 shl 14) //20480
    const val PERIOD_FLAG_24576: Int = 1 shl 14 or (1 shl 13) //24576
    /**
     * Bits 12, 14 and 13 give 4096 + 16384 + 8192 = 28672.
     */
    const val PERIOD_FLAG_28672: Int = 1 shl 12 or (1 shl 14) or (1 shl 13) //28672
    /**
     * Bit 12 plus bit 16 gives 4096 + 65536 = 69632.
     */
    const val PERIOD_FLAG_69632: Int =
        1 shl 12 or (1 shl 16) //69632

    const val INVALID: String = "invalid" // 无效

    const val MINUTE_1: String = "1minute" // 1分钟
    const val MINUTES_5: String = "5minutes" // 5分钟
    const val MINUTES_15: String = "15minutes" // 15分钟
    const val MINUTES_30: String = "30minutes" // 30分钟
    const val MINUTES_60: String = "60minutes" // 60分钟

    const val DAY: String = "day" // 日线
    const val WEEK: String = "week" // 周线
    const val MONTH: String = "month" // 月线
    const val QUARTER: String = "quarter" // 季线
    const val YEAR: String = "year" // 年线

    const val HOURS_2: String = "2hours" // 2小时
    const val HOURS_4: String = "4hours" // 4小时

    const val DAY_TIME_SHARING: String = "dayTimeSharing" // 日内分时
    const val HALF_DAY_TIME_SHARING: String = "halfDayTimeSharing" // 半日分时
    const val TWO_DAY_TIME_SHARING: String = "2dayTimeSharing" // 2日分时

    const val OPTION_TIME_SHARING: String = "optionTimeSharing" // 期权分时

    const val OPTION_KLINE: String = "optionKline" // 期权K线

    const val THREE_DAY_TIME_SHARING: String = "3dayTimeSharing" // 3日分时
    const val FOUR_DAY_TIME_SHARING: String = "4dayTimeSharing" // 4日分时
    const val FIVE_DAY_TIME_SHARING: String = "5dayTimeSharing" // 5日分时
    const val PERIOD_FLAG_8192: Int = 1 shl 13 //8192
    const val PERIOD_FLAG_12288: Int = 1 shl 13 or (1 shl 12) //12288
    /**
     * Bits 8, 13 and 12 give 256 + 8192 + 4096 = 12544.
     */
    const val PERIOD_FLAG_12544: Int = 1 shl 8 or (1 shl 13) or (1 shl 12) //12544
    const val PERIOD_FLAG_16384: Int = 1 shl 14 //16384
}
