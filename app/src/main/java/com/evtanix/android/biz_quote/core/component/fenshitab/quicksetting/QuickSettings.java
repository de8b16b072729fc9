/*
 * Maps a stock to one of the SETTING_* codes by checking its market against fixed ProtocalDef
 * market-code arrays. getQuickSetting first returns SETTING_NONE for a null stock or for one whose
 * market StockMarketUtils reports as blank. It then tests the arrays in a fixed order and returns
 * the code of the first match. Only if none match does getOverlapSetting try two further arrays,
 * and it does so only when overlapOpened is true. containsItem is the shared membership test
 * behind every check.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public final class QuickSettings {

    public static final int SETTING_NONE = 0;
    public static final int SETTING_1 = 1;
    public static final int SETTING_2 = 2;
    public static final int SETTING_3 = 3;
    public static final int SETTING_4 = 4;
    public static final int SETTING_5 = 5;
    public static final int SETTING_6 = 6;
    public static final int SETTING_7 = 7;
    public static final int SETTING_8 = 8;
    public static final int SETTING_9 = 9;
    public static final int SETTING_10 = 10;
    public static final int SETTING_11 = 11;

    private QuickSettings() {
    }

    /**
     * Order decides the result: a market in both marketCodesI2 and marketCodesG2 would get
     * SETTING_4, not SETTING_3, because I2 is tested first.
     */
    public static int getQuickSetting(@Nullable EQBasicStockInfo stock, boolean overlapOpened) {
        if (!isSettableStock(stock)) {
            return SETTING_NONE;
        } else if (containsItem(ProtocalDef.marketCodesE2, stock.mMarket)) {
            return SETTING_1;
        } else if (containsItem(ProtocalDef.marketCodesH2, stock.mMarket)) {
            return SETTING_2;
        } else if (containsItem(ProtocalDef.marketCodesI2, stock.mMarket)) {
            return SETTING_4;
        } else if (containsItem(ProtocalDef.marketCodesG2, stock.mMarket)) {
            return SETTING_3;
        } else if (containsItem(ProtocalDef.marketCodesK2, stock.mMarket)) {
            return SETTING_5;
        } else if (containsItem(ProtocalDef.MARKETS_19_35, stock.mMarket)) {
            return SETTING_6;
        } else if (containsItem(ProtocalDef.marketCodesF2, stock.mMarket)) {
            return SETTING_7;
        } else if (containsItem(ProtocalDef.marketCodesA2b, stock.mMarket)) {
            return SETTING_10;
        } else if (containsItem(ProtocalDef.marketCodesM0, stock.mMarket)) {
            return SETTING_11;
        } else {
            return getOverlapSetting(stock, overlapOpened);
        }
    }

    private static int getOverlapSetting(@Nullable EQBasicStockInfo stock, boolean overlapOpened) {
        int setting = SETTING_NONE;
        // 叠加行情
        if (overlapOpened) {
            if (containsItem(ProtocalDef.marketCodesN2, stock.mMarket)) {
                setting = SETTING_8;
            } else if (containsItem(ProtocalDef.marketCodesC1b, stock.mMarket)) {
                setting = SETTING_9;
            }
        }
        return setting;
    }

    /**
     * Linear scan using item.equals, so a null array or a null item gives false without scanning.
     * For example, items {"A","B"} with item "B" returns true on the second element.
     */
    public static <T> boolean containsItem(@Nullable T[] items, @Nullable T item) {
        if (items != null && item != null) {
            for (T curItem : items) {
                if (item.equals(curItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断一支股票是否可以设置快捷行情
     */
    private static boolean isSettableStock(@Nullable EQBasicStockInfo stock) {
        return stock != null && !StockMarketUtils.isBlankMarket(stock.mMarket);
    }
}
