/*
 * Page component that wraps a Browser and a title label. onFinishInflate finds the browser,
 * registers this view as its load-finished listener, finds the title TextView and sets url from
 * the browser's current customer URL. parseRuntimeParam loads a new URL, and each finished load
 * copies a non-null page title into the label. Foreground and background calls are forwarded to
 * the browser, and onRemove destroys and drops it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.browser.onBrowserLoadFinished;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WYCZWebView extends LinearLayout implements Component, onBrowserLoadFinished {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Browser browser;
    private String url;
    private TextView titleView;

    public WYCZWebView(Context context) {
        super(context);
    }

    public WYCZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.browser = (Browser) findViewById(R.id.browser);
        // From here on every finished load calls onLoadFinished, which relies on titleView being
        // found in this same method.
        browser.setLoadFinishedListener(this);
        titleView = (TextView) findViewById(hux.m.R.id.title);
        // Takes the URL the browser already holds, so url has a value before any runtime parameter
        // arrives.
        url = browser.getCustomerUrl();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onLoadFinished(String title, String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 19172, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null title leaves the previous label text unchanged. The url argument shadows the
        // field and is not stored.
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this, onForeground and onBackground see null and skip the browser.
        browser.destroy();
        browser = null;
    }

    @Override
    public void parseRuntimeParam(EQParam s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19171, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 19 is treated as a String URL; a null parameter or any other type is
        // ignored and url keeps its old value.
        if (s != null && s.getValueType() == 19) {
            this.url = (String) s.getValue();
            browser.loadCustomerUrl(url);
        }
    }

    @Override
    public void unlock() {

    }
}
