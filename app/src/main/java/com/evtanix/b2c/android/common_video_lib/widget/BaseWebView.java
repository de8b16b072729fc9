/*
 * A WebView that turns on JavaScript, DOM storage and related settings, builds a JavaScript
 * bridge, and installs its own page and chrome clients. initWebView does this setup. It runs
 * automatically on inflation; an instance built in code must call it before loading. Page start,
 * finish and progress callbacks notify the bridge and an optional ShowPage. URL loads first go to
 * an optional IClientProtocol. Load errors with codes in the standard WebViewClient error range
 * send the view to errorUrl. JavaScript method calls are relayed to a listener through
 * onJsMethodCalled, and alerts are shown as a native dialog.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_lib.webjs.MediaJsInterface;
import com.evtanix.hxutils.GlobalHandler;

import org.json.JSONObject;

/**
 * 基本WebView
 */

public class BaseWebView extends WebView {

    private final static String TAG = "BaseWebView";

    @Nullable
    private String errorUrl;

    @Nullable
    private String baseUrl;

    @Nullable
    private ShowPage showPage;

    /**
     * Set by onReceivedError and not reset anywhere here. Once set, every later onPageFinished
     * also hides the ShowPage.
     */
    private boolean hasLoadError = false;

    //webView的clientProtocol,用于接管url跳转
    @Nullable
    private IClientProtocol clientProtocol;

    /**
     * Holds the caller's unwrapped context. It is used for alert dialogs and passed to
     * clientProtocol.handleUrl.
     */
    @NonNull
    private Context context;

    static {
        // Runs once when the class loads, before any instance builds a bridge. It maps the key
        // initMediaPlayer to the MediaJsInterface class name in the factory's shared table.
        VLog.getLogger().i(TAG, "webview static register");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("initMediaPlayer", "com.evtanix.b2c.android.common_video_lib.webjs.MediaJsInterface");
    }

    public BaseWebView(Context context) {
        this(context, null);
    }

    private static Context wrapContext(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API levels 21 and 22 get a fresh configuration context. Every other level passes
        // the context through unchanged.
        if (sdkInt >= 21 && sdkInt < 23) {
            return context.createConfigurationContext(context.getResources().getConfiguration());
        } else {
            return context;
        }
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseWebView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        // Stores the original context, not the wrapped one given to super.
        this.context = context;
    }

    //WebViewJavaScriptBridgePlus js的jsbridge
    @Nullable
    private WebViewJavaScriptBridgePlus bridge;

    /**
     * Nullable; onJsMethodCalled checks it before relaying.
     */
    private onJsMethodCalledListener jsMethodCalledListener;

    @Override
    public void destroy() {
        VLog.getLogger().i(TAG, "webview destroy()");
        // The bridge exists only after initWebView, so a view that was never initialised skips
        // this step.
        if (bridge != null) {
            bridge.onWebViewPageRemove();
        }
        super.destroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        VLog.getLogger().i(TAG, "webview init()");
        setLayerType(View.LAYER_TYPE_NONE, null);
        // 设置水平不显示滚动条
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            //支持JS脚本
            webSettings.setJavaScriptEnabled(true);
            //设置缓存默认使用策略
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //大视图加载
            webSettings.setUseWideViewPort(true);
            //支持html5特定的存储
            webSettings.setDomStorageEnabled(true);
            //设置webView的字符编码
            webSettings.setDefaultTextEncodingName("utf-8");
            // Mixed 模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        // Built before the clients are set, so their callbacks find a non-null bridge.
        bridge = new WebViewJavaScriptBridgePlus(this);
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new BrowserChromeClient());
        // 去除隐藏的接口
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("accessibility");
    }

    public void jumpErrorUrlPage(int errorCode) {
        // Only codes -15 through -1, the WebViewClient ERROR_* range, redirect. For example, -2
        // loads errorUrl, while 0 or -16 do nothing. Nothing happens either if errorUrl is null or
        // empty.
        if (errorCode >= -15 && errorCode <= -1) {
            if (!TextUtils.isEmpty(errorUrl)) {
                loadUrl(errorUrl);
            }
        }
    }

    public void loadBaseUrl(String baseUrl) {
        // Remembered so reloadBaseUrl can load the same address again.
        this.baseUrl = baseUrl;
        loadUrl(baseUrl);
    }

    public void notifyPaySuccess(@NonNull String clientProtocol) {
        VLog.getLogger().i(TAG, "notifyPaySuccess to js clientProtocol = {}", clientProtocol);
        MediaJsInterface.notifyPaySuccess(clientProtocol);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflation from XML triggers setup. The constructors do not call initWebView.
        initWebView();
    }

    /**
     * Logs the call, then forwards it only if a listener is set.
     */
    public void onJsMethodCalled(@NonNull String method, @NonNull JSONObject data) {
        VLog.getLogger().d(TAG, "onJsMethodCalled method = {}, data = {}", method, data.toString());
        if (jsMethodCalledListener != null) {
            jsMethodCalledListener.onMethodCalled(method, data);
        }
    }

    public void reloadBaseUrl() {
        if (!TextUtils.isEmpty(baseUrl)) {
            loadUrl(baseUrl);
        } else {
            VLog.getLogger().w(TAG, "reloadBaseUrl(): URL is null.");
        }
    }

    public void setClientProtocol(IClientProtocol clientProtocol) {
        this.clientProtocol = clientProtocol;
    }

    public void setErrorUrl(@Nullable String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public void setOnJsMethodCalledListener(@Nullable onJsMethodCalledListener onJsMethodCalledListener) {
        this.jsMethodCalledListener = onJsMethodCalledListener;
    }

    public void setShowPage(@Nullable ShowPage showPage) {
        this.showPage = showPage;
    }

    public void setUserAgent(String userAgent) {
        String uaSettings = getSettings().getUserAgentString();
        // Appends to the current string, so repeated calls pile up. For example, "A" then "B"
        // gives "default A B".
        getSettings().setUserAgentString(uaSettings + " " + userAgent);
    }

    public void updateUserAgent(String userAgent) {
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            // A null user agent restores the WebView default, so the new suffix replaces the old
            // one. For example, "A" then "B" gives "default B".
            webSettings.setUserAgentString(null);
            userAgent = webSettings.getUserAgentString() + " " + userAgent;
            webSettings.setUserAgentString(userAgent);
        }
    }

    public class MyWebViewClient extends WebViewClient {

        MyWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onRelease runs on every finish. onHide follows only if a load error was recorded.
            if (showPage != null) {
                showPage.onRelease();
            }
            if (hasLoadError && showPage != null) {
                showPage.onHide();
            }

            // Scrolls back to the origin through GlobalHandler.runOnMain each time a page
            // finishes.
            GlobalHandler.runOnMain(() -> scrollToTop());

            if (bridge != null) {
                bridge.onWebViewPageFinished();
            }
        }

        private void scrollToTop() {
            BaseWebView.this.scrollTo(0, 0);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            VLog.getLogger().i(TAG, "onPageStarted, showPage is empty = {}", showPage == null);
            // The bridge is told before showPage.onShow, and this happens on every page start.
            if (bridge != null) {
                bridge.onWebViewPageStarted();
            }
            if (showPage != null) {
                showPage.onShow();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasLoadError = true;
            jumpErrorUrlPage(errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            VLog.getLogger().i(TAG, "webView shouldOverrideUrlLoading() : url = {}", url);
            if (clientProtocol != null) {
                // true means the protocol consumed the URL and WebView does not load it. false
                // falls through to the default handling.
                boolean result = clientProtocol.handleUrl(context, view, url);
                VLog.getLogger().i(TAG, "webView shouldOverrideUrlLoading() : is client protocol, handled = {}", result);
                if (result) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * Title shared by every JavaScript alert dialog.
     */
    private static final String ALERT_TITLE = "提示";

    public class BrowserChromeClient extends WebChromeClient {

        BrowserChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            // The alert is built from the caller's context, not the wrapped one, and the
            // confirm button confirms the script's JsResult.
            Dialog dialog = new AlertDialog.Builder(context).setTitle(ALERT_TITLE).setMessage(message).setPositiveButton("OK", (di, which) -> {
                result.confirm();
                di.dismiss();
            }).create();
            dialog.setOnCancelListener(di -> {
                result.cancel();
                di.dismiss();
            });
            // Not cancelable, so the back key and outside touches leave the alert open. OK is the
            // path shown here for confirming the script's result.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Returning true tells WebView that this alert is handled, so its default dialog is
            // not shown.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            VLog.getLogger().i(TAG, "webview onProgressChanged() : " + newProgress);
            // Progress below 50 is not forwarded. For example, 30 is skipped, while 50 and 100
            // each reach the bridge, which can happen several times per page.
            if (newProgress >= PROGRESS_THRESHOLD && bridge != null) {
                bridge.onWebViewPageProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Lowest progress value, in percent, that is passed on to the bridge.
     */
    private static final byte PROGRESS_THRESHOLD = 50;

    /**
     * The signature allows null data, though onJsMethodCalled always passes a non-null JSONObject.
     */
    public interface onJsMethodCalledListener {
        void onMethodCalled(@NonNull String method, @Nullable JSONObject data);
    }

}
