/*
 * Static checks that decide whether technical lines are offered for a market id and stock code.
 * isSupported accepts a market from the fixed tech list, or otherwise defers to isSupportedMarket.
 * isSupportedMarket checks the HK, 176, special and US markets, plus three index codes.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.StockMarketUtils;

/**
 * 分时成交动态、全屏指标过滤类
 */
public class FenshiCJDBTechUnitFliter {

    /**
     * 支持技术线市场
     */
    private static String[] TECH_MARKET_IDS = new String[]{"16"
            , "17"
            , "18"
            , "21"
            , "22"
            , "32"
            , "33"
            , "34"
            , "37"};


    /**
     * 需要特殊处理的市场
     */
    private static String[] SPECIAL_MARKET_IDS = new String[]{"31"};

    /**
     * Matched exactly and case-sensitively, so "dji" does not match "DJI".
     */
    private static String[] INDEX_CODES = new String[]{"DJI", "IXIC", "SPX"};


    /**
     * 需要特殊处理的股票是否支持技术线
     */
    public static boolean isSupportedMarket(String marketId, String stockcode) {
        // The checks short-circuit from left to right, and the index-code check runs only when
        // every market check fails.
        return com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(marketId)
                || StockMarketUtils.isMarket176Checked(marketId)
                || isSpecialMarket(marketId)
                || com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(marketId)
                || isIndexCode(stockcode);
    }

    /**
     * 是否为需要特殊处理的市场
     */
    private static boolean isSpecialMarket(String marketId) {
        // Blank market ids are rejected before the loop.
        if (StockMarketUtils.isBlankMarket(marketId)) {
            return false;
        }

        for (String id : SPECIAL_MARKET_IDS) {
            // TextUtils.equals is null-safe, so a null marketId gives false here instead of
            // throwing.
            if (TextUtils.equals(id, marketId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 找到支持技术线的市场支持
     */
    private static boolean isTechMarket(String marketId) {
        if (StockMarketUtils.isBlankMarket(marketId)) {
            return false;
        }

        for (String id : TECH_MARKET_IDS) {
            if (TextUtils.equals(id, marketId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否为纳斯达克、道琼斯、标普
     */
    private static boolean isIndexCode(String stockcode) {
        // A null or empty code returns false before any comparison.
        if (TextUtils.isEmpty(stockcode)) {
            return false;
        }
        for (String code : INDEX_CODES) {
            if (code.equals(stockcode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否支持技术线
     */
    public static boolean isSupported(String marketId, String stockcode) {
        // For example, market "16" passes through isTechMarket, while market "99" with code "SPX"
        // passes only through the index-code check.
        return isTechMarket(marketId) || isSupportedMarket(marketId, stockcode);
    }

}
