package com.evtanix.android.finance.chart.api

/**
 * 折线数据
 *
 * @property color String 该点与下个点的 中间段 折线的颜色
 *
 * @constructor
 */
open class LineData(timeMills: Long, value: Double, val color: String = "") :
    SingleValueData(timeMills, value)
