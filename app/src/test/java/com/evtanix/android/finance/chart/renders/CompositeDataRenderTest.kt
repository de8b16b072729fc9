/*
 * Renders three composite items: two with id a at x 20 and 80, and one with id b at x 140. A blue
 * segment must join the two a points, and nothing may be drawn between the last a point and the b
 * point.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompositeDataRenderTest {

    /**
     * Each item holds a single part-line point at (x, y) that carries a colour and an id.
     */
    private fun bar(x: Float, y: Float, id: String, color: String) = CompositeDataRender.CompositeItem(
        TimedValue(0, x),
        listOf(CompositeDataRender.PartLineItem(TimedValue(0, x), PricedValue(0.0, y), color, id))
    )

    @Test
    fun partLinesJoinOnlyPointsOfTheSameId() {
        val renderer = CompositeDataRender()
        renderer.paneData = CompositeDataRender.PaneRendererCompositeData(
            listOf(bar(20f, 30f, "a", "#0000FF"), bar(80f, 30f, "a", "#0000FF"), bar(140f, 70f, "b", "#FF0000")),
            10f, 0..2, null
        )
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        renderer.render(Canvas(bitmap), RenderContext(200, 100, RuntimeEnvironment.getApplication()))
        // x 50 at y 30 lies halfway along the a-to-a segment from x 20 to x 80. Alpha is masked
        // off, so only RGB is compared.
        assertEquals(Color.BLUE and 0xFFFFFF, bitmap.getPixel(50, 30) and 0xFFFFFF)
        // a lone point of another id draws no segment
        assertEquals(0, bitmap.getPixel(110, 50))
    }
}
