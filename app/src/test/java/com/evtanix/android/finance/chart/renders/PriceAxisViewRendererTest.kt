/*
 * Renders a price axis label for 33.19 at y 100, with and without the buy and sell buttons, and
 * probes it with hitTest. With buttons drawn, the first hit found scanning right along y 100 is
 * the buy button, and it carries the price in its extra identity. Without buttons, or on a row
 * away from the label, hitTest returns null. Hiding the label and rendering again must remove the
 * hit area as well.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PriceAxisViewRendererTest {

    /**
     * Each call builds and renders a new renderer, because hitTest is only probed after a render.
     */
    private fun render(buyAndSell: Boolean): PriceAxisViewRenderer {
        val renderer = PriceAxisViewRenderer(
            PriceAxisViewRendererData(text = "33.19", drawBuyAndSell = buyAndSell),
            PriceAxisViewRendererCommonData(yCoordinate = 100f, xCoordinate = 10f, price = 33.19)
        )
        val canvas = Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888))
        renderer.render(canvas, RenderContext(400, 300, RuntimeEnvironment.getApplication()))
        return renderer
    }

    @Test
    fun buyButtonBesideThePriceIsHitWithThePrice() {
        val renderer = render(true)
        // the price label starts at x 0, so the buy button sits just right of it
        val buy = generateSequence(1f) { it + 2f }.take(200)
            .mapNotNull { x -> renderer.hitTest(x, 100f) }.first()
        assertEquals("wvb_chart_buy", buy.getExternalId())
        assertEquals(33.19, buy.getExtraIdentity()!!["price"])
        assertNull(render(false).hitTest(50f, 100f))
        // y 290 lies far below the label at y 100, so nothing is hit there.
        assertNull(renderer.hitTest(50f, 290f))
    }

    @Test
    fun hiddenLabelLeavesNoButtonToHit() {
        val data = PriceAxisViewRendererData(text = "33.19", drawBuyAndSell = true)
        val renderer = PriceAxisViewRenderer(
            data,
            PriceAxisViewRendererCommonData(yCoordinate = 100f, xCoordinate = 10f, price = 33.19)
        )
        val canvas = Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888))
        val ctx = RenderContext(400, 300, RuntimeEnvironment.getApplication())
        renderer.render(canvas, ctx)
        // Records the x positions that hit while the label is visible; the first of them is probed
        // again after hiding.
        val hits = generateSequence(1f) { it + 2f }.take(200).filter { x -> renderer.hitTest(x, 100f) != null }.toList()

        // The renderer keeps this same data object, so setting visible to false here takes effect
        // on the next render.
        data.visible = false
        renderer.render(canvas, ctx)
        // Rendering again while hidden leaves no hit at the x that hit before.
        assertNull(renderer.hitTest(hits.first(), 100f))
    }
}
