/*
 * Converts one candlestick plot row into a renderable item and checks that prices, colour, bar
 * type, hollow flag and index carry over while no screen coordinate is filled in.
 */
package com.evtanix.android.finance.chart.views.pane.transform

import com.evtanix.android.finance.chart.model.CandlestickPlotRow
import com.evtanix.android.finance.chart.model.TimePoint
import com.evtanix.android.finance.chart.renders.CandleStickRender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SeriesPaneViewTransformerTest {

    @Test
    fun candleRowsKeepPricesStyleAndIndex() {
        // The price array is read as open, high, low, close, which is why 12.0 comes back as high
        // and 11.0 as close.
        val row = CandlestickPlotRow(
            3, TimePoint(1000L), doubleArrayOf(10.0, 12.0, 8.0, 11.0), "#FF0000",
            CandleStickRender.BarRenderType.BAR, true
        )
        val item = SeriesPaneViewTransformer.toCandlestickItem(row)
        assertEquals(12.0, item.barItem.prices.high, 0.0)
        assertEquals(11.0, item.barItem.prices.close, 0.0)
        assertEquals("#FF0000", item.barItem.barColor)
        assertEquals(CandleStickRender.BarRenderType.BAR, item.barType)
        assertTrue(item.isHollow)
        // The row's index, 3, becomes the item's time, not the TimePoint value 1000.
        assertEquals(3, item.timedValue.time)
        // The conversion itself computes no coordinates, so openY is still NaN.
        assertTrue(item.barItem.coordinates.openY.isNaN())
    }
}
