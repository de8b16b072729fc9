/*
 * Maps quote-type codes to fixed ids, and decides whether a table structure's ext data names a
 * different stock than a given stock info. isDifferentStock first hands the call to PatchProxy and
 * returns the patch's result when it reports isSupported; getIdByHqType has no such hook.
 */
package com.evtanix.quotes.core.templatemodule.price;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 行情页头组件-股票信息通知逻辑：作相同股票是否进行bind的限制
 **/
public class PriceHeadComponentHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain lookup with no shared state: 32, 33, 69 and 70 give 1709; 37 gives 1253; 65 gives
     * 1748; 55 gives 1266; 56 and 57 give 1269; any other value, such as 0, gives 1236.
     */
    public static int getIdByHqType(int currentHqType) {
        if (currentHqType == 32 || currentHqType == 33) {
            return 1709;
        }
        if (currentHqType == 37) {
            return 1253;
        }
        if (currentHqType == 65) {
            return 1748;
        }
        if (currentHqType == 69 || currentHqType == 70) {
            return 1709;
        }
        switch (currentHqType) {
            case 55:
                return 1266;
            case 56:
            case 57:
                return 1269;
            default:
                return 1236;
        }
    }

    public static boolean isDifferentStock(EQBasicStockInfo eQBasicStockInfo, StuffTableStruct stuffTableStruct) {
        Object extData;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eQBasicStockInfo, stuffTableStruct}, null, changeQuickRedirect, true, 109372, new Class[]{EQBasicStockInfo.class, StuffTableStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        extData = stuffTableStruct.getExtData(4);
        // Returns false only when ext data slot 4 is a String equal to mStockCode. A null stock
        // info, a null or non-String slot, or a null mStockCode all count as different.
        // stuffTableStruct must be non-null, since getExtData is called on it.
        return eQBasicStockInfo == null || !(extData instanceof String) || !extData.equals(eQBasicStockInfo.mStockCode);
    }
}
