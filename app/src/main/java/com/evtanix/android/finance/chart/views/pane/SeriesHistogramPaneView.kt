/*
 * Draws a series as a histogram with one bar per plot row, rising from the price-0 line.
 * prepareData fixes each bar's price from the open value and its colour from the series bar
 * colorer. updateForScale places the bars, and computeItems works out the bar width and baseline y
 * for the single PaneRendererHistogram.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.CandlestickPlotRow
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PlotRowValueIndex
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.SeriesBarColorer
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.HistogramItem
import com.evtanix.android.finance.chart.renders.PaneRendererHistogram
import com.evtanix.android.finance.chart.renders.PaneRendererHistogramData

class SeriesHistogramPaneView(series: Series, model: ChartModel) : SeriesPaneViewBase<HistogramItem>(series, model) {
    private val renderer = PaneRendererHistogram()

    private fun createHistogramItem(time: Int, price: Double, color: SeriesBarColorer, isHollow: Boolean): HistogramItem {
        val pricedValue = PricedValue(price)
        val timedValue = TimedValue(time)
        // The colour is read once here, from the bar style at this row index, so a colour change
        // shows only after prepareData runs again.
        return HistogramItem(timedValue, pricedValue, barColor = color.getBarStyle(time).color, isHollow = isHollow)
    }

    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        timeScale.updatePointCoordinates(items, visibleRange)
        priceScale.updatePointCoordinates(items, visibleRange)
    }

    override fun prepareData() {
        val barColor = series.createBarColorer()
        items = series.plotList.rows.map {
            createHistogramItem(it.index, it.values[PlotRowValueIndex.Open.index], barColor,
                    if (it is CandlestickPlotRow) it.isHollow else false)
        }
    }

    override fun computeItems() {
        // Bars start at the y of price 0 on this series' price scale.
        val y = series.priceScale2.priceToCoordinate(0.0)
        val color = series.chartModel.options.upAndDownColor
        // A baseLineWidth strictly between 0 and 1 is a fraction of the bar spacing; any other
        // value is capped at the bar spacing. With barSpacing 10, 0.5 gives 5, 4 gives 4, and 20
        // gives 10.
        val width = series.options.baseLineWidth?.run {
            if (this > 0 && this < 1) {
                this * chartModel.timeScaleState.barSpacing
            } else {
                chartModel.timeScaleState.barSpacing.coerceAtMost(this)
            }
        }
        // A null baseLineWidth gives 60% of the bar spacing, which is 6 for a spacing of 10.
        val data = PaneRendererHistogramData(items, width ?: chartModel.timeScaleState.barSpacing * 0.6f, y.toDouble(), visibleRange, color)
        createRenderer().setData(data)

    }

    override fun createRenderer(): PaneRendererHistogram = renderer
}
