/*
 * Checks getKlinePeriod on tab indexes: 0, 1 and 12 give -1, meaning no period, while 2 gives 0
 * and 11 gives 9, so the checked kline tabs fit the index minus two.
 */
package com.evtanix.ifind.market.detail;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThreeToOneConstanceTest {

    @Test
    public void onlyKlineTabsHaveAPeriod() {
        assertEquals(-1, ThreeToOneConstance.getKlinePeriod(0));
        assertEquals(-1, ThreeToOneConstance.getKlinePeriod(1));
        assertEquals(0, ThreeToOneConstance.getKlinePeriod(2));
        assertEquals(9, ThreeToOneConstance.getKlinePeriod(11));
        assertEquals(-1, ThreeToOneConstance.getKlinePeriod(12));
    }
}
