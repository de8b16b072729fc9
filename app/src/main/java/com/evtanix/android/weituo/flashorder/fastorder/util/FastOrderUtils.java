/*
 * Static fast-order checks and actions. isQuoteConfigEnabled reads the TTO flag from
 * QuoteConfigure, the same check FlashOrderManager makes. The other checks return false and init
 * and submitFastOrder have empty bodies, so fast ordering reports as unsupported for any stock.
 */
package com.evtanix.android.weituo.flashorder.fastorder.util;

import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FastOrderUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
    }

    public static boolean isFastOrderEnabled() {
        return false;
    }

    public static boolean isQuoteConfigEnabled() {
        // The target is passed as null and the static flag as true because this method belongs to
        // the class, not to an instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45963, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return QuoteConfigure.getInstance().isTtoEnabled();
    }

    public static boolean isSupportFastOrder(EQBasicStockInfo stockInfo) {
        return false;
    }

    public static boolean isStockSupported(EQBasicStockInfo stockInfo) {
        return false;
    }

    public static void submitFastOrder(boolean rzrq, boolean isBuy, int orderType, Object strategyEntity) {
    }
}
