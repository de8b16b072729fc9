/*
 * Base layout for browser-backed trade pages, built on CommonBrowserLayout and its inherited
 * browser and statusModel. parseCommonBrowserEntity stores the entity's URL and title settings.
 * When the entity carries a SonicSession, it hands that session to the browser and lets the
 * session's client start loading; otherwise it loads the URL directly. onForeground reloads
 * statusModel.url only when the browser has set isNeedRefreshWebview, and onRemove detaches and
 * drops the session. Each overridden method first lets a Robust patch take over through
 * PatchProxy.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.WebviewRequestListener;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.common.CommonBrowserLayout;
import com.evtanix.ifind.weituo.common.SonicJavaScriptInterface;
import com.evtanix.ifind.weituo.common.SonicSessionClientImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.sonic.sdk.SonicSession;

public abstract class HKUSBaseCommonBrowserLayout extends CommonBrowserLayout implements WebviewRequestListener {
    /**
     * Robust patch hook shared by every PatchProxy.proxy call in this class; when a patch reports
     * isSupported, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * All three request callbacks return true and do nothing else, so success, error and timeout
     * are reported as handled with no page-side reaction.
     */
    @Override
    public boolean onSucess(Bundle param) {
        return true;
    }

    @Override
    public boolean onError() {
        return true;
    }

    @Override
    public boolean onTimeOut() {
        return true;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    /**
     * Passed with the title struct in updateTitle; nothing in this class assigns it, so it stays
     * null unless a subclass sets it.
     */
    protected String titleKey;
    /**
     * True when CommonUtils.getNetworkType reports a nonzero value at inflate time; it is not
     * recomputed later.
     */
    protected boolean isLargeScreen;

    public boolean isNeedRefreshUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93093, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // All three conditions must hold: a browser exists, it has flagged itself for refresh, and
        // a URL was stored by parseCommonBrowserEntity. With a flagged browser but an empty url,
        // this returns false and nothing reloads.
        return browser != null && browser.isNeedRefreshWebview && !TextUtils.isEmpty(statusModel.url);
    }

    /**
     * Taken from the parsed entity and shared with the browser; onRemove clears both references.
     */
    protected SonicSession sonicSession;

    public HKUSBaseCommonBrowserLayout(Context context) {
        super(context);
    }

    public HKUSBaseCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back action runs before the background notice; each is null-checked on its own.
        if (browser != null) {
            browser.onBackAction();
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigned before the superclass call, so the flag is already set while
        // super.onFinishInflate runs.
        isLargeScreen = CommonUtils.getNetworkType(HXCommonContext.getAppContext()) != 0;
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the later null check, this call assumes browser is non-null when the page comes
        // to the front.
        browser.setRequestListener(this);
        WeiTuoUtil.setPageType(10);
        if (isNeedRefreshUrl()) {
            browser.loadCustomerUrl(statusModel.url);
            // Clearing the flag after the reload stops every later foreground from loading the
            // same URL again until the browser sets it once more.
            browser.isNeedRefreshWebview = false;
        }
        // Focus and input-method setup runs on each foreground, whether or not a reload happened.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setInputMethod(true);
        requestFocus();
        if (browser != null) {
            browser.onForground();
        }
    }

    public void dismissAnimation() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The browser lets go of the session before the session's j() call and before the field is
        // nulled, so neither side keeps a reference after removal.
        browser.setSonicSession(null);
        if (sonicSession != null) {
            sonicSession.j();
            sonicSession = null;
        }
        super.onRemove();
    }

    @Override
    public void parseCommonBrowserEntity(CommonBrowserEnity commonBrowserEnity, boolean isAllowUrlEmpty) {
        // Returns early for a null entity, or for an empty URL unless isAllowUrlEmpty is true. In
        // those cases URL, session and title state stay unchanged.
        if (PatchProxy.proxy(new Object[]{commonBrowserEnity, new Byte(isAllowUrlEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 93096, new Class[]{CommonBrowserEnity.class, Boolean.TYPE}, Void.TYPE).isSupported || commonBrowserEnity == null || (TextUtils.isEmpty(commonBrowserEnity.url) && !isAllowUrlEmpty)) {
            return;
        }
        Log.debug(HKUSBaseCommonBrowserLayout.class.getName(), "parseCommonBrowserEntity enity = " + commonBrowserEnity.toString());
        statusModel.url = commonBrowserEnity.url;
        this.sonicSession = commonBrowserEnity.sonicSession;
        SonicSessionClientImpl sonicSessionClient = null;
        if (sonicSession != null) {
            browser.setSonicSession(sonicSession);
            // The session's t() result is cast to SonicSessionClientImpl; any other client type
            // would throw a ClassCastException here.
            sonicSessionClient = (SonicSessionClientImpl) sonicSession.t();
        }
        // The "sonic" JavaScript interface is registered on both the session path and the
        // direct-load path.
        browser.addJavascriptInterface(new SonicJavaScriptInterface(commonBrowserEnity), "sonic");
        // With a session client, loading is left to clientReady. Without one, the URL is loaded
        // directly, and an empty URL (allowed by isAllowUrlEmpty) loads nothing.
        if (sonicSessionClient != null) {
            sonicSessionClient.setBrowser(browser);
            sonicSessionClient.clientReady();
        } else if (!TextUtils.isEmpty(commonBrowserEnity.url)) {
            browser.loadCustomerUrl(commonBrowserEnity.url);
        }
        needBrowserTitle = commonBrowserEnity.isNeedBrowerTitle;
        this.entityTitle = commonBrowserEnity.title;
        // The entity title becomes defaultTitle only when the browser's own title is not wanted;
        // entityTitle is always overwritten.
        if (!needBrowserTitle) {
            defaultTitle = commonBrowserEnity.title;
        }
        this.layoutId = commonBrowserEnity.layoutId;
        // Any layoutId other than -1 forces needBrowserTitle off. For example, isNeedBrowerTitle
        // true with layoutId 7 ends with needBrowserTitle false, while layoutId -1 keeps true.
        if (this.layoutId != -1) {
            needBrowserTitle = false;
        }
    }

    public void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When no title bar is found for this context, the update is skipped silently.
        if (TradeProxy.getTitleBar(getContext()) != null) {
            TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), this.titleKey);
        }
    }
}
