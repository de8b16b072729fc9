/*
 * Routes the buy and sell actions of the StockYDMM widget to a flash-order flow for US-market
 * stocks. isFlashOrderEnabled decides on each call from mStockInfo's market and from
 * HkUsFlashOrderManager. When it is true, buy and sell open a flash order with the currently
 * selected value string and then dismiss the popup, and the base sendCbasWhenClick is skipped.
 * Otherwise each override defers to the base class.
 */
package com.evtanix.android.biz_hangqing.gmg;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.android.weituo.hkustrade.flashorder.HkUsFlashOrderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 美股交易下单弹窗逻辑
 */

public class UsStockYDMM extends StockYDMM {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UsStockYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsStockYDMM(Context context) {
        super(context);
    }

    private boolean isFlashOrderEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4114, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Evaluated fresh on each call, so a change of mStockInfo takes effect immediately. A null
        // stock gives false before any market lookup.
        return mStockInfo != null && StockMarketUtils.isMarketInArray(mStockInfo.mMarket, ProtocalDef.US_MARKETS) && HkUsFlashOrderManager.isFlashOrderSupported(3);
    }

    @Override
    public void sendCbasWhenClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When flash ordering applies, the base behaviour is skipped entirely.
        if (!isFlashOrderEnabled()) {
            super.sendCbasWhenClick();
        }
    }

    @Override
    public void handleBuyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFlashOrderEnabled()) {
            // Passes the constant 2 here and 3 in handleSellEvent, along with the selected value
            // string. The popup is dismissed only after openFlashOrder returns.
            HkUsFlashOrderManager.INSTANCE.openFlashOrder(this, mStockInfo, 2, getCurrentSelectValueString());
            dismissPopupView();
        } else {
            super.handleBuyEvent();
        }
    }

    @Override
    public void handleSellEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same check as handleBuyEvent; only the constant passed to openFlashOrder differs.
        if (isFlashOrderEnabled()) {
            HkUsFlashOrderManager.INSTANCE.openFlashOrder(this, mStockInfo, 3, getCurrentSelectValueString());
            dismissPopupView();
        } else {
            super.handleSellEvent();
        }
    }
}
