/*
 * Refreshes the login cookie by loading a cookie URL in a WebView and reporting the outcome to the
 * app's CookieManager singleton. loadCookieUrl records the URL in currentUrl, loads it and arms a
 * 12-second timeout. onPageFinished cancels that timeout, reports success for currentUrl, then
 * copies the WebView cookie string for it into CookieUtils and CookieManager. A page may also call
 * local_obj.onReceiveHtml with its HTML; the body text is read as a result code and reported on
 * the main thread. URLs containing "uname=mt_" are never loaded: all WebView cookies are wiped and
 * failure is reported at once.
 */
package com.evtanix.util.business;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.CookieUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 进行cookie刷新的webview
 */
public class CookieUpdateWebView extends HxWebView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int UPDATE_COOKIE_TIMEOUT = 12000;
    public static final int UPDATE_COOKIE_TIMEOUT_WHAT = 1;
    public static final String TAG = "CookieUpdateWebView";
    private boolean reloadDone;
    /**
     * Result codes a page may put in its body; handleCookieResult tests only the two negative
     * ones.
     */
    public static final String TYPE_CREATE_COOKIE_SUCCESS = "1";
    public static final String TYPE_EXTEND_COOKIE_EXPIRATION_SUCCESS = "2";
    public static final String TYPE_COOKIE_EXPIRATION_PERAMENT = "3";
    public static final String TYPE_CLEAR_COOKIE_SUCCESS = "4";
    public static final String TYPE_PARAMETER_ERROR = "-1";
    public static final String TYPE_AUTH_CENTER_RESPONSE_ERROR = "-4";
    private String currentUrl;
    /**
     * Runs UPDATE_COOKIE_TIMEOUT ms (12 s) after loadCookieUrl unless onPageFinished removed it.
     * reloadDone is set on the first firing and never cleared in this class, so an instance
     * reloads at most once on timeout; later firings only log.
     */
    private Runnable timeoutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111240, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.debugLocal(TAG, "CookieUpdateWebView refresh cookie timeout!", true);
            if (reloadDone == false) {
                reload();
                reloadDone = true;
            }
        }
    };


    public CookieUpdateWebView(Context context) {
        super(context);
        init();
    }

    public CookieUpdateWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CookieUpdateWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            // JavaScript must be on for the page to reach the local_obj bridge registered below.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
        }
        this.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        this.setWebViewClient(new MyWebViewClient());
    }

    private void handleCookieResult(final String cookieResultCode) {
        if (PatchProxy.proxy(new Object[]{cookieResultCode}, this, changeQuickRedirect, false, 111237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "handleCookieResult cookieResultCode=" + cookieResultCode);
        boolean mResult;
        // Only "-4" and "-1" count as failure. Any other code is reported as success for
        // currentUrl, including an undeclared one or the empty text from "<body></body>".
        if (TYPE_AUTH_CENTER_RESPONSE_ERROR.equals(cookieResultCode) || TYPE_PARAMETER_ERROR.equals(cookieResultCode)) {
            mResult = false;
        } else {
            mResult = true;
        }
        CookieManager.Companion.getInstance().notifyCookieUpdated(mResult, currentUrl);
    }

    private void setCookie(String strCookieUrl) {
        if (PatchProxy.proxy(new Object[]{strCookieUrl}, this, changeQuickRedirect, false, 111239, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // createInstance runs before the cookie store is read, as older Android WebView versions
        // expect. Any failure while reading or parsing is only printed, so onPageFinished still
        // completes.
        CookieSyncManager.createInstance(getContext());
        try {
            android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
            String cookieStr = cm.getCookie(strCookieUrl);
            CookieUtils.Companion.getInstance().parseCookies(cookieStr);
            CookieManager.Companion.setCookieValue(cookieStr);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void loadCookieUrl(String strCookieUrl) {
        if (PatchProxy.proxy(new Object[]{strCookieUrl}, this, changeQuickRedirect, false, 111238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "CookieUpdateWebView_loadCookieUrl:" + currentUrl + "," + strCookieUrl);
        // The log shows the previous currentUrl before it is overwritten. currentUrl must be set
        // before loading, because onPageFinished and handleCookieResult report against it.
        currentUrl = strCookieUrl;
        // Such URLs skip loading: cookies are removed, no timeout is armed, and failure is
        // reported with the given URL.
        if (strCookieUrl.indexOf("uname=mt_") >= 0) {
            CookieSyncManager.createInstance(getContext());
            try {
                android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
                cm.removeAllCookie();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CookieManager.Companion.getInstance().notifyCookieUpdated(false, strCookieUrl);
        } else {
            loadUrl(strCookieUrl);

            // If the page never finishes, timeoutRunnable fires after 12000 ms; a finished page
            // removes it first.
            GlobalHandler.postDelayed(timeoutRunnable, UPDATE_COOKIE_TIMEOUT);
        }
    }

    /*与js交互时用到的方法，在js里直接调用的*/
    public final class InJavaScriptLocalObj {
        public static ChangeQuickRedirect changeQuickRedirect;

        InJavaScriptLocalObj() {
        }

        @JavascriptInterface
        public void onReceiveHtml(String html) {
            if (PatchProxy.proxy(new Object[]{html}, this, changeQuickRedirect, false, 111241, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug(TAG, "" + html);
            int begin = html.indexOf("<body>");
            int end = html.indexOf("</body>");
            if (begin >= 0 && end >= 0 && begin < end) {
                // The +6 skips the "<body>" tag itself; for example, "<html><body>1</body></html>"
                // yields code "1". HTML without both tags in order is ignored.
                final String cookieResultCode = html.substring(begin + 6, end);
                // The page calls in on the JavaBridge thread; the listeners reload web views, so
                // the result is handled on the main thread.
                GlobalHandler.post(() -> handleCookieResult(cookieResultCode));

            }
        }
    }

    public class MyWebViewClient extends HxWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyWebViewClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 111242, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug(TAG, "onPageFinished " + url);
            GlobalHandler.removeCallbacks(timeoutRunnable);
            super.onPageFinished(view, url);
            // Success is reported for every finished page before setCookie copies the cookies. A
            // code later sent through onReceiveHtml can produce a second notification.
            CookieManager.Companion.getInstance().notifyCookieUpdated(true, currentUrl);
            setCookie(currentUrl);
        }
    }
}
