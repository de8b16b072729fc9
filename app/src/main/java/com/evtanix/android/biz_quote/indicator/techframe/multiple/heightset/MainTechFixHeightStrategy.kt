/*
 * Splits a chart area into integer percentage weights when the main chart and each of subCount
 * sub-charts have fixed dp heights. The constructor runs refresh once to fill one weights array,
 * which getHeights and weightArray return directly, so callers share that array. getTopHeight and
 * getBottomHeight convert the summed dp heights to pixels using the screen density.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.ifind.biz.hxlog.util.HXLog

class MainTechFixHeightStrategy(
    private val mainTechHeight: Float,
    private val subCount: Int, //副图数量
    private val subTechHeight: Float
) : CurveHeightStrategy {
    /**
     * Index 0 holds the main chart's weight, and indices 1 through subCount hold the sub-charts'
     * weights.
     */
    private val weights = IntArray(subCount + 1)

    init {
        refresh()
    }

    private fun dpToPx(dpValue: Float): Float {
        val scale =
            HexinApplication.getApplication().resources.displayMetrics.density
        return dpValue * scale
    }

    override fun refresh() {
        val a = mainTechHeight
        val b = mainTechHeight + subCount * subTechHeight
        // The cast truncates. For example, with a main height of 200 and two subs of 80,
        // 100*200/360 gives 55, leaving 45 for the subs.
        val mainWeight = (TOTAL_PERCENT * (a / b)).toInt()
        val subTotalWeight = TOTAL_PERCENT - mainWeight
        // 剩余的被平分到副图
        val temp = subTotalWeight % subCount

        // 基准：每个副图
        val baseSubWeight = subTotalWeight / subCount

        weights[0] = mainWeight
        for (i in 0 until subCount) {
            // The remainder goes one point each to the first sub-charts, so 45 becomes [23, 22]
            // and the weights total exactly 100.
            weights[i + 1] = (if (i < temp) 1 else 0) + baseSubWeight
        }

        HXLog.multipleSubsLogger().i(TAG, "calculateHeight():weight={}", weights.contentToString())
    }

    override fun getHeights(): IntArray {
        return weights
    }

    /**
     * 曲线的高度 = 主图 + 副图
     */
    override fun getTopHeight(): Float {
        return dpToPx(mainTechHeight + subCount * subTechHeight)
    }

    /**
     * 副图区域的高度
     */
    override fun getBottomHeight(): Float {
        return dpToPx(subCount * subTechHeight)
    }

    val weightArray: IntArray
        get() = weights

    override fun toString(): String {
        return "main fix height, subCount=" + subCount +
                ", weights=" + weights.contentToString() +
                ", subTechHeight=" + subTechHeight +
                ", curveHeight=" + getTopHeight()
    }

    companion object {
        private const val TAG = "MainTechFixHeightStrategy"

        // 百分比基数
        private const val TOTAL_PERCENT = 100
    }
}
