/*
 * Checks two KeyPoint calls that work with LinearEquation lines, and checks that the pointX/pointY
 * names and the x/y names reach the same coordinates, including through deepCopy.
 */
package com.zenvivo.b2c.android.drawline.data.line

import com.zenvivo.b2c.android.drawline.data.param.LinearEquation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class KeyPointKtTest {

    @Test
    fun pointsExtendAlongTheLineAndFindTheNearestOne() {
        // y = x, written as x - y = 0
        val diagonal = LinearEquation(1f, -1f, 0f)
        // This is y = 10, written as 0x + 1y - 10 = 0.
        val horizontal = LinearEquation(0f, 1f, -10f)
        // Extending (5, 5) along the diagonal with true moves it 0.1 on each axis, giving (5.1,
        // 5.1).
        val extended = KeyPoint(5f, 5f).extendPoint(diagonal, true)
        assertEquals(5.1f, extended.pointX, 1e-4f)
        assertEquals(5.1f, extended.pointY, 1e-4f)
        // (2, 9) lies 1 from the horizontal line and 7 / √2 ≈ 4.95 from the diagonal, so the
        // horizontal line is the nearer one.
        assertSame(horizontal, KeyPoint(2f, 9f).nearestEquation(diagonal, horizontal))
    }

    @Test
    fun pointNamesMoveTheSameCoordinates() {
        val point = KeyPoint(1f, 2f)
        // A value set through pointX must read back through x.
        point.pointX = 7f
        assertEquals(7f, point.x, 0f)
        // deepCopy keeps the untouched y of 2.
        assertEquals(2f, point.deepCopy().pointY, 0f)
    }
}
