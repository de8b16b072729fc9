/*
 * Decides whether a stock can use the indicator filter. A null stock never qualifies; otherwise
 * the stock must belong to one of the markets from ProtocalDef.getHk2Ids() or carry the market
 * code UMCI, and either match is enough. Before that, PatchProxy may pass the call to a patch
 * registered in changeQuickRedirect and return that patch's answer instead.
 */
package com.evtanix.android.biz_quote.indicator.filter;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class IndicatorMarketUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] UMCI_MARKETS = {"UMCI"};

    private IndicatorMarketUtils() {
    }

    public static boolean isSupportedStock(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 14373, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (stockInfo == null) {
            return false;
        }
        return StockMarketUtils.isStockInMarketArray(stockInfo, ProtocalDef.getHk2Ids()) || StockMarketUtils.isMarketInArray(stockInfo.mMarket, UMCI_MARKETS);
    }
}
