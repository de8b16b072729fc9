/*
 * Checks the price/pixel mapping, price snapping, clipping of a line to a rect, point-to-segment
 * distance, and the lookups from touch x to candle index and from time to x. The shared param maps
 * prices onto a clip rect, so every expected pixel and price can be traced by hand from ratio and
 * offset.
 */
package com.zenvivo.b2c.android.drawline.util

import android.graphics.Rect
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawLineCalculateUtilTest {

    // prices 10..20 drawn between y 100 (top) and y 300 (bottom)
    private val param = DrawLineParam().apply {
        clipRect = Rect(0, 100, 400, 300)
        // ratio is pixels per price unit: 200 pixels of height over a price range of 10.
        ratio = 20.0
        // offset is the price at the bottom edge, y 300.
        offset = 10.0
    }

    @Test
    fun pricesAndPixelsMapBothWays() {
        // (15 - 10) * 20 = 100 pixels up from 300 gives y 200.
        assertEquals(200f, DrawLineCalculateUtil.mapValueToPixel(15.0, param.ratio, param.offset, 100, 300), 0.001f)
        val point = KeyPoint(y = 150f)
        DrawLineCalculateUtil.updateKeyPointY(point, param)
        // y 150 is 150 pixels above the bottom, 150 / 20 = 7.5, so the price is 10 + 7.5 = 17.5.
        assertEquals(17.5, point.yData, 1e-9)
    }

    @Test
    fun aPointSnapsToTheNearestPriceStep() {
        val point = KeyPoint(yData = 10.37)
        DrawLineCalculateUtil.snapKeyPoint(point, 0.05, param)
        // The nearest multiple of 0.05 to 10.37 is 10.35, 0.02 away, rather than 10.40, 0.03 away.
        assertEquals(10.35, point.yData, 1e-9)
        // Snapping also moves pointY to the pixel of the snapped price.
        assertEquals(DrawLineCalculateUtil.mapValueToPixel(10.35, 20.0, 10.0, 100, 300), point.pointY, 0.001f)
        // no step, no snap
        val untouched = KeyPoint(yData = 10.37)
        DrawLineCalculateUtil.snapKeyPoint(untouched, 0.0, param)
        assertEquals(10.37, untouched.yData, 1e-9)
    }

    @Test
    fun aLineIsClippedToTheVisibleRect() {
        // y = x / 2 + 100 through the rect (0,100)-(400,300)
        val start = KeyPoint(x = 0f, y = 100f)
        val end = KeyPoint(x = 200f, y = 200f)
        val eq = DrawLineCalculateUtil.createLinearEquation(start, end)
        // Extended both ways, the line meets the left edge at y 100 and reaches y 300 at x 400, so
        // the clipped ends are two corners of the rect.
        val (from, to) = DrawLineCalculateUtil.clipLineToRect(eq.a, eq.b, eq.c, RectF(0f, 100f, 400f, 300f), start, end)
        assertEquals(0f, from.pointX, 0.001f)
        assertEquals(100f, from.pointY, 0.001f)
        assertEquals(400f, to.pointX, 0.001f)
        assertEquals(300f, to.pointY, 0.001f)
        // a vertical line keeps its x and spans the full height
        val (top, bottom) = DrawLineCalculateUtil.clipLineToRect(1f, 0f, -50f, RectF(0f, 100f, 400f, 300f), KeyPoint(x = 50f), KeyPoint(x = 50f))
        // a = 1, b = 0, c = -50 is the line x - 50 = 0, clipped to the top and bottom edges.
        assertEquals(listOf(50f, 100f, 50f, 300f), listOf(top.pointX, top.pointY, bottom.pointX, bottom.pointY))
    }

    @Test
    fun distanceToASegmentUsesItsNearestPart() {
        val a = KeyPoint(x = 0f, y = 0f)
        val b = KeyPoint(x = 10f, y = 0f)
        // (4, 3) projects inside the segment, so the distance is its height, 3.
        assertEquals(3f, DrawLineCalculateUtil.distanceToSegment(4f, 3f, a, b), 0.001f)
        // (-3, 4) falls before a, so the distance is to a: √(9 + 16) = 5.
        assertEquals(5f, DrawLineCalculateUtil.distanceToSegment(-3f, 4f, a, b), 0.001f)
        // (13, 4) falls past b at (10, 0), again a 3-4-5 triangle.
        assertEquals(5f, DrawLineCalculateUtil.distanceToSegment(13f, 4f, a, b), 0.001f)
    }

    @Test
    fun aTouchSnapsToTheNearerOfTheFirstTwoCandles() {
        // 12 is nearer the first candle at 10 than the second at 20
        assertEquals(0, DrawLineCalculateUtil.getAxisIndex(floatArrayOf(10f, 20f, 30f), 12f, 0, 400))
    }

    @Test
    fun aPointFindsItsBarAmongTwelveDigitMinuteTimes() {
        // Bar times have twelve digits down to the minute, while the query adds two digits for
        // seconds.
        val times = doubleArrayOf(201909301000.0, 201909301100.0)
        // 10:30 lies between the bars and goes to the later one, not to x 0
        assertEquals(23f, DrawLineCalculateUtil.getTimePosition(times, 20190930103000L, floatArrayOf(5f, 13f), 0, 10, 8f, false), 0.001f)
    }
}
