/*
 * Draws four OHLC bars and checks the colour of each. A bar without a colour of its own is
 * coloured by its close against the previous bar's close, and a bar's own colour overrides that.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.model.BarCoordinates
import com.evtanix.android.finance.chart.model.BarItem
import com.evtanix.android.finance.chart.model.BarPrices
import com.evtanix.android.finance.chart.model.TimedValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaneRendererBarsTest {

    /**
     * All bars share the same prices other than the close, and the same on-screen coordinates;
     * only x, the close and an optional colour differ.
     */
    private fun bar(x: Float, close: Double, color: String? = null) = CandleStickRender.BarCandlestickItemBase(
        BarItem(BarPrices(10.0, 12.0, 8.0, close), BarCoordinates(30f, 10f, 90f, 60f), color),
        TimedValue(0, x)
    )

    @Test
    fun barsRiseOrFallAgainstThePreviousCloseUnlessColoured() {
        val bars = listOf(bar(20f, 10.0), bar(60f, 11.0), bar(100f, 9.0), bar(140f, 9.5, "#0000FF"))
        val renderer = PaneRendererBars()
        // Bars are spaced 20 px apart over indexes 0 to 3, with red passed as the first colour and
        // green as the second.
        renderer.setData(PaneRendererBarsData(bars, 20f, 0..3, UpAndDownColor(Color.RED, Color.GREEN)))
        // the bars are anti-aliased hairlines, so only the colour of the pixel is compared
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        renderer.render(Canvas(bitmap), RenderContext(200, 100, RuntimeEnvironment.getApplication()))
        // The first bar, with close 10 and no previous close, is green. Close 11 after 10 is red,
        // 9 after 11 is green, and the fourth bar is blue from its own colour.
        assertEquals(Color.GREEN and 0xFFFFFF, bitmap.getPixel(20, 50) and 0xFFFFFF)
        assertEquals(Color.RED and 0xFFFFFF, bitmap.getPixel(60, 50) and 0xFFFFFF)
        assertEquals(Color.GREEN and 0xFFFFFF, bitmap.getPixel(100, 50) and 0xFFFFFF)
        assertEquals(Color.BLUE and 0xFFFFFF, bitmap.getPixel(140, 50) and 0xFFFFFF)
    }
}
