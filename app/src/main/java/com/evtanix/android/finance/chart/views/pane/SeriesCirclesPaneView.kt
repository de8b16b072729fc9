/*
 * Draws a series as one circle per plot row. Each row's open value and index become a
 * CircleRenderItem, and the time and price scales set its x and y. computeItems then works out the
 * radius and line width from the circle options for the single PaneRendererCircles.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.CandlestickPlotRow
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.CirclesSeriesOptions
import com.evtanix.android.finance.chart.model.PlotRowValueIndex
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.PaneRendererCircles
import com.evtanix.android.finance.chart.renders.PaneRendererCirclesData
import com.zenvivo.b2c.android.wvb_chart.R

class SeriesCirclesPaneView(series: Series, model: ChartModel) : SeriesPaneViewBase<CircleRenderItem>(series, model) {
    private val renderer = PaneRendererCircles()

    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        timeScale.updatePointCoordinates(items, visibleRange)
        priceScale.updatePointCoordinates(items, visibleRange)
    }

    override fun prepareData() {
        items = series.plotList.rows.map {
            val pricedValue = PricedValue(it.values[PlotRowValueIndex.Open.index])
            val timedValue = TimedValue(it.index)
            // Only candlestick rows carry a colour string; every other row gets an empty one.
            val prev = if (it is CandlestickPlotRow) it.color else ""
            CircleRenderItem(timedValue, pricedValue, prev)
        }
    }

    override fun computeItems() {
        val options = series.options
        var isHollow = false
        var width: Float? = null
        // Without CirclesSeriesOptions, the radius stays at the full bar spacing and the width
        // stays null.
        var radius: Float = chartModel.timeScaleState.barSpacing
        if (options is CirclesSeriesOptions) {
            isHollow = options.isHollow
            val dp1 = SizeUtils.instance.getDimension2(R.dimen.dp_1)
            width = options.baseLineWidth ?: dp1
            (options.radius ?: 0f).let {
                // A radius strictly between 0 and 1 is a fraction of half the bar spacing, so 0.5
                // with barSpacing 10 gives 2.5. Any other value, including exactly 1, is used as
                // it is.
                radius = if (it > 0f && it < 1f) {//0-1view两边间距比例
                    it * chartModel.timeScaleState.barSpacing / 2f
                } else it
                // The cap keeps the circle and its line inside the bar spacing, less dp1. For
                // example, barSpacing 10, width 2 and dp1 1 give a cap of 3, so a radius of 5
                // becomes 3. The floor of 1 is applied last and wins over the cap, so a null or
                // zero radius ends at 1.
                radius = radius.coerceAtMost((chartModel.timeScaleState.barSpacing - width) / 2f - dp1).coerceAtLeast(1f)//限制最小值
            }
        }
        val data = PaneRendererCirclesData(items, visibleRange, radius, isHollow, width, series.chartModel.options.upAndDownColor)
        createRenderer().data = data

    }

    override fun createRenderer(): PaneRendererCircles = renderer
}
