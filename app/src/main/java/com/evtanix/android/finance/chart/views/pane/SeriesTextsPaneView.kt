/*
 * Turns each plot row into a text label anchored at the row's index and Open price, then gives the
 * labels to one reused PaneRendererTexts. prepareData rebuilds items, and updateForScale writes
 * time and price coordinates for visibleRange. computeItems then replaces the renderer's data with
 * the items, that range and the chart's up/down color.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PlotRowValueIndex
import com.evtanix.android.finance.chart.model.PositionType
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TextPlotRow
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.PaneRendererTexts
import com.evtanix.android.finance.chart.renders.PaneRendererTextsData

internal class SeriesTextsPaneView(series: Series, model: ChartModel) :
    SeriesPaneViewBase<TextRenderItem>(series, model) {
    private val renderer = PaneRendererTexts()
    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        timeScale.updatePointCoordinates(items, visibleRange)
        priceScale.updatePointCoordinates(items, visibleRange)
    }

    override fun prepareData() {
        items = series.plotList.rows.map { row ->
            val pricedValue = PricedValue(row.values[PlotRowValueIndex.Open.index])
            val timeValue = TimedValue(row.index)
            TextRenderItem(
                timedValue = timeValue,
                pricedValue = pricedValue,
                textItem =
                if (row is TextPlotRow) TextItem(row.text, row.positionType, row.color, row.size)
                else TextItem("", PositionType.CENTER, "")
            )
        }
    }

    override fun computeItems() {
        val upAndDownColor = series.chartModel.options.upAndDownColor
        createRenderer().data = (
            PaneRendererTextsData(
                items = items,
                visibleRange = visibleRange,
                upAndDownColor = upAndDownColor
            )
        )
    }

    override fun createRenderer(): PaneRendererTexts {
        return renderer
    }

}
