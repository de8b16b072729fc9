/*
 * Turns a DrawText formula function into one chart TextData label. The text and position come from
 * the DrawText. Its color is parsed and reduced to an RGB hex string, and the label is centered
 * with a font size read from resources.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.AbstractLineSeriesAdapter
import com.evtanix.android.finance.chart.api.TextData
import com.evtanix.android.finance.chart.model.PositionType
import com.evtanix.form.R
import com.zenvivo.android.b2c.formula.model.api.DrawFunc
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.DrawText

class DrawTextAdapter : AbstractDrawFuncAdapter<TextData>() {
    private fun buildTextData(drawText: DrawText, index: Int): TextData {
        val fontSize = ApplicationUtil.getApplication().resources.getDimension(R.dimen.dp_11_large_screen)
        // The first TextData argument gets the caller's index as a Long, where the line adapters
        // pass a bar time.
        return TextData(
            index.toLong(),
            drawText.position,
            drawText.text,
            with(AbstractLineSeriesAdapter) { IndicatorDrawerUtil.parseColor(drawText.color).toHexColor() },
            PositionType.CENTER,
            fontSize
        )
    }

    override fun toData(drawFunc: DrawFunc, index: Int): TextData? {
        // Any DrawFunc that is not a DrawText yields null instead of throwing.
        return (drawFunc as? DrawText)?.let { buildTextData(it, index) }
    }
}
