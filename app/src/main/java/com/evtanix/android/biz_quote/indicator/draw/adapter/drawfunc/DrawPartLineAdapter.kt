/*
 * Converts a partial-line instruction into chart data keyed by bar index, carrying its position
 * value, hex color and the instruction's draw id.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc

import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.AbstractLineSeriesAdapter
import com.evtanix.android.finance.chart.api.PartLineData
import com.zenvivo.android.b2c.formula.model.api.DrawFunc
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.DrawPartLine

class DrawPartLineAdapter : AbstractDrawFuncAdapter<PartLineData>() {

    private fun buildPartLine(drawPartLine: DrawPartLine, index: Int): PartLineData {
        val color = IndicatorDrawerUtil.parseColor(drawPartLine.color)
        // When the color cannot be parsed, an empty string is passed instead of a hex color.
        val colorStr = color?.let { with(AbstractLineSeriesAdapter) { color.toHexColor() } } ?: ""
        return PartLineData(
            index.toLong(),
            value = drawPartLine.position,
            color = colorStr,
            drawPartLine.drawFuncId
        )
    }

    override fun toData(drawFunc: DrawFunc, index: Int): PartLineData? {
        return if (drawFunc is DrawPartLine) {
            buildPartLine(drawFunc, index)
        } else null
    }
}
