package com.evtanix.android.finance.chart.model

/**
 * 值y轴范围
 */
class PriceRange(
    val minValue: Double,
    val maxValue: Double
)
