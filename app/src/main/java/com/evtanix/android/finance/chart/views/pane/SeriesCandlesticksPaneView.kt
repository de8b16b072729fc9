/*
 * Draws a series as candlesticks from the base class's bar items, passing them to one
 * CandleStickRender with the bar spacing, visible range, a hollow flag and up/down colours.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.CandleStickSeriesOptions
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.renders.CandleStickRender

class SeriesCandlesticksPaneView(series: Series, chartModel: ChartModel):SeriesBarsPaneViewBase(series,chartModel) {

    private val renderer = CandleStickRender()

    override fun computeItems() {
        val options = series.options
        // Only CandleStickSeriesOptions can make candles hollow; any other option type, or an
        // isHollow of null, gives filled candles.
        val isHollow = if (options is CandleStickSeriesOptions) options.isHollow ?: false else false
        val data = CandleStickRender.PaneRendererCandlesticksData(items,chartModel.timeScaleState.barSpacing, visibleRange,isHollow,series.chartModel.options.upAndDownColor)
        createRenderer().setData(data)
    }

    override fun createRenderer(): CandleStickRender = renderer

}
