/*
 * Candlestick point: open, high, low and close go to OhlcData, while per-bar colour strings, a
 * render type defaulting to CANDLE_STICK and a hollow flag defaulting to false are kept here.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.renders.CandleStickRender
import com.meituan.robust.ChangeQuickRedirect

class CandlestickData(
    timeMills: Long, open: Double, high: Double, low: Double, close: Double,
    val color: String = "", val borderColor: String = "",
    val wickColor: String = "",
    val barRenderType: CandleStickRender.BarRenderType = CandleStickRender.BarRenderType.CANDLE_STICK,
    val isHollow: Boolean = false
) : OhlcData(timeMills, open, high, low, close) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
