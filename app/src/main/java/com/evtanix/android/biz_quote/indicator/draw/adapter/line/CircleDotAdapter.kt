/*
 * Draws a formula line as hollow circles, one per time point. createSeries reuses or creates a
 * circle series keyed by the line's fieldText and applies the options from buildSeriesOptions.
 * createData pairs each time with the value at the same index and the line color.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.CircleData
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.evtanix.android.finance.chart.model.CirclesSeriesOptions
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine

open class CircleDotAdapter : AbstractLineSeriesAdapter<CircleData>() {

    private fun buildCircles(times: DoubleArray?, values: DoubleArray?, color: Int?): List<CircleData>? {
        // Output length follows times. If values is shorter than times, the extra points get NaN,
        // and null times yield null. Each time is truncated by toLong, so 1.9 becomes 1.
        return times?.mapIndexed { index, time ->
            CircleData(
                time.toLong(),
                values?.getOrNull(index).validOrNaN(),
                color.toHexColor()
            )
        }
    }

    override fun createData(
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): List<CircleData>? {
        val color = IndicatorDrawerUtil.parseColor(shapeLine.lineColor)
        // A null parsed color falls back to 0, which toHexColor turns into "#000000".
        return buildCircles(times, values, color ?: 0)
    }

    override fun createSeries(
        indicatorDrawer: IndicatorDrawer,
        shapeLine: FormulaShapeLine,
        times: DoubleArray,
        values: DoubleArray
    ): ISeriesApi<AbstractTimeData> {
        val series =
            indicatorDrawer.getOrCreateSeries(shapeLine.fieldText.toString()) {
                indicatorDrawer.chartApi.addCircleSeries(CirclesSeriesOptions()) as ISeriesApi<AbstractTimeData>
            }
        // Options are applied on every call, also when the series already existed, so a changed
        // lineWidth reaches an existing series.
        series.applyOptions(buildSeriesOptions(shapeLine))
        return series
    }

    /**
     * Open so subclasses can supply other options; the default here is hollow circles.
     */
    open fun buildSeriesOptions(shapeLine: FormulaShapeLine): SeriesOptionsCommon {
        return CirclesSeriesOptions(
            isHollow = true
        ).apply {
            // lineWidth is treated as dp and converted to pixels with the application's resources.
            baseLineWidth = IndicatorDrawerUtil.dpToPx(
                shapeLine.lineWidth.toFloat(),
                ApplicationUtil.getApplication().resources
            )
        }
    }

}
