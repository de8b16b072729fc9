/*
 * Converts stick instructions into stick chart data spanning two position values. Each stick gets
 * a hex color, a width computed from the renderer's current bar spacing and an optional fill. The
 * fill comes from hollowColor, which DrawFuncAdapter sets to the drawer's background color before
 * each call.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc

import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.AbstractLineSeriesAdapter
import com.evtanix.android.finance.chart.api.IBarWidth
import com.evtanix.android.finance.chart.api.StickData
import com.zenvivo.android.b2c.formula.model.api.DrawFunc
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.StickLine
import kotlin.math.max
import kotlin.math.min

class DrawStickAdapter : AbstractDrawFuncAdapter<StickData>() {

    /**
     * Kept on the instance between calls; while null, hollow sticks get no solid color.
     */
    var hollowColor: Int? = null

    private fun buildStick(stickLine: StickLine, index: Int): StickData {
        val colorValue = IndicatorDrawerUtil.parseColor(stickLine.color)
        val colorRGBA = with(AbstractLineSeriesAdapter) { colorValue.toHexColor() }
        return StickData(
            index.toLong(),
            colorRGBA,
            stickLine.position1,
            stickLine.position2,
            barWidth = object : IBarWidth {
                // tickWidth is tenths of the bar spacing, capped at the full spacing and never below 1
                override fun calculateBarWidth(current: Float): Float {
                    // Example: with spacing 20, tickWidth 5 gives 10, tickWidth 15 gives 20, and
                    // tickWidth 1 gives 1.
                    return if (stickLine.tickWidth > 1) {
                        max(current * min(stickLine.tickWidth / 10f, 1f), 1f)
                    } else {
                        1f
                    }
                }
            },
            false,
            solidColor = if (stickLine.hollow == 0) null else hollowColor
        )
    }

    override fun toData(drawFunc: DrawFunc, index: Int): StickData? {
        return if (drawFunc is StickLine) {
            buildStick(drawFunc, index)
        } else null
    }
}
