package com.evtanix.ifind.market.first.item.fundsline

import android.graphics.Color
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R

/**
 * Equality and hashing cover only the three constructor values. Labels, colors, sizes and the
 * other settings below do not count, so configs that differ only in styling compare equal.
 */
data class LineChartAxisConfig(

        var valueCount: Int,
        var horLineCount: Int,
        var verLineCount: Int

) {

    var labels: List<String>? = null
    var lineSpacing: Int = 0
    var yOffset: Int = 0
    // Horizontal inset in px, set by FundsInflowContainer; the chart lays out its x labels with yOffset.
    var xOffset: Int = 0
    var tickCount: Int = 0

    var showGrid: Boolean = false
    var marginTop: Int = 0
    var marginBottom: Int = 0

    var startIndex: Int = -1
    var zoomScale: Float = 1f

    /**
     * These defaults read app resources when the object is built, so HXCommonContext.appContext
     * must already be set before any config is created.
     */
    var axisTextSize: Float = HXCommonContext.appContext.resources.getDimension(R.dimen.DP_13)
    var lineStrokeWidth: Float = HXCommonContext.appContext.resources.getDimension(R.dimen.dp_1)
    var labelColor: Int = Color.WHITE
    var titleTextSize: Float = HXCommonContext.appContext.resources.getDimension(R.dimen.DP_13)

    var gridColor: Int = Color.WHITE
    var shadowColor: Int = Color.WHITE
    var highlightColor: Int = Color.WHITE

    var autoScale: Boolean = true

    var decimalPlaces: Int = 1
    var labelWidth: Int = -1
    var visible: Boolean = true

    /**
     * This replaces the generated data-class equals with the same three-field rule. Keep it in
     * step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LineChartAxisConfig) {
            return false
        }

        val that = other
        if (this.valueCount != that.valueCount) {
            return false
        }
        if (this.horLineCount != that.horLineCount) {
            return false
        }
        if (this.verLineCount != that.verLineCount) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = valueCount
        result = (31 * result + horLineCount)
        result = (31 * result + verLineCount)
        return result
    }

    companion object {
        const val AXIS_MODE_SINGLE = 1
        /**
         * This is a compile-time constant that resolves to 1, the value of AXIS_MODE_SINGLE.
         */
        const val AXIS_MODE_DEFAULT = AXIS_MODE_SINGLE
        const val AXIS_MODE_DUAL = 2
    }

}
