/*
 * Builds one triangle per plot row, with its edge at the row's Open price and its vertex at the
 * High price, both at the row's index. prepareData builds the items. updateForScale fills time
 * coordinates once, then fills price coordinates separately for edges and vertices. computeItems
 * hands the items, visibleRange, bar spacing and the up/down color to one reused
 * PaneRendererTriangle.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.CandlestickPlotRow
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PlotRowValueIndex
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.PaneRendererTriangle
import com.evtanix.android.finance.chart.renders.PaneRendererTriangleData

internal class SeriesTrianglePaneView(series: Series, model: ChartModel) :
    SeriesPaneViewBase<TriangleRenderItem>(series, model) {
    private val renderer = PaneRendererTriangle()

    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        val valueList = items.map { it.timedValue2 }

        timeScale.updatePointCoordinates(items, visibleRange)
        // Each map makes a new list of the items' own edge or vertex objects in item order, so
        // index i still lines up with items and visibleRange.
        priceScale.updatePointCoordinates(items.map { it.edgeValue }, visibleRange)
        priceScale.updatePointCoordinates(items.map { it.vertexValue }, visibleRange)
    }

    override fun prepareData() {
        this.items = series.plotList.rows.map { row ->
            val edgePrice = row.values[PlotRowValueIndex.Open.index]
            val vertexPrice = row.values[PlotRowValueIndex.High.index]

            val edgeValue = PricedValue(edgePrice)
            val vertexValue = PricedValue(vertexPrice)
            val timeValue = TimedValue(row.index)
            // Only CandlestickPlotRow carries a color; other rows get an empty string.
            val color = (row as? CandlestickPlotRow)?.color ?: ""
            TriangleRenderItem(
                timeValue,
                edgeValue,
                vertexValue,
                color
            )
        }
    }

    override fun computeItems() {
        val upAndDownColor = series.chartModel.options.upAndDownColor
        createRenderer().data = (
            PaneRendererTriangleData(
                items, visibleRange, chartModel.timeScale.barSpacing, upAndDownColor
            )
        )
    }

    override fun createRenderer(): PaneRendererTriangle {
        return renderer
    }

}
