/*
 * Time point holding open, high, low and close prices, each assigned from the constructor
 * arguments in the init block.
 */
package com.evtanix.android.finance.chart.api

/**
 * 功能描述：Ohlc蜡烛，bar，线图的数据
 *
 */
open class OhlcData(
    timeMills: Long,
    open: Double,
    high: Double,
    low: Double,
    close: Double
) : AbstractTimeData(timeMills) {
    val open: Double
    val high: Double
    val low: Double
    val close: Double

    init {
        this.open = open
        this.high = high
        this.low = low
        this.close = close
    }
}
