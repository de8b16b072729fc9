/*
 * Models a K-line period as a time-unit string plus a count, and offers shared presets that are
 * created lazily, plus a factory for any other pair. Because it is a data class, two periods are
 * equal when their unit and count match, so of("min", 5) equals MIN_5 even though they are
 * separate objects. The getters expose the private fields, and toKey joins the two fields into one
 * string.
 */
package com.global.oem.servicecomponent.datacenter.constants

data class KlinePeriod(
    private val timeUnit: String,
    private val num: Int
) {
    companion object {
        // 分钟级
        @JvmStatic
        val MIN_1: KlinePeriod by lazy { of("min", 1) }
        @JvmStatic
        val MIN_5: KlinePeriod by lazy { of("min", 5) }
        @JvmStatic
        val MIN_10: KlinePeriod by lazy { of("min", 10) }
        @JvmStatic
        val MIN_15: KlinePeriod by lazy { of("min", 15) }
        @JvmStatic
        val MIN_30: KlinePeriod by lazy { of("min", 30) }

        @JvmStatic
        val DAY_1: KlinePeriod by lazy { of("day", 1) }
        @JvmStatic
        val DAY_5: KlinePeriod by lazy { of("day", 5) }
        @JvmStatic
        val HOUR_1: KlinePeriod by lazy { of("hour", 1) }
        @JvmStatic
        val HOUR_2: KlinePeriod by lazy { of("hour", 2) }
        @JvmStatic
        val HOUR_4: KlinePeriod by lazy { of("hour", 4) }
        @JvmStatic
        val WEEK_1: KlinePeriod by lazy { of("week", 1) }
        @JvmStatic
        val MONTH_1: KlinePeriod by lazy { of("month", 1) }
        @JvmStatic
        val QUARTER_1: KlinePeriod by lazy { of("quarter", 1) }
        @JvmStatic
        val YEAR_1: KlinePeriod by lazy { of("year", 1) }
        @JvmStatic
        val YEAR_5: KlinePeriod by lazy { of("year", 5) }

        /**
         * No checking is done, so any unit text and any count, including zero or a negative
         * number, makes a period.
         */
        @JvmStatic
        fun of(timeUnit: String, num: Int) = KlinePeriod(timeUnit, num)

        /** The period a minute K-line request starts from when none is chosen. */
        @JvmStatic
        fun defaultPeriod() = MIN_1

        /** The period a day K-line request starts from when none is chosen. */
        @JvmStatic
        fun defaultDayPeriod() = DAY_1
    }

    /**
     * 获取单位Key
     *
     * @return timeUnit
     */
    fun getUnitName(): String {
        return timeUnit
    }

    fun toKey(): String {
        // The unit and count are joined by an underscore: HOUR_4 gives "hour_4" and MIN_15 gives
        // "min_15".
        return "${timeUnit}_${num}"
    }

    /**
     * 获取Value数值
     */
    fun getNumValue(): Int {
        return num
    }
}
