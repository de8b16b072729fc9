package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The margin account's holdings count only the day's collateral deals: a collateral sell or buy
 * sets the deal's direction, any other deal (a margin buy, a short sell) is left out. A buy partly
 * sold again the same day counts only its kept rest at the current price, and an amount with more
 * than three decimals is rounded into its column's sum.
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

    @Test
    public void aBuyPartlySoldAgainTodayKeepsItsRestAtTheCurrentPrice() {
        // 100 held overnight at a close of 10.00, now 11.00: the 100 sold at 10.50 (+50), then 300
        // bought at 10.00, 100 of them sold at 10.80 (+80) and 200 kept (+200)
        StockListModel held = new StockListModel();
        held.stockCode = "600000";
        held.flag = "1";
        held.stockType = 1;
        held.chenben = "10.00";
        held.holdings = "200";
        held.xianjia = "11.00";
        ChiCangYingKuiResult result = new RZRQChicangDataProcesser().calculateYingKui(
                new String[]{"600000"}, new String[]{"11.00"}, new String[]{"10.00"},
                Collections.singletonList(held),
                Arrays.asList(deal(false, "100", "10.50"), deal(true, "300", "10.00"), deal(false, "100", "10.80")),
                1, false);
        assertEquals(330.0, result.dailyProfit, 0.001);
    }

    @Test
    public void anAmountWithFourDecimalsIsRoundedIntoTheColumnSum() {
        // the sum goes on to ask for the capital, which reads the trade module's cache
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        StuffTableStruct table = new StuffTableStruct(false);
        table.setDataTable(new Hashtable<>());
        table.setRow(2);
        table.putDataTable(2125, new String[]{"1.2345", "2"});
        table.putDataTable(2147, new String[]{"3", "4.0005"});
        RZRQChicangDataProcesser processer = new RZRQChicangDataProcesser();
        processer.updateCapitalTotals(table);
        assertEquals("7.001", processer.capitalValues.get(2147));
    }

    private static DRCJModel deal(boolean buy, String volume, String price) {
        DRCJModel deal = new DRCJModel();
        deal.stockCode = "600000";
        deal.isBuy = buy;
        deal.chengjiaoNum = volume;
        deal.chengjiaoPrice = price;
        return deal;
    }
}
