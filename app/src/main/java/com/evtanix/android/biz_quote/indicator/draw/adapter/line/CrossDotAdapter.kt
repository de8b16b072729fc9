/*
 * Draws a formula line as an "x" text mark at each time point. createSeries reuses or creates a
 * text series keyed by the line's fieldText. createData builds one centered TextData per time,
 * with the value at the same index, the line color as RGB hex and a font size read from resources.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.evtanix.android.finance.chart.api.TextData
import com.evtanix.android.finance.chart.model.PositionType
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon
import com.evtanix.form.R
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

class CrossDotAdapter : AbstractLineSeriesAdapter<TextData>() {

    /**
     * Points follow times: a missing value at an index becomes NaN, and null times yield null.
     */
    private fun buildDots(times: DoubleArray?, values: DoubleArray?, textSize: Float, color: Int): List<TextData>? {
        return times?.mapIndexed { index, time ->
            TextData(
                time.toLong(),
                values?.getOrNull(index).validOrNaN(),
                "x",
                color.toHexColor(),
                PositionType.CENTER,
                textSize
            )
        }
    }

    override fun createData(
        shapeLine: FormulaShapeLine, times: DoubleArray, values: DoubleArray
    ): List<TextData>? {
        val color = IndicatorDrawerUtil.parseColor(shapeLine.lineColor)
        val fontSize = ApplicationUtil.getApplication().resources.getDimension(R.dimen.dp_11_large_screen)
        // A null parsed color falls back to 0, giving "#000000".
        return buildDots(times, values, fontSize, color ?: 0)
    }

    override fun createSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): ISeriesApi<AbstractTimeData> {
        // Unlike CircleDotAdapter, no options are applied after the lookup, so the series has only
        // the default SeriesOptionsCommon passed when it is created.
        return indicatorDrawer.getOrCreateSeries(shapeLine.fieldText.toString()) {
            indicatorDrawer.chartApi.addTextSeries(SeriesOptionsCommon()) as ISeriesApi<AbstractTimeData>
        }
    }

}
