/*
 * Base for line-like series views. It builds one item per plot row and maps the items in the
 * visible range to screen coordinates through the time and price scales.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PlotRowValueIndex
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.SeriesBarColorer
import com.evtanix.android.finance.chart.model.TimeScale

abstract class LinePaneViewBase<T : PriceItemValue>(
    series: Series,
    chartModel: ChartModel
) : SeriesPaneViewBase<T>(series, chartModel) {

    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        // The time scale and then the price scale fill in each item's coordinates, limited to
        // visibleRange.
        timeScale.updatePointCoordinates(items, visibleRange)
        priceScale.updatePointCoordinates(items, visibleRange)
    }

    override fun prepareData() {
        val colorer = series.createBarColorer()
        val rows = series.plotList.rows


        // Each row's open value becomes the item price and its index becomes the time; one colorer
        // serves every row.
        val list = rows.map { plotRow ->
            val valueBase = plotRow.values[PlotRowValueIndex.Open.index]
            createItem(plotRow.index, valueBase, colorer)
        }
        items = list

    }

    abstract fun createItem(
        time: Int,
        price: Double,
        color: SeriesBarColorer
    ): T
}
