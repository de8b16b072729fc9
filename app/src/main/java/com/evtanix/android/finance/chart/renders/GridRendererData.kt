package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.model.PriceMark
import com.evtanix.android.finance.chart.model.TimeMark

/**
 * 数据封装
 */
class GridRendererData(
    val timeMarks: List<TimeMark>,
    val priceMarks: List<PriceMark>,
    val vertLinesVisible: Boolean = true,
    val horLinesVisible: Boolean = true,
    val vertLintStyle: LineStyle?,
    val horLintStyle: LineStyle?
)
