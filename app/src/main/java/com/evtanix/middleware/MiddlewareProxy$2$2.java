/*
 * Receives the result of deleting a stock by its market-id and stock-code key and passes it on to
 * the SelfStockManager captured by MiddlewareProxy$2. A CUSTOM_GROUP_CONTENT reply notifies the
 * manager's listeners with false plus the stock code and hexin code, while DATA_REQUEST_FAILED
 * notifies its ex listeners with false.
 */
package com.evtanix.middleware;

import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiddlewareProxy$2$2 implements SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies stockManager and stockInfo, both fixed when MiddlewareProxy$2 was constructed.
     */
    final MiddlewareProxy$2 outer;

    MiddlewareProxy$2$2(final MiddlewareProxy$2 outer) {
        this.outer = outer;
    }

    @Override
    public void dataReceive(final String toast, final Object obj, final boolean customGroupChanged,
                            final SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE dataType) {
        // When a patch handles the call, neither notification below is sent.
        if (PatchProxy.proxy(new Object[]{toast, obj, new Byte(customGroupChanged ? (byte) 1 : (byte) 0), dataType}, this, changeQuickRedirect, false, 105441, new Class[]{String.class, Object.class, Boolean.TYPE, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any data type other than these two sends no notification.
        if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT) {
            final MiddlewareProxy$2 intercept = outer;
            final SelfStockManager stockManager = intercept.stockManager;
            final EQBasicStockInfo stockInfo = intercept.stockInfo;
            stockManager.notifyListeners(false, stockInfo.mStockCode, stockInfo.getmHexinCode());
        } else if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.DATA_REQUEST_FAILED) {
            outer.stockManager.notifyExListeners(false);
        }
    }
}
