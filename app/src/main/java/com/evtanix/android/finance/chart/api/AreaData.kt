/*
 * Area-series point holding one value at a time, built on SingleValueData.
 */
package com.evtanix.android.finance.chart.api

class AreaData(
    timeMills: Long, value: Double,
    lineColor: String = "", topColor: String = "", bottomColor: String = ""
) : SingleValueData(timeMills, value)
