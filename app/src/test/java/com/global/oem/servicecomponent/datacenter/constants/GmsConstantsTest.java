/*
 * Checks that toTradeClass maps lowercase wire strings to TradeClass values and falls back to ALL.
 * It also checks that KlinePeriod values compare by unit and count and render a unit_count key.
 */
package com.global.oem.servicecomponent.datacenter.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmsConstantsTest {

    @Test
    public void tradeClassFromWireStringFallsBackToAll() {
        assertEquals(TradeClass.PRE_MARKET, GmsConstantsKt.toTradeClass("pre_market"));
        assertEquals(TradeClass.CLOSED, GmsConstantsKt.toTradeClass("closed"));
        // The underscore matters: "premarket" matches no value and falls back to ALL, just as null
        // does.
        assertEquals(TradeClass.ALL, GmsConstantsKt.toTradeClass("premarket"));
        assertEquals(TradeClass.ALL, GmsConstantsKt.toTradeClass(null));
    }

    @Test
    public void klinePeriodKeyAndEquality() {
        // of("min", 5) yields a value equal to the MIN_5 constant, so a period built from its unit
        // and count matches the predefined one.
        assertEquals(KlinePeriod.getMIN_5(), KlinePeriod.of("min", 5));
        assertNotEquals(KlinePeriod.getMIN_5(), KlinePeriod.getMIN_10());
        assertEquals("hour_4", KlinePeriod.getHOUR_4().toKey());
        // The unit name and the count are kept apart: DAY_5 reports "day", and the 5 comes from
        // getNumValue, as the YEAR_5 check shows.
        assertEquals("day", KlinePeriod.getDAY_5().getUnitName());
        assertEquals(5, KlinePeriod.getYEAR_5().getNumValue());
    }
}
