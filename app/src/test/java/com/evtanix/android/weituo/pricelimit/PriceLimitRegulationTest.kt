/*
 * Checks the shared limit logic of PriceLimitRegulation through an anonymous subclass that applies
 * to every stock and adds no tip or limit update of its own.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PriceLimitRegulationTest {
    private val regulation = object : PriceLimitRegulation() {
        override fun getTipText(): String? = null
        override fun updateLimits() {}
        override fun isApplicable(stockInfo: EQBasicStockInfo?): Boolean = true
    }

    @Test
    fun limitsAreOrderedAndTurnedIntoChangeAmounts() {
        assertFalse(regulation.hasLimits())
        regulation.setLimits(arrayOf("-20", "20"))
        assertTrue(regulation.hasLimits())
        assertEquals(20.0, regulation.topLimit, 0.0)
        assertEquals(-20.0, regulation.downLimit, 0.0)
        // Malformed limits keep the previous ones.
        regulation.setLimits(arrayOf("x", "10"))
        assertEquals(20.0, regulation.topLimit, 0.0)

        // With limits of -20 and 20, a price of 10.00 gives 10.00 × 20 / 100 = 2.0 going up and
        // -2.0 going down.
        assertEquals(2.0, regulation.calculateLimit("10.00", 2, true), 1e-9)
        assertEquals(-2.0, regulation.calculateLimit("10.00", 2, false), 1e-9)
        // A "--" price yields NO_LIMIT, while a zero price is expected to give -1.0.
        assertEquals(PriceLimit.NO_LIMIT, regulation.calculateLimit("--", 2, true), 0.0)
        assertEquals(-1.0, regulation.calculateLimit("0", 2, true), 0.0)
    }
}
