/*
 * Draws a formula shape as two overlaid series fed the same values: a histogram of sticks built by
 * StickAdapter.createHistograms and a solid line built by LineAdapter.buildLineData. Both take the
 * shape's line color, or transparent if it cannot be parsed. drawSeries runs each create-series
 * and set-data pair in turn, histogram first.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import android.graphics.Color
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.HistogramData
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.evtanix.android.finance.chart.api.LineData
import com.evtanix.android.finance.chart.model.HistogramSeriesOptions
import com.evtanix.android.finance.chart.model.LineSeriesOptions
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon
import com.evtanix.android.finance.chart.renders.LineStyle
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

/**
 * 小棒子
 */
class LineStickAdapter : AbstractLineSeriesAdapter<HistogramData>() {

     /**
      * Each setData call is skipped when its data builder returns null, which leaves that series'
      * data untouched.
      */
     override fun drawSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ) {
        val series = createSeries(indicatorDrawer, shapeLine, times, values)
        createData(shapeLine, times, values)?.let { series.setData(it) }
        val lineSeries = createSeriesLine(indicatorDrawer, shapeLine, times, values)
        createLineData(shapeLine, times, values)?.let { lineSeries.setData(it) }
    }

    override fun createSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): ISeriesApi<AbstractTimeData> {
        // The _stick and _line suffixes store the two series for one field under separate keys, so
        // neither overwrites the other.
        val series = indicatorDrawer.getOrCreateSeries("${shapeLine.fieldText}_stick") {
            indicatorDrawer.chartApi.addHistogramSeries(HistogramSeriesOptions()) as ISeriesApi<AbstractTimeData>
        }

        // Only the base line width is set here; the other histogram options come from the defaults
        // passed at creation.
        series.applyOptions(SeriesOptionsCommon(baseLineWidth = 0.8f))
        return series
    }

    override fun createData(
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): List<HistogramData>? {
        val lineColor = IndicatorDrawerUtil.parseColor(shapeLine.lineColor) ?: Color.TRANSPARENT
        return StickAdapter.createHistograms(times, values, lineColor)
    }

    /**
     * Uses buildLineData's default empty range, so every index is drawn with a value.
     */
    private fun createLineData(shapeLine: FormulaShapeLine,times: DoubleArray,values: DoubleArray):List<LineData>? {
        val lineColor = IndicatorDrawerUtil.parseColor(shapeLine.lineColor) ?: Color.TRANSPARENT
        return LineAdapter.buildLineData(times,values, lineColor)
    }

    fun createSeriesLine(indicatorDrawer: IndicatorDrawer, shapeLine: FormulaShapeLine,times: DoubleArray,values: DoubleArray):ISeriesApi<AbstractTimeData>{
        val series = indicatorDrawer.getOrCreateSeries("${shapeLine.fieldText}_line") {
            indicatorDrawer.chartApi.addLineSeries()
        }
        // The line part is always solid here, unlike LineAdapter, where subclasses may override
        // the style.
        series.applyOptions(LineSeriesOptions(lineStyle = LineStyle.Solid))
        return series
    }
}
