package com.evtanix.ifind.weituo.produce;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrasactionStockInfoTest {

    @Test
    public void hongKongPriceStepFollowsThePriceBand() {
        TrasactionStockInfo info = new TrasactionStockInfo();
        info.setmCurrentStockType("HK");
        assertEquals(0.005, info.getmUnitPrice(false, 0.3), 1e-9);
        assertEquals(0.05, info.getmUnitPrice(false, 45.5), 1e-9);
        // at a band edge a move up takes the upper band's step, a move down the lower one's
        assertEquals(0.02, info.getmUnitPrice(false, 10), 1e-9);
        assertEquals(0.01, info.getmUnitPrice(true, 10), 1e-9);
    }
}
