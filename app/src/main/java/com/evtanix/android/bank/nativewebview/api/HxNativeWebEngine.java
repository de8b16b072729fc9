/*
 * Implements INativeWebEngine by delegating each call to an NwWebViewManager that the constructor
 * creates. The builder is handed to that manager only in init. destroy clears the manager, so
 * every later call does nothing or returns a default: null, false or an empty list. The three
 * trigger methods all reach the manager's triggerLoadSpot and differ only in the filter they pass.
 * Each method except deleteBusiness and provideWebViewManager first asks PatchProxy whether the
 * call is taken over, and if so returns that result.
 */
package com.evtanix.android.bank.nativewebview.api;

import android.content.Context;
import android.webkit.WebView;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.evtanix.android.bank.nativewebview.engine.ILoadLocsCallBack;
import com.evtanix.android.bank.nativewebview.engine.INativeWebEngine;
import com.evtanix.android.bank.nativewebview.manager.NwWebViewManager;
import com.evtanix.android.bank.nativewebview.manager.filter.BusinessFilter;
import com.evtanix.android.bank.nativewebview.manager.filter.BusinessUrlFilter;
import com.evtanix.android.bank.nativewebview.manager.filter.LoadSpotFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>Description: H5资源离线化</p>
 */

public class HxNativeWebEngine implements INativeWebEngine {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns proxy.result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and set to null only by destroy; every delegating method
     * null-checks it rather than assuming init or destroy order.
     */
    private NwWebViewManager mWebViewManager;

    /**
     * Kept only so init can pass it on to the manager.
     */
    private HxNativePackageBuilder mBuilder;

    public HxNativeWebEngine(HxNativePackageBuilder builder) {
        this.mBuilder = builder;
        this.mWebViewManager = new NwWebViewManager();
    }

    @Override
    public void checkUpdate() {
        // isSupported true means the call was handled by the proxy, so the update check below is
        // not run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            mWebViewManager.checkUpdate("|biz_name_all|", true);
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            mWebViewManager.destroy();
            // Nulling the field makes later calls take their null branches, and a second destroy
            // finds null and does nothing.
            mWebViewManager = null;
        }
    }

    @Override
    public Business getBusinessInfo(String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 2449, new Class[]{String.class}, Business.class);
        if (proxy.isSupported) {
            return (Business) proxy.result;
        }
        // After destroy this yields null, the same as an unknown business would if the manager
        // returns null.
        return mWebViewManager == null ? null : mWebViewManager.getBusiness(businessName);
    }

    @Override
    public String getBusinessVersion(String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 2442, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (mWebViewManager == null) {
            return null;
        }
        // Any exception from the manager is logged and turned into null, so isBusinessCanUse reads
        // it as "not usable" instead of failing.
        try {
            return mWebViewManager.getBusinessVersion(businessName);
        } catch (Exception e) {
            LocalWebViewLogger.printStackTrace(e);
            return null;
        }
    }

    @Override
    public List<Business> getLoadBusiness() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2448, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns a fresh empty list rather than null after destroy, so callers can iterate
        // without a null check.
        return mWebViewManager == null ? new LinkedList() : mWebViewManager.getLoadBusiness();
    }

    @Override
    public void getSyncAllBizVersionInfo(CallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 2440, new Class[]{CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            mWebViewManager.getSyncAllBizVersionInfo(callBack);
        }
    }

    /**
     * 删除本地业务包，完成后回调业务名；callBack 可为 null
     */
    public void deleteBusiness(String businessName, CallBack<String> callBack) {
        // After destroy the manager is gone, so neither the deletion nor the callback happens.
        if (mWebViewManager != null) {
            mWebViewManager.deleteBusiness(businessName, callBack);
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2437, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            // Calling init after destroy has no effect, because the manager is null.
            mWebViewManager.init(context, mBuilder);
        }
    }

    @Override
    public boolean isBusinessCanUse(String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 2443, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mWebViewManager == null) {
            return false;
        }
        // Goes through getBusinessVersion, so its proxy check and exception handling apply here
        // too: a thrown exception, null or "" all give false, while a version such as "1.0" gives
        // true.
        String businessVersion = getBusinessVersion(businessName);
        return !Utils.isEmpty(businessVersion);
    }

    @Override
    public boolean loadLocalBusiness(WebView webView, String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, businessName}, this, changeQuickRedirect, false, 2450, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mWebViewManager == null) {
            return false;
        }
        return mWebViewManager.loadLocalBusiness(webView, businessName);
    }

    @Override
    public NwWebViewManager provideWebViewManager() {
        // No null check; returns null once destroy has run.
        return mWebViewManager;
    }

    @Override
    public void triggerBusiness(String businessName, ILoadLocsCallBack iLoadLocsCallBack) {
        if (PatchProxy.proxy(new Object[]{businessName, iLoadLocsCallBack}, this, changeQuickRedirect, false, 2446, new Class[]{String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            // businessName is paired with BusinessFilter; the same manager entry serves the two
            // other trigger methods with their own filters.
            mWebViewManager.triggerLoadSpot(businessName, iLoadLocsCallBack, new BusinessFilter());
        }
    }

    @Override
    public void triggerLoadSpot(String loadSpot) {
        if (PatchProxy.proxy(new Object[]{loadSpot}, this, changeQuickRedirect, false, 2444, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards with a null callback to the two-argument overload, which runs its own proxy
        // check before reaching the manager.
        triggerLoadSpot(loadSpot, null);
    }

    @Override
    public void triggerUpdateByUrl(String url, ILoadLocsCallBack iLoadLocsCallBack) {
        if (PatchProxy.proxy(new Object[]{url, iLoadLocsCallBack}, this, changeQuickRedirect, false, 2447, new Class[]{String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            // The URL goes to the same triggerLoadSpot entry, paired with BusinessUrlFilter.
            mWebViewManager.triggerLoadSpot(url, iLoadLocsCallBack, new BusinessUrlFilter());
        }
    }

    @Override
    public void updateBizFileByJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 2439, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            mWebViewManager.updateLocalZipBizFileByJson(json);
        }
    }

    @Override
    public void triggerLoadSpot(String loadSpot, ILoadLocsCallBack iLoadLocsCallBack) {
        if (PatchProxy.proxy(new Object[]{loadSpot, iLoadLocsCallBack}, this, changeQuickRedirect, false, 2445, new Class[]{String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebViewManager != null) {
            // A load spot is paired with LoadSpotFilter; the one-argument overload also lands here
            // with a null callback.
            mWebViewManager.triggerLoadSpot(loadSpot, iLoadLocsCallBack, new LoadSpotFilter());
        }
    }
}
