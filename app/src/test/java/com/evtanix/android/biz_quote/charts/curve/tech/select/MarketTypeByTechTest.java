/*
 * Checks that MarketTypeByTech.of puts market ids into groups and that unknown input gets the
 * default.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.select;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MarketTypeByTechTest {

    @Test
    public void marketIdsGroupAndUnknownFallsToDefault() {
        assertEquals(MarketTypeByTech.CHINA_MAINLAND_A, MarketTypeByTech.of(MarketConstant.CHINA_MAINLAND_A_ID_1));
        assertEquals(MarketTypeByTech.US_MARKET, MarketTypeByTech.of(MarketConstant.US_MARKET_ID_1));
        // Both the empty string and null map to DEFAULT_MARKET, so of() does not throw on null.
        assertEquals(MarketTypeByTech.DEFAULT_MARKET, MarketTypeByTech.of(""));
        assertEquals(MarketTypeByTech.DEFAULT_MARKET, MarketTypeByTech.of(null));
    }
}
