/*
 * Static entry points for opening and dismissing flash-order screens by stock, support type, order
 * type, view id or account, plus an open-account guide. Every method has an empty body, so calls
 * have no effect and need no particular order.
 */
package com.evtanix.android.weituo.flashorder.fragment;

import androidx.annotation.IdRes;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public final class FlashOrder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void dismiss() {
    }

    public static void showFlashOrder(EQBasicStockInfo stockInfo, int supportType, @IdRes int performViewId) {
    }

    public static void showFlashOrderByType(EQBasicStockInfo stockInfo, String orderType, int supportType) {
    }

    public static void showFlashSaleOrder(EQBasicStockInfo stockInfo, int flashSaleType, BaseAccount account, int supportType) {
    }

    public static void showOpenAccountGuide() {
    }
}
