/*
 * A WebView that configures itself for pages that run JavaScript and talk to the app through a
 * bridge object. The static block adds the HXSlideResult name to the interface factory's map once,
 * when the class loads, before any instance exists. initWebView applies settings, creates the
 * bridge and installs both clients; it runs automatically only when the view is inflated from a
 * layout, so code that uses a constructor directly must call it. The nested chrome client shows
 * page alerts as native dialogs and forwards later load progress to the bridge, and destroy lets
 * the bridge react before the view is torn down.
 */
package com.evtanix.b2c.android.devicefingerprint.core.webjs.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.b2c.android.devicefingerprint.R;
import com.evtanix.b2c.android.fingerprint.log.DfLog;

public class BaseWebView extends WebView {

    static {
        DfLog.logInfo("webview static register");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXSlideResult",
                "com.evtanix.b2c.android.devicefingerprint.core.webjs.HXSVOperationStatistics");
    }

    private WebViewJavaScriptBridgePlus jsBridge;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initWebView() {
        DfLog.logInfo("webview init()");
        setLayerType(LAYER_TYPE_NONE, null);
        setBackgroundColor(Color.WHITE);
        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // setMixedContentMode exists only from API 21, so the check keeps older devices from
            // calling a missing method.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
        // jsBridge stays null until this runs, which is why destroy and onProgressChanged check
        // it.
        jsBridge = new WebViewJavaScriptBridgePlus(this);
        // Setting any WebViewClient makes links load inside this view instead of being handed to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new BrowserChromeClient());
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("accessibility");
    }

    @Override
    public void destroy() {
        DfLog.logInfo("webview destroy()");
        if (jsBridge != null) {
            jsBridge.onWebViewPageRemove();
        }
        super.destroy();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initWebView();
    }

    /**
     * Progress runs from 0 to 100; values below 50 are only logged.
     */
    private static final byte MIN_PROGRESS_NOTIFY = 50;

    public class BrowserChromeClient extends WebChromeClient {
        BrowserChromeClient() {}

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.revise_notice).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                        result.confirm();
                        dialog1.dismiss();
                    }).create();
            dialog.setOnCancelListener((dialog12) -> {
                result.cancel();
                dialog12.dismiss();
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            DfLog.logInfo("webview onProgressChanged() : " + newProgress);
            // For example, 30 is skipped while 50, 80 and 100 all reach the bridge, so the bridge
            // can see several calls per page.
            if (newProgress >= MIN_PROGRESS_NOTIFY) {
                if (jsBridge != null) {
                    jsBridge.onWebViewPageProgressChanged(view, newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
