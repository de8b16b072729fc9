/*
 * Supplies a BackInterface that closes the host Activity when back navigation runs out of pages:
 * both the empty-stack callback and the tab-back callback call finish on the Activity given to the
 * constructor. Every other hook hands the choice back to the caller by reporting no handling, no
 * interception, animation type 0 and a null goto parameter.
 */
package com.evtanix.router.imp;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.router.callback.BackInterface;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultBackImp implements BackInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;

    /**
     * The Activity must be non-null and is kept for the object's lifetime so the back callbacks
     * can finish it.
     */
    public DefaultBackImp(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Empty body, so a plain back event causes no action here.
     */
    @Override
    public void onBack() {
    }

    @Override
    public void onStackEmptyBack(int tabId, int stackSize) {
        if (PatchProxy.proxy(new Object[]{tabId, stackSize}, this,
                changeQuickRedirect, false, 110000, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
    }

    @Override
    public void onTabBack(int tabId, int stackSize, boolean isGobackToFirstPage) {
        // The boolean is boxed as a Byte of 1 or 0 for Robust's argument array. The body reads
        // none of tabId, stackSize or the flag.
        if (PatchProxy.proxy(new Object[]{tabId, stackSize, new Byte(isGobackToFirstPage ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 110001, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
    }

    @Override
    public boolean handleBack(int pageId) {
        // Returning false for every pageId reports the back press as not handled here.
        return false;
    }

    @Override
    public int getBackAnimationType(UIController topController, UIController lastController) {
        // Animation type 0, the default pop.
        return 0;
    }

    @Override
    public boolean interceptBack(UIController topController, UIController lastController) {
        return false;
    }

    @Override
    public EQGotoParam createStockGotoParam(UIController controllerTop, String stockCode, String stockName, String mHexinCode, String mMarket, EQBasicStockInfo stockInfo, int backToPageId) {
        // Returns null for every input, so callers get no stock goto parameter from this default.
        return null;
    }
}
