/*
 * Holds the steps shared by bar-style series views: each plot row becomes a candlestick item
 * through SeriesPaneViewTransformer, and those items are then placed on screen in two passes.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.renders.CandleStickRender
import com.evtanix.android.finance.chart.views.pane.transform.SeriesPaneViewTransformer

abstract class SeriesBarsPaneViewBase(series: Series, chartModel: ChartModel) : SeriesPaneViewBase<CandleStickRender.BarCandlestickItemBase>(series, chartModel) {
    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        // The time scale runs first, on the wrapper items, to set x positions. The price scale
        // then works on the unwrapped inner items to set y, and both passes cover the same
        // visibleRange.
        timeScale.updatePointCoordinates(items, visibleRange)
        val barItems = items.map { it.item }
        priceScale.updateBarCoordinates(barItems, visibleRange)
    }

    override fun prepareData() {
        // One item is made per row, in row order, so item positions match plotList row positions.
        items = series.plotList.rows.map {
            createBarItem(it.index, it)
        }
    }

    fun createBarItem(time: Int, bar: PlotRow): CandleStickRender.BarCandlestickItemBase = SeriesPaneViewTransformer.toCandlestickItem(bar)
}
