package com.evtanix.android.finance.chart.model

/**
 * No ordering among open, high, low and close is checked here.
 */
data class BarPrices(
        val open:Double,//开盘价
        val high:Double,//最高价
        val low:Double,//最低价
        val close:Double//收盘价
)
