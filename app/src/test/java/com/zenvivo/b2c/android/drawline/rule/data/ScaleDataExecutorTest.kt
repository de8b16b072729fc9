/*
 * Checks that ScaleDataExecutor rewrites golden-section scale strings with three decimals, and
 * that it stops at the first scale that does not parse, leaving that scale and all later ones as
 * written. apply returns true for the golden-section line, and false for a segment line, whose
 * scale keeps its text.
 */
package com.zenvivo.b2c.android.drawline.rule.data

import com.zenvivo.b2c.android.drawline.data.line.CustomConfig
import com.zenvivo.b2c.android.drawline.data.line.GoldenSectionLine
import com.zenvivo.b2c.android.drawline.data.line.SegmentLine
import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScaleDataExecutorTest {

    @Before
    fun setUp() {
        // A US default locale makes the formatted decimal point a '.', so 0.5 becomes "0.500".
        Locale.setDefault(Locale.US)
        DrawLineTemporaryVarRepository.appContext = RuntimeEnvironment.getApplication()
        DrawLineTemporaryVarRepository.basicProxy = object : DrawLineBasicProxy {}
    }

    @Test
    fun goldenSectionScalesGetThreeDecimalsUntilOneDoesNotParse() {
        val line = GoldenSectionLine().apply {
            customConfigs = mutableListOf(CustomConfig(scale = "0.5"), CustomConfig(scale = "x"), CustomConfig(scale = "1"))
        }
        assertTrue(ScaleDataExecutor().apply(line))
        // "1" parses but stays unformatted because "x" before it ended the pass.
        assertEquals(listOf("0.500", "x", "1"), line.customConfigs.map { it.scale })

        val segment = SegmentLine().apply { customConfigs = mutableListOf(CustomConfig(scale = "0.5")) }
        // A segment line is not handled, so apply returns false and its scale is untouched.
        assertFalse(ScaleDataExecutor().apply(segment))
        assertEquals("0.5", segment.customConfigs[0].scale)
    }
}
