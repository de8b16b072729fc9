package com.evtanix.android.finance.chart.model

/**
 * 存储需要绘制的y轴坐标
 */
data class CrosshairPriceAndCoordinate(
    val price: Double,
    val coordinate: Float
)
