/*
 * Renders an area series with one composite renderer that combines an area renderer and a line
 * renderer, listed in that order. Items come from LinePaneViewBase, one per plot row at its open
 * price. computeItems then rebuilds the data of both sub-renderers from those items, the visible
 * range, and the series and chart options. Either part can be switched off through
 * AreaSeriesOptions, which leaves that renderer's data null.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.AreaSeriesOptions
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.LineStrokeColorerStyle
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.SeriesBarColorer
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.AreaFillItemBase
import com.evtanix.android.finance.chart.renders.CompositeRenderer
import com.evtanix.android.finance.chart.renders.IPaneRenderer
import com.evtanix.android.finance.chart.renders.LineStrokeItem
import com.evtanix.android.finance.chart.renders.LineStyle
import com.evtanix.android.finance.chart.renders.PaneRendererArea
import com.evtanix.android.finance.chart.renders.PaneRendererAreaDataBase
import com.evtanix.android.finance.chart.renders.PaneRendererLine
import com.evtanix.android.finance.chart.renders.PaneRendererLineDataBase
import com.zenvivo.b2c.android.wvb_chart.R

class SeriesAreaPaneView(series: Series, model: ChartModel) :
    LinePaneViewBase<AreaFillItemBase>(series, model) {

    private val areaRenderer = PaneRendererArea()
    private val lineRenderer = PaneRendererLine()
    private val compositeRenderer: IPaneRenderer =
        CompositeRenderer(listOf(areaRenderer, lineRenderer))

    override fun computeItems() {
        val common = series.options
        val seriesChartOptionsCommon = series.chartModel.options
        val upAndDownColor = seriesChartOptionsCommon.upAndDownColor
        val areaSeries: AreaSeriesOptions?
        val areaColor: String?
        if (common is AreaSeriesOptions) {
            areaSeries = common
            areaColor = areaSeries.areaColor
        } else {
            areaSeries = null
            areaColor = ""
        }

        // The area is drawn for non-area options, and for area options unless isDrawArea is false;
        // null counts as true.
        val areaRendererIsDrawArea = common !is AreaSeriesOptions || (common.isDrawArea ?: true)

        if (areaRendererIsDrawArea) {
            areaRenderer.data = (
                PaneRendererAreaDataBase(
                    items,
                    visibleRange,
                    areaColor ?: "",
                    upAndDownColor
                )
            )
        } else {
            areaRenderer.data = null
        }
        val lineRendererData =
            if (areaSeries == null || areaSeries.isDrawLine != false) {
                // The line points reuse each item's time and price values.
                val list = items.map { item: AreaFillItemBase ->
                    LineStrokeItem(
                        item.timedValue2,
                        item.pricedValue2,
                        LineStrokeColorerStyle("")
                    )
                }
                // Without a configured width, the line is three halves of the dp_1 dimension wide,
                // so a dimension of 2 gives a width of 3.
                val baseLineWidth = (common.baseLineWidth
                    ?: (SizeUtils.getDimension2(R.dimen.dp_1) * 3 / 2))
                val color = seriesChartOptionsCommon.upAndDownColor
                PaneRendererLineDataBase(
                    list,
                    visibleRange,
                    baseLineWidth.toFloat(),
                    areaColor ?: "",
                    LineStyle.Solid,
                    color
                )
            } else {
                null
            }


        lineRenderer.data = lineRendererData
    }

    /**
     * Returns the same composite instance every time, so the data set in computeItems reaches both
     * sub-renderers.
     */
    override fun createRenderer(): IPaneRenderer {
        return compositeRenderer
    }

    override fun createItem(
        time: Int,
        price: Double,
        color: SeriesBarColorer
    ): AreaFillItemBase {
        // The bar colorer is not used; area items hold only a time and a price.
        val pricedValue = PricedValue(price)
        val timedValue1 = TimedValue(time)
        val areaFillItemBase = AreaFillItemBase(timedValue1, pricedValue)
        return areaFillItemBase
    }
}
