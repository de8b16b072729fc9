/*
 * Tests line copying and key-point listing on line subclasses, once the drawing repository holds
 * an app context and a basic proxy. duplicate keeps the concrete type and name and gives the copy
 * its own key points, custom configs and extras map. A type with no branch of its own comes back
 * as a SegmentLine. allKeyPoints joins keyPoints and keyPoints2, with the anchor first for
 * TipsLine and last for LongProfitLossLine.
 */
package com.zenvivo.b2c.android.drawline.data.line

import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseLineTest {

    @Before
    fun setUp() {
        // what the drawing module sets up before any line is made
        DrawLineTemporaryVarRepository.appContext = RuntimeEnvironment.getApplication()
        DrawLineTemporaryVarRepository.basicProxy = object : DrawLineBasicProxy {}
    }

    /**
     * Each key point differs only by y, so order and copies can be checked through y alone.
     */
    private fun point(y: Float) = KeyPoint().apply { this.y = y }

    @Test
    fun duplicateKeepsTheTypeAndOwnsItsPointsAndConfigs() {
        val line = RayLine().apply {
            name = "k1"
            keyPoints = mutableListOf(point(1f), point(2f))
            customConfigs = mutableListOf(CustomConfig(index = 1, bkColor = "#FF0000"))
            extras["a"] = "b"
        }
        val copy = line.duplicate()

        assertTrue(copy is RayLine)
        assertEquals("k1", copy.name)
        assertEquals(listOf(1f, 2f), copy.keyPoints.map { it.y })
        // The y values match, yet the copy's first point and first config are different objects
        // from the original's.
        assertNotSame(line.keyPoints[0], copy.keyPoints[0])
        assertNotSame(line.customConfigs[0], copy.customConfigs[0])
        // Changing the copy's extras leaves the original's "b" in place, so the map is not shared.
        copy.extras["a"] = "c"
        assertEquals("b", line.extras["a"])
        // types without their own branch come back as segments
        assertTrue(TrendLine().duplicate() is SegmentLine)
    }

    @Test
    fun expandedLinesListTheirAnchorFirstOrLast() {
        val tips = TipsLine().apply {
            keyPoints = mutableListOf(point(0f))
            keyPoints2 = mutableListOf(point(1f), point(2f))
        }
        assertEquals(listOf(0f, 1f, 2f), tips.allKeyPoints.map { it.y })
        val longLine = LongProfitLossLine().apply {
            keyPoints = mutableListOf(point(0f))
            keyPoints2 = mutableListOf(point(1f), point(2f))
        }
        // Anchor 0 comes after the keyPoints2 entries 1 and 2.
        assertEquals(listOf(1f, 2f, 0f), longLine.allKeyPoints.map { it.y })
        // With keyPoints left at its default, only keyPoints2's single point is listed.
        assertEquals(listOf(1f), LongProfitLossLine().apply { keyPoints2 = mutableListOf(point(1f)) }.allKeyPoints.map { it.y })
    }
}
