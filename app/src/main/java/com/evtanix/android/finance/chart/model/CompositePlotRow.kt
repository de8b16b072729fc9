package com.evtanix.android.finance.chart.model

/**
 * 表示包含数据和附加系列元素的行。
 */
class CompositePlotRow(
    index: Int,
    timeMills: TimePoint,
    value: DoubleArray,
    val item: List<PlotRow>
) :
    PlotRow(index, timeMills, value) {
}
