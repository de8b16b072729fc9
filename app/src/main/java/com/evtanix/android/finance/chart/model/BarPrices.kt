package com.evtanix.android.finance.chart.model

/**
 * No ordering among open, high, low and close is checked here.
 */
data class BarPrices(
        val open:Double,//开盘价
        val high:Double,//最高价
        val low:Double,//最低价
        val close:Double//收盘价
) {
    /**
     * Aliases that return the same prices.
     */
    val open2: Double get() = open
    val high2: Double get() = high
    val low2: Double get() = low
    val close2: Double get() = close
}
