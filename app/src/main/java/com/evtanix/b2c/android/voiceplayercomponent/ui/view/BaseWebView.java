/*
 * A WebView subclass that configures itself once inflated, feeds page lifecycle events to a
 * WebViewJavaScriptBridgePlus, and switches to a caller-set error page when the main frame fails.
 * The static initializer registers three JavaScript interface class names with
 * JavaScriptInterfaceFactory before any instance exists. initWebView creates the bridge and
 * installs the inner MyWebViewClient and BrowserChromeClient, which forward page start, finish and
 * progress to it; destroy() reports page removal. Callers store a base URL through loadBaseUrl for
 * later reloadBaseUrl calls, and an error URL through setErrorUrl. The bridge stays null until
 * initWebView runs, so every bridge call is null-checked.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseWebView extends WebView {
    private static final String TAG = "BaseWebView";

    /**
     * Names of interfaces that some WebView versions add on their own; initWebView removes all
     * three after setting up the bridge so pages cannot call them.
     */
    private static final String SEARCH_BOX_BRIDGE = "searchBoxJavaBridge_";
    private static final String ACCESSIBILITY_BRIDGE = "accessibility";
    private static final String ACCESSIBILITY_TRAVERSAL_BRIDGE = "accessibilityTraversal";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called from BrowserChromeClient.onReceivedTitle with the same view and title, after the
     * superclass has handled it.
     */
    public interface ReceivedTitleListener {
        void onReceivedTitle2(WebView view, String title);
    }

    private ReceivedTitleListener receivedTitleListener;

    /**
     * Progress runs from 0 to 100; updates below 50 are logged but not passed to the bridge.
     */
    private static final byte PROGRESS_THRESHOLD = 50;

    /**
     * Set only by loadBaseUrl. Plain loadUrl calls, the error page included, leave it alone, so
     * reloadBaseUrl returns to the page last loaded through loadBaseUrl.
     */
    private String baseUrl;

    /**
     * Stays null until setErrorUrl is called; while it is empty, load errors do not change the
     * page.
     */
    private String errorUrl;

    private WebViewJavaScriptBridgePlus javaScriptBridge;

    static {
        // Runs once, when the class is loaded, before any instance or bridge exists. It maps the
        // names initVoicePlay, reloadpage and voiceRadio to the interface class names in the
        // factory's static map.
        VoiceLog.get().i(TAG, "webview static register");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("initVoicePlay", "com.evtanix.b2c.android.voiceplayercomponent.webjs.VoicePlayJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("reloadpage", "com.evtanix.b2c.android.voiceplayercomponent.webjs.ReloadWebInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("voiceRadio", "com.evtanix.b2c.android.voiceplayercomponent.webjs.RadioVoiceJsInterface");
    }

    /**
     * Tells the bridge the page is being removed, then calls super.destroy().
     */
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49312, new Class[0], Void.TYPE).isSupported) {
            VoiceLog.get().i(TAG, "webview destroy()");
            if (javaScriptBridge != null) {
                javaScriptBridge.onWebViewPageRemove();
            }
            super.destroy();
        }
    }

    /**
     * Called by onFinishInflate. An instance created in code through a constructor must call it
     * itself, or it runs with default settings, no bridge and none of this class's clients.
     * Calling it a second time replaces the bridge and both clients.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49309, new Class[0], Void.TYPE).isSupported) {
            VoiceLog.get().i(TAG, "webview init()");
            setLayerType(View.LAYER_TYPE_NONE, null);
            setHorizontalScrollBarEnabled(false);
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings setting = getSettings();
            if (setting != null) {
                setting.setJavaScriptEnabled(true);
                setting.setCacheMode(WebSettings.LOAD_DEFAULT);
                setting.setUseWideViewPort(true);
                setting.setDomStorageEnabled(true);
                setting.setDefaultTextEncodingName("utf-8");
                // setMixedContentMode exists only from API 21, so older versions keep their
                // default mixed-content handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
            // The bridge is created before the clients are installed, so their first callbacks
            // already find it set.
            javaScriptBridge = new WebViewJavaScriptBridgePlus(this);
            setWebViewClient(new MyWebViewClient());
            setWebChromeClient(new BrowserChromeClient());
            this.removeJavascriptInterface(SEARCH_BOX_BRIDGE);
            this.removeJavascriptInterface(ACCESSIBILITY_TRAVERSAL_BRIDGE);
            this.removeJavascriptInterface(ACCESSIBILITY_BRIDGE);
        }
    }

    /**
     * Called by both onReceivedError overloads with a main-frame error code. ERROR_CONNECT and
     * ERROR_BAD_URL go straight to loadErrorUrl. Any code not listed here leaves the failed page
     * in place. Even when loadErrorUrl is called, it may still do nothing.
     */
    public void jumpErrorUrlPage(int errorCode) {
        if (!PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 49313, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            VoiceLog.get().i(TAG, "jumpErrorUrlPage errorCode = " + errorCode);
            switch (errorCode) {
                case WebViewClient.ERROR_CONNECT:
                case WebViewClient.ERROR_BAD_URL:
                    loadErrorUrl();
                    break;
                case WebViewClient.ERROR_HOST_LOOKUP:
                case WebViewClient.ERROR_UNKNOWN:
                    // These errors only lead to the error page when the device is offline
                    boolean networkAvailable = NetHelper.isNetworkAvailable(getContext());
                    if (!networkAvailable) {
                        loadErrorUrl();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing while errorUrl is empty, or when the view already shows errorUrl. This keeps an
     * error raised while the error page is displayed from loading that page again and again.
     */
    private void loadErrorUrl() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49314, new Class[0], Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(errorUrl) || TextUtils.equals(getUrl(), errorUrl)) {
                return;
            }

            loadUrl(errorUrl);
        }
    }

    /**
     * Stores url before loading it, so a later reloadBaseUrl repeats this exact URL even after the
     * error page or other loads.
     */
    public void loadBaseUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 49316, new Class[]{String.class}, Void.TYPE).isSupported) {
            baseUrl = url;
            loadUrl(url);
        }
    }

    /**
     * If loadBaseUrl was never called, or was given null or an empty string, only a warning is
     * logged and the current page stays.
     */
    public void reloadBaseUrl() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49315, new Class[0], Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(baseUrl)) {
                loadUrl(baseUrl);
            } else {
                VoiceLog.get().w(TAG, "reloadBaseUrl(): URL is null.");
            }
        }
    }

    public void setErrorUrl(String url) {
        errorUrl = url;
    }

    public void setReceivedTitleListener(ReceivedTitleListener listener) {
        receivedTitleListener = listener;
    }

    /**
     * An inner, non-static class, so it reads the enclosing view's bridge and title listener.
     */
    public class BrowserChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            Class[] clsArr = new Class[4];
            clsArr[0] = WebView.class;
            clsArr[1] = String.class;
            clsArr[2] = String.class;
            clsArr[3] = JsResult.class;
            Class cls = Boolean.TYPE;
            Object[] objArr = new Object[4];
            objArr[0] = view;
            objArr[1] = url;
            objArr[2] = message;
            objArr[3] = result;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, patchRedirect, false, 49318, clsArr, cls);
            if (patchProxyResult.isSupported) {
                // When PatchProxy handles the call, its boxed Boolean is returned and no dialog is
                // shown.
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.revise_notice)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                        if (!PatchProxy.proxy(new Object[]{result, dialogInterface, new Integer(which)}, null, changeQuickRedirect, true, 49322, new Class[]{JsResult.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            result.confirm();
                            dialogInterface.dismiss();
                        }
                    })
                    .create();

            dialog.setOnCancelListener(dialogInterface -> {
                if (!PatchProxy.proxy(new Object[]{result, dialogInterface}, null, changeQuickRedirect, true, 49321, new Class[]{JsResult.class, DialogInterface.class}, Void.TYPE).isSupported) {
                    result.cancel();
                    dialogInterface.dismiss();
                }
            });

            // Back and outside touches cannot dismiss the dialog, so OK confirming the result is
            // the normal exit. The cancel listener runs only if cancel() is called on the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 49319, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                super.onProgressChanged(view, newProgress);
                VoiceLog.get().i(TAG, "webview onProgressChanged() : " + newProgress);

                if (newProgress >= BaseWebView.PROGRESS_THRESHOLD && javaScriptBridge != null) {
                    javaScriptBridge.onWebViewPageProgressChanged(view, newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 49320, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                super.onReceivedTitle(view, title);
                if (BaseWebView.this.receivedTitleListener != null) {
                    BaseWebView.this.receivedTitleListener.onReceivedTitle2(view, title);
                }
            }
        }
    }

    /**
     * Inner class that reports page start and finish to the bridge, and sends main-frame load
     * errors to jumpErrorUrlPage.
     */
    public class MyWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 49323, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                super.onPageFinished(view, url);
                if (javaScriptBridge != null) {
                    javaScriptBridge.onWebViewPageFinished();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 49324, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                super.onPageStarted(view, url, favicon);
                if (javaScriptBridge != null) {
                    javaScriptBridge.onWebViewPageStarted();
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(final WebView webView, WebResourceRequest request, WebResourceError error) {
            if (!PatchProxy.proxy(new Object[]{webView, request, error}, this, changeQuickRedirect, false, 49326, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                jumpErrorUrlPage(error == null ? ERROR_UNKNOWN : error.getErrorCode());
            }
        }

        @Override
        public void onReceivedError(final WebView webView, final int errorCode, String description, String failingUrl) {
            if (!PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 49325, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                jumpErrorUrlPage(errorCode);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            Class[] clsArr = new Class[2];
            clsArr[0] = WebView.class;
            clsArr[1] = String.class;
            Class cls = Boolean.TYPE;
            Object[] objArr = new Object[2];
            objArr[0] = view;
            objArr[1] = url;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, patchRedirect, false, 49327, clsArr, cls);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            VoiceLog.get().i(TAG, "shouldOverrideUrlLoading\uff1a " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * None of the constructors call initWebView; see onFinishInflate.
     */
    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super runs first, so the view is fully inflated before the settings, bridge and clients are
     * applied.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49308, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initWebView();
        }
    }

    /**
     * Appends to whatever string is current, so repeated calls stack. For example, calling it with
     * "X" twice gives "<ua> X X".
     */
    public void setUserAgent(String UA) {
        if (!PatchProxy.proxy(new Object[]{UA}, this, changeQuickRedirect, false, 49310, new Class[]{String.class}, Void.TYPE).isSupported) {
            String oldUserAgent = getSettings().getUserAgentString();
            getSettings().setUserAgentString(oldUserAgent + " " + UA);
        }
    }

    /**
     * Resetting the string to null first restores WebView's default, so the suffix replaces any
     * earlier one. For example, "A" followed by "B" leaves "<default> B".
     */
    public void updateUserAgent(String ua) {
        if (!PatchProxy.proxy(new Object[]{ua}, this, changeQuickRedirect, false, 49311, new Class[]{String.class}, Void.TYPE).isSupported) {
            WebSettings settings = getSettings();
            if (settings != null) {
                settings.setUserAgentString(null);
                String defaultUA = settings.getUserAgentString();
                settings.setUserAgentString(defaultUA + " " + ua);
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 49317, new Class[]{String.class}, Void.TYPE).isSupported) {
            super.loadUrl(url);
            VoiceLog.get().i(TAG, "loadUrl\uff1a " + url);
        }
    }
}
