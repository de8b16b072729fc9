/*
 * Draws a formula shape line as a histogram series. createSeries gets the series under the line's
 * field text, adding a histogram series when needed, then sets its base line width in pixels.
 * createData makes one bar for each timestamp. A bar uses the line's own colour when one is set;
 * otherwise it takes the rise or down theme colour by the sign of its value.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.HistogramData
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.evtanix.android.finance.chart.model.HistogramSeriesOptions
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

open class StickAdapter : AbstractLineSeriesAdapter<HistogramData>() {

    override fun createSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray,
    ): ISeriesApi<AbstractTimeData> {
        val series =
            indicatorDrawer.getOrCreateSeries(shapeLine.fieldText.toString()) {
                indicatorDrawer.chartApi.addHistogramSeries(
                    HistogramSeriesOptions()
                )
            }
        // Options are applied on every call, so a reused series also picks up a changed line
        // width.
        series.applyOptions(SeriesOptionsCommon(baseLineWidth = getLineWidthPx(shapeLine)))
        return series
    }

    override fun createData(
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): List<HistogramData>? {
        val lineColor = IndicatorDrawerUtil.parseColor(shapeLine.lineColor)
        return createHistograms(times, values, lineColor)
    }

    // 线宽换算为像素
    open fun getLineWidthPx(shapeLine: FormulaShapeLine): Float {
        val width = shapeLine.lineWidth
        // The line width is treated as dp and converted with the application's resources, so the
        // result follows screen density.
        val resources = ApplicationUtil.getApplication().resources
        return IndicatorDrawerUtil.dpToPx(
            dp = width.toFloat(),
            res = resources
        )
    }

    companion object {
        fun createHistograms(
            times: DoubleArray?,
            values: DoubleArray?,
            lineColor: Int?
        ): List<HistogramData>? {
            // When the line colour converts to an empty string, the sign-based theme colours below
            // are used instead.
            val customColor = lineColor.toHexColor()
            val riseColor = ThemeManager.getCurveColor2("kline_rise").toHexColor()
            val downColor = ThemeManager.getCurveColor2("kline_down").toHexColor()
            // A null times array gives a null list. When values is null or shorter than times,
            // getOrNull passes null to validOrNaN for those indexes.
            return times?.mapIndexed { index, timeValue ->
                val value = values?.getOrNull(index).validOrNaN()
                // The fraction is dropped, so a time of 12.7 becomes 12.
                val time = timeValue.toLong()
                // 未指定颜色时按涨跌取色
                val color = if (customColor.isEmpty()) {
                    // Only a strictly positive value takes the rise colour, so 0.0 and NaN both
                    // get the down colour.
                    if (value > 0) riseColor else downColor
                } else {
                    customColor
                }
                HistogramData(time, value, color)
            }
        }
    }
}
