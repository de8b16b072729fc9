/*
 * Handles a self-stock removal by deleting the stock from the default self-code group, and lets a
 * listener report the outcome to the SelfStockManager. The stock and manager are captured at
 * construction and read later by MiddlewareProxy$2$1 or MiddlewareProxy$2$2, whichever path was
 * taken.
 */
package com.evtanix.middleware;

import com.evtanix.android.component.selfcode.SelfCodeConfig;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 删除自选
 */
public class MiddlewareProxy$2 implements SelfStockManager.OnRequestIntercept {
    public static ChangeQuickRedirect changeQuickRedirect;
    final EQBasicStockInfo stockInfo;
    final SelfStockManager stockManager;

    MiddlewareProxy$2(final EQBasicStockInfo stockInfo, final SelfStockManager stockManager) {
        this.stockInfo = stockInfo;
        this.stockManager = stockManager;
    }

    @Override
    public boolean shouldIntercept() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105439, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // With a valid hexin code the stock is deleted by that code and MiddlewareProxy$2$1
        // reports back. Otherwise the key is the market id and stock code joined by a colon, e.g.
        // market 17 and code 600000 give "17:600000", and MiddlewareProxy$2$2 reports back.
        if (stockInfo.isHexinCodeValiable()) {
            String hxc = stockInfo.getmHexinCode();
            SelfCodeCustomGroupManager.getInstance().deleteSelfCodesFromGroup(SelfCodeConfig.INSTANCE.getDefaultGroupId(), hxc, false, true,
                    new MiddlewareProxy$2$1(this));
        } else {
            String uuid = stockInfo.getMarketId() + ":" + stockInfo.mStockCode;
            SelfCodeCustomGroupManager.getInstance().deleteStockCodeFromGroup(SelfCodeConfig.INSTANCE.getDefaultGroupId(), uuid, false,
                    new MiddlewareProxy$2$2(this));
        }
        // Returns true on both paths before the deletion finishes; the deletion's outcome arrives
        // only through the listener.
        return true;
    }
}
