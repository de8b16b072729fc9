/*
 * Holds three mutable integers, so callers can update them in place.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

data class GSIndexParams(
    var firstGSIndex: Int,
    var firstUpOrDownFlag: Int,
    var upOrDownFlag: Int
) {
}
