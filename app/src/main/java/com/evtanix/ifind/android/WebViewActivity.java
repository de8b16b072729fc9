/*
 * Shows one in-app browser screen that loads the URL passed in the launching intent, switches a
 * custom title bar on or off by page host, and shows a waiting dialog while pages load.
 * BrowserClient (or SSLWebViewClient) and WebBrowserChromeClient turn WebView events into messages
 * on the shared handler: a load start posts what=13 to show the dialog, while progress above 10 or
 * a finished page posts what=15 to cancel it, and a finished page also posts a title message. URLs
 * matched by HxURLIntent come back through handleResult into handleAction, which closes the
 * screen, shows an error dialog or opens login with request code 2, whose result reloads
 * initialUrl. currentCookieUrl and the one-shot shouldClearHistory flag tie cookie refreshes to
 * page loads, so the next finished page clears the back stack. Most methods first offer the call
 * to PatchProxy and return its result instead when isSupported is true.
 */
package com.evtanix.ifind.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.hexinuilib.util.DialogUtil;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.interfacemoudle.proxy.callback.HandleCallback;
import com.evtanix.interfacemoudle.proxy.callback.PayListener;
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Registers itself with the CookieManager singleton in onCreate and unregisters in onDestroy. It
 * also listens for clicks on the right title button, and it is passed to HxURLIntent.handlePayUrl
 * so pay results can reach notifyPaySuccess.
 */
public class WebViewActivity extends TranStatusParentActivity implements CookieUpdateListener,
        View.OnClickListener,
        PayListener {
    /**
     * Static, so the PatchProxy.proxy calls in inner and anonymous classes below resolve this name
     * to this one field too.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * TAG标志
     */
    public static final String TAG = "WebViewActivity";

    /**
     * 关闭webview窗口,并刷新通行证
     */
    private static final String ACTION_CLOSE_WINDOW_REFRESH_PASSPORT = "close_window_refresh_passport";

    /**
     * WebView的action:关闭窗口
     */
    private static final String ACTION_CLOSE_WINDOW = "close_window";
    /**
     * WebView的action:跳转登录
     */
    private static final String ACTION_CHANGE_USER = "changeUser";
    /**
     * WebView的action:cookie更新
     */
    private static final String ACTION_DO_COOKIE = "docookie";
    /**
     * WEBVIEW标题模式显示
     */
    private static final byte MSG_RESERVED = 10;
    /**
     * WEBVIEW标题模式显示 显示标题栏
     */
    private static final byte MSG_SHOW_TITLE_WITH_TEXT = 20;
    /**
     * WEBVIEW标题模式显示 隐藏标题栏
     */
    private static final byte MSG_HIDE_TITLE_BAR = 21;

    /**
     * WEBVIEW标题模式显示 更新标题
     */
    private static final byte MSG_UPDATE_TITLE_TEXT = 22;

    /**
     * 设置安卓4.0以上系统中WebView的默认字体大小为110%
     */
    private static final byte TEXT_ZOOM_PERCENT = 110;
    /**
     * These three are static and written by initConfig on each onCreate, so every instance shares
     * the values set by the most recently created one.
     */
    public static String statPageId;
    public static String forParam;
    public static String qsid;

    /**
     * WebView
     */
    private Browser browser;
    /**
     * 初始Url
     */
    private String initialUrl;
    /**
     * 标题栏
     */
    private RelativeLayout titleBar;
    private TextView titleView;
    private Button rightButton;

    /**
     * Starts true. onPageStarted sets it false when the view is shown, and onProgressChanged
     * checks it before asking for the dialog to close. Nothing in this class sets it back to true,
     * so after the first shown load each progress step above 10 posts a cancel message.
     */
    private boolean isPageIdle = true;
    /**
     * One-shot flag set before a load whose back stack should start fresh; the next onPageFinished
     * resets it and clears the history.
     */
    private boolean shouldClearHistory = false;
    /**
     * Created and read only inside the handler's what=13 and what=15 branches, so all dialog
     * changes stay on the handler's thread.
     */
    private ProgressDialog progressDialog = null;
    private CustomDialog customDialog = null;
    private HxURLIntent urlIntent = null;
    /**
     * Set only in onCreate, when the initial URL equals the zone exit URL, and later replaced in
     * cookieUpdated. While null, cookieUpdated never reloads, and equalsIgnoreCase(null) in
     * onPageFinished is false.
     */
    private String currentCookieUrl;

    /**
     * handler
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A patched implementation takes over when isSupported is true; the body below then
            // does not run. The same guard opens nearly every method in this file.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 60636, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                // Uses getPageTitle, so a title such as "Quotes - Home" is shown as "Quotes".
                case MSG_SHOW_TITLE_WITH_TEXT://显示标题栏，更新标题
                    String title = getPageTitle();
                    titleView.setText(title);

                    if (titleBar.getVisibility() != View.VISIBLE) {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent by onPageFinished for internal URLs and by onClick before reloading the
                // initial URL.
                case MSG_HIDE_TITLE_BAR://隐藏标题栏
                    if (titleBar.getVisibility() != View.GONE) {
                        titleBar.setVisibility(View.GONE);
                    }
                    break;
                // Updates the text only and leaves the bar's visibility as it is.
                case MSG_UPDATE_TITLE_TEXT://更新标题
                    String tempTitle = getPageTitle();
                    titleView.setText(tempTitle);
                    break;
                // Shows the waiting dialog unless one is already on screen. msg.obj, if set, must
                // be a DialogInterface.OnCancelListener or the cast throws ClassCastException.
                case 13: {
                    //设置WebViewActivity跳转时的过渡页进度条提示框
                    DialogInterface.OnCancelListener onCancel = null;
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        Object objCancelListener = msg.obj;
                        if (objCancelListener != null) {
                            onCancel = (DialogInterface.OnCancelListener) objCancelListener;
                        }
                        Bundle parameters = msg.getData();
                        Bundle data = msg.getData();
                        // The keys must match the ones written in sendProgressMessage, including
                        // their spelling.
                        String progressBody = SecurityBundleUtils.getString(data, "progressDialigBody");
                        String progressTitle = SecurityBundleUtils.getString(data, "progressDialigTitle");
                        // Skipped once the activity is finishing, so no dialog is opened on a
                        // screen that is closing.
                        if (!isFinishing()) {
                            // The static TabActivity flag is raised only for the duration of the
                            // show call and lowered again right after it.
                            TabActivity.sTabSwitchEnabled = true;
                            // Indeterminate and cancelable, so the user can dismiss it with the
                            // back key and trigger any cancel listener.
                            progressDialog = ProgressDialog.show(WebViewActivity.this,
                                    progressTitle,
                                    progressBody, true,
                                    true);
                            TabActivity.sTabSwitchEnabled = false;
                        }
                    }
                    // Runs even when a dialog was already showing, so a listener carried by a
                    // later message replaces the earlier one.
                    if (onCancel != null && null != progressDialog) {
                        progressDialog.setOnCancelListener(onCancel);
                    }
                }
                break;
                // Paired with hideProgress. cancel() also fires the cancel listener set in the
                // what=13 branch, if one was given.
                case 15: {
                    //关闭WEBverActivity跳转时弹出的进度条提示框
                    if (progressDialog != null)
                    {
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                }
            }
        }
    };

    /**
     * Browser客户端
     */
    public class BrowserClient extends com.evtanix.hexinuilib.component.webview.HxWebView.HxWebViewClient implements
            HandleCallback {

        /**
         * Separate from the activity's urlIntent field; the state that handleUrl and handlePayUrl
         * leave in this instance is read back in onPageFinished.
         */
        private HxURLIntent urlIntent = new HxURLIntent();

        /**
         * HxWebViewClient is an inner class of HxWebView, so its superclass constructor must be
         * called with the enclosing WebView instance.
         */
        public BrowserClient(HxWebView webView) {
            webView.super();
        }

        /**
         * Each sub-resource URL goes through handleUrl with this client as the HandleCallback, so
         * matched URLs come back through handleResult.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 60645, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug(TAG, "onLoadResource url=" + url);
            urlIntent.handleUrl(view, WebViewActivity.this, url, this);
        }

        /**
         * Trace for the cookie flow: the cookie page finishes, its URL equals currentCookieUrl,
         * the flag is set and initialUrl is loaded. When that page finishes, the flag clears the
         * history, so back does not return to the cookie page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 60641, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug(TAG, "WebViewActivity_onPageFinished,url=" + url + ",isonPageFinishedClearHistory=" + shouldClearHistory);
            super.onPageFinished(view, url);
            hideProgress();

            // Checked before the cookie URL test below so that a flag set there is kept for the
            // next page and not used up on this one.
            if (shouldClearHistory) {
                shouldClearHistory = false;
                browser.clearHistory();
            }
            // cookie页面加载完成后跳到初始url
            if (url.equalsIgnoreCase(currentCookieUrl)) {
                shouldClearHistory = true;
                WebViewActivity.this.loadUrl(initialUrl);
            }
            // Calls back into the page by running the scheme name as a JavaScript function with
            // argument 1.
            if (urlIntent.isHandled()) {
                // 调用当前页面的回调
                browser.loadUrl("javascript:" + urlIntent.getUrlScheme() + "(1)");
                urlIntent.setPayEnabled(false);
            }

            // Same callback pattern, using the recorded current URL as the function name.
            if (urlIntent.isNeedLogin()) {
                // 调用当前页面的回调
                browser.loadUrl("javascript:" + urlIntent.getCurrentUrl() + "(1)");
                urlIntent.setNeedRefresh(false);
            }
            // Internal pages have their own header, so the native bar is hidden. Other pages show
            // the bar with the parsed title.
            if (isInternalUrl(url)) {
                handler.obtainMessage(MSG_HIDE_TITLE_BAR).sendToTarget();
            } else {
                handler.obtainMessage(MSG_SHOW_TITLE_WITH_TEXT).sendToTarget();
            }
            // Closes the count opened with countUrl(0, url) in onPageStarted.
            browser.countUrl(1, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 60642, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug(TAG, "onPageStarted url=" + url);
            // Pages loading off screen do not raise the dialog. Only the notice text reaches the
            // dialog, because sendProgressMessage stores only the body.
            super.onPageStarted(view, url, favicon);
            //页面开始加载时做计数处理
            browser.countUrl(0, url);
            if (view.isShown()) {
                try {
                    String waitingDialogTitle = getResources().getString(R.string.waiting_dialog_title);
                    String waitingDialogNotice = getResources().getString(R.string.waiting_dialog_notice);
                    sendProgressMessage(waitingDialogTitle, waitingDialogNotice);
                    isPageIdle = false;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                isPageIdle = false;
            }
        }

        /**
         * 接收到的错误
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 60640, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The range covers the WebViewClient ERROR_* codes from ERROR_UNKNOWN (-1) to
            // ERROR_TOO_MANY_REQUESTS (-15). Other codes leave the failed page as it is. The error
            // page loaded here is the one handleBack skips over.
            if (errorCode >= -15 && errorCode <= -1) {// 网络错误
                Log.debug(TAG, "WebViewActivity_onReceivedError:errorCode=" + errorCode + "," + failingUrl);
                String requestErrorUrl = getResources().getString(R.string.webview_requesterror_url);
                browser.loadUrl(requestErrorUrl);
            }
        }

        /**
         * 交由HxURLIntent处理url跳转
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The value from super is ignored. True means the WebView does not load the URL
            // itself, because HxURLIntent has taken it.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 60643, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            Log.debug(TAG, "shouldOverrideUrlLoading url=" + url);
            super.shouldOverrideUrlLoading(view, url);
            return urlIntent.handlePayUrl(view, url, WebViewActivity.this, this,
                    WebViewActivity.this, handler, true);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler1, String host,
                                              String realm) {
            if (PatchProxy.proxy(new Object[]{view, handler1, host, realm}, this, changeQuickRedirect, false, 60644, new Class[]{WebView.class, HttpAuthHandler.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedHttpAuthRequest(view, handler1, host, realm);
        }

        /**
         * Reached from HxURLIntent for matched URLs; the type string is matched by substring in
         * handleAction.
         */
        @Override
        public void handleResult(String type, String[] pars, Context context) {
            if (PatchProxy.proxy(new Object[]{type, pars, context}, this, changeQuickRedirect, false, 60646, new Class[]{String.class, String[].class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            WebViewActivity.this.handleAction(type, pars, context);
        }
    }

    /**
     * Chosen in initWebView on API level 8 and above.
     */
    public class SSLWebViewClient extends BrowserClient {

        public SSLWebViewClient(HxWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 60649, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Cancelling stops the load of a page with a certificate error, so no prompt or
            // fallback is shown for it.
            handler.cancel();
        }
    }

    /**
     * Requests the cancel only after a shown page load has started, so progress events from
     * off-screen loads do not post cancel messages.
     */
    private void checkLoadingDone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isPageIdle) {
            hideProgress();
        }
    }

    /**
     * 构造cookie访问的URL
     */
    private String buildDoCookieUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60610, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Worked example with base B, user id 42, sign "S" and session "X":
        // "Buserid=42&signvalid=S&sessionid=X". With no signvalid the result is
        // "Buserid=42&sessionid=X", and with a null user it is "B" alone.
        StringBuffer sb = new StringBuffer(AppProvider.INSTANCE.getServer("do_cookie2_url"));

        UserInfo userInfo = MiddlewareProxy.getUserInfo();

        if (userInfo == null) {
            return sb.toString();
        }

        String signValid = userInfo.getSignValid();

        sb.append("userid");
        sb.append("=");
        sb.append(userInfo.getUserId());
        sb.append("&");

        // An empty or null sign value leaves the key out entirely instead of sending "signvalid=".
        if (signValid != null && !"".equals(signValid)) {
            sb.append("signvalid");
            sb.append("=");
            sb.append(signValid);
            sb.append("&");
        }

        String sessionid = "";
        // The map from getAuthInfo is used without a null check; the list under "sessionid_all"
        // may be null, which leaves sessionid empty.
        List<SetCookieBean> sessionids = (List<SetCookieBean>) MiddlewareProxy.getAuthInfo("sessionid", null)
                .get("sessionid_all");

        if (sessionids != null) {
            for (SetCookieBean cookie : sessionids) {
                // With several cookies named "sessionid", the last one in the list wins; with
                // none, "sessionid=" is sent with an empty value.
                if (cookie.name.equals("sessionid")) {
                    sessionid = cookie.value;
                }
            }
        }

        sb.append("sessionid").append("=").append(sessionid);

        return sb.toString();
    }

    /**
     * 截取标题中分隔符之前的部分
     *
     * @return H5页面的标题
     */
    private String getPageTitle() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60620, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Cuts at the first separator and trims. For "A – B - C", the "-" pass gives "A – B" and
        // the "–" pass gives "A".
        String title = browser.getTitle();
        if (title != null) {
            String[] temp = title.split("-");
            // The check matters because split drops trailing empty strings: "-".split("-") has
            // length 0, so a title of "-" is kept as it is.
            if (temp.length >= 1) {
                title = temp[0].trim();
            }
        }
        if (title != null) {
            String[] temp = title.split("--");
            if (temp.length >= 1) {
                title = temp[0].trim();
            }
        }
        if (title != null) {
            String[] temp = title.split("–");
            if (temp.length >= 1) {
                title = temp[0].trim();
            }
        }

        return title;
    }

    /**
     * The login screen is started from the given activity, so only when that is this activity does
     * its result come back to onActivityResult here.
     */
    private void startLoginActivity(Activity activity, String reloginNotice) {
        if (PatchProxy.proxy(new Object[]{activity, reloginNotice}, this, changeQuickRedirect, false, 60630, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent loginIntent = new Intent(activity, LoginAndRegisterActivity.class);
        loginIntent.putExtra("animation", false);
        loginIntent.putExtra("relogin_notice", reloginNotice);
        // FLAG_ACTIVITY_NO_USER_ACTION stops the launch from counting as a user leaving, so
        // onUserLeaveHint is not called on the current activity.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Request code 2 is the one onActivityResult reacts to by reloading initialUrl.
        activity.startActivityForResult(loginIntent, 2);
    }

    /**
     * 处理Action
     */
    private void handleAction(String type, String[] paramNames, Object source) {
        if (PatchProxy.proxy(new Object[]{type, paramNames, source}, this, changeQuickRedirect, false, 60629, new Class[]{String.class, String[].class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: "close_window_refresh_passport" also contains "close_window", so the
        // longer action must be tested first or the passport refresh would be skipped.
        if (type.indexOf(ACTION_CLOSE_WINDOW_REFRESH_PASSPORT) >= 0) {
            closeWindow();
            MiddlewareProxy.closeCommunication2();
        } else if (type.indexOf(ACTION_CLOSE_WINDOW) >= 0) {
            closeWindow();
        }
        else if (type.indexOf(ACTION_DO_COOKIE) >= 0) {
            showCheckErrorDialog();
        }

        // Tested on its own, so a type that holds both a close action and "changeUser" closes the
        // window and also opens login.
        if (type.indexOf(ACTION_CHANGE_USER) >= 0) {
            startLoginActivity(this, null);
        }
    }

    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the "for" and "qsid" values into the static fields; statPageId is a fixed string.
        HangqingConfigManager config = new HangqingConfigManager(getApplicationContext());
        statPageId = new StringBuffer().append("AF037.08.211.1.1").toString();
        forParam = config.getConfigValue("for");
        qsid = config.getConfigValue("qsid");
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before setContentView has made browser available.
        if (browser != null) {
            WebSettings webSettings = browser.getSettings();

            webSettings.setJavaScriptEnabled(true);

            // The android object is added only on API 17 and above. There, a method without
            // @JavascriptInterface is not exposed, and this body does nothing anyway.
            if (Build.VERSION.SDK_INT >= 17) {
                browser.addJavascriptInterface(new Object() {

                    public void postMessage(final String msg) {
                    }
                }, "android");
            }

            // Replaces the whole user agent string with the platform resource, not just a suffix.
            webSettings.setUserAgentString(getResources().getString(R.string.platform));

            webSettings.setSupportZoom(false);
            // setTextZoom needs API level 14; older systems fall back to the NORMAL text size.
            if (Build.VERSION.SDK_INT >= 14) {
                webSettings.setTextZoom(TEXT_ZOOM_PERCENT);
            } else {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            }
            BrowserClient browserClient = null;
            if (Build.VERSION.SDK_INT >= 8) {
                browserClient = new SSLWebViewClient(browser);
            } else {
                browserClient = new BrowserClient(browser);
            }
            browser.setWebViewClient(browserClient);
            WebBrowserChromeClient chromeClient = new WebBrowserChromeClient(browser);
            browser.setWebChromeClient(chromeClient);
            browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // When the browser reports its back stack cleared, the screen closes without going to
            // login.
            browser.setBackStackClearListener(new Browser.onBackStackClearListener() {
                @Override
                public void onBackStackClear() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60638, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finishWithResult(false, null);
                }
            });

        }
    }

    private void resetNetOperation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from onCreate when the cookie URL differs from the last one that succeeded.
        AppNetOperationManager.getInstance().executeOperation();
    }

    private void showCheckErrorDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The OK button calls finish() directly, so none of the transition or login handling in
        // finishWithResult runs.
        new CustomDialog.Builder(this)
                .setMessageRes(R.string.ifind_string_check_error)
                .setTitleRes(R.string.dialog_title_tishi)
                .setPositiveButtonRes(R.string.label_ok_key, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 60639, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish();
                    }
                }).createAndShow();
    }

    /**
     * 发送过渡页显示加载页，只传入提示内容
     */
    private void sendProgressMessage(String progressDialigTitle, String progressDialigBody) {
        // Builds a what=13 message holding the body under the key the handler reads. Because it
        // goes through the handler, the dialog appears after any message already queued.
        if (PatchProxy.proxy(new Object[]{progressDialigTitle, progressDialigBody}, this, changeQuickRedirect, false, 60622, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = new Message();
        Bundle parameters = new Bundle();
        parameters.putString("progressDialigBody", progressDialigBody);
        message.setData(parameters);
        message.what = 13;
        handler.sendMessage(message);
    }

    /**
     * 键盘返回响应
     */
    public void handleBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back rules: close on the zone index page or with no history. From the error page, step
        // back two entries if the list is longer than two, or close if it is not. Otherwise step
        // back one entry.
        String webUrl = browser.getUrl();
        boolean isUserZoneIndexPage = false;
        if (webUrl != null) {
            String userZoneIndexUrl = MiddlewareProxy.getServerString("zone_url_index", R.string.zone_url_index);
            // Substring match on the configured zone index URL, so query strings or extra path
            // after it still count.
            int index = webUrl.indexOf(userZoneIndexUrl);
            if (index >= 0) {
                isUserZoneIndexPage = true;
            }
        }

        Log.debug(TAG, "WebViewActivity_back, webView.canGoBack()=" + browser.canGoBack() + ",url=" + webUrl + ",isUserZoneIndexPage=" + isUserZoneIndexPage);
        if (!browser.canGoBack() || isUserZoneIndexPage)//返回主页面
        {
            finishWithResult(false, null);
            return;
        }
        if (webUrl == null || webUrl.indexOf(getResources().getString(R.string.webview_requesterror_url)) < 0) {
            browser.goBack();
        } else {
            // Example: with history A, B, error page (size 3), goBackOrForward(-2) lands on A,
            // skipping both the failed page and its error page.
            WebBackForwardList backForwardList = browser.copyBackForwardList();
            if (backForwardList != null && backForwardList.getSize() > 2) {
                Log.debug(TAG, "WebViewActivity_back: 2");
                browser.goBackOrForward(-2);// 跳过出错页面
            } else {
                Log.debug(TAG, "WebViewActivity_back: 1");
                finishWithResult(false, null);
            }
        }
    }

    /**
     * 隐藏Dialog
     */
    public void hideProgress() {
        // Posts what=15 rather than cancelling here, so the cancel runs on the handler's thread
        // and after any show message already queued.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Message message = new Message();
        message.what = 15;
        handler.sendMessage(message);
    }

    /**
     * Goes to login only when gotoLogin is true, the service and current activity exist, and login
     * is not already on top. The screen finishes either way.
     */
    public void finishWithResult(boolean gotoLogin, String reasonText) {
        if (PatchProxy.proxy(new Object[]{new Byte(gotoLogin ? (byte) 1 : (byte) 0), reasonText}, this, changeQuickRedirect, false, 60616, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CommunicationService.getInstance() != null) {
            Activity currentActivity = MiddlewareProxy.getCurrentActivity2();
            if (currentActivity != null) {
                CommunicationService.getInstance().setCurrentActivity(currentActivity);
                if (gotoLogin) {
                    // getRunningTasks(1) reports only the first task's top activity, compared here
                    // by its short class name.
                    String topActivityName = this.getTopActivityName();
                    if (!topActivityName.equals(".LoginAndRegisterActivity")) {
                        startLoginActivity(currentActivity, reasonText);
                    }
                }
            }
        }
        finish();
        if (Build.VERSION.SDK_INT >= 5) {
            // Closes with no enter animation and slides this screen down as it exits;
            // overridePendingTransition must follow finish() to apply.
            new Object() {
                public void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
                    if (PatchProxy.proxy(new Object[]{activity, new Integer(enterAnim), new Integer(exitAnim)}, this, changeQuickRedirect, false, 60637, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }.overrideTransition(WebViewActivity.this, 0, R.anim.slide_out_down);
        }
    }

    /**
     * 关闭WebVier
     */
    public void closeWindow() {
        // Used by the close actions in handleAction; passing false skips login.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideProgress();
        finishWithResult(false, "");
    }

    /**
     * 获取最顶层的ActivityName
     */
    public String getTopActivityName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60617, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Returns null when no task or service is found.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = null;
        ActivityManager.RunningTaskInfo rti = null;
        if (activityManager != null) {
            tasks = activityManager.getRunningTasks(1);
            rti = (tasks != null) ? tasks.get(0) : null;
        }
        return (rti != null) ? rti.topActivity.getShortClassName() : null;
    }

    /**
     * 重新加载事先设定的初始Url
     */
    public void reloadInitialUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the flag so the reloaded initial page starts with an empty back stack.
        hideProgress();
        shouldClearHistory = true;
        loadUrl(initialUrl);
    }

    /**
     * 判断是否为内部url
     */
    public boolean isInternalUrl(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 60628, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (url == null) {
            return false;
        }
        try {
            URL urlUrl = new URL(url);
            String host = urlUrl.getHost();
            int firstHostIndex = host.indexOf("portal-one.example");
            int secondHostIndex = host.indexOf("portal-two.example");
            int thirdHostIndex = host.indexOf("portal-three.example");
            int fileIndex = url.indexOf("file://");
            return firstHostIndex != -1 || secondHostIndex != -1 || thirdHostIndex != -1 || fileIndex != -1;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 命令WebView加载指定的url
     */
    public void loadUrl(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 60626, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through loadCustomerUrl, while error, callback and pay-exit loads call
        // browser.loadUrl directly. Safe to call before the view exists.
        if (null != browser) {
            browser.loadCustomerUrl(url);
        }

    }

    /**
     * cookie更新结果回调
     */
    @Override
    public void cookieUpdated(boolean cookieUpdateSuccessFlag, String cookieUrl) {
        if (PatchProxy.proxy(new Object[]{new Byte(cookieUpdateSuccessFlag ? (byte) 1 : (byte) 0), cookieUrl}, this, changeQuickRedirect, false, 60633, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success and a new cookie URL reload the page with history to be cleared. Failure sends
        // the user to login, with the re-login notice only when "uname=mt_" is absent from
        // cookieUrl.
        hideProgress();
        if (cookieUpdateSuccessFlag) {
            Log.debug(TAG, "WebViewActivity_cookieUpdated:cookieUrl=" + cookieUrl + ",currentUrlcookie=" + currentCookieUrl);
            if (!this.isFinishing()) {
                // A null currentCookieUrl, or the same URL as before, leaves the page alone. The
                // new URL is stored so onPageFinished can recognise the cookie page.
                if (currentCookieUrl != null && !currentCookieUrl.equals(cookieUrl)) {
                    shouldClearHistory = true;
                    currentCookieUrl = cookieUrl;
                    browser.reload();
                }
            }
        } else {
            String notice = null;
            // cookieUrl must be non-null here or indexOf throws.
            int userNameIndex = cookieUrl.indexOf("uname=mt_");

            // 缺少帐户名，要求重新登录
            if (userNameIndex < 0) {
                notice = getResources().getString(R.string.relogin_notice);
            }
            // When the marker is present, notice stays null and login opens without a notice text.
            finishWithResult(true, notice);
        }
    }

    /**
     * 支付成功后刷新当前页面,
     */
    @Override
    public void notifyPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            // After payment the zone exit page is loaded in place of the current one.
            browser.loadUrl(MiddlewareProxy.getZoneExitUrl(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 60614, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 comes from startLoginActivity(this, ...) in handleAction. Login is
            // followed by reloading the initial URL with the history to be cleared.
            case 2:
                if (initialUrl != null) {
                    shouldClearHistory = true;
                    loadUrl(initialUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60634, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title bar is hidden first, then the initial URL is reloaded.
        if (rightButton == v) {
            handler.obtainMessage(MSG_HIDE_TITLE_BAR).sendToTarget();
            reloadInitialUrl();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60606, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the views must be found before initWebView, and initialUrl and
        // currentCookieUrl must be set before the first load, since page callbacks read them.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 14) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (CommunicationService.getInstance() != null) {
            // Registers this screen with the service before any page loads.
            CommunicationService.getInstance().setCurrentActivity(this);
        }
        CookieManager.Companion.getInstance().addCookieUpdateListener(this);
        setContentView(R.layout.page_webview_activity);
        //自定义标题栏
        browser = (Browser) findViewById(R.id.browser);
        titleBar = (RelativeLayout) findViewById(R.id.webview_title_navi);

        titleView = (TextView) findViewById(R.id.webview_title);
        // Tag "0" is set on the title view.
        titleView.setTag("0");

        rightButton = (Button) findViewById(R.id.navi_title_right_button);
        rightButton.setOnClickListener(this);
        initWebView();

        initConfig();

        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            // Turned back off in onStop.
            runtimeDataManager.setStartingLoginActivity(true);
        }
        Intent arg = getIntent();
        Bundle bundle = SecurityIntentUtils.getExtras(arg);
        String url = SecurityBundleUtils.getString(bundle, "param");


        if (arg.hasExtra("pageId")) {
            // When the intent has a "pageId" extra, the same intent is returned to the caller with
            // result code 12.
            setResult(12, arg);
        }
        initialUrl = url;
        // 初始url与空间地址相同时，cookie地址与上次成功的不同则重置网络操作
        String zoneUrl = MiddlewareProxy.getZoneExitUrl(this);
        // Case-insensitive match. Only on the zone page is a cookie URL built, and network
        // operations reset if it differs from the last successful one.
        if (zoneUrl != null && zoneUrl.equalsIgnoreCase(url)) {

            String urlcookie = CookieManager.Companion.getInstance().getLastSuccessUrl();
            currentCookieUrl = buildDoCookieUrl();
            Log.debug("KOP", "currentUrlcookie" + currentCookieUrl);
            Log.debug("KOP", "urlcookie" + urlcookie);
            if (currentCookieUrl != null && !currentCookieUrl.equalsIgnoreCase(urlcookie)) {
                Log.debug("KOP", "currentUrlcookie load");
                resetNetOperation();
            }
        }

        Log.debug(TAG, "onCreate url=" + url);
        // The WebView clients use their own HxURLIntent instances, not this one.
        urlIntent = new HxURLIntent();
        loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters from the CookieManager singleton so it stops calling this activity after it
        // is destroyed.
        CookieManager.Companion.getInstance().removeCookieUpdateListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 60618, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Records menu, back and search key presses for this page before the key is handled.
        UserBehaviorAnalysis mtl = MiddlewareProxy.getBehaviorAnalysis();
        if (mtl != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    mtl.recordKeyEventForPage(2, "2054");
                    break;
                case KeyEvent.KEYCODE_BACK:
                    mtl.recordKeyEventForPage(1, "2054");
                    break;
                case KeyEvent.KEYCODE_SEARCH:
                    mtl.recordKeyEventForPage(0, "2054");
                    break;
                default:
                    break;
            }
        }
        boolean flag = false;
        // Back is always consumed here and routed through handleBack; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true;
            handleBack();
        }
        return !flag ? super.onKeyDown(keyCode, event) : flag;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (browser != null) {
            // Paired with onForground in onResume.
            browser.onBackGround();
        }
        PushService pushService = PushService.getInstance();
        if (pushService != null) {
            // The push service holds this activity only between onResume and onPause.
            pushService.clearContext();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        PushService pushService = PushService.getInstance();
        if (pushService != null) {
            pushService.setContext(this);
        }
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "WebViewActivity -> onStart ->  ");
        // The service is told false here and true in onUserLeaveHint, before the superclass call
        // in both cases.
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.notifyActivityStateChanged(false);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Clears the flag set in onCreate and dismisses any dialog still held in customDialog.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setStartingLoginActivity(false);
        }
        DialogUtil.dismissDialog(customDialog);
    }

    @Override
    public void onUserLeaveHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            // Not reached when login is started with FLAG_ACTIVITY_NO_USER_ACTION.
            service.notifyActivityStateChanged(true);
        }
        Log.debug(TAG, "WebViewActivity -> onUserLeaveHint==================");
        super.onUserLeaveHint();
    }

    /**
     * Replaces the WebView's JavaScript alert and confirm boxes with CustomDialog, and closes the
     * waiting dialog as progress moves on.
     */
    public class WebBrowserChromeClient extends HxWebView.HxWebViewChromeClient {
        public WebBrowserChromeClient(HxWebView webView) {
            // The same qualified superclass call as BrowserClient, because the chrome client is
            // also an inner class of HxWebView.
            webView.super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message,
                                 final JsResult result) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 60650, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // Not cancelable, even from outside touches, so the page's script waits until one of
            // the two buttons answers the JsResult.
            CustomDialog customDialog = new CustomDialog.Builder(WebViewActivity.this, MiddlewareProxy.getThemeMode()).setTitleRes(R.string.revise_notice)
                    .setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 60654, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            result.confirm();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 60653, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            result.cancel();
                        }
                    }).setCancelable(false).create();
            customDialog.setCanceledOnTouchOutside(false);
            // Returning true tells the WebView the dialog is handled here. If the activity is
            // finishing, the dialog is not shown and neither button can answer.
            if (null != WebViewActivity.this && !WebViewActivity.this.isFinishing()) {
                customDialog.show();
            }

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message,
                                   final JsResult result) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 60651, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            CustomDialog customConfirmDialog = new CustomDialog.Builder(WebViewActivity.this, MiddlewareProxy.getThemeMode()).setTitleRes(R.string.revise_notice)
                    .setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 60656, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Confirm starts an auth task before answering; when that task
                            // succeeds it closes this screen through markAuthSuccess.
                            MiddlewareProxy.addAuthNetWorkTask(new MyAuthNetWorkClientTask());
                            result.confirm();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 60655, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            result.cancel();
                        }
                    }).create();
            if (null != WebViewActivity.this && !WebViewActivity.this.isFinishing() && customConfirmDialog != null) {
                customConfirmDialog.show();
                // The dismiss listener is attached after show and cancels the result on any
                // dismissal, covering closes that bypass both buttons.
                customConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 60657, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        result.cancel();
                    }
                });
            }

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 60652, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
            // Once a shown load has started, any progress above 10 requests the dialog close, so
            // the dialog lasts only through the first part of a load.
            if (!isPageIdle && newProgress > 10) {
                checkLoadingDone();
            }
        }
    }

    /**
     * An auth task queued from the JavaScript confirm dialog; it sends its request with the
     * inherited instanceId.
     */
    public class MyAuthNetWorkClientTask extends AuthNetWorkClientTask {

        @Override
        public void markAuthSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60648, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.markAuthSuccess();
            // A successful auth closes the screen without going to login.
            finishWithResult(false, "");
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60647, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MiddlewareProxy.sendRequestText2(2024, 1024, instanceId, "");
        }

    }

}
