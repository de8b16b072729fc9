/*
 * Builds the stock list struct for the curve page from overlay data, one entry per stock code, and
 * marks which entry matches the current code. Names come from the middleware cache or from the
 * overlay's own names, and basic stock info looked up in the middleware supplies hexin codes and
 * templates.
 */
package com.evtanix.android.component.curve.view;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 曲线页面组件层辅助工具。
 */
public class CurveUnitHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static TitleLabelListStruct buildTitleLabelList(String currentCode,
                                                           FenshiOverLayComponent.OverLayDataHolder data) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentCode, data}, null,
                changeQuickRedirect, true, 20270,
                new Class[]{String.class, FenshiOverLayComponent.OverLayDataHolder.class},
                TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        // data must be non-null; with null or zero codes there is nothing to list, and null is
        // returned instead of an empty struct.
        String[] stockCodes = data.stockCodes;
        if (stockCodes == null || stockCodes.length < 1) {
            return null;
        }
        TitleLabelListStruct struct = new TitleLabelListStruct();
        List names = new List();
        List codes = new List();
        List markets = new List();
        List hexinCodes = new List();
        List templates = new List();
        List templateExts = new List();
        int selected = 0;
        int count = data.stockCodes.length;
        for (int index = 0; index < count; index++) {
            // Markets and names are optional parallel arrays; an index past their end gives a null
            // market or name rather than an error.
            String market = null;
            String[] stockMarkets = data.stockMarkets;
            if (stockMarkets != null && index < stockMarkets.length) {
                market = stockMarkets[index];
            }
            // Special index codes take the overlay's own name directly, while other codes use the
            // name cached by the middleware for that code and market.
            if (StockMarketUtils.isSpecialIndexCode(data.stockCodes[index], market)) {
                names.add(data.stockNames != null && index < data.stockNames.length
                        ? data.stockNames[index] : null);
            } else {
                names.add(MiddlewareProxy.getCachedStockCode(data.stockCodes[index], market));
            }
            // Exactly one name is added per pass, so getElement(index) is this pass's entry; a
            // null or empty one is replaced by a non-empty overlay name when one exists.
            if ((names.getElement(index) == null || TextUtils.isEmpty(String.valueOf(names.getElement(index))))
                    && data.stockNames != null
                    && index < data.stockNames.length
                    && !TextUtils.isEmpty(data.stockNames[index])) {
                names.set(index, data.stockNames[index]);
            }
            codes.add(data.stockCodes[index]);
            markets.add(market);
            // Hexin codes and templates are added only when the middleware finds the stock, so
            // with one unknown code these three lists end up one shorter than codes.
            EQBasicStockInfo info = MiddlewareProxy.getStockInfoByMarket(data.stockCodes[index], market);
            if (info != null) {
                hexinCodes.add(info.mHexinCode);
                templates.add(info.template);
                templateExts.add(info.templateExt);
            }
            // The last match wins, and 0 is kept when none matches: codes A, B, A with current
            // code A select index 2.
            if (TextUtils.equals(currentCode, data.stockCodes[index])) {
                selected = index;
            }
        }
        struct.setStockListIndex(selected);
        struct.setStockNames(names);
        struct.setStockCodes(codes);
        struct.setStockMarketIds(markets);
        struct.setStockHexinCodes(hexinCodes);
        struct.setTemplates(templates);
        struct.setTemplate2List(templateExts);
        struct.setSameMarket(false);
        return struct;
    }
}
