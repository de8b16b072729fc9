/*
 * A WebView that turns JavaScript on in both constructors, so the page it loads can run scripts.
 */
package com.evtanix.ifind.weituo.ykfx.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 盈亏本地测算用的网页（bizdata 页面由 XCSUpdateFileManager.loadBizDataPage 载入），开启 JavaScript。
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every constructor must call this, since WebView leaves JavaScript off by default and scripts
     * would not run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }
}
