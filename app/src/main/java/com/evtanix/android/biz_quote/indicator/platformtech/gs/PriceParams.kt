/*
 * Groups four price series of high, open, low and close values.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

data class PriceParams(
    val highs:DoubleArray,
    val opens:DoubleArray,
    val lows:DoubleArray,
    val closes:DoubleArray
)
