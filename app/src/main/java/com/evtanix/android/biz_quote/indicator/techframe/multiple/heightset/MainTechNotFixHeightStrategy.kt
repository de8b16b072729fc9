/*
 * Serves preset percentage weights with a single total dp height for the whole curve. refresh does
 * nothing, and both height getters convert dp to pixels using the screen density.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset

import com.evtanix.android.biz_frame.startup.HexinApplication

class MainTechNotFixHeightStrategy(
    private val weight: IntArray,
    val totalHeight: Float
) : CurveHeightStrategy {
    override fun refresh() {
    }

    override fun getHeights(): IntArray {
        return weight
    }

    /**
     * 曲线的高度 = 主图 + 副图
     */
    override fun getTopHeight(): Float {
        return dpToPx(totalHeight)
    }

    private fun dpToPx(dpValue: Float): Float {
        val density =
            HexinApplication.getApplication().resources.displayMetrics.density
        return dpValue * density
    }

    /**
     * 副图区域的高度，权重按百分比计算
     */
    override fun getBottomHeight(): Float {
        // weight[0] is the main chart's percentage of the total. With [60, 20, 20] and 570, that
        // gives 570 - 342 = 228 dp for the sub-chart area.
        return dpToPx(totalHeight - weight[0] * totalHeight / 100)
    }

    val weightArray: IntArray
        get() = weight

    override fun toString(): String {
        return "not fix height, weights=" + weight.contentToString() +
                ", curveHeight=" + getTopHeight()
    }
}
