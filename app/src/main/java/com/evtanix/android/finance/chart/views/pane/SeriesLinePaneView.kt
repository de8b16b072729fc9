/*
 * Draws a series as a line by turning each point into a stroke item with its bar style.
 * computeItems packs the inherited items and visibleRange with stroke width, dash style and the
 * chart's up/down colors into data for one reusable line renderer, which createRenderer returns
 * each time.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.LineSeriesOptions
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.SeriesBarColorer
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.LineStrokeItem
import com.evtanix.android.finance.chart.renders.LineStyle
import com.evtanix.android.finance.chart.renders.PaneRendererLine
import com.evtanix.android.finance.chart.renders.PaneRendererLineDataBase
import com.zenvivo.b2c.android.wvb_chart.R

internal class SeriesLinePaneView(series: Series, chartModel: ChartModel) :
    LinePaneViewBase<LineStrokeItem>(series, chartModel) {

    private val lineRenderer: PaneRendererLine = PaneRendererLine()

    override fun computeItems() {
        val seriesOptions = series.options
        // Width falls back to the dp_1 dimension when the options set none.
        val lineWidth = seriesOptions.baseLineWidth ?: SizeUtils.instance.getDimension2(R.dimen.dp_1)
        // Only line-series options carry a dash style; other option types draw solid.
        val lineStyle = if (seriesOptions is LineSeriesOptions) seriesOptions.lineStyle else LineStyle.Solid
        //获取内置配置中的上涨和下跌颜色
        val upAndDownColor = series.chartModel.options.upAndDownColor
        val rendererData = PaneRendererLineDataBase(items, visibleRange, lineWidth,
            lineStyle = lineStyle,
            upAndDownColor = upAndDownColor
        )
        // Data is set on the shared lineRenderer, replacing whatever the previous call put there.
        createRenderer().data = rendererData
    }

    /**
     * The colorer supplies the style for each point's own time, so color can differ from point to
     * point.
     */
    override fun createItem(time: Int, price: Double, color: SeriesBarColorer): LineStrokeItem =
        LineStrokeItem(TimedValue(time), PricedValue(price), color.getBarStyle(time))

    override fun createRenderer(): PaneRendererLine = lineRenderer
}
