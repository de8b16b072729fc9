/*
 * Draws a series as bars by giving the bar items from the base class to one PaneRendererBars
 * instance. Items are built in prepareData and positioned in updateForScale. computeItems then
 * packs them into renderer data with the current bar spacing, visible range and up/down colours.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.renders.PaneRendererBars
import com.evtanix.android.finance.chart.renders.PaneRendererBarsData

class SeriesBarsPaneView(series: Series, chartModel: ChartModel) : SeriesBarsPaneViewBase(series, chartModel) {

    private val renderer = PaneRendererBars()

    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        timeScale.updatePointCoordinates(items, visibleRange)
        val barItems = items.map { it.item }
        priceScale.updateBarCoordinates(barItems, visibleRange)
    }

    override fun prepareData() {
        items = series.plotList.rows.map {
            createBarItem(it.index, it)
        }
    }

    override fun computeItems() {
        val data = PaneRendererBarsData(items, chartModel.timeScaleState.barSpacing,
                visibleRange, chartModel.options.upAndDownColor)
        // createRenderer returns the renderer field, so every call sends its data to the same
        // renderer instance.
        createRenderer().setData(data)
    }

    override fun createRenderer(): PaneRendererBars = renderer

}
