/*
 * Turns a formula line shape into a chart line series. createSeries looks up a series under the
 * shape's field text, supplying a new line series when needed, and applies the style from
 * getLineStyle. createData colors the points from the shape's line color. The shared buildLineData
 * helper is also called by other adapters and emits one data point per entry of times.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import android.graphics.Color
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.evtanix.android.finance.chart.api.LineData
import com.evtanix.android.finance.chart.model.LineSeriesOptions
import com.evtanix.android.finance.chart.renders.LineStyle
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

open class LineAdapter : AbstractLineSeriesAdapter<LineData>() {
    override fun createSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): ISeriesApi<AbstractTimeData> {
        val series = indicatorDrawer.getOrCreateSeries(shapeLine.fieldText.toString()) {
            indicatorDrawer.chartApi.addLineSeries()
        }
        series.applyOptions(LineSeriesOptions(lineStyle = getLineStyle()))
        return series
    }

    override fun createData(
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): List<LineData>? {
        // A color string that parseColor cannot read yields null, so the line falls back to
        // transparent.
        val lineColor = IndicatorDrawerUtil.parseColor(shapeLine.lineColor) ?: Color.TRANSPARENT
        return buildLineData(times, values, lineColor)
    }

    /**
     * Open so that subclasses can draw a different dash style; solid by default.
     */
    open fun getLineStyle(): LineStyle {
        return LineStyle.Solid
    }

    companion object {
        fun buildLineData(
            times: DoubleArray?,
            values: DoubleArray?,
            lineColor: Int,
            range: IntRange = IntRange.EMPTY
        ): List<LineData>? {
            val color = with(AbstractLineSeriesAdapter) { lineColor.toHexColor() }
            // Null times gives null. A point's time is its index, not the value stored in times. A
            // values array shorter than times reads null for the missing tail before validOrNaN
            // runs.
            return times?.mapIndexed { index, _ ->
                // range 为空时全部绘制，否则 range 之外的点填充为空值
                if ((!range.isEmpty() && index in range) || range.isEmpty()) {
                    LineData(index.toLong(), with(AbstractLineSeriesAdapter) { values?.getOrNull(index).validOrNaN() }, color)
                } else {
                    // For example, five times with range 1..2 keep indices 1 and 2, while indices
                    // 0, 3 and 4 get NaN and an empty color string.
                    LineData(index.toLong(), Double.NaN, "")
                }
            }
        }
    }
}
