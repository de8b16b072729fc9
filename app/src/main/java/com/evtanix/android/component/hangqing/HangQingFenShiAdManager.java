/*
 * Entry point for the intraday-chart ad, reached through one instance that getInstance creates on
 * its first call without locking. refreshAd, clearAd and showAd have empty bodies. getAdModel
 * returns null for every stock, so callers must handle a missing model. setUpdateListener only
 * stores the listener it is given.
 */
package com.evtanix.android.component.hangqing;

import com.evtanix.android.biz_quote.core.component.FenShiAdModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 行情分时广告管理类
 */
public class HangQingFenShiAdManager {

    private static HangQingFenShiAdManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds at most one listener. Each setUpdateListener call replaces the previous one, including
     * with null.
     */
    private FenshiAdUpdateListener updateListener;

    public static HangQingFenShiAdManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 23026, new Class[0], HangQingFenShiAdManager.class);
        if (proxy.isSupported) {
            return (HangQingFenShiAdManager) proxy.result;
        }

        if (instance == null) {
            instance = new HangQingFenShiAdManager();
        }
        return instance;
    }

    public void refreshAd() {
    }

    public void clearAd() {
    }

    public FenShiAdModel getAdModel(EQBasicStockInfo stockInfo) {
        return null;
    }

    public void setUpdateListener(FenshiAdUpdateListener listener) {
        updateListener = listener;
    }

    public void showAd(FenShiAdModel adModel, String url, String title) {
    }

    public interface FenshiAdUpdateListener {
        void onFenshiAdUpdate();
    }

}
