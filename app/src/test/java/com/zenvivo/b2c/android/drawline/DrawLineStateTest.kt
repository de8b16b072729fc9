/*
 * Walks the statically accessed DrawLineState through its editing states. startDrawing sets
 * drawing, and finishDrawing leaves a line selected with cross period off. cancelDrawing turns
 * cross period on, reset returns editingStateLiveData to STATE_NONE, and setDrawing(true) sets
 * drawing again.
 */
package com.zenvivo.b2c.android.drawline

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawLineStateTest {

    @Test
    fun drawingMovesThroughItsStates() {
        DrawLineState.startDrawing()
        assertTrue(DrawLineState.isDrawing())
        assertFalse(DrawLineState.isLineSelected())

        DrawLineState.finishDrawing()
        assertTrue(DrawLineState.isLineSelected())
        assertFalse(DrawLineState.isCrossPeriodActive())

        DrawLineState.cancelDrawing()
        assertTrue(DrawLineState.isCrossPeriodActive())

        DrawLineState.reset()
        assertEquals(DrawLineState.STATE_NONE, DrawLineState.editingStateLiveData.value)
        assertFalse(DrawLineState.isDrawing())
        DrawLineState.setDrawing(true)
        assertTrue(DrawLineState.isDrawing())
    }
}
