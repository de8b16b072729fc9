/*
 * Converts formula draw-instruction results into one composite chart series. addSeriesData walks
 * each per-bar DrawFuncData, converts its instructions through adapters looked up by the
 * instruction's drawFunc name, and hands the list to a series keyed "formula_draw_func". The
 * adapters are single shared instances, so the stick adapter's hollow color is set just before
 * each conversion.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc

import com.evtanix.android.biz_quote.indicator.draw.IDrawOption
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.CompositeData
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon
import com.zenvivo.android.b2c.formula.model.api.DrawFunc
import com.zenvivo.android.b2c.formula.model.api.DrawFuncData

class DrawFuncAdapter {

    /**
     * DRAWKLINE, DRAWKLINE1 and DRAWBARLINE each get a DrawKlineAdapter, which picks bar or candle
     * rendering from the name.
     */
    private val adapters = mapOf<String, AbstractDrawFuncAdapter<*>>(
        "STICKLINE" to DrawStickAdapter(),
        "DRAWTEXT" to DrawTextAdapter(),
        "DRAWICON" to DrawIconAdapter(),
        "DRAWKLINE" to DrawKlineAdapter(),
        "DRAWKLINE1" to DrawKlineAdapter(),
        "DRAWBARLINE" to DrawKlineAdapter(),
        "PARTLINE" to DrawPartLineAdapter(),
    )

    private fun convertOne(
        drawFunc: DrawFunc,
        index: Int,
        drawOption: IDrawOption?
    ): AbstractTimeData? {
        val adapter = adapters[drawFunc.drawFunc] ?: return null
        // Must run before toData, because the stick adapter reads hollowColor while building and
        // keeps it between calls.
        if (adapter is DrawStickAdapter) {
            adapter.hollowColor = drawOption?.backgroundColor
        }
        return adapter.toData(drawFunc, index)
    }

    private fun convertList(
        index: Int,
        dataList: List<DrawFunc>?,
        drawOption: IDrawOption?
    ): List<AbstractTimeData> {
        // Unknown names and adapter nulls are dropped; a null list becomes an empty one.
        return dataList?.mapNotNull { convertOne(it, index, drawOption) } ?: emptyList()
    }

    fun addSeriesData(indicatorDrawer: IndicatorDrawer, drawFuncList: List<DrawFuncData>?) {
        if (drawFuncList.isNullOrEmpty()) return
        val dataList = ArrayList<CompositeData>(drawFuncList.size)
        // The list position becomes the composite item's time, so time 0 is the first
        // DrawFuncData.
        drawFuncList.forEachIndexed { index, data ->
            dataList.add(
                CompositeData(
                    index.toLong(),
                    convertList(index, data.dataList, indicatorDrawer)
                )
            )
        }
        indicatorDrawer.getOrCreateSeries("formula_draw_func") {
            indicatorDrawer.chartApi.addCompositeSeries(
                SeriesOptionsCommon()
            )
        }.setData(dataList)
    }
}
