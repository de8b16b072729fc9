/*
 * Holds the settings for one horizontal price line: its price, style, label options and an
 * optional custom renderer. Only visibility and renderer are mutable, so copyFrom can merge their
 * non-null values from another instance.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.renders.IPaneRenderer
import com.evtanix.android.finance.chart.renders.LineStyle

/**
 * todo 这里显示控制需要优化
 */
data class PriceLineOptions(
    val price: Double,
    val id: String? = null,
    val color: String = "",
    val lineWidth: Float = .5f,
    val lineStyle: LineStyle = LineStyle.Dashed,
    var lineVisible: Boolean? = true,
    val axisLabelVisible: Boolean = true,
    val title: String = "",
    val labelFormatter: ((String) -> String)? = null,
    var customRender: IPaneRenderer? = null,
) {
    fun isLineVisible(): Boolean {
        // A null lineVisible counts as visible; only an explicit false hides the line.
        return lineVisible != false
    }

    /**
     * 将对方的可选值更新到自己身上
     */
    fun copyFrom(another: PriceLineOptions) {
        if (another.lineVisible != null) {
            lineVisible = another.lineVisible
        }
        if (another.customRender != null) {
            customRender = another.customRender
        }
    }
}
