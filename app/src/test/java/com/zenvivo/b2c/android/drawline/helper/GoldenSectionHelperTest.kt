/*
 * Checks hit testing of golden-section and channel lines, and the label text of box data.
 * calculateOffset takes a DrawLineParam holding a clip rect and a move event, and returns the
 * distance from the touch to the nearest drawn level. It returns Float.MAX_VALUE when the line
 * still lacks points. BoxData.toDisplayString joins the candle count, high/low and amplitude
 * parts, leaving out any part whose value is null.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Rect
import android.view.MotionEvent
import com.zenvivo.b2c.android.drawline.data.line.CustomConfig
import com.zenvivo.b2c.android.drawline.data.line.GoldenSectionLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.ParallelLines
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.DecimalFormat

@RunWith(RobolectricTestRunner::class)
class GoldenSectionHelperTest {

    @Before
    fun setUp() {
        DrawLineProxyManager.initProxies(RuntimeEnvironment.getApplication(), object : DrawLineBasicProxy {})
    }

    /**
     * Builds a move event at x 50 and the given y inside a 400 by 400 clip rect; only y changes
     * between calls.
     */
    private fun touch(y: Float) = DrawLineParam().apply {
        clipRect = Rect(0, 0, 400, 400)
        motionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50f, y, 0)
    }

    @Test
    fun levelsSitAtTheirRatioBetweenTheTwoPoints() {
        val helper = GoldenSectionHelper().apply {
            currentLine = GoldenSectionLine().apply {
                // The two points span y 100 to 300, a height of 200.
                keyPoints = mutableListOf(KeyPoint(x = 0f, y = 100f), KeyPoint(x = 200f, y = 300f))
                customConfigs = mutableListOf(CustomConfig(scale = "0.618"), CustomConfig(scale = "0.5"))
            }
        }
        // 0.5 lies half way, 0.618 at 300 - 0.618 * 200
        assertEquals(0f, helper.calculateOffset(touch(200f)), 0.001f)
        // A touch at 176.4 lands on the 0.618 level; the looser tolerance allows for float
        // rounding of 0.618 * 200 = 123.6.
        assertEquals(0f, helper.calculateOffset(touch(176.4f)), 0.01f)
        // At 210 the nearest level is 0.5 at y 200, 10 away, while the 0.618 level at 176.4 is
        // 33.6 away, so the smaller distance is returned.
        assertEquals(10f, helper.calculateOffset(touch(210f)), 0.001f)

        // a line still waiting for its second point is never hit
        helper.currentLine!!.keyPoints.removeAt(1)
        assertEquals(Float.MAX_VALUE, helper.calculateOffset(touch(200f)))
    }

    @Test
    fun aHorizontalChannelMirrorsItsThirdPoint() {
        // The channel helper answers the same calculateOffset call for a three-point
        // ParallelLines.
        val helper = ChannelLineHelper().apply {
            currentLine = ParallelLines().apply {
                keyPoints = mutableListOf(KeyPoint(x = 0f, y = 100f), KeyPoint(x = 200f, y = 100f), KeyPoint(x = 100f, y = 60f))
            }
        }
        // the third point lies 40 above the base line, so the mirrored line runs 40 below it
        assertEquals(0f, helper.calculateOffset(touch(140f)), 0.001f)
    }

    @Test
    fun boxLabelsLeaveOutWhatIsMissing() {
        val format = DecimalFormat("0.00")
        // With all four values present, the label shows a count of 5, high/low in the 0.00 format
        // and the amplitude followed by a percent sign.
        assertEquals("K线数：5 最高/最低：12.00/10.00 振幅：20.00%",
            BoxData(12.0, 10.0, 5, 20.0).toDisplayString(format, format))
        // With count and amplitude null, only the high/low part remains, with no spaces left
        // around it.
        assertEquals("最高/最低：12.00/10.00", BoxData(12.0, 10.0, null, null).toDisplayString(format, format))
        // The count label itself is gone, not just its number.
        assertFalse(BoxData(12.0, 10.0, null, null).toDisplayString(format, format).contains("K线"))
    }
}
