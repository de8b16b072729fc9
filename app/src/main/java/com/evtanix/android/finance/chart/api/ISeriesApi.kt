/*
 * Declares the per-series public interface, generic over its time-data type: setting data, looking
 * up plot rows by logical index or by visible position, reaching its price scale, creating price
 * lines, applying options, and getting or setting markers.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.MismatchDirection
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.PriceLineOptions
import com.evtanix.android.finance.chart.model.SeriesMarker
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon

/**
 * The bound is AbstractTimeData?, so T itself may be a nullable type.
 */
interface ISeriesApi<T : AbstractTimeData?> {

    fun setData(data: List<T>)

    /**
     * 通过下标获取数据
     *
     * @param logicalIndex Int 实际数据的地址下标
     * @param direction MismatchDirection 搜索logicalIndex的方向，默认为None
     * @return PlotRow?
     */
    fun dataByIndex(logicalIndex: Int, direction: MismatchDirection = MismatchDirection.None): PlotRow?

    fun priceScale(): IPriceScaleApi

    fun firstVisibleValue(offset: Int = 0): PlotRow?

    fun latestVisibleValue(offset: Int = 0): PlotRow?

    fun createPriceLine(options: PriceLineOptions): IPriceLine

    fun applyOptions(options: SeriesOptionsCommon)

    fun getMarkers():List<SeriesMarker>

    fun setMarkers(data:List<SeriesMarker>)

}
