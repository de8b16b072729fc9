/*
 * Renders line strokes into a 200 by 100 bitmap to check each segment's colour and the gaps of a
 * dashed line. Item i sits at x = step * i on the row y 50, so the default step of 100 puts three
 * items at x 0, 100 and 200.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.evtanix.android.finance.chart.model.LineStrokeColorerStyle
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaneRendererLineTest {

    private fun point(i: Int, color: String, step: Float = 100f) =
        LineStrokeItem(TimedValue(i, step * i), PricedValue(10.0, 50f), LineStrokeColorerStyle(color))

    private fun draw(renderer: PaneRendererLine): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        renderer.render(Canvas(bitmap), RenderContext(200, 100, RuntimeEnvironment.getApplication()))
        return bitmap
    }

    @Test
    fun eachSegmentTakesTheColourOfTheItemItEndsAt() {
        val renderer = PaneRendererLine()
        val items = listOf(point(0, "#FF0000"), point(1, "#FF0000"), point(2, "#0000FF"))
        // The line is 4 px wide with red as its base colour, and no up/down colour is set, so the
        // colours come from the items.
        renderer.data = PaneRendererLineDataBase(items, 0..2, 4f, "#FF0000", upAndDownColor = null)
        val bitmap = draw(renderer)
        // x 50 lies on the segment that ends at red item 1, and x 150 on the one that ends at blue
        // item 2.
        assertEquals(Color.RED, bitmap.getPixel(50, 50))
        assertEquals(Color.BLUE, bitmap.getPixel(150, 50))
    }

    @Test
    fun aDashedLineOfShortSegmentsKeepsItsGaps() {
        val renderer = PaneRendererLine()
        // 100 points 2 px apart make 99 short segments from x 0 to x 198.
        val items = (0 until 100).map { point(it, "#FF0000", 2f) }
        renderer.data = PaneRendererLineDataBase(items, 0..99, 4f, "#FF0000", LineStyle.Dashed, null)
        val bitmap = draw(renderer)
        // At least one transparent pixel on row 50 between x 20 and x 180 shows that the dash gaps
        // survive the many segment joins.
        assertTrue((20 until 180).any { x -> bitmap.getPixel(x, 50) == Color.TRANSPARENT })
    }
}
