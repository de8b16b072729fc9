/*
 * Checks the beans behind the LineType enum and the DrawLineUtils lookups built on them. Each
 * type's bean carries its numeric code as index, a key unique across the enum, a name, a required
 * point count and a tools group. get() returns one shared bean, while create() returns an equal
 * but distinct one. findLineType maps a code string to a type and falls back to STRAIGHT_LINE, and
 * hasValidPointCount compares a line's key points with the count of the type named by its tag.
 */
package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.ThreeWavesLine
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LineTypeTest {

    @Before
    fun setUp() {
        // The proxy object overrides nothing, so every call on it runs the interface's default
        // methods.
        DrawLineProxyManager.initProxies(RuntimeEnvironment.getApplication(), object : DrawLineBasicProxy {})
    }

    @Test
    fun eachTypeCarriesItsCodeNameAndPointCount() {
        // For every value, type and bean index must agree.
        LineType.values().forEach { assertEquals(it.type, it.get().index) }
        // A key set as large as the enum proves that no two types share a key.
        assertEquals(LineType.values().size, LineType.values().map { it.get().key }.toSet().size)
        assertEquals("直线", LineType.STRAIGHT_LINE.get().name)
        assertEquals(1, LineType.HORIZONTAL_LINE.get().standardPointSize)
        assertEquals(4, LineType.THREE_WAVE_LINE.get().standardPointSize)
        assertEquals(110, LineType.RECTANGLE.get().toolsGroup)
        // get() shares one bean, create() hands out a copy
        assertSame(LineType.RAY.get(), LineType.RAY.get())
        assertNotSame(LineType.RAY.get(), LineType.RAY.create())
        // Equal to a bean from create() while not the same object as get() returns.
        assertEquals(LineType.RAY.get(), LineType.RAY.create())
    }

    @Test
    fun linesAreLookedUpByCodeAndNeedTheirPointCount() {
        // "57" is the code of FIVE_WAVE_LINE; a code that matches nothing gives STRAIGHT_LINE
        // rather than null.
        assertSame(LineType.FIVE_WAVE_LINE, DrawLineUtils.findLineType("57"))
        assertSame(LineType.STRAIGHT_LINE, DrawLineUtils.findLineType("no such code"))
        // The tag decides which type's point count is checked, here 4.
        val wave = ThreeWavesLine().apply { tag = LineType.THREE_WAVE_LINE.type }
        wave.keyPoints = MutableList(3) { KeyPoint() }
        // Three points are one short of the four a three-wave line needs.
        assertFalse(DrawLineUtils.hasValidPointCount(wave))
        wave.keyPoints.add(KeyPoint())
        // With exactly four points the count is valid.
        assertTrue(DrawLineUtils.hasValidPointCount(wave))
    }
}
