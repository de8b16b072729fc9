/*
 * Central flash-order entry point, reached through one lazily created shared instance. Callers ask
 * it whether flash ordering is allowed, open the order panel for a stock in several ways (by
 * support type, by order type, at a view id, for an account, from an order-mark event) and later
 * dismiss or release it. Besides getInstance, only two members compute anything:
 * isQuoteConfigEnabled reads the TTO flag from QuoteConfigure, and createAccount builds a
 * BaseAccount. Every other method either returns a fixed default (empty text, -1, null, 0 or
 * false) or has an empty body. Each computing method first offers its call to the Robust
 * PatchProxy, which may answer instead.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.tordabex.actions.ActionParamForTrade;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.weituo.ordermark.OrderMarkEvent;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FlashOrderManager {
    /**
     * Robust hot-patch hook shared by the class's methods. PatchProxy reads it on each call, and a
     * method body runs as written unless a loaded patch claims the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static FlashOrderManager instance;

    public static FlashOrderManager getInstance() {
        // A loaded patch may supply the instance instead. isSupported tells whether it did, and in
        // that case the local singleton is left untouched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45960, new Class[0], FlashOrderManager.class);
        if (proxy.isSupported) {
            return (FlashOrderManager) proxy.result;
        }
        // Created on first use without a lock; later calls get the same object.
        if (instance == null) {
            instance = new FlashOrderManager();
        }
        return instance;
    }

    public interface OnFlashOrderViewShowListener {
        void onFlashOrderViewShow();
    }

    public boolean isQuoteConfigEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45962, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same check as FastOrderUtils.isQuoteConfigEnabled. QuoteConfigure's singleton is read on
        // every call, and nothing is cached here.
        return QuoteConfigure.getInstance().isTtoEnabled();
    }

    public BaseAccount createAccount(int supportType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(supportType)}, this, changeQuickRedirect, false, 45961, new Class[]{Integer.TYPE}, BaseAccount.class);
        if (proxy.isSupported) {
            return (BaseAccount) proxy.result;
        }
        // supportType is not consulted. Each call returns a new, separate BaseAccount, so two
        // calls never share one account object.
        return new BaseAccount();
    }

    public void updateStockPriceView(View stockPriceView) {
    }

    public void release() {
    }

    public String getPriceText() {
        return "";
    }

    public int getFlashOrderType() {
        return -1;
    }

    public FlashTradeHSStockView getHsStockView() {
        // A caller must null-check the result, because no HS stock view is held here.
        return null;
    }

    public int getStockMarketType(EQBasicStockInfo stockInfo) {
        return 0;
    }

    public boolean onKeyEvent(int keyCode) {
        return false;
    }

    public void refreshView() {
    }

    public boolean isConditionOrderShow(ConditionOrderShowModel conditionModel, EQBasicStockInfo stockInfo) {
        return false;
    }

    public boolean isFlashOrderShow() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isSupportType(int type) {
        return false;
    }

    public boolean isTradeEnabled() {
        return false;
    }

    public void updatePrice(String price, boolean isUserAction) {
    }

    public void handleActionParam(ActionParamForTrade paramForTrade) {
    }

    public void dismiss() {
    }

    public void show() {
    }

    public void showConditionOrder(ConditionOrderShowModel conditionOrderShowModel) {
    }

    public void hideFlashOrderView(boolean needHideFlashOrderView) {
    }

    public void setOnFlashOrderViewShowListener(OnFlashOrderViewShowListener listener) {
    }

    public void showFlashOrderView(Context context, EQBasicStockInfo stockInfo, int supportType, ViewGroup viewGroup) {
    }

    public void showFlashOrderViewByType(Context context, EQBasicStockInfo stockInfo, String orderType, int supportType, ViewGroup viewGroup) {
    }

    public void showFlashOrderViewAt(ViewGroup viewGroup, EQBasicStockInfo stockInfo, int supportType, int flashOrderType, @IdRes int performViewId) {
    }

    public void showFlashOrderForAccount(final View viewGroup, final Context context, final EQBasicStockInfo stockInfo, final int orderType, BaseAccount baseAccount, final int supportType) {
    }

    public void showFlashOrderByMark(final View viewGroup, final Context context, final EQBasicStockInfo stockInfo, @NonNull final OrderMarkEvent orderMarkEvent) {
    }

    /**
     * CBAS prefix put before the flash-order statistics ids; empty, like the other texts here.
     */
    public String getCbasPrefix() {
        return "";
    }
}
