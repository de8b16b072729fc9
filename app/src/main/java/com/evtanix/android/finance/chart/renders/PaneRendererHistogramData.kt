/*
 * Immutable input for PaneRendererHistogram.setData: bars are drawn for items[visibleRange], each
 * barSpacing wide around its x, between its y value and the histogramBase row; upAndDownColor
 * feeds the colour lookups.
 */
package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.meituan.robust.ChangeQuickRedirect
import kotlin.ranges.IntRange

/**
 * 直方图绘制 数据
 */
class PaneRendererHistogramData
constructor
(
        val items: List<HistogramItem>,             //  直方图 数据
        val barSpacing: Float,
        val histogramBase: Double,                  //  直方图 底部基线
        val visibleRange: IntRange?,                //  可见试图范围
        val upAndDownColor: UpAndDownColor?         //  指标用到的颜色
) {
    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
