/*
 * Picks a stock for a charged function: findLookedStock prefers the first stock in the runtime
 * looked-stock list that the ID convertor says the function id covers, and otherwise falls back to
 * the convertor's default stock for that id. getFirstLookedStock simply returns the head of the
 * same list.
 */
package com.evtanix.app;

import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.business.IDConvertor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 收费功能团
 */
public class EQChargeFunctionManager {
 public static ChangeQuickRedirect changeQuickRedirect;

    public static EQLookedStockInfo findLookedStock(int functionId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(functionId)}, null, changeQuickRedirect, true, 46426, new Class[]{Integer.TYPE}, EQLookedStockInfo.class);
        if (proxy.isSupported) {
            return (EQLookedStockInfo) proxy.result;
        }
        ArrayList<EQLookedStockInfo> lookedStockList;
        EQLookedStockInfo eQLookedStockInfo = null;
        IDConvertor EQIDConvertor = AppEntryHolder.getAppFrame().getEQIDConvertor();
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        // A missing runtime data manager or list skips the scan and goes straight to the
        // default-stock fallback.
        if (!(runtimeDataManager == null || (lookedStockList = runtimeDataManager.getLookedStockList()) == null)) {
            Iterator<EQLookedStockInfo> it = lookedStockList.iterator();
            while (it.hasNext()) {
                EQLookedStockInfo next = it.next();
                // List order decides: with entries A then B where only B is covered, B is
                // returned; with both covered, A wins.
                if (EQIDConvertor.isCovered(functionId, next.market, next.stockCode)) {
                    eQLookedStockInfo = next;
                    break;
                }
            }
        }
        if (eQLookedStockInfo == null) {
            String defaultStock = EQIDConvertor.getDefaultStock(functionId);
            if (defaultStock != null) {
                // The default code is passed as both the first and last argument, with its name
                // and market looked up through the middleware and -1 as the fourth argument.
                eQLookedStockInfo = new EQLookedStockInfo(defaultStock, MiddlewareProxy.getStockName(defaultStock), MiddlewareProxy.getMarketId(defaultStock), -1, defaultStock);
            } else {
                // Null when neither the list nor the convertor yields a stock.
                return null;
            }
        }
        return eQLookedStockInfo;
    }

    public static EQLookedStockInfo getFirstLookedStock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46427, new Class[0], EQLookedStockInfo.class);
        if (proxy.isSupported) {
            return (EQLookedStockInfo) proxy.result;
        }
        ArrayList<EQLookedStockInfo> arrayList = null;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            arrayList = runtimeDataManager.getLookedStockList();
        }
        // Null covers a missing manager, a missing list and an empty list.
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        return arrayList.get(0);
    }
}
