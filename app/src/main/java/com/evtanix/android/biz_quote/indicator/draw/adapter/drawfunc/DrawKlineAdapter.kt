/*
 * Converts candle instructions into candlestick chart data. toData accepts only CandleLine, and
 * buildBarOrCandle picks bar or candle rendering from the instruction name. buildCandle then fills
 * prices, a theme rise or fall color turned into a hex string, and a hollow flag gated by a cloud
 * configuration value.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc

import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.AbstractLineSeriesAdapter
import com.evtanix.android.finance.chart.api.CandlestickData
import com.evtanix.android.finance.chart.renders.CandleStickRender
import com.zenvivo.android.b2c.formula.model.api.DrawFunc
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.CandleLine
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

class DrawKlineAdapter : AbstractDrawFuncAdapter<CandlestickData>() {

    // A flat candle after the first one counts as rising when it closes at or above the previous close
    private fun pickColor(candleLine: CandleLine, index: Int): Int {
        // Example: open 10, close 10, preclose 9 gets the rise color at index 3 but the down color
        // at index 0, where preclose is ignored.
        return if (candleLine.open < candleLine.close
            || (index > 0 && candleLine.open == candleLine.close && candleLine.close >= candleLine.preclose)
        ) {
            ThemeManager.getCurveColor2("kline_rise")
        } else {
            ThemeManager.getCurveColor2("kline_down")
        }
    }

    private fun isHollowCandle(candleLine: CandleLine): Boolean {
        // Only strictly rising candles can be hollow, so a flat candle drawn in the rise color
        // stays solid.
        return isHollowEnabled() && candleLine.close > candleLine.open
    }

    private fun isHollowEnabled(): Boolean {
        // Queried once per candle; any answer other than the exact string "hollow" leaves candles
        // solid.
        return CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig(
            "kline_candleStick", "hollow"
        ) == "hollow"
    }

    private fun buildCandle(
        index: Int,
        drawFunc: DrawFunc,
        barRenderType: CandleStickRender.BarRenderType
    ): CandlestickData {
        return if (drawFunc is CandleLine) {
            // Border and wick colors are passed empty; only the body color is set here.
            CandlestickData(
                index.toLong(),
                open = drawFunc.open,
                high = drawFunc.high,
                low = drawFunc.low,
                close = drawFunc.close,
                color = with(AbstractLineSeriesAdapter) { pickColor(drawFunc, index).toHexColor() },
                borderColor = "",
                wickColor = "",
                barRenderType = barRenderType,
                isHollow = isHollowCandle(drawFunc)
            )
        } else {
            return CandlestickData(
                index.toLong(),
                open = Double.NaN,
                high = Double.NaN,
                low = Double.NaN,
                close = Double.NaN,
                color = "",
                borderColor = "",
                wickColor = ""
            )
        }
    }

    private fun buildBarOrCandle(candleLine: CandleLine, index: Int): CandlestickData {
        // DRAWBARLINE renders as bars; DRAWKLINE and DRAWKLINE1 fall through to candlesticks.
        return if (candleLine.drawFunc == "DRAWBARLINE") {
            buildCandle(index, candleLine, CandleStickRender.BarRenderType.BAR)
        } else {
            buildCandle(index, candleLine, CandleStickRender.BarRenderType.CANDLE_STICK)
        }
    }

    override fun toData(drawFunc: DrawFunc, index: Int): CandlestickData? {
        return if (drawFunc is CandleLine) {
            buildBarOrCandle(drawFunc, index)
        } else null
    }
}
