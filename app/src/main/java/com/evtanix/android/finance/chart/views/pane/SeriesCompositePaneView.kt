/*
 * Draws a series whose rows each hold several child render items at one time slot. Each composite
 * item takes its children from a CompositePlotRow through SeriesPaneViewTransformer. The time
 * scale places each composite, the children copy its x, and the price scale then sets y before
 * CompositeDataRender gets the data.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.CompositePlotRow
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.CompositeDataRender
import com.evtanix.android.finance.chart.views.pane.transform.SeriesPaneViewTransformer

class SeriesCompositePaneView(series: Series, chartModel: ChartModel) : SeriesPaneViewBase<CompositeDataRender.CompositeItem>(series, chartModel) {
    private val renderer = CompositeDataRender()
    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        timeScale.updatePointCoordinates(items, visibleRange)
        // Children take their parent's x, so this copy has to run after updatePointCoordinates has
        // set the parent positions.
        items.forEach { composite ->
            composite.items.forEach { item ->
                item.timedValue2.xCoordinate = composite.timedValue.xCoordinate
            }
        }
        priceScale.updateItemCoordinates(items, visibleRange)
    }

    override fun prepareData() {

        items = series.plotList.rows.map {
            // A row that is not a CompositePlotRow gives an empty child list, and children that
            // the transformer maps to null are dropped.
            CompositeDataRender.CompositeItem(TimedValue(it.index), if (it is CompositePlotRow) it.item.mapNotNull { row -> SeriesPaneViewTransformer.toRenderItem(row) } else listOf())
        }

    }

    override fun computeItems() {
        val data = CompositeDataRender.PaneRendererCompositeData(items, chartModel.timeScaleState.barSpacing, visibleRange, series.chartModel.options.upAndDownColor);
        createRenderer().paneData = data
    }

    override fun createRenderer(): CompositeDataRender = renderer

}
