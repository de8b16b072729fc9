package com.evtanix.ifind.market;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketUtilLargeNumberTest {

    /**
     * The deal statistics list shows large amounts in 亿 (1E8): 5.25 billion is 52.5亿 and 200
     * billion is 2000亿.
     */
    @Test
    public void amountsAboveLimitAreShownIn100Millions() {
        assertEquals("52.5亿", MarketUtil.formatLargeNumber(5_250_000_000L, true));
        assertEquals("2000亿", MarketUtil.formatLargeNumber(200_000_000_000L, true));
    }
}
