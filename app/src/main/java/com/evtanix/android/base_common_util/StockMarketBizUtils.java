/*
 * Tells whether an EQBasicStockInfo is tradeable from its market and three StockMarketUtils
 * checks, returning false for a null info.
 */
package com.evtanix.android.base_common_util;

import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class StockMarketBizUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static boolean isTradeableStock(EQBasicStockInfo eQBasicStockInfo) {
        if (eQBasicStockInfo == null) {
            return false;
        }
        // Since && binds tighter than ||, an isI1bMarketStock stock is tradeable regardless of the
        // rest; otherwise its mMarket must be in tradableMarkets and it must be neither
        // isStock651Sh nor isMappedStock.
        return StockMarketUtils.isMarketInArray(eQBasicStockInfo.mMarket, com.evtanix.ifind.tool.util.StockMarketUtils.tradableMarkets) && !StockMarketUtils.isStock651Sh(eQBasicStockInfo) && !StockMarketUtils.isMappedStock(eQBasicStockInfo) || StockMarketUtils.isI1bMarketStock(eQBasicStockInfo);
    }
}
