/*
 * Turns integer price-adjustment and period codes into parameter name strings through two fixed
 * lookup tables, with a fallback for any code the tables lack.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata

import kotlin.jvm.JvmStatic

object IndicatorParamTransform {

    // 复权方式 -> 参数名
    private val quanStatNames = mutableMapOf(
        0 to "n",
        10 to "f",
        1 to "b",
    )

    // 周期 -> 参数名
    private val periodNames = mutableMapOf(
        5 to "DAY_1",
        0 to "MINUTE_1",
        1 to "MINUTE_5",
        2 to "MINUTE_15",
        3 to "MINUTE_30",
        4 to "MINUTE_60",
        10 to "MINUTE_120",
        6 to "WEEK_1",
        7 to "MONTH_1",
        8 to "QUARTER_1",
        9 to "YEAR_1",
        20 to "TREND",
    )

    @JvmStatic
    fun getQuanStatName(quanStat: Int) = quanStatNames[quanStat] ?: "n"

    @JvmStatic
    fun getPeriodName(period: Int) = periodNames[period] ?: ""
}
