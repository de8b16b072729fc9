/*
 * Wraps one chart Series for callers, forwarding data, options, markers and price lines to it and
 * reading rows back by logical index or by visible position. Data replacement is not applied to
 * the series directly: setData hands the series and the list to dataUpdatesConsumer inside
 * GlobalHandler.runOnMain. The series' price scale is reached through priceScaleApiProvider using
 * the id of series.priceScale2. Each method first offers the call to PatchProxy with the shared
 * changeQuickRedirect and returns the redirected result when it reports isSupported.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.MismatchDirection
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.PriceLineOptions
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.SeriesMarker
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon
import com.evtanix.hxutils.GlobalHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 序列对象
 */
class SeriesApi<T : AbstractTimeData>(
    val series: Series,
    val dataUpdatesConsumer: DataUpdatesConsumer,
    val priceScaleApiProvider: IChartApi,
) : ISeriesApi<T> {

    /**
     * 设置所有的数据
     */
    override fun setData(data: List<T>) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 40375, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // The consumer is called only from inside the block run by GlobalHandler.runOnMain, not
        // directly on the caller's thread; the lambda captures the same list object the caller
        // passed.
        GlobalHandler.runOnMain {
            // The block body is itself offered to PatchProxy as a static call that receives this
            // instance and the list, so it can be redirected separately from setData.
            if (PatchProxy.proxy(arrayOf<Any>(this@SeriesApi, data), null, changeQuickRedirect, true, 40384, arrayOf<Class<*>>(SeriesApi::class.java, List::class.java), Void.TYPE).isSupported) {
                return@runOnMain
            }
            dataUpdatesConsumer.onDataUpdated(series, data)
        }
    }

    /**
     * 可以用来创建一个基于序列（的价格刻度）上的价格线
     */
    override fun createPriceLine(options: PriceLineOptions): IPriceLine {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(options), this, changeQuickRedirect, false, 40377, arrayOf<Class<*>>(PriceLineOptions::class.java), IPriceLine::class.java)
        if (result.isSupported) {
            return result.result as IPriceLine
        }
        // The series builds the line model; wrapping it in PriceLine keeps the caller on the
        // IPriceLine interface.
        return PriceLine(series.createPriceLine(options))
    }

    /**
     * 获取所有的标记
     */
    override fun getMarkers(): MutableList<SeriesMarker> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40381, arrayOf<Class<*>>(), MutableList::class.java)
        if (result.isSupported) {
            return result.result as MutableList<SeriesMarker>
        }
        // toMutableList builds a new list, so changes the caller makes to the result do not alter
        // the series' markers.
        return series.markersValue.toMutableList()
    }

    /**
     * 通过索引，找到对应的（用户）数据
     */
    override fun dataByIndex(logicalIndex: Int, direction: MismatchDirection): PlotRow? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(logicalIndex, direction), this, changeQuickRedirect, false, 40383, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, MismatchDirection::class.java), PlotRow::class.java)
        if (result.isSupported) {
            return result.result as PlotRow?
        }
        // Returns whatever getCandlestickRowAt yields for this index and direction, including null
        // when it finds no row.
        return series.getCandlestickRowAt(logicalIndex, direction)
    }

    /**
     * 更新序列的显示选项
     */
    override fun applyOptions(options: SeriesOptionsCommon) {
        if (PatchProxy.proxy(arrayOf<Any>(options), this, changeQuickRedirect, false, 40378, arrayOf<Class<*>>(SeriesOptionsCommon::class.java), Void.TYPE).isSupported) {
            return
        } else {
            series.applyOptions(options)
        }
    }

    /**
     * 获取基于序列的价格刻度
     */
    override fun priceScale(): IPriceScaleApi {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40376, arrayOf<Class<*>>(), IPriceScaleApi::class.java)
        if (result.isSupported) {
            return result.result as IPriceScaleApi
        }
        // The scale is looked up by id through the chart API on every call rather than kept as a
        // field.
        return priceScaleApiProvider.priceScale(series.priceScale2.id)
    }

    /**
     * 设置序列所有的标记
     */
    override fun setMarkers(data: List<SeriesMarker>) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 40379, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
            return
        } else {
            series.setMarkers(data)
        }
    }

    /**
     * @param offset 偏左的偏移量（0 表示最右侧，1 表示距离最右侧一步）
     * @return 一个数据点
     */
    override fun latestVisibleValue(offset: Int): PlotRow? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(offset), this, changeQuickRedirect, false, 40380, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), PlotRow::class.java)
        if (result.isSupported) {
            return result.result as PlotRow?
        }
        return series.latestVisibleValue(offset)
    }

    /**
     * @param offset 偏左的偏移量（0 表示首次，1 表示距离最左一步）
     * @return 一个数据点
     */
    override fun firstVisibleValue(offset: Int): PlotRow? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(offset), this, changeQuickRedirect, false, 40382, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), PlotRow::class.java)
        if (result.isSupported) {
            return result.result as PlotRow?
        }
        // Counted from the left edge, unlike latestVisibleValue which counts from the right:
        // offset 0 asks for the leftmost visible row and 2 for the row two steps to its right.
        return series.getPlotRowFromLeft(offset)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
