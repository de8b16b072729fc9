package com.evtanix.android.finance.chart.model

/**
 * 存储需要绘制的x轴坐标
 */
data class CrosshairTimeAndCoordinate(
    val time: TimePoint,
    val coordinate: Float
)
