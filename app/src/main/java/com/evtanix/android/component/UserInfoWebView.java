/*
 * Hosts a Browser inside a LinearLayout and passes page lifecycle calls through to it.
 * onFinishInflate finds the browser and registers this view for cookie updates; onForeground and
 * onBackground forward to it; onRemove unregisters, destroys and drops it. A URL is loaded in one
 * of two ways: parseRuntimeParam loads a URL passed in as a runtime parameter, and a cookie update
 * reloads the zone-exit URL obtained from MiddlewareProxy. The url field holds whichever was
 * loaded last, and getUrl exposes it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.browser.OnCookieUpdatedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserInfoWebView extends LinearLayout implements Component, OnCookieUpdatedListener {

    /**
     * Robust hook. Each method first calls PatchProxy, and when the result reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Browser browser;
    private String url;

    public UserInfoWebView(Context context) {
        super(context);
    }

    public UserInfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void notityUserInfoCookieUpdate(final String cookie) {
        if (PatchProxy.proxy(new Object[]{cookie}, this, changeQuickRedirect, false, 19153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // post queues the reload on this view's UI thread, so the browser is only touched there,
        // whatever thread delivered the cookie callback.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19154, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The browser is null after onRemove. A reload that was queued before removal
                // therefore does nothing instead of loading into a destroyed browser.
                if (browser != null) {
                    // url is overwritten here, so after a cookie update getUrl returns the
                    // zone-exit URL rather than the one passed to parseRuntimeParam.
                    url = MiddlewareProxy.getZoneExitUrl(getContext());
                    browser.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
        // From this point on, notityUserInfoCookieUpdate can be called on this view. onRemove must
        // undo this registration.
        browser.addCookieUpdatedListener(this);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is removed before destroy so the browser cannot call back into this view
        // after removal. Nulling the field makes the null-checked lifecycle methods and any queued
        // reload skip the browser.
        this.browser.removeCookieUpdatedListener(this);
        this.browser.destroy();
        this.browser = null;
    }

    @Override
    public void parseRuntimeParam(EQParam s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19152, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a parameter whose value type is 19 is treated as a String URL. A null parameter or
        // any other type is ignored and leaves url unchanged.
        if (s != null && s.getValueType() == 19) {
            String tempUrl = (String) s.getValue();
            // The URL is stored before loading it, so getUrl already returns the new URL while the
            // page loads.
            setUrl(tempUrl);
            browser.loadCustomerUrl(tempUrl);
        }
    }

    public void setUrl(String str) {
        this.url = str;
    }

    @Override
    public void unlock() {

    }
}
