/*
 * Static helpers for a GGButton: a shared height value, and a method that binds a button's data
 * holder onto a stock index bar view.
 */
package com.evtanix.android.component;

import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.component.fenshitab.view.StockIndexBarView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GGButtonHelper {
    /**
     * Shared by every caller and stays 0 until setHeight is called.
     */
    private static int height;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getHeight() {
        return height;
    }

    public static boolean bindIndexView(View indexView, GGButton.DataHolder finalHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{indexView, finalHolder}, null, changeQuickRedirect, true, 18352, new Class[]{View.class, GGButton.DataHolder.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false without touching the view when the view is not a StockIndexBarView or
        // there is no data holder.
        if (!(indexView instanceof StockIndexBarView) || finalHolder == null) {
            return false;
        }
        // The name is the holder's value for the first id in DATAIDS_DP_PRICE, and it is set
        // before the holder's data is.
        String stockName = finalHolder.getValue(GGButton.DATAIDS_DP_PRICE[0]);
        StockIndexBarView view = (StockIndexBarView) indexView;
        view.setStockName(stockName);
        view.setData(finalHolder);
        return true;
    }

    public static boolean isRedSpotMissing(ImageView redSpotMore) {
        return redSpotMore == null;
    }

    public static void setHeight(int height) {
        GGButtonHelper.height = height;
    }

    public static boolean isDisabled() {
        return false;
    }
}
