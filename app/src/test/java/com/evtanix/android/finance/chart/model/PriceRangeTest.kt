/*
 * Checks union and emptiness of price ranges, and the widening of a fractional visible range to
 * whole bars.
 */
package com.evtanix.android.finance.chart.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PriceRangeTest {

    @Test
    fun unionWidensAndNaNOrZeroSpanIsEmpty() {
        val range = PriceRangeImpl(1.0, 5.0)
        // Union takes the lower min and the higher max, so 1..5 with 3..8 gives 1..8. A null
        // argument returns the same instance.
        assertEquals(PriceRangeImpl(1.0, 8.0), range.union(PriceRangeImpl(3.0, 8.0)))
        assertSame(range, range.union(null))
        assertFalse(range.isEmpty())
        assertTrue(PriceRangeImpl(2.0, 2.0).isEmpty())
        assertTrue(PriceRangeImpl(Double.NaN, 2.0).isEmpty())
    }

    @Test
    fun visibleRangeWidensToWholeBars() {
        // The start rounds down and the end rounds up, so 2.3..7.1 covers bars 2 to 8.
        assertEquals(2..8, TimeScaleVisibleRange(2.3f..7.1f).toIntRange())
        assertNull(TimeScaleVisibleRange.empty().toIntRange())
    }
}
