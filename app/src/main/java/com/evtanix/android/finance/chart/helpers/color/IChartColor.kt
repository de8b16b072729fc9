/*
 * Maps a numeric value to a trend name used to pick colors.
 */
package com.evtanix.android.finance.chart.helpers.color

interface IChartColor {
    fun getTrend(value: Double): String
}
