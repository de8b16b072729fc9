/*
 * Extends IDataSource with the latest and first rendered values, autoscale info over a time-point
 * range, and the owning ChartModel.
 */
package com.evtanix.android.finance.chart.model

interface IPriceDataSource: IDataSource {
    // 最新一个渲染好的值
    fun latestVisibleValue(offset:Int = 0): PlotRow?
    // 最前面的一个渲染好的值
    fun firstVisibleValue(offset:Int = 0): PlotRow?
    fun getFirstValue(): FirstValue?
    fun getAutoscaleInfo(startTimePoint: Int, endTimePoint: Int): AutoscaleInfoImpl?
    val chartModel: ChartModel
}
