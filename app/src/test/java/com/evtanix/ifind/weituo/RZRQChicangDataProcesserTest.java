package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.weituo.data.DRCJModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The margin account's holdings count only the day's collateral deals: a collateral sell or buy
 * sets the deal's direction, any other deal (a margin buy, a short sell) is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class RZRQChicangDataProcesserTest {

    @Test
    public void onlyCollateralDealsCountAndSetTheirDirection() {
        RZRQChicangDataProcesser processer = new RZRQChicangDataProcesser();

        DRCJModel sell = new DRCJModel();
        assertTrue(processer.isValidDrcjRecord(sell, "担保物卖出"));
        assertEquals(Boolean.FALSE, sell.isBuy);

        DRCJModel buy = new DRCJModel();
        assertTrue(processer.isValidDrcjRecord(buy, "担保物买入"));
        assertEquals(Boolean.TRUE, buy.isBuy);

        DRCJModel marginBuy = new DRCJModel();
        assertFalse(processer.isValidDrcjRecord(marginBuy, "融资买入"));
        assertNull(marginBuy.isBuy);
    }
}
