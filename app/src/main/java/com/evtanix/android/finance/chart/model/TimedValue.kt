package com.evtanix.android.finance.chart.model

/**
 * x轴坐标
 */
open class TimedValue(
    var time: Int,
    var xCoordinate: Float = 0f
)
