/*
 * Builds stick items from the series' plot rows and hands them to one reused StickRender.
 * prepareData must run first, because it replaces the items list that updateForScale and
 * computeItems read. updateForScale fills time coordinates and then price coordinates within
 * visibleRange. computeItems packs the items with bar spacing, that range and the chart's up/down
 * color into the renderer's stick data.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.CandleStickSeriesOptions
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.renders.StickRender
import com.evtanix.android.finance.chart.views.pane.transform.SeriesPaneViewTransformer

internal class SeriesSticksPaneView(series: Series, chartModel: ChartModel) :
    SeriesPaneViewBase<StickRender.StickRenderItem>(series, chartModel) {
    /**
     * The view creates this once, and createRenderer returns this same instance, so the data set
     * in computeItems is what it holds.
     */
    private val renderer = StickRender()
    override fun updateForScale(priceScale: PriceScale, timeScale: TimeScale) {
        timeScale.updatePointCoordinates(items, visibleRange)
        priceScale.updateStickCoordinates(items, visibleRange)
    }

    override fun prepareData() {
        this.items = series.plotList.rows.map { row ->
            SeriesPaneViewTransformer.toStickItem(row)
        }

    }

    override fun computeItems() {
        val isHollow: Boolean? = (series.options as? CandleStickSeriesOptions)?.isHollow

        val upAndDownColor = series.chartModel.options.upAndDownColor
        createRenderer().setStickData(
            StickRender.PaneRendererStickData(
                items,
                chartModel.timeScaleState.barSpacing,
                visibleRange,
                upAndDownColor
            )
        )
    }

    override fun createRenderer(): StickRender {
        return renderer
    }

}
