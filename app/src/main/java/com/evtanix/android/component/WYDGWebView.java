/*
 * Page component built the same way as the WYCZ page: a LinearLayout holding a Browser and a title
 * TextView. Inflation wires the browser's load-finished callback and takes its current customer
 * URL into url. A runtime parameter of type 19 loads a new URL. Each completed load with a
 * non-null title updates the label. Lifecycle calls forward to the browser until onRemove destroys
 * it and clears the reference.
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

public class WYDGWebView extends LinearLayout implements Component, onBrowserLoadFinished {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Browser browser;
    private String url;
    private TextView titleView;

    public WYDGWebView(Context context) {
        super(context);
    }

    public WYDGWebView(Context context, AttributeSet attrs) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.browser = (Browser) findViewById(R.id.browser);
        // titleView is found two lines later in this method, before any load can complete, so
        // onLoadFinished can use it.
        browser.setLoadFinishedListener(this);
        titleView = (TextView) findViewById(hux.m.R.id.title);
        // url starts as the browser's existing customer URL and is replaced only by
        // parseRuntimeParam.
        url = browser.getCustomerUrl();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onLoadFinished(String title, String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 19179, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the title is null the label keeps its last text. The url parameter hides the field
        // and is discarded.
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the reference makes the null checks in onForeground and onBackground skip the
        // destroyed browser.
        browser.destroy();
        browser = null;
    }

    @Override
    public void parseRuntimeParam(EQParam s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19178, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter, or one whose value type is not 19, is ignored. Otherwise the value is
        // cast to String, stored in url and loaded.
        if (s != null && s.getValueType() == 19) {
            this.url = (String) s.getValue();
            browser.loadCustomerUrl(url);
        }
    }

    @Override
    public void unlock() {

    }
}
