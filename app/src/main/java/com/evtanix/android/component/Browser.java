/*
 * Provides an in-app WebView that rewrites and signs every URL it loads, drives a modal progress
 * dialog, tracks page titles, keeps the text zoom in step with a font preference and reacts to
 * cookie and payment events. onFinishInflate configures settings, registers listeners and installs
 * the inner web and chrome clients, which call back into the outer fields as pages load. loadUrl
 * sends each request, JavaScript URLs included, through override resolution, optional host
 * replacement, a per-host font check and signed headers before the WebView loads it. onPageStarted
 * pushes URLs onto urlStack, and onPageFinished schedules clearHistoryRunnable to empty it. goBack
 * clears that stack and sets backPending, so the next two page starts can be matched against
 * history and skipped as a redirect pair. The font preference, the theme listener and urlTitleMap
 * are shared state that several callbacks read and overwrite.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_quote.tab.bussiness.interfaces.OnWebViewLoadProgressListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.app.domain.DomainManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.AdapterFontListDataManager;
import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.HSNative;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.interfacemoudle.proxy.callback.HandleCallback;
import com.evtanix.interfacemoudle.proxy.callback.PayListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.OnCookieUpdatedListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.onBrowserLoadFinished;
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.http.domain.THSDomainResolver;
import com.zenvivo.android.b2c.http.domain.THSDomainService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Acts as its own dialog-cancel, cookie, preference, download, payment and back-action listener.
 * Each method first asks PatchProxy.proxy whether another implementation is registered, and when
 * isSupported is true it returns that result and skips its own body.
 */
public class Browser extends HxWebView implements DialogInterface.OnCancelListener, CookieUpdateListener, SharedPreferences.OnSharedPreferenceChangeListener, DownloadListener, PayListener, onBackActionOnTopListener {
    public static final String WEBVIEW_ACTION_CHANGE_USER = "changeUser";
    private static final String TAG = "Browser";
    /**
     * onProgressChanged dismisses the dialog only when progress exceeds this value, so 11 and
     * above, and only after onPageStarted has cleared progressBarSuppressed.
     */
    private static final byte MIN_PROGRESS_TO_DISMISS = 10;
    /**
     * Text zoom percentages. applyTextZoom maps font types 0..3 to 90/100/130/140, and
     * applyTextZoomPreset maps them to 100/110/130/140.
     */
    private static final int TEXT_ZOOM_LARGEST = 140;
    private static final int TEXT_ZOOM_LARGER = 130;
    private static final int TEXT_ZOOM_NORMAL = 110;
    private static final int TEXT_ZOOM_DEFAULT = 100;
    private static final int TEXT_ZOOM_SMALLER_ALT = 100;
    private static final int TEXT_ZOOM_SMALLEST = 90;
    private static final String DO_COOKIE_ACTION = "docookie";
    private static final String CLOSE_WINDOW_ACTION = "close_window";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended as the value of "&for=" by loadCustomerUrlForFeedBack. If it is unset, string
     * concatenation appends the text "null".
     */
    public static String FOR;
    public static String APPVER;
    public static String QSID;
    public static int AD;
    public static int REVIEW;
    /**
     * Static, so one list is shared by every Browser instance. It is created on the first add, and
     * cookieUpdated on any instance notifies every listener in it.
     */
    private static List<OnCookieUpdatedListener> cookieUpdatedListeners;
    protected String customerUrl;
    protected onBrowserLoadFinished loadFinishedListener;
    protected FailedToLoadUrlListener failedToLoadUrlListener;
    protected SynchCustomTitleViewListener synchCustomTitleViewListener;
    /**
     * Starts true, so progress events cannot dismiss anything until onPageStarted has shown the
     * dialog and set this to false.
     */
    protected boolean progressBarSuppressed = true;
    /**
     * Read from styled attribute index 2. When true, onFinishInflate follows the stored font
     * preference instead of the fixed 110 zoom.
     */
    protected boolean fontSizeSync = false;
    FindBrowser findBrowser;
    OnBrowerOption browerOption;
    /**
     * When false, onPageStarted returns before pushing to urlStack, recording tempUrl or showing
     * the dialog, and onKeyDown skips its own back-key history handling.
     */
    public boolean isNeedShowProgressbar = true;
    /**
     * Null while no dialog is tracked. dismissProgressBar clears it only when the dialog was still
     * showing.
     */
    public ProgressDialog myDialog = null;
    public String friendsterUrl;
    /**
     * Last URL seen by onPageStarted. goBack checks it for configured page addresses to decide
     * whether to leave the screen.
     */
    protected String tempUrl;
    /**
     * The page that last failed to load, kept so the error page's reload action can load it again.
     */
    private String beforeUrl;
    /**
     * Holds inner-URL translation and scheme-handling state. It is created in init and consulted
     * by the load methods and by the client callbacks.
     */
    protected HxURLIntent urlIntent;
    private OnWebViewLoadProgressListener onWebViewLoadProgressListener;
    /**
     * Read from styled attribute index 1. When true, onFinishInflate registers this view with the
     * cookie manager.
     */
    private boolean cookieSync = false;
    /**
     * Together with isNeedShowProgressbar, this gates whether onKeyDown handles the back key
     * itself.
     */
    private boolean goBackEnabled = true;
    private String titleColor;
    private boolean destroyed = false;
    private boolean focusNeeded = true;
    /**
     * Written by the page through the "android" JavaScript interface added in onFinishInflate.
     */
    private String jsValue;
    /**
     * Monitor for the touch listener, so concurrent touch callbacks run its focus logic one at a
     * time.
     */
    private final byte[] lock = new byte[]{};
    /**
     * Maps customerUrl to a title bar text, so a remembered title can be put back on focus regain
     * or on a later page start.
     */
    private Map<String, String> urlTitleMap = new HashMap();
    private boolean detached = false;
    /**
     * Appended to the user agent only for hosts on the adapter font list; see applyFontForUrl.
     */
    private String fontUserAgentToken = "hxNewFont/1";
    /**
     * 字体种类（小号为0 中号为1 大号为2 超大号为3）
     */
    private int fontType = 1;
    /**
     * Used only to post and remove clearHistoryRunnable. A null message is ignored.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17795, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message == null) {
                return;
            }
            super.handleMessage(message);
        }
    };
    /**
     * 延迟清空页面地址栈
     */
    Runnable clearHistoryRunnable = new Runnable() {

        // Runs 400 ms after a page finishes. Once urlStack is empty and backPending is off, a
        // later page start is no longer treated as part of a redirect after a back press.
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17796, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            urlStack.clear();
            backPending = false;
        }
    };
    /**
     * 历史记录栈
     */
    protected Stack<String> urlStack = new Stack<>();
    /**
     * 判断是否将要返回
     */
    protected boolean backPending = false;
    /**
     * Rebuilds the user agent on theme change. Setting null first restores the WebView default, so
     * repeated theme changes do not stack copies of the app agent. This drops fontUserAgentToken
     * until applyFontForUrl adds it again on the next matching load.
     */
    private OnThemeChangeListener themeChangeListener = new OnThemeChangeListener() {

        public void notifyThemeChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17797, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            WebSettings webSettings = getSettings();
            if (webSettings != null) {
                webSettings.setUserAgentString(null);
                webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + HexinUtils.getUserAgent(getContext()));
            }
        }
    };

    /**
     * The one-argument form passes null attributes, so init reads defaults: customerUrl null and
     * both sync flags false.
     */
    public Browser(Context context) {
        super(context);
        init(context, null);
    }

    public Browser(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init(context, paramAttributeSet);
    }

    public Browser(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        init(context, paramAttributeSet);
    }

    /**
     * Called from onPageFinished with the finished URL. Nothing happens without a registered title
     * listener.
     */
    private void updateCustomTitle(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17754, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getSynchCustomTitleViewListener() != null) {
            synchCustomTitleViewListener.updateCustomTitleView(url);
        }
    }

    private void init(Context paramContext, AttributeSet paramAttributeSet) {
        if (PatchProxy.proxy(new Object[]{paramContext, paramAttributeSet}, this, changeQuickRedirect, false, 17747, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attribute index 3 gives customerUrl, 2 gives fontSizeSync and 1 gives cookieSync. The
        // array is recycled once these are read.
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.Browser);
        this.setCustomerUrl(typedArray.getString(3));
        this.fontSizeSync = typedArray.getBoolean(2, false);
        this.cookieSync = typedArray.getBoolean(1, false);
        typedArray.recycle();
        this.urlIntent = new HxURLIntent();
        // Takes focus on touch when focusNeeded is set, skipping cancelled gestures. Returning
        // false leaves the event to the WebView's normal touch handling.
        this.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 17792, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                synchronized (lock) {
                    if (this != null) {
                        boolean isCancelAction = false;
                        // A cancelled gesture does not take focus.
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            isCancelAction = true;
                        }
                        if (focusNeeded) {
                            if (isCancelAction) {
                                return false;
                            }
                            requestFocus();
                        }
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Returns true only when the URL's host is on the adapter font list. For those hosts it tags
     * the user agent and applies the 90/100/130/140 zoom for fontType. Example: host "a.example"
     * listed and fontType 2 gives a zoom of 130. A URL without a host, such as a javascript: URL,
     * returns false and changes nothing.
     */
    private boolean applyFontForUrl(String paramString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 17749, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String host = Uri.parse(paramString).getHost();
        Log.verbose("BrowserAdapter", "host:" + host);
        List<String> exceptionUrlList = AdapterFontListDataManager.Companion.getAdapterFontList(HXCommonContext.getContext());
        if (!TextUtils.isEmpty(host) && exceptionUrlList != null && exceptionUrlList.contains(host)) {
            com.evtanix.ifind.tool.log.Log.verbose("BrowserAdapter", "setUa and setTextSize fontType=" + fontType);
            // The token is appended only when the agent string does not already contain it.
            String ua = getSettings().getUserAgentString();
            if (ua == null || !ua.contains(fontUserAgentToken)) {
                getSettings().setUserAgentString(ua + " " + fontUserAgentToken);
            }
            applyFontSize(getSettings(), fontType);
            return true;
        }
        return false;
    }

    /**
     * Hands cookie refreshing to the app-wide network operation manager. It runs when a web event
     * contains "docookie".
     */
    private void refreshCookies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppNetOperationManager.getInstance().executeOperation();
    }

    /**
     * Copies only String-valued sign headers into the request header map and skips other value
     * types. A key already in the map, for example from host headers, is overwritten by the signed
     * value.
     */
    private void addHexinHeaders(HashMap<String, String> paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 17752, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> entrys = HSNative.getInstance().getSignHeaders();
        Set<Map.Entry<String, Object>> set = entrys.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object obj = entry.getValue();
            if (obj instanceof String) {
                //判断数据类型
                paramMap.put(key, obj.toString());
            }
        }
    }

    /**
     * Used for hosts on the font list. API 14 and later get a percentage zoom, and older versions
     * get the coarse TextSize enum. A null settings object is ignored.
     */
    private void applyFontSize(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, fontType}, this, changeQuickRedirect, false, 17759, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (webSettings != null) {
            //判断API版本
            if (Build.VERSION.SDK_INT >= 14) {
                applyTextZoom(webSettings, fontType);
            } else {
                applyTextSizeEnum(webSettings, fontType);
            }
        }
    }

    @SuppressLint("NewApi")
    private void applyTextZoom(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, fontType}, this, changeQuickRedirect, false, 17760, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("BrowserAdapter", "setNewTextZoomUpApi14 fontType=" + fontType);
        switch (fontType) {
            case 0:
                webSettings.setTextZoom(TEXT_ZOOM_SMALLEST);
                break;
            case 2:
                webSettings.setTextZoom(TEXT_ZOOM_LARGER);
                break;
            case 3:
                webSettings.setTextZoom(TEXT_ZOOM_LARGEST);
                break;
            case 1:
            default:
                webSettings.setTextZoom(TEXT_ZOOM_DEFAULT);
        }
    }

    /**
     * Pre-API-14 mapping shared by both font paths: 0 SMALLER, 2 LARGER, 3 LARGEST, otherwise
     * NORMAL.
     */
    private void applyTextSizeEnum(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, fontType}, this, changeQuickRedirect, false, 17761, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (fontType) {
            case 0:
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 2:
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 3:
                webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
            case 1:
            default:
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }
    }

    @SuppressLint("NewApi")
    private void applyTextZoomPreset(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, fontType}, this, changeQuickRedirect, false, 17762, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (fontType) {
            case 0:
                webSettings.setTextZoom(TEXT_ZOOM_SMALLER_ALT);
                break;
            case 2:
                webSettings.setTextZoom(TEXT_ZOOM_LARGER);
                break;
            case 3:
                webSettings.setTextZoom(TEXT_ZOOM_LARGEST);
                break;
            case 1:
            default:
                webSettings.setTextZoom(TEXT_ZOOM_NORMAL);
        }
    }

    /**
     * Null is ignored. The same listener can be added twice and is then notified twice, because
     * the list does not check for duplicates.
     */
    public void addCookieUpdatedListener(OnCookieUpdatedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17784, new Class[]{OnCookieUpdatedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }

        if (cookieUpdatedListeners == null) {
            cookieUpdatedListeners = new ArrayList<OnCookieUpdatedListener>();
        }
        cookieUpdatedListeners.add(listener);

    }

    /**
     * Empty input does nothing. A value such as "#FF0000" recolours the title bar, and a string
     * Color.parseColor rejects is logged instead of thrown.
     */
    public void changeTitleColor(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 17745, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        try {
            RelativeLayout localRelativeLayout = MiddlewareProxy.getTitleBar(getContext());
            if (localRelativeLayout != null) {
                localRelativeLayout.setBackgroundColor(Color.parseColor(paramString));
            }
            return;
        } catch (IllegalArgumentException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Reached from handleWebEvent. Its only effect is to dismiss the loading dialog.
     */
    public void closeWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissProgressBar();
    }

    /**
     * Dismisses the dialog first. A cookie string containing "uname=mt_" starts the activity
     * action instead of reloading. Any other cookie reloads the page and notifies every static
     * listener, but only while this view is not destroyed.
     */
    public void cookieUpdated(boolean paramBoolean, final String paramString) {
        if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : 0), paramString}, this, changeQuickRedirect, false, 17765, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgressBar();
        if (paramString.indexOf("uname=mt_") < 0) {
            if (!destroyed) {
                reload();
                if (cookieUpdatedListeners != null) {
                    for (final OnCookieUpdatedListener listener : cookieUpdatedListeners) {
                        listener.notityUserInfoCookieUpdate(paramString);
                    }
                }
            }
        } else {
            EQGotoActivityAction localEQGotoActivityAction = new EQGotoActivityAction(1, 0, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQGotoActivityAction);
        }
    }

    /**
     * Unregisters the font preference listener before the WebView is torn down. The destroyed flag
     * then stops cookieUpdated and goBack from reloading or navigating this view.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getContext().getSharedPreferences("_sp_font_size", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.destroy();
        destroyed = true;
        urlTitleMap.clear();
        HxThemeManager.removeThemeChangeListener(themeChangeListener);
    }

    /**
     * Uses cancel rather than dismiss so the registered OnCancelListener also runs. The reference
     * is cleared only if the dialog was showing.
     */
    public void dismissProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                myDialog.cancel();
                myDialog = null;
            }
        }
    }

    /**
     * Checks whether the two stacked URLs are the last two history entries. Example: stack [A, B]
     * and history [H, A, B] with B current gives true, and backPending is cleared so the redirect
     * pair is handled once.
     */
    public boolean ensureCanGoBackWhenReoverwrite() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17782, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        WebBackForwardList webBackForwardList = copyBackForwardList();
        if (urlStack.size() == 2 && webBackForwardList.getSize() >= 2 && webBackForwardList.getCurrentItem().getUrl().equals(urlStack.get(1))) {
            // Guards index 0, where the comparison falls back to the first history item.
            int currentIndex = webBackForwardList.getCurrentIndex() > 0 ? webBackForwardList.getCurrentIndex() - 1 : 0;
            if (webBackForwardList.getItemAtIndex(currentIndex).getUrl().equals(urlStack.get(0))) {
                backPending = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Strips the first parenthesised group to get the function name. Example: "showDownload(true)"
     * becomes "javascript:if(typeof showDownload!='undefined' &&showDownload instanceof
     * Function){showDownload(true)}", so pages without that function run nothing. The script goes
     * through the overridden loadUrl.
     */
    public void executeJsMethodByCheck(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 17773, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String functionName = paramString.replaceFirst("\\(.*?\\)", "");
        String script = "javascript:if(typeof " + functionName
                + "!='undefined' &&" + functionName + " instanceof Function){" + paramString + "}";
        loadUrl(script);
    }

    public String getBeforeUrl() {
        return beforeUrl;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public FailedToLoadUrlListener getFailedToLoadUrlListener() {
        return failedToLoadUrlListener;
    }

    public String getFriendsterUrl() {
        return friendsterUrl;
    }

    public onBrowserLoadFinished getLoadFinishedListener() {
        return loadFinishedListener;
    }

    /**
     * Translates inner URLs to their target without loading them. Null and non-inner URLs are
     * returned unchanged.
     */
    public String getLoadUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17753, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = url;
        if (url != null && urlIntent.isInnerUrl(url)) {
            result = urlIntent.getTargetUrl(url);
        }
        return result;
    }

    public OnWebViewLoadProgressListener getOnWebViewLoadProgressListener() {
        return onWebViewLoadProgressListener;
    }

    public String getPageTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17778, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String title = getTitle();
        return title;
    }

    /**
     * Returns null when the WebView throws while creating its settings, which is why callers here
     * check for null.
     */
    public WebSettings getSettings() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17775, new Class[0], WebSettings.class);
        if (proxyResult.isSupported) {
            return (WebSettings) proxyResult.result;
        }
        WebSettings webSettings = null;
        try {
            webSettings = super.getSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webSettings;
    }

    public SynchCustomTitleViewListener getSynchCustomTitleViewListener() {
        return synchCustomTitleViewListener;
    }

    /**
     * 浏览输页面返回或关闭
     */
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int i = 0;
        //判断能否返回
        if (this.canGoBack()) {
            super.goBack();
            if (this.tempUrl != null && this.tempUrl.length() > 0) {
                i = tempUrl.indexOf(
                        HexinUtils.formatUrl(this.getContext().getResources().getString(com.evtanix.form.R.string.zone_url_bindMobile), null));
                if (i >= 0) {
                    EQBackAction localEQBackAction = new EQBackAction(1);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
                }
            }
        } else {
            if (this.tempUrl != null && this.tempUrl.length() > 0) {
                i = tempUrl.indexOf(
                        HexinUtils.formatUrl(this.getContext().getResources().getString(com.evtanix.form.R.string.zone_url_bindMobile), null));
                if (i >= 0) {
                    EQBackAction localEQBackAction = new EQBackAction(1);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
                }
            }
            if (canGoBack() && this.tempUrl != null && this.tempUrl.length() > 0) {
                i = tempUrl.indexOf(HexinUtils.formatUrl(MiddlewareProxy.getServerString("zone_url_index", com.evtanix.form.R.string.zone_url_index), null));
                if (i < 0) {
                    if (this.tempUrl.indexOf(
                            HexinUtils.formatUrl(this.getContext().getResources().getString(com.evtanix.form.R.string.zone_url_fee_gift), null))
                            < 0) {
                        if (!destroyed) {
                            super.goBack();
                        }
                    } else {
                        EQBackAction localEQBackAction = new EQBackAction(1);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
                    }
                } else {
                    EQBackAction localEQBackAction = new EQBackAction(1);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
                }
            } else {
                EQBackAction localEQBackAction = new EQBackAction(1);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
            }
        }
        // Clearing the stack and arming backPending lets onPageStarted recognise the next two page
        // starts as a redirect pair to skip.
        urlStack.clear();
        backPending = true;
    }

    /**
     * Matches by substring, so one event string such as "close_window,docookie" can trigger
     * several actions in order.
     */
    public void handleWebEvent(String paramString1, String[] paramArrayOfString, Object paramObject) {
        if (PatchProxy.proxy(new Object[]{paramString1, paramArrayOfString, paramObject}, this, changeQuickRedirect, false, 17769, new Class[]{String.class, String[].class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramString1.indexOf("close_window") >= 0) {
            closeWindow();
        }
        if (paramString1.indexOf("docookie") >= 0) {
            refreshCookies();
        }
        if (paramString1.indexOf("changeUser") >= 0) {
            EQGotoActivityAction localEQGotoActivityAction = new EQGotoActivityAction(1, 0, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQGotoActivityAction);
        }
    }

    public boolean isDetachedFromWindow() {
        return detached;
    }

    /**
     * Called after every page finish. It tells the page that downloads are supported only if the
     * page defines showDownload.
     */
    public void isSupportDownLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeJsMethodByCheck("showDownload(true)");
    }

    /**
     * Null URLs are ignored, and inner URLs are translated to their target before loading.
     */
    public void loadCustomerUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17750, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url != null && urlIntent.isInnerUrl(url)) {
            loadUrl(urlIntent.getTargetUrl(url));
        } else if (url != null) {
            loadUrl(url);
        }
    }

    public void loadCustomerUrlForFeedBack(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 17763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramString != null && urlIntent.isInnerUrl(paramString)) {
            StringBuffer localStringBuffer = MiddlewareProxy.buildPlatformParams();
            localStringBuffer.append("&for=" + FOR);
            // An empty string throws here. A URL without a trailing '?' gets one added before the
            // platform parameters, or '&' when it already carries a query.
            char c = paramString.charAt(paramString.length() - 1);
            String url = paramString;
            if (c != '?') {
                url = paramString + (paramString.indexOf('?') < 0 ? "?" : "&");
            }
            url = url + localStringBuffer.toString();
            Log.debug("Browser", "feedback--------url = " + url);
            loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 17751, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            boolean switchStatus = DomainManager.Companion.getInstance().isDomainSwitchOn();
            String url = paramString;
            HashMap<String, String> map = null;
            THSDomainService resolver = THSDomainResolver.getService("19934jli");
            String resolvedUrl = resolver.getOverrideURL(url);
            // A null override leaves the URL as given.
            if (resolvedUrl != null) {
                MiddlewareProxy.syncCookies(resolvedUrl);
                url = resolvedUrl;
            }
            if (switchStatus) {
                url = DomainManager.Companion.getInstance().replaceHost(url);
                map = DomainManager.Companion.getInstance().getHostHeaders(url);
            }
            applyFontForUrl(url);
            // getHostHeaders may also give null, so an empty map is created for the signed
            // headers.
            if (map == null) {
                map = new HashMap<String, String>();
            }
            addHexinHeaders(map);
            super.loadUrl(url, map);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void notifyPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a successful payment, loads the server-configured index page through the full
        // rewriting path.
        loadUrl(MiddlewareProxy.getServerString("zone_url_index", com.evtanix.form.R.string.zone_url_index));
    }

    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // The detached flag stops syncTitleWithPage from writing the shared title bar while the
        // view is off screen.
        detached = false;
    }

    /**
     * With no network it skips page history and sends a screen-level back action.
     */
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HXNetworkManager.isNetworkAvailable()) {
            goBack();
        } else {
            EQBackAction localEQBackAction = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
        }
    }

    /**
     * Runs when the user cancels the cancelable progress dialog, so myDialog is released.
     */
    public void onCancel(DialogInterface paramDialogInterface) {
        if (PatchProxy.proxy(new Object[]{paramDialogInterface}, this, changeQuickRedirect, false, 17766, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgressBar();
    }

    /**
     * Exceptions thrown by the WebView on configuration change are logged instead of propagated.
     * onSizeChanged and onWindowFocusChanged do the same.
     */
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 17755, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onConfigurationChanged(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        detached = true;
    }

    /**
     * Only records the download URL in urlIntent with empty extra parameters; nothing is
     * downloaded here.
     */
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 17788, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        urlIntent.setUrlParams(url, "", "");
    }

    @SuppressLint("NewApi")
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns off the hardware or software layer for this view.
        setLayerType(View.LAYER_TYPE_NONE, null);
        if (this.cookieSync) {
            //本地维护cookie
            CookieManager.Companion.getInstance().addCookieUpdateListener(this);
        }
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            //设置webView浏览器的UA
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + HexinUtils.getUserAgent(getContext()));
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
            // 设置可以支持localStorage
            webSettings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // With sync on, the stored font type is read (default 1, giving zoom 110) and later
            // changes arrive through onSharedPreferenceChanged. Without it, ordinary pages get the
            // fixed zoom of 110.
            if (this.fontSizeSync) {
                SharedPreferences fontSharedPreferences = getContext().getSharedPreferences("_sp_font_size", Context.MODE_PRIVATE);
                fontSharedPreferences.registerOnSharedPreferenceChangeListener(this);
                fontType = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1);
                setTextSize(webSettings, fontType);
            } else {
                if (Build.VERSION.SDK_INT >= 14) {
                    webSettings.setTextZoom(TEXT_ZOOM_NORMAL);
                } else {
                    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                }
            }
        }
        HxThemeManager.addThemeChangeListener(themeChangeListener);
        // Exposes setJsValue to page scripts under the name "android". setSupportedJS registers
        // its object under the same name.
        addJavascriptInterface(new Object() {
            /**
             * 保存网页传过来的数据
             */
            @JavascriptInterface
            public void setJsValue(final String value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17793, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                jsValue = value;
            }
        }, "android");

        WebViewClient localWebViewClient = null;
        // API 8 and later use the SSLWebViewClient subclass, and older versions use BrowserClient
        // directly.
        if (Build.VERSION.SDK_INT >= 8) {
            localWebViewClient = new SSLWebViewClient();
        } else {
            localWebViewClient = new BrowserClient();
        }
        setWebViewClient(localWebViewClient);

        setWebChromeClient(new BrowserChromeClient());

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Registers this view as download listener, so onDownloadStart receives download URLs.
        setDownloadListener(this);
    }

    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(paramInt), paramKeyEvent}, this, changeQuickRedirect, false, 17783, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // With no network, the back key is turned into a screen-level back action and marked
        // consumed.
        if (paramInt == KeyEvent.KEYCODE_BACK && !HXNetworkManager.isNetworkAvailable()) {
            MiddlewareProxy.performBackAction(getContext());
            return true;
        }

        // With history, the back key goes through this class's goBack and notifies findBrowser.
        // Without history, browerOption can consume the key by returning true.
        if (paramInt == KeyEvent.KEYCODE_BACK && this.goBackEnabled && this.isNeedShowProgressbar) {
            if (this.canGoBack()) {
                this.goBack();
                if (findBrowser != null) {
                    findBrowser.goBackShowValue();
                }
                Log.info("option", "onKeyDown-true");
                return true;
            } else {
                if (this.browerOption != null) {
                    boolean flag = this.browerOption.goBackOption();
                    if (flag) {
                        return true;
                    } else {
                        Log.info("option", "onKeyDown");
                    }
                }
            }
        }
        // Other keys, and back keys not consumed above, go to the WebView. An exception there is
        // logged and the key is reported as consumed.
        try {
            Log.info("option", "onKeyDown--false");
            return super.onKeyDown(paramInt, paramKeyEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 字号设置改变时，更新网页字号
     */
    public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {
        if (PatchProxy.proxy(new Object[]{paramSharedPreferences, paramString}, this, changeQuickRedirect, false, 17777, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listed hosts get the 90-based mapping through applyFontForUrl, and other pages get the
        // 110-based preset. Example: choosing 0 gives 90 on a listed host and 100 elsewhere.
        if (paramString.equals("news_font_size_ex")) {
            try {
                WebSettings webSettings = getSettings();
                this.fontType = paramSharedPreferences.getInt("news_font_size_ex", 1);
                boolean applyFontForUrl = applyFontForUrl(getUrl());
                if (!applyFontForUrl) {
                    setTextSize(webSettings, this.fontType);
                }
            } catch (Exception etc) {
                etc.printStackTrace();
            }
        }
    }

    public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3), new Integer(paramInt4)}, this, changeQuickRedirect, false, 17756, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramMotionEvent}, this, changeQuickRedirect, false, 17764, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean flag = super.onTouchEvent(paramMotionEvent);
        return flag;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17776, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onWindowFocusChanged(hasFocus);
            // Restores the title recorded for customerUrl on the shared title bar when the window
            // regains focus.
            if (hasFocus && urlTitleMap.containsKey(customerUrl)) {
                final TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
                if (titleBar != null) {
                    titleBar.setTitle(urlTitleMap.get(customerUrl));
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recoverTitleColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the themed title background that changeTitleColor may have replaced.
        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.setBGColorRes(SkinManager.getInstance().getColorRes(com.evtanix.form.R.color.title_area_bk));
        }
    }

    /**
     * Null is ignored. Only the first matching entry is removed from the shared static list.
     */
    public void removeCookieUpdatedListener(OnCookieUpdatedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17785, new Class[]{OnCookieUpdatedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (cookieUpdatedListeners != null) {
            cookieUpdatedListeners.remove(listener);
        }

    }

    public void setCustomerUrl(String paramString) {
        this.customerUrl = paramString;
    }

    public void setFailedToLoadUrlListener(FailedToLoadUrlListener receiveAdListener) {
        this.failedToLoadUrlListener = receiveAdListener;
    }

    public void setFocusNeeded(boolean paramBoolean) {
        this.focusNeeded = paramBoolean;
    }


    /**
     * Uses the ordinary-page preset mapping, so 1 gives 110 on API 14 and later.
     */
    public void setFontSize(int paramInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 17757, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            setTextSize(webSettings, paramInt);
        }
    }

    /**
     * 子类Browser是否可以返回
     */
    public void setGoBackEnable(boolean goBackable) {
        this.goBackEnabled = goBackable;
    }

    public void setListener(FindBrowser findBrowser) {
        this.findBrowser = findBrowser;
    }

    public void setLoadFinishedListener(onBrowserLoadFinished paramonBrowserLoadFinished) {
        this.loadFinishedListener = paramonBrowserLoadFinished;
    }

    public void setOnWebViewLoadProgressListener(OnWebViewLoadProgressListener mOnWebViewLoadProgressListener) {
        onWebViewLoadProgressListener = mOnWebViewLoadProgressListener;
    }

    /**
     * Passing false returns at once; it does not turn JavaScript off.
     */
    public void setSupportedJS(boolean isSupport, Object jsToJava) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : 0), jsToJava}, this, changeQuickRedirect, false, 17771, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isSupport) {
            return;
        }
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(jsToJava, "android");
    }

    public void setSynchCustomTitleViewListener(SynchCustomTitleViewListener customtitleviewListener) {
        this.synchCustomTitleViewListener = customtitleviewListener;
    }

    public void setTempUrl(String url) {
        this.tempUrl = url;
    }

    /**
     * Entry point for the ordinary-page mapping: the 100/110/130/140 preset on API 14 and later,
     * otherwise the enum.
     */
    public void setTextSize(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, fontType}, this, changeQuickRedirect, false, 17758, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (webSettings != null) {
            if (Build.VERSION.SDK_INT >= 14) {
                applyTextZoomPreset(webSettings, fontType);
            } else {
                applyTextSizeEnum(webSettings, fontType);
            }
        }
    }

    public void setTitleColor(String color) {
        this.titleColor = color;
    }

    /**
     * Seeding a title here makes syncTitleWithPage apply it instead of recording whatever the bar
     * currently shows.
     */
    public void setUrlTitleMapping(String customerUrl, String newTitle) {
        if (PatchProxy.proxy(new Object[]{customerUrl, newTitle}, this, changeQuickRedirect, false, 17789, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        urlTitleMap.put(customerUrl, newTitle);
    }

    public void showNetDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pressing OK sends a screen-level back action.
        new CustomDialog.Builder(this.getContext(), MiddlewareProxy.getThemeMode()).setTitleText(this.getContext().getResources().getString(com.fennevex.R.string.revise_notice)).setMessage(this.getContext().getResources().getString(com.fennevex.R.string.network_noavailable_message)).setPositiveButton(this.getContext().getResources().getString(com.fennevex.R.string.label_ok_key), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17794, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EQBackAction localEQBackAction = new EQBackAction(1);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
            }
        }).createAndShow();
    }

    public void showProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates a new dialog only when none is showing, so repeated page starts do not stack
        // dialogs. The tab-switch flag is on only while ProgressDialog.show runs.
        if (this.myDialog == null || !this.myDialog.isShowing()) {
            String loadTxt = getContext().getResources().getString(com.fennevex.R.string.waiting_dialog_notice);
            TabActivity.sTabSwitchEnabled = true;
            // The indeterminate, cancelable dialog reports cancellation to onCancel through the
            // listener set below.
            this.myDialog = ProgressDialog.show(getContext(), null, loadTxt, true, true);
            TabActivity.sTabSwitchEnabled = false;
            this.myDialog.setOnCancelListener(this);
        }
    }

    /**
     * the browser can be back
     */
    public void setListener(OnBrowerOption browerOption) {
        this.browerOption = browerOption;
    }

    static {
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("opinion",
                "com.evtanix.android.component.webjs.OpinionJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("FindData",
                "com.evtanix.android.component.webjs.FindDataJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("ifindCommand",
                "com.evtanix.android.component.webjs.DataReminderJSInterface");
    }

    /**
     * goBackOption is asked by onKeyDown when there is no page history, and returning true
     * consumes the back key.
     */
    public static interface OnBrowerOption {
        public boolean goBackOption();

        public void reloadIndex();
    }

    public static interface FindBrowser {
        public void goBackShowValue();
    }

    public static interface SynchCustomTitleViewListener {
        public void updateCustomTitleView(String paramString);
    }

    public class BrowserClient extends HxWebViewClient implements HandleCallback {

        public BrowserClient() {
            super();
        }

        /**
         * The first visit for a customerUrl records the bar's current title. Later visits put the
         * recorded title back, but not while the view is detached.
         */
        private void syncTitleWithPage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17809, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            final TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
            if (titleBar != null) {
                if (urlTitleMap.containsKey(customerUrl)) {
                    if (!detached) {
                        titleBar.setTitle(urlTitleMap.get(customerUrl));
                    }
                } else {
                    urlTitleMap.put(customerUrl, titleBar.getTitle());
                }
            }
        }

        /**
         * urlIntent reports event strings back through this callback, and handleWebEvent acts on
         * them.
         */
        public void handleResult(String s, String[] as, Context context) {
            if (PatchProxy.proxy(new Object[]{s, as, context}, this, changeQuickRedirect, false, 17808, new Class[]{String.class, String[].class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            handleWebEvent(s, as, context);
        }

        public void onLoadResource(WebView webview, String s) {
            if (PatchProxy.proxy(new Object[]{webview, s}, this, changeQuickRedirect, false, 17807, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.verbose(TAG, "onLoadResource==>url" + s);
            // When urlIntent consumes a resource URL, the default handling is skipped.
            if (urlIntent.handleUrl(webview, webview.getContext(), s, this)) {
                return;
            }
            super.onLoadResource(webview, s);
        }

        public void onPageFinished(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 17804, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The order is: notify listeners, dismiss the dialog, probe for download support, run
            // any pending script callbacks, then schedule clearing the URL stack.
            super.onPageFinished(webView, url);
            Log.verbose("Browser", "Browser_onPageFinished:" + url);
            updateCustomTitle(url);
            if (loadFinishedListener != null) {
                loadFinishedListener.onLoadFinished(getPageTitle(), url);
            }
            dismissProgressBar();
            isSupportDownLoad();
            // Calls the page function named by urlIntent's stored scheme with argument 1, then
            // clears the pay flag.
            if (urlIntent.isHandled()) {
                loadUrl("javascript:" + urlIntent.getUrlScheme() + "(1)");
                urlIntent.setPayEnabled(false);
            }

            // Calls the page function named by urlIntent's current URL with argument 1, then
            // clears the refresh flag.
            if (urlIntent.isNeedLogin()) {
                loadUrl("javascript:" + urlIntent.getCurrentUrl() + "(1)");
                urlIntent.setNeedRefresh(false);
            }
            //延迟清空页面地址栈
            handler.postDelayed(clearHistoryRunnable, 400);
        }

        public void onPageStarted(WebView webView, String url, Bitmap facicon) {
            if (PatchProxy.proxy(new Object[]{webView, url, facicon}, this, changeQuickRedirect, false, 17805, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, url, facicon);
            Log.verbose("Browser", "Browser_onPageStarted:" + url);
            // With the progress bar disabled, none of the stack, tempUrl, dialog or title logic
            // runs for this page.
            boolean flag = isNeedShowProgressbar;
            if (!flag) {
                return;
            }
            int stackSize = 0;
            urlStack.push(url);
            stackSize = urlStack.size();

            // On the second start after goBack armed backPending, a matching redirect pair makes
            // the view go back two entries instead of showing this page. Example: stack [A, B] and
            // history [H, A, B] lands on H. If two steps are not possible, the screen is left
            // instead.
            if (stackSize == 2) {
                if (backPending && ensureCanGoBackWhenReoverwrite()) {
                    if (canGoBackOrForward(-2)) {
                        goBackOrForward(-2);
                    } else {
                        EQBackAction localEQBackAction = new EQBackAction(1);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), localEQBackAction);
                    }
                    backPending = false;
                    handler.removeCallbacks(clearHistoryRunnable);
                    return;
                }
            }
            tempUrl = url;
            Log.debug("onPageStarted ", "url = " + url);
            // The dialog appears only for a visible view. Clearing progressBarSuppressed lets
            // onProgressChanged dismiss it.
            if (webView.isShown()) {
                showProgressBar();
                progressBarSuppressed = false;
            }
            syncTitleWithPage();
        }

        /**
         * 网页加载错误[url无效] 的时候展示 "网址错误"页面
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 17802, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            String strErrorInfo = "Browser_onReceivedError:" + errorCode + ",failingUrl=" + failingUrl + ",description=" + description;
            Log.verbose("Browser", strErrorInfo);
            // These are the WebViewClient ERROR_ codes from -1 through -15. Any other code leaves
            // the page as it is.
            switch (errorCode) {
                case -3:
                case -2:
                case -1:
                case -4:
                case -5:
                case -6:
                case -7:
                case -8:
                case -9:
                case -10:
                case -11:
                case -12:
                case -13:
                case -14:
                case -15:
                    // customerUrl is overwritten with the error page, so a later reload or title
                    // lookup keyed on customerUrl uses the error page from here on; the failed page
                    // is kept in beforeUrl for the error page's reload action.
                    beforeUrl = failingUrl;
                    customerUrl = getResources().getString(com.evtanix.form.R.string.webview_requesterror_url);
                    loadUrl(customerUrl);
                    if (getFailedToLoadUrlListener() != null) {
                        failedToLoadUrlListener.onFailedToLoad(false);
                    }
                    break;
                default:
                    break;
            }
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 17803, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Cancels the request on any SSL error, so the page does not load.
            handler.cancel();
        }

        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramWebView, paramString}, this, changeQuickRedirect, false, 17806, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            Log.verbose(TAG, "shouldOverrideUrlLoading==>url" + paramString);
            // The superclass result is ignored. Returning true stops the WebView from loading the
            // URL itself, so urlIntent.handlePayUrl decides what happens. The cast requires the
            // view's context to be an Activity.
            boolean flag = super.shouldOverrideUrlLoading(paramWebView, paramString);
            urlIntent.handlePayUrl(paramWebView, paramString, Browser.this, this, (Activity) getContext(), handler, true);
            return true;
        }

    }

    public class BrowserChromeClient extends HxWebViewChromeClient {

        BrowserChromeClient() {
            super();
        }

        /**
         * Shows the alert in the app's own non-cancelable dialog, and only OK confirms the
         * JsResult. Returning true suppresses the WebView's default alert.
         */
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, false, 17798, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }

            new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setTitleRes(com.fennevex.R.string.revise_notice).setMessage(message).setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17801, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    jsResult.confirm();
                }
            }).setCancelable(false).create().show();
            return true;
        }

        public void onProgressChanged(WebView webView, int newProgress) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 17799, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(webView, newProgress);
            // Example: progress 10 leaves the dialog up, and 11 dismisses it once onPageStarted
            // has cleared progressBarSuppressed.
            if (!progressBarSuppressed && newProgress > MIN_PROGRESS_TO_DISMISS) {
                dismissProgressBar();
            }
        }

        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 17800, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Records the title bar's current text, not the page title passed in, under
            // customerUrl.
            super.onReceivedTitle(view, title);
            if (MiddlewareProxy.getTitleBar(getContext()) != null) {
                urlTitleMap.put(customerUrl, MiddlewareProxy.getTitleBar(getContext()).getTitle());
            }
        }
    }

    public interface FailedToLoadUrlListener {
        /**
         * Called from onReceivedError with false after the error page has started loading.
         */
        void onFailedToLoad(boolean failed);
    }

    public class SSLWebViewClient extends BrowserClient {

        SSLWebViewClient() {
            super();
        }

        /**
         * Same SSL handling as BrowserClient; any certificate error cancels the load.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 17810, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            handler.cancel();
        }
    }
}
