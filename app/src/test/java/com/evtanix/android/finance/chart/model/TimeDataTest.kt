/*
 * Checks the helpers that pick the timed items inside a window and that clamp an index range to a
 * list's bounds.
 */
package com.evtanix.android.finance.chart.model

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeDataTest {

    private val items = listOf(TimedValue(10), TimedValue(20), TimedValue(30), TimedValue(40))

    @Test
    fun visibleValuesStartAtFirstInWindowAndEndPastTheLast() {
        // Window 15..30 gives indexes 1 to 3, that is 20 to 30. With the flag set it grows by one
        // on each side to 0..4.
        assertEquals(1..3, visibleTimedValues(items, 15..30, false))
        assertEquals(0..4, visibleTimedValues(items, 15..30, true))
        assertEquals(0..0, visibleTimedValues(items, 0..5, false))
    }

    @Test
    fun indexRangeIsClampedToTheItems() {
        val timed = items.map { value -> object : ITimedValue { override val timedValue = value } }
        assertEquals(0..3, clampIndexRange(timed, -3..50))
        // An empty list clamps to the empty range 0..-1.
        assertEquals(0..-1, clampIndexRange(emptyList(), 0..5))
    }
}
