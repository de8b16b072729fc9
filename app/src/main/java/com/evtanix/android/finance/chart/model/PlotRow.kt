package com.evtanix.android.finance.chart.model

/**
 * 行 数据
 *
 * 实现 chart 中 Plot 组件的数据。
 */
open class PlotRow(
        // 索引
        var index: Int,
        // 时间
        val time: TimePoint,
        // 数值： key 根据不同的 plot 配置该 数组不同位置的意义。
        val value: DoubleArray,
        // 大小，可为空
        val size: Float? = null,
) {
    /**
     * Alias that returns the same value array.
     */
    val values: DoubleArray
        get() = value
}
