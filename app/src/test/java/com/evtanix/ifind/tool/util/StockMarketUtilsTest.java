/*
 * Builds stock infos from a code and a market string, then checks which board index getDpInfo
 * returns and how the StockMarketUtils market lists answer.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockMarketUtilsTest {

    /**
     * Only the code and the market are set; other fields keep their defaults.
     */
    private static EQBasicStockInfo stock(String code, String market) {
        EQBasicStockInfo info = new EQBasicStockInfo();
        info.mStockCode = code;
        info.mMarket = market;
        return info;
    }

    @Test
    public void boardIndexFollowsTheStocksMarket() {
        assertEquals("1A0001", stock("600000", "17").getDpInfo().mStockCode);
        // Within market 33 the code decides: 300750 maps to 399006 and 000001 to 399001.
        assertEquals("399006", stock("300750", "33").getDpInfo().mStockCode);
        assertEquals("399001", stock("000001", "33").getDpInfo().mStockCode);
        EQBasicStockInfo hk = stock("00700", "177").getDpInfo();
        // The HK case also changes the market, from 177 to 176.
        assertEquals("HSI", hk.mStockCode);
        assertEquals("176", hk.mMarket);
        // Market 169 has no board index, so the answer is null.
        assertNull(stock("AAPL", "169").getDpInfo());
    }

    @Test
    public void marketListsAnswerForTheirMarkets() {
        // Market 17 is in the bond-or-index list and 177 is not; 176 is a bond sub-market and "--"
        // is not.
        assertTrue(StockMarketUtils.isBondOrIndexMarket("17"));
        assertFalse(StockMarketUtils.isBondOrIndexMarket("177"));
        assertTrue(StockMarketUtils.isBondSubMarket("176"));
        assertFalse(StockMarketUtils.isBondSubMarket("--"));
        // The primary and secondary checks take a whole stock info rather than a market string.
        assertTrue(StockMarketUtils.isPrimaryMarketStock(stock("600000", "17")));
        assertFalse(StockMarketUtils.isSecondaryMarketStock(stock("000001", "177")));
        // repo codes count only in the repo markets
        assertTrue(StockMarketUtils.isBondPrefixCode("19", "204001"));
        assertFalse(StockMarketUtils.isBondPrefixCode("17", "204001"));
        assertTrue(StockMarketUtils.isExtendedMarket("72"));
    }
}
