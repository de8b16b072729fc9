/*
 * Base for adapters that draw one formula output line onto the chart. drawSeries first gets the
 * series from createSeries, then asks createData for points built from the parallel times and
 * values arrays and hands them to setData. Subclasses supply both steps. The companion holds the
 * color and missing-value helpers they share.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

abstract class AbstractLineSeriesAdapter<T : AbstractTimeData> {

    open fun drawSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ) {
        val seriesApi = createSeries(indicatorDrawer, shapeLine, times, values)
        // A null result from createData skips setData entirely.
        createData(shapeLine, times, values)?.let { seriesApi.setData(it) }
    }

    abstract fun createSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): ISeriesApi<AbstractTimeData>

    abstract fun createData(
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): List<T>?

    companion object {
        // Keeps only the low 24 RGB bits and drops alpha: a color with alpha FF and RGB 336699
        // becomes "#336699", and a null color becomes an empty string.
        fun Int?.toHexColor(): String =
            this?.let { String.format("#%06X", 0xFFFFFF and it) } ?: ""

        // 空值或 0 视为无数据，返回 NaN
        fun Double?.validOrNaN(): Double = if (this == null || this == -0.0) Double.NaN else this
    }
}
