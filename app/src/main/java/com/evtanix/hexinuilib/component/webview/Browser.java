package com.evtanix.hexinuilib.component.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.component.webjs.protocol.ModelFromWeb;
import com.evtanix.android.component.webjs.protocol.WebHandleEventDataCallback;
import com.evtanix.android.component.webjs.protocol.WebHandleEventDataListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.app.domain.DomainManager;
import com.evtanix.commonservice.approvider.provider.WebProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.webpagemonitor.WPMonitor;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.recycle.view.listener.OnScrollChangedListener;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.elk.ELKLogUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.frame.ComponentChild;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.HandleCallback;
import com.evtanix.interfacemoudle.proxy.callback.HxURLIntentInterface;
import com.evtanix.interfacemoudle.proxy.callback.OnCloseActionOnTopListener;
import com.evtanix.interfacemoudle.proxy.callback.PayListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.OnCookieUpdatedListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.OnWebViewLoadProgressListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.onBrowserLoadFinished;
import com.evtanix.interfacemoudle.proxy.callback.browser.onBrowserProgressCallBack;
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.FalconSDK;
import com.zenvivo.android.b2c.http.domain.THSDomainResolver;
import com.tencent.sonic.sdk.SonicSession;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Implements several callback interfaces so one object serves as dialog cancel listener, cookie
 * update target, download listener, font preference listener, payment callback, web event data
 * target and title bar back/close handler.
 */
public class Browser extends CompactWebView implements DialogInterface.OnCancelListener, CookieUpdateListener, ComponentChild, SharedPreferences.OnSharedPreferenceChangeListener, DownloadListener, PayListener, WebHandleEventDataCallback, onBackActionOnTopListener, OnCloseActionOnTopListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result and skips the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Browser";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    /**
     * Step count that the no-argument goBack() hands to goBack(int).
     */
    public static final int DEFAULT_BACK_STEPS = 1;
    /**
     * Request codes form one sequence: 1001, then REQ_CAMERA 1002 and REQ_CHOOSE 1003, so each
     * activity result can be told apart.
     */
    public static final int FILECHOOSER_RESULTCODE = 1001;
    public static final int REQ_CAMERA = FILECHOOSER_RESULTCODE + 1;
    public static final int REQ_CHOOSE = REQ_CAMERA + 1;
    /**
     * Progress percentage above which a page counts as opened: onProgressChanged dismisses the bar
     * past it, and the timeout handler only reports an error at or below it.
     */
    private static final byte PROGRESS_THRESHOLD = 50;
    /**
     * Default load timeout in milliseconds; BrowserHandler divides timeOut by 1000 when reporting,
     * so 10000 is reported as 10.
     */
    public static final int T_TIME_OUT = 10 * 1000;
    private static final String THEME_KEY = "hxtheme";
    /**
     * dealCloseButtonVisible shows the title bar close button once urlJumpStack holds at least
     * this many entries beyond the first, for example a stack of 4 entries.
     */
    private static final int MIN_CLOSE_STEPS = 3;
    /**
     * Window in milliseconds within which two navigation records count as one: pushHistory
     * replaces the last entry, countUrl drops a STARTED top, popRedirectUrl pops a recent STARTED
     * top, and findPreModelByRedirect picks its branch by it.
     */
    private static final int HISTORY_MERGE_MS = 500;

    /**
     * Message.what of the delayed load timeout; addTimeOutMessage2 posts it, removeTimeOutMessage2
     * cancels it and BrowserHandler reacts only to it.
     */
    private static final int TIME_OUT_WHAT = 1000;

    /**
     * Text zoom percentages for WebSettings.setTextZoom: setTextZoomCompat maps font levels 0 to 3
     * to 100, 110, 130 and 140, while setTextZoomByApi14 maps them to 90, 100, 130 and 140.
     */
    private static final int TEXT_ZOOM_XLARGE = 140;
    private static final int TEXT_ZOOM_LARGE = 130;
    private static final int TEXT_ZOOM_MEDIUM = 110;
    private static final int TEXT_ZOOM_BASE = 100;
    private static final int TEXT_ZOOM_STANDARD = 100;
    private static final int TEXT_ZOOM_SMALL = 90;
    /**
     * Substring searched for in web event strings; handleWebEvent runs the cookie operation when
     * it is found, and the timeout handler reports this marker in place of any URL that contains
     * it.
     */
    private static final String DO_COOKIE_ACTION = "docookie";
    /**
     * Substring markers that handleWebEvent looks for in a web event string to close the window,
     * the second one also refreshing data.
     */
    private static final String CLOSE_WINDOW_ACTION = "close_window";
    private static final String CLOSE_WINDOW_PASSPORT_ACTION = "close_window_refresh_passport";
    /**
     * Substring of the platform user agent; when present initSetting sets chrome63Version, which
     * makes shouldOverrideUrlLoading return false for non-pay URLs under the redirect switch.
     */
    private static final String CHROME_63_MARK = "Chrome/63";
    /**
     * Minimum time in milliseconds since the last navigation for onPageStarted and
     * shouldOverrideUrlLoading to hide the error view; a navigation inside it while the previous
     * one is unfinished raises pendingLoadCount.
     */
    private static final int MIN_NAV_INTERVAL_MS = 500;
    /**
     * Substring that handleWebEvent treats as a user switch and answers with an activity jump.
     */
    public static final String WEBVIEW_ACTION_CHANGE_USER = "changeUser";

    public String friendsterUrl;
    public static int AD;
    public static int REVIEW;
    public static String APPVER;
    public static String FOR;
    public static String QSID;
    /**
     * When true, initSetting replaces one app token in the user agent it builds with another
     * before setting it.
     */
    public static boolean flag = false;

    /**
     * Static, so listeners added through any Browser are shared by all instances; each list is
     * created on the first add.
     */
    private static List<OnOverScrollListener> overScrollListeners;
    private static List<OnCookieUpdatedListener> cookieUpdatedListeners;
    // 命中后不进行重定向的地址
    private static List<CompareModel> compareModels = new ArrayList<>();

    /**
     * 为true时，页面开始加载时显示进度条
     */
    protected boolean progressBarPending = true;
    /**
     * 当前URL
     */
    protected String tempUrl;
    /**
     * URL last requested through loadCustomerUrl, setCustomerUrl or the XML url attribute;
     * shouldOverrideUrlLoading overwrites it with each URL it routes under the redirect switch.
     */
    protected String customerUrl;
    /**
     * 原始加载的URL
     */
    protected String originUrl;
    /**
     * 是否需要显示进度条
     */
    public boolean isNeedShowProgressbar = true;
    /**
     * Navigation record built from page callbacks: countUrl pushes STARTED and FINISHED entries,
     * and the back-step logic pops and re-pushes entries to find the page to return to. countUrl,
     * getGoBackStep and popRedirectUrl synchronize on this stack.
     */
    protected Stack<URLJumpModel> urlJumpStack = new Stack<>();
    /**
     * 执行过回退操作的标识
     */
    protected boolean backPressed = false;

    /**
     * When set, resource requests are served through its session client, finished pages are
     * reported to it, and isInHistoryIndex may read historyListManager instead of the platform
     * list.
     */
    private SonicSession sonicSession;
    /**
     * Bridge to page scripts; told about page start, progress, finish, show, hide and remove,
     * always behind a null check.
     */
    protected WebViewJavaScriptBridgePlus jsBridge;

    /**
     * Cleared at every onPageStarted; outside code reads and sets it through
     * ismHasRegisterJSBridge and setmHasRegisterJSBridge.
     */
    private boolean jsBridgeRegistered = false;
    /**
     * Tracks the soft keyboard; back and close actions from the title bar hide a visible keyboard
     * first instead of navigating straight away.
     */
    protected WebViewSoftInputCompact softInputCompact;

    /**
     * Obtained once in init6; decides which URLs are inner URLs, maps them to target URLs and
     * handles pay and scheme URLs. Load and client paths call it without a null check, so it must
     * be non-null after construction.
     */
    protected HxURLIntentInterface urlIntentHelper;
    protected String cbasId = null;
    /**
     * Asked in registration order by notifyAllJSCallBackListeners until one claims the call.
     */
    private List<OnJSCallBackListener> jsCallBackListeners = new ArrayList<>();
    /**
     * 错误页面是否由外部处理
     */
    private boolean handleErrorOutside = false;
    /**
     * 如错误页面由外部处理时，该设置无效
     */
    private boolean interceptFailedViewTouch = true;
    /**
     * False from a navigation start until onPageFinished has absorbed all pending loads; with
     * lastLoadTime it decides whether a new navigation hides the error view.
     */
    private boolean loadingFinished = true;
    /**
     * 错误页面是否当前显示
     */
    private boolean errorShowingFlag = false;
    /**
     * Notified only when handleErrorOutside is true; otherwise the built-in noDataView is added
     * and removed instead.
     */
    private List<OnBrowserErrorViewListener> errorViewListeners;
    /**
     * Inflated into this view on the first error and reused for later errors.
     */
    private View noDataView;
    /**
     * Navigations that began within MIN_NAV_INTERVAL_MS of a still unfinished one; each
     * onPageFinished consumes one before loadingFinished can become true. Example: two quick
     * redirects give 2, so only the third onPageFinished sets loadingFinished.
     */
    private int pendingLoadCount = 0;
    private long lastLoadTime = 0L;
    public boolean isNeedRefreshWebview = false;
    /**
     * Font level 0 to 3 read from shared preferences; other values fall to the default case of the
     * zoom switches.
     */
    private int fontType = 1;
    /**
     * Appended to the user agent for hosts on the adapter font list; interceptUrl checks
     * contains() first so repeated loads do not stack it.
     */
    private String fontUaSuffix = "hxNewFont/1";
    private String jsProtocolStr;
    /**
     * Set through setReloadWhenConfigChange; onConfigurationChanged reloads only when it is true
     * and the isIpad check passes.
     */
    private boolean reloadOnConfigChange = false;
    private onPageTitleLoadListener pageTitleListener = null;
    private RefreshTitleBarListener refreshTitleBarListener = null;
    /**
     * Last close-button state pushed to refreshTitleBarListener, so dealCloseButtonVisible calls
     * refreshTitleBar only when the state flips.
     */
    private boolean showCloseOnTitleBar = false;
    /**
     * Color string applied to the status and title bars on foreground; onBackground restores skin
     * colors when it is set, and onRemove clears it.
     */
    private String titleBackgroundColor = null;
    protected onBrowserLoadFinished loadFinishedListener;
    private onBrowserProgressCallBack progressCallBack;
    /**
     * Set through the setListener overloads; onKeyDown asks browserOption when history cannot go
     * back, and tells findBrowserListener after a history back.
     */
    OnBrowerOption browserOption;
    FindBrowser findBrowserListener;
    /**
     * Delay in milliseconds of each timeout message; changes apply to messages posted afterwards.
     */
    private int timeOut = T_TIME_OUT;
    /**
     * When true, reloadFromError hands the reload to reloadListeners instead of calling reload().
     */
    private boolean handleReloadOutside = false;
    private List<OnBrowserHandleReloadListener> reloadListeners;
    /**
     * True between onForeground and onBackground, but both change it only when jsBridge exists.
     */
    private boolean showing = false;
    /**
     * Told of success with the URL in a Bundle on page finish and of errors from onReceivedError;
     * cleared on detach and on destroy.
     */
    private WebviewRequestListener requestListener;
    protected SynchCustomTitleViewListener customTitleViewListener;
    private OnReceivedTitleListener receivedTitleListener;
    private OnUseURLIntentListener useUrlIntentListener;
    private BrowserClientListener browserClientListener;
    private OnWebViewLoadProgressListener loadProgressListener;

    private HashMap<String, String> jsCallBackParams;
    /**
     * Read from the fontZoom XML attribute in init6 before initSetting runs, which is what lets
     * initSetting register the font preference listener.
     */
    private boolean fontZoomEnabled = false;
    /**
     * Set at the end of destroy; loadCustomerUrl, loadCustomerJS, cookieUpdated, scroll callbacks
     * and touch focus do nothing once it is true.
     */
    protected boolean destroyed = false;
    /**
     * When false, the touch listener no longer requests focus on touch.
     */
    private boolean focusNeeded = true;
    private onBackStackClearListener backStackClearListener = null;
    private OnBrowserGoBackListener goBackListener;
    private TitleBar titleBar = null;
    private boolean inBackground = false;
    /**
     * When false, setTextSize and setNewTextSize force font level 1 whatever level is asked for.
     */
    private boolean useCurrentFontSize = true;
    private OnBrowserQuiteListener quitListener;
    private OnBrowserRemoveListener removeListener;
    private List<OnViewLifeCycleListener> lifeCycleListeners;
    private OnScrollChangedListener scrollChangedListener;
    protected FailedToLoadUrlListener failedToLoadUrlListener;
    private boolean openBrowserHeight;
    /**
     * The SSLWebViewClient created in initSetting; the platform receives it wrapped by WPMonitor,
     * while this field keeps the unwrapped instance for direct calls such as the timeout error.
     */
    protected BrowserClient customWebViewClient;
    /**
     * Kept so exitFullScreenWhenBack and onRemove can hide a full-screen custom view.
     */
    private BrowserChromeClient chromeClient;
    private boolean goBackEnabled = true;
    /**
     * When true, goBack(int) leaves the page through a back action without looking at history.
     */
    private boolean directBack = false;
    /**
     * Selects goBackIgnoreReOverwriteUrl, which counts steps on the platform list, instead of the
     * urlJumpStack-based offset.
     */
    private boolean useDefaultGoBack;
    /**
     * Set by initSetting when the platform user agent contains CHROME_63_MARK.
     */
    private boolean chrome63Version;
    /**
     * When true, countUrl ignores a FINISHED record whose URL differs from the top entry.
     */
    private boolean strictPushCheck = false;
    /**
     * Replaces the text of the built-in error view; only read when that view is first inflated.
     */
    private String pageLoadFailText = null;
    protected boolean addShowedToJS = true;
    private JSONObject webReportModel = null;
    private WebHandleEventDataListener webHandleEventListener;
    /**
     * Stored and returned for outside code; nothing in this class reads it otherwise.
     */
    private int minHeightForHeightChanged;
    /**
     * 是否显示顶部的网址栏
     */
    private boolean showNetworkTipBar = true;
    /**
     * Built on the first page start that needs the URL tip bar and moved between parents
     * afterwards.
     */
    private LinearLayout tipLayout;
    // 管理 URL 历史栈
    private HistoryListManager historyListManager;

    /**
     * BrowserHandler holds this browser through a weak reference, so a pending timeout does not
     * keep a discarded view reachable; destroy also removes all its messages.
     */
    protected Handler handler = new BrowserHandler(this);

    /**
     * Fragment currently hosting this browser, set on foreground only when it changes and reset to
     * null on remove.
     */
    @NonNull
    private final MutableLiveData<Fragment> livePageData = new MutableLiveData<>();

    /**
     * Zero-length array used only as the lock object of the touch listener.
     */
    private final byte[] touchLock = new byte[0];
    /**
     * 主题更改监听
     */
    private OnThemeChangeListener themeChangeListener = new OnThemeChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void notifyThemeChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57263, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Rebuilds the user agent without reloading; the outer notifyThemeChanged() is the
            // variant that also reloads.
            Browser.this.updateBrowserUA();
        }
    };

    static {
        // URLs matching these rules are left to the web view under the redirect switch: the two
        // host fragments by substring, the PDF rule by case-insensitive suffix.
        compareModels.add(new CompareModel("api.mch.weixin.qq.com"));
        compareModels.add(new CompareModel("wx.tenpay.com"));
        compareModels.add(new CompareModel(CompareModel.TYPE_ENDS_WITH, ".pdf"));
    }

    /**
     * One rule for containsUrlOfMap: matchType selects substring matching or case-insensitive
     * suffix matching of pattern.
     */
    public static class CompareModel {
        private static final int TYPE_CONTAINS = 0;
        private static final int TYPE_ENDS_WITH = 1;
        int matchType;
        String pattern;

        /**
         * Defaults to substring matching.
         */
        CompareModel(String pattern) {
            this.pattern = pattern;
            this.matchType = TYPE_CONTAINS;
        }

        CompareModel(int matchType, String str) {
            this.matchType = matchType;
            this.pattern = str;
        }
    }

    /**
     * All three constructors end in init6, so attributes, settings, clients and monitoring are set
     * up however the view is created.
     */
    public Browser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init6(context, attrs);
    }

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init6(context, attrs);
    }

    public Browser(Context context) {
        super(context);
        init6(context, null);
    }

    /**
     * XML attributes are read first because initSetting consults fontZoomEnabled and
     * useCurrentFontSize; the URL intent handler, settings, keyboard helper, history manager and
     * page monitor are then set up in that order.
     */
    private void init6(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 57156, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Browser);
        setCustomerUrl(typedArray.getString(R.styleable.Browser_url));
        fontZoomEnabled = typedArray.getBoolean(R.styleable.Browser_fontZoom, false);
        useCurrentFontSize = typedArray.getBoolean(R.styleable.Browser_useCurrentFontSize, true);
        // The TypedArray is recycled as soon as the three attributes are read, since nothing else
        // needs it.
        typedArray.recycle();
        urlIntentHelper = ModuleProxy.getUrlIntentHandler();
        // Requests focus on every touch except ACTION_CANCEL while the browser is live; returning
        // false leaves the event to the web view's normal handling.
        setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 57261, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                synchronized (touchLock) {
                    if (Browser.this != null && !Browser.this.destroyed) {
                        boolean pressCancel = event.getAction() == MotionEvent.ACTION_CANCEL;
                        if (focusNeeded && !pressCancel) {
                            Browser.this.requestFocus();
                        }
                    }
                    return false;
                }
            }
        });
        initSetting();
        // The keyboard helper is only registered later, in onForeground through
        // updateSoftInputHeight.
        softInputCompact = new WebViewSoftInputCompact();
        historyListManager = new HistoryListManager();
        // 初始化页面监听，上报性能指标数据
        WPMonitor.INSTANCE.attachView(this);
    }

    /**
     * Casts the context to Activity, so this browser must have an Activity context when it comes
     * to the foreground.
     */
    private void updateSoftInputHeight(int screenHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenHeight)}, this, changeQuickRedirect, false, 57243, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (softInputCompact != null) {
            softInputCompact.registerListener((Activity) getContext(), screenHeight);
        }
    }

    /**
     * Passes each finished page URL to the custom title listener when one is set.
     */
    private void notifyCustomTitle(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57162, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getSynchCustomTitleViewListener() != null) {
            customTitleViewListener.updateCustomTitleView(url);
        }
    }

    /**
     * Clears history, swallowing any exception, then detaches from the parent; destroy runs this
     * before the platform destroy.
     */
    private void removeFromParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.clearHistory();
        } catch (Exception e) {
        }
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public boolean ismHasRegisterJSBridge() {
        return jsBridgeRegistered;
    }

    /**
     * Called at the end of onForeground so web and native events from WebProvider reach this
     * browser.
     */
    private void bindWebProvider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebProvider provider = WebProvider.INSTANCE;
        provider.enableWebEventHandleNotify(this);
        provider.enableNativeEventNotify(this);
    }

    /**
     * Called from getPreURLModel after curModel has been popped and preURLModel is the entry below
     * it; with isTwice it first pops once more. If curModel came more than HISTORY_MERGE_MS after
     * preURLModel, it pops and returns the top while more than one entry remains, else returns the
     * last entry without popping. Within the window both count as one redirect and getPreURLModel
     * searches further back.
     */
    private URLJumpModel findPreModelByRedirect(URLJumpModel curModel, URLJumpModel preURLModel, boolean isTwice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curModel, preURLModel, new Byte(isTwice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57183, new Class[]{URLJumpModel.class, URLJumpModel.class, Boolean.TYPE}, URLJumpModel.class);
        if (result.isSupported) {
            return (URLJumpModel) result.result;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect_1");

        Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect curModel == null: " + (curModel == null));
        Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect preModel == null: " + (preURLModel == null));
        Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect reOverwriteUrl == null : " + (urlJumpStack == null));

        // Fewer than two entries leave nothing to step back over, so null is returned.
        if (curModel == null || preURLModel == null || urlJumpStack == null || urlJumpStack.size() <= 1) {
            return null;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect curModel'url: " + curModel.url + " preModel'url : " + preURLModel.url + " isPushTwice: " + isTwice);
        if (urlJumpStack != null) {
            for (int i = 0; i < urlJumpStack.size(); i++) {
                Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect reOverwriteUrl " + i + " is " + urlJumpStack.elementAt(i).url);
                Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect reOverwriteUrl " + i + " state is " + urlJumpStack.elementAt(i).state);
                Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect reOverwriteUrl " + i + " timestamp is " + urlJumpStack.elementAt(i).timestamp);
            }
        }
        // With isTwice the duplicate record of the same page is discarded before comparing
        // timestamps.
        if (isTwice) {
            urlJumpStack.pop();
        }
        long timestamp = curModel.timestamp;
        long beforeTimestamp = preURLModel.timestamp;
        // True when the gap exceeds the merge window, for example 1200 − 600 = 600 > 500.
        boolean isLastTimeEqualCurrentTime = timestamp - beforeTimestamp > HISTORY_MERGE_MS;
        if (isLastTimeEqualCurrentTime) {
            Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect_2");
            if (urlJumpStack.size() > 1) {
                Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect_3");
                URLJumpModel model = urlJumpStack.pop();
                return model;
            } else {
                Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect_4");
                return urlJumpStack.lastElement();
            }
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "findPreURLModelByRedirect_5");
            return getPreURLModel();
        }
    }

    /**
     * step is the non-positive offset from getGoBackStep; the platform moves by it only when
     * isInHistoryIndex allows it, and nothing happens otherwise.
     */
    private void goBackByReOverwriteUrl(int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 57184, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "goBackByReOverwriteUrl_1 step:" + step);
        // Zero means no earlier page was found, so the stack-clear path runs instead of a move.
        if (step == 0) {
            Log.d("BROWSER_REDIRECT_SWITCH", "goBackByReOverwriteUrl_2");
            onStackClearEx();
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "goBackByReOverwriteUrl_3");
            if (this.isInHistoryIndex(step, false)) {
                Log.d("BROWSER_REDIRECT_SWITCH", "goBackByReOverwriteUrl_4");
                this.goBackOrForward(step);
                Log.d("BROWSER_REDIRECT_SWITCH", "goBackByReOverwriteUrl_5");
                if (goBackListener != null) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "goBackByReOverwriteUrl_6");
                    goBackListener.onGoBack(true);
                }
            }
        }
    }

    /**
     * Negates backSteps, lets reCalculateBackSteps extend it over error pages and repeats of the
     * current URL, then moves if the result fits the platform list, else leaves through
     * onStackClearEx. Example: backSteps 1 becomes −1, or −2 if the previous item repeats the
     * current URL.
     */
    private void goBackIgnoreReOverwriteUrl(int backSteps) {
        if (PatchProxy.proxy(new Object[]{new Integer(backSteps)}, this, changeQuickRedirect, false, 57185, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "goBackIgnoreReOverwriteUrl backSteps: " + backSteps);
        int calBackSteps = this.reCalculateBackSteps(-backSteps);
        Log.d("BROWSER_REDIRECT_SWITCH", "goBackIgnoreReOverwriteUrl backSteps——rl: " + calBackSteps);
        if (this.isInHistoryIndex(calBackSteps, true)) {
            Log.d("BROWSER_REDIRECT_SWITCH", "goBackIgnoreReOverwriteUrl_1");
            this.goBackOrForward(calBackSteps);
            if (goBackListener != null) {
                Log.d("BROWSER_REDIRECT_SWITCH", "goBackIgnoreReOverwriteUrl_2");
                goBackListener.onGoBack(true);
            }
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "goBackIgnoreReOverwriteUrl_3");
            this.onStackClearEx();
        }
    }

    /**
     * Leaves the page by running a one-step back action on the activity found for this context.
     */
    private void exitBrowser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBackAction backAction = new EQBackAction(1);
        ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
    }

    // 标题为空或是网址时不作为页面标题
    private String filterTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 57247, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(title))
            return "";
        if (title.contains(HTTP) || title.contains(HTTPS)) {
            return "";
        } else {
            return title;
        }
    }

    @Override
    public boolean onReceiveWebHandleEventData(ModelFromWeb model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 57249, new Class[]{ModelFromWeb.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (model != null && !TextUtils.isEmpty(model.callbackMethod)) {
            String methodName = model.callbackMethod;
            switch (methodName) {
                default:
            }
        }
        return false;
    }

    /**
     * The browser gets first refusal through onReceiveWebHandleEventData; the listener field is
     * read into a local once so a reset between the check and the call cannot null it.
     */
    public void dispatchWebJavaScriptBridgeData(ModelFromWeb model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 57248, new Class[]{ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.webviewLogger().i(TAG, "dispatchWebJavaScriptBridgeData() modelFromWeb={}", model);
        // 未被消费时交给外部处理
        if (!onReceiveWebHandleEventData(model)) {
            HXLog.webviewLogger().i(TAG, "onReceiveWebHandleEventData " + " false");
            WebHandleEventDataListener eventListener = webHandleEventListener;
            if (eventListener != null) {
                eventListener.onWebHandleEventDataCallback(model);
            }
        }
    }

    /**
     * Exposed read-only; observers see the hosting fragment set in onForeground and null after
     * onRemove.
     */
    @NonNull
    public LiveData<Fragment> getLivePage() {
        return livePageData;
    }

    /**
     * Returns true on the first matching rule; an empty or null url and a null list give false.
     * Substring rules compare case-sensitively, suffix rules lower-case both sides, so "FILE.PDF"
     * matches ".pdf".
     */
    public static boolean containsUrlOfMap(List<CompareModel> dataList, @Nullable String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataList, url}, null, changeQuickRedirect, true, 57251, new Class[]{List.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(url) || dataList == null) {
            return false;
        }
        for (CompareModel model : dataList) {
            if ((model.matchType == CompareModel.TYPE_CONTAINS && url.contains(model.pattern))
                    || (model.matchType == CompareModel.TYPE_ENDS_WITH && url.toLowerCase().endsWith(model.pattern.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加公共header
     */
    private void addCommonHeaders(HashMap<String, String> headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 57191, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> hxHeaderMap = AppProvider.instance.getHsHeader();
        if (hxHeaderMap == null) {
            return;
        }
        // Only String values are copied; other value types are skipped, and keys already in
        // headers are overwritten.
        for (Map.Entry<String, Object> entry : hxHeaderMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                headers.put(key, value.toString());
            }
        }
    }

    /**
     * Records the URL in historyListManager with state REDIRECT and the current time; pushHistory
     * rejects URLs that do not start with "http".
     */
    private void pushHistoryUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57189, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "pushHistoryUrl url：" + url);
        long timestamp = System.currentTimeMillis();
        Log.d("BROWSER_REDIRECT_SWITCH", "pushHistoryUrl timestamp：" + timestamp);
        URLJumpModel model = new URLJumpModel(URLJumpModel.STATE_REDIRECT, url, timestamp);
        historyListManager.pushModel(model);
    }

    /**
     * Every explicit load, including the javascript: calls made elsewhere here, passes through
     * this method. Any exception while resolving or loading is caught and printed, so a failed
     * load returns silently.
     */
    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57190, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Font interception and the history push see the URL as given, before any rewriting;
        // javascript: URLs have no host and do not start with http, so both pass them by.
        interceptUrl(url);
        pushHistoryUrl(url);
        try {
            DomainManager.Companion domainManager = DomainManager.Companion;
            boolean domainEnabled = domainManager.getInstance().isDomainSwitchOn();
            HashMap<String, String> headers = null;
            // An override URL from the resolver replaces the requested one and is announced
            // through a module event before the domain step.
            String resolvedUrl = THSDomainResolver.getService("19934jli").getOverrideURL(url);
            if (resolvedUrl != null) {
                ModuleEvent event = new ModuleEvent(3, resolvedUrl);
                event.putExtra("get_url", "get_url_property");
                HxModuleManager.getInstance().getResult("ifind", event);
                url = resolvedUrl;
            }
            // Domain switching runs after the override, so it rewrites the host of the final URL
            // and supplies its own headers for it.
            if (domainEnabled) {
                url = domainManager.getInstance().replaceHost(url);
                headers = domainManager.getInstance().getHostHeaders(url);
            }
            // Common headers are added on top of any domain headers, overwriting shared keys.
            if (headers == null) {
                headers = new HashMap<>();
            }
            addCommonHeaders(headers);
            super.loadUrl(url, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records baseUrl in history as loadUrl does, but skips font interception and host rewriting.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (PatchProxy.proxy(new Object[]{baseUrl, data, mimeType, encoding, historyUrl}, this, changeQuickRedirect, false, 57192, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushHistoryUrl(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Static so it does not hold the outer browser strongly; it reaches the browser through a weak
     * reference and ignores the timeout once the browser is gone.
     */
    public static class BrowserHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<Browser> browserRef;

        BrowserHandler(Browser context) {
            this.browserRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 57296, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg == null) {
                return;
            }
            int what = msg.what;
            // Messages other than the timeout go to the default handling.
            if (what != TIME_OUT_WHAT) {
                super.handleMessage(msg);
            } else {
                com.evtanix.ifind.tool.log.Log.i(TAG, "BrowserHandler.handleMessage(),TIME_OUT_WHAT");
                if (browserRef == null || browserRef.get() == null) {
                    return;
                }
                Browser browser = browserRef.get();
                // msg.obj is the URL stored by addTimeOutMessage2.
                String url = msg.obj.toString();
                com.evtanix.ifind.tool.log.Log.i(TAG, "BrowserHandler.handleMessage(),TIME_OUT_WHAT,\t"
                        + browser.getProgress());
                if (browser.getProgress() <= PROGRESS_THRESHOLD) {// 进度超过50可认为页面已正常打开
                    browser.dismissProgressBar();

                    // Feeds a synthetic error with code −8 and "connect timeout" into the client,
                    // so the same error view and listeners as a real failure are used.
                    browser.customWebViewClient.onReceivedError(browser, -8, "connect timeout", url);
                    // A URL carrying the cookie marker is reported as the bare marker instead of
                    // the full URL.
                    if (url != null && url.contains(DO_COOKIE_ACTION)) {
                        url = DO_COOKIE_ACTION;
                    }
                    com.evtanix.ifind.tool.log.Log.errorLocal("h5_timeout", "Browser" + "url:" + url, true);
                    HxLogManager.getInstance().appendLogs("module_switch", "tag");
                    // Reports the timeout in seconds: the default 10000 ms gives "10".
                    ModuleProxy.reportTiming(url, "" + browser.timeOut / 1000, "connect timeout");
                }
            }
        }
    }

    /**
     * Own list of explicitly loaded URLs with a cursor, kept in step with the platform history
     * because goBackOrForward moves the cursor by the same steps. Pushing while the cursor is
     * behind the end drops the forward entries first, and two pushes within HISTORY_MERGE_MS
     * replace the last entry without moving the cursor.
     */
    public class HistoryListManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<URLJumpModel> historyList = new ArrayList<>();
        /**
         * −1 while the list is empty; otherwise the index of the current entry.
         */
        private int currentIndex = -1;

        private HistoryListManager() {
        }

        /**
         * Also true for an empty list, where both sides are −1.
         */
        private boolean isAtEnd() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57300, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return currentIndex == historyList.size() - 1;
        }

        /**
         * pushModel always passes currentIndex + 1; negative indexes, null models and URLs not
         * starting with "http" are rejected with false.
         */
        private boolean pushHistory(URLJumpModel model, int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(index)}, this, changeQuickRedirect, false, 57297, new Class[]{URLJumpModel.class, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (index < 0 || model == null || TextUtils.isEmpty(model.url) || !model.url.startsWith("http")) {
                return false;
            }
            Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push model url：" + model.url);
            Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push index：" + index);
            // Forward entries from index on are trimmed before the new one is added.
            if (!isAtEnd()) {
                Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push_1");
                trimHistoryFrom(index);
            }
            // Example: last entry at 1000 ms, new one at 1300 ms; 300 < 500, so the last entry is
            // replaced and currentIndex stays.
            if (historyList.size() > 0 && model.timestamp - historyList.get(historyList.size() - 1).timestamp < HISTORY_MERGE_MS) {
                Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push_2");
                historyList.remove(historyList.size() - 1);
                Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push_3 :" + historyList.size());
                historyList.add(model);
                Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push_4 :" + historyList.size());
                return true;
            }
            // Otherwise the entry is appended and the cursor advances onto it.
            historyList.add(model);
            Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push_5 :" + historyList.size());
            currentIndex += 1;
            Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager push_6 :" + currentIndex);
            return true;
        }

        /**
         * Removes every entry at index and after; returns whether anything was removed.
         */
        private boolean trimHistoryFrom(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 57299, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (index < 0) {
                return false;
            }
            boolean tailed = false;
            List<URLJumpModel> tailModels = new ArrayList<>();
            for (int i = index; i < historyList.size(); i++) {
                tailModels.add(historyList.get(i));
                tailed = true;
            }
            historyList.removeAll(tailModels);
            // If the cursor pointed into the removed part it moves to the entry just before index.
            if (index <= currentIndex) {
                currentIndex = index - 1;
            }
            return tailed;
        }

        /**
         * Read by isInHistoryIndex when a sonic session is active.
         */
        public int getCurrentIndex2() {
            return currentIndex;
        }

        public URLJumpModel getCurrentModel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57302, new Class[0], URLJumpModel.class);
            if (result.isSupported) {
                return (URLJumpModel) result.result;
            }
            return getModelAt(currentIndex);
        }

        /**
         * Out-of-range indexes, including −1 on an empty list, give null.
         */
        public URLJumpModel getModelAt(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 57303, new Class[]{Integer.TYPE}, URLJumpModel.class);
            if (result.isSupported) {
                return (URLJumpModel) result.result;
            }
            if (index >= 0 && index < historyList.size()) {
                return historyList.get(index);
            }
            return null;
        }

        public int getHistorySize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57304, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return historyList.size();
        }

        /**
         * Shifts the cursor by steps, negative for back, exactly as goBackOrForward passes them.
         */
        public void moveIndex(int steps) {
            if (PatchProxy.proxy(new Object[]{new Integer(steps)}, this, changeQuickRedirect, false, 57301, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager goBackOrForward steps：" + steps);
            currentIndex += steps;
            Log.d("BROWSER_REDIRECT_SWITCH", "HistoryListManager goBackOrForward mCurrentIndex" + currentIndex);
        }

        /**
         * Always pushes just after the cursor, so forward entries are dropped first.
         */
        public boolean pushModel(URLJumpModel model) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 57298, new Class[]{URLJumpModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return pushHistory(model, currentIndex + 1);
        }
    }

    /**
     * Maps inner URLs to their target URLs and returns any other value, including null, unchanged;
     * nothing is loaded.
     */
    public String getLoadUrl(String customerUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{customerUrl}, this, changeQuickRedirect, false, 57161, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = customerUrl;
        if (customerUrl != null && urlIntentHelper.isInnerUrl(customerUrl)) {
            url = urlIntentHelper.getTargetUrl(customerUrl);
        }
        return url;
    }

    /**
     * Stores the URL as origin and customer URL even when destroyed, then loads the target URL for
     * inner URLs or the URL itself; null loads nothing.
     */
    public void loadCustomerUrl(String customerUrl) {
        if (PatchProxy.proxy(new Object[]{customerUrl}, this, changeQuickRedirect, false, 57160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        originUrl = customerUrl;
        this.customerUrl = customerUrl;
        com.evtanix.ifind.tool.log.Log.d(TAG, "loadCustomerUrl url##" + customerUrl);
        if (destroyed) {
            return;
        }
        if (customerUrl != null && urlIntentHelper.isInnerUrl(customerUrl)) {
            this.loadUrl(urlIntentHelper.getTargetUrl(customerUrl));
        } else if (customerUrl != null) {
            this.loadUrl(customerUrl);
        }
    }

    /**
     * Only inner URLs are handled; others are ignored. The URL is loaded as given, not mapped
     * through getTargetUrl, with platform parameters, the static FOR value and, from comments, a
     * source flag appended.
     */
    public void loadCustomerUrlForFeedBack(String url, boolean isFromComment) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isFromComment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57203, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (url != null && urlIntentHelper.isInnerUrl(url)) {
            StringBuffer params = com.evtanix.middleware.MiddlewareProxy.buildPlatformParams();
            params.append("&for=");
            params.append(FOR);
            if (isFromComment) {
                params.append("&source=comment");
            }
            // A trailing '?' is kept as the separator; otherwise '?' is added, or '&' when the URL
            // already carries a query. For example, "a?" gives "a?platform=...".
            String feedbackUrl = (url.charAt(url.length() - 1) != '?' ? url + (url.indexOf('?') < 0 ? "?" : "&") : url) + params.toString();
            com.evtanix.ifind.tool.log.Log.i(TAG, "feedback--------url = " + feedbackUrl);
            loadUrl(feedbackUrl);
        }
    }

    /**
     * Called once from init6. Settings are applied only when getSettings succeeds, while the theme
     * listener, bridge, clients and download listener are installed either way.
     */
    public void initSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLayerType(View.LAYER_TYPE_NONE, null);
        WebSettings settings = this.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            settings.setCacheMode(WebSettings.LOAD_NORMAL);
            // 启用 localStorage、sessionStorage
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setSavePassword(false);
            settings.setUseWideViewPort(true);

            // The platform user agent is read before any change, so the Chrome 63 check and the
            // app suffix both start from the platform value.
            String userAgent = settings.getUserAgentString();
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (!TextUtils.isEmpty(userAgent) && userAgent.contains(CHROME_63_MARK)) {
                chrome63Version = true;
            }

            // The app part is appended once here; updateBrowserUA later rebuilds from the platform
            // default rather than from this string.
            String initUa = userAgent + " " + ModuleProxy.getHexinUserAgent(this.getContext());
            settings.setUserAgentString(flag ? initUa.replace("ifind_gphone", "Hexin_Gphone") : initUa);

            // With font zoom, the level comes from preferences and later changes arrive through
            // onSharedPreferenceChanged; without it a fixed zoom of 110 is used.
            if (fontZoomEnabled) {
                getContext().getSharedPreferences("_sp_font_size", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
                int fontSize = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1);
                fontType = fontSize;
                setTextSize(settings, fontSize);
            } else {
                if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    settings.setTextZoom(TEXT_ZOOM_MEDIUM);
                } else {
                    settings.setTextSize(WebSettings.TextSize.NORMAL);
                }
            }
        }
        // Removed again in onRemove and destroy.
        HxThemeManager.addThemeChangeListener(themeChangeListener);

        jsBridge = new WebViewJavaScriptBridgePlus(this);

        // The assignment keeps the unwrapped client in customWebViewClient, while the platform
        // receives WPMonitor's wrapper around the same instance.
        SSLWebViewClient sslClient = (SSLWebViewClient) (customWebViewClient = new SSLWebViewClient());
        // 增加性能上报
        setWebViewClient(WPMonitor.INSTANCE.wrapWebViewClient(sslClient));
        // Kept in chromeClient so full-screen video can be left from the back key and on remove.
        this.setWebChromeClient(chromeClient = new BrowserChromeClient());

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setDownloadListener(this);

        FalconSDK sdk = FalconSDK.INSTANCE;
        // Registered again on each attach and unregistered on detach.
        FalconSDK.registerWebViewBridge(this);
    }

    /**
     * Returns null instead of throwing when the platform call fails, so callers must allow for a
     * null result.
     */
    @Override
    public WebSettings getSettings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57168, new Class[0], WebSettings.class);
        if (result.isSupported) {
            return (WebSettings) result.result;
        }
        try {
            return super.getSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the user agent through the theme listener without reloading, unlike
     * notifyThemeChanged.
     */
    public void notifyThemeChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (themeChangeListener != null) {
            themeChangeListener.notifyThemeChanged();
        }
    }

    public String getJsProtocolStr() {
        return jsProtocolStr;
    }

    public void setJsProtocolStr(String jsProtocolStr) {
        this.jsProtocolStr = jsProtocolStr;
    }

    public void setSonicSession(SonicSession sonicSession) {
        this.sonicSession = sonicSession;
    }

    public void setmHasRegisterJSBridge(boolean mHasRegisterJSBridge) {
        this.jsBridgeRegistered = mHasRegisterJSBridge;
    }

    public WebViewJavaScriptBridgePlus getWebViewJavaScriptBridge() {
        return jsBridge;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setMinHeightForHeightChanged(int minHeightOnWebHeightChangedJS) {
        this.minHeightForHeightChanged = minHeightOnWebHeightChangedJS;
    }

    public int getMinHeightForHeightChanged() {
        return minHeightForHeightChanged;
    }

    /**
     * Handles full-screen video by moving the custom view into the activity's decor view, routes
     * file choosers to WebViewUploadFileCompact, and forwards progress and titles to the browser's
     * listeners.
     */
    public class BrowserChromeClient extends HxWebView.HxWebViewChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * customView is non-null exactly while a full-screen view is showing; isCustomViewShowing
         * reads it.
         */
        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;
        private FrameLayout customViewContainer;

        BrowserChromeClient() {
            super();
        }

        /**
         * Refuses a second full-screen view or a missing window by telling the callback the view
         * is hidden at once. Otherwise it wraps the view in a container on the decor view, stores
         * view and callback for hideCustomView2, dispatches two module events and forces landscape
         * full screen.
         */
        private void showCustomView2(View view, WebChromeClient.CustomViewCallback callback) {
            if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 57275, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
                return;
            }

            // 已有全屏视图或无法取得窗口时直接结束新的视图
            Activity activity = ModuleProxy.getCurrentActivity();
            if (customView != null || activity == null || activity.getWindow() == null || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
                com.evtanix.ifind.tool.log.Log.i(TAG, "showCustomView()， return\t" + activity);
                callback.onCustomViewHidden();
                return;
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "showCustomView()");
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            customViewContainer = new FrameLayout(activity);
            customViewContainer.setBackgroundColor(0xff000000);
            customViewContainer.addView(view);
            decor.addView(customViewContainer);
            customView = view;
            customViewCallback = callback;
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4209, Boolean.TRUE));
            HxModuleManager.getInstance().dispatch(
                    "ifind",
                    new ModuleEvent(4210, Boolean.FALSE));
            // Orientation and the full-screen flag are set last, after the view is in place.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * Reverses showCustomView2: removes the container if still attached, tells the page the
         * view is hidden, clears state, dispatches the two events with swapped values and returns
         * to portrait. It does nothing when no view is showing, so onRemove and
         * exitFullScreenWhenBack can call it unconditionally.
         */
        public void hideCustomView2() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57276, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Activity activity = ModuleProxy.getCurrentActivity();
            if (customView == null || activity == null || activity.getWindow() == null
                    || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
                com.evtanix.ifind.tool.log.Log.i(TAG, "hideCustomView()， return\t" + activity);
                return;
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "hideCustomView()");
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            if (decor.indexOfChild(customViewContainer) != -1) {
                decor.removeView(customViewContainer);
            }
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            customViewContainer = null;
            customView = null;
            customViewCallback = null;
            HxModuleManager.getInstance().dispatch(
                    "ifind",
                    new ModuleEvent(4209, Boolean.FALSE));
            HxModuleManager.getInstance().dispatch(
                    "ifind",
                    new ModuleEvent(4210, Boolean.TRUE));
            // Orientation returns to portrait whatever it was before the view was shown.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        public boolean isCustomViewShowing() {
            return customView != null;
        }

        /**
         * Entry without an accept type; an empty one is passed on.
         */
        public void openFileChooserOld(ValueCallback<Uri> uploadMsg) {
            if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 57269, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("BrowserUploadImg", "browser openFileChooser <3.0");
            openFileChooserCompat(uploadMsg, "");
        }

        /**
         * Each call uses a fresh WebViewUploadFileCompact that receives the single-URI callback.
         */
        void openFileChooserCompat(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 57270, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("BrowserUploadImg", "browser openFileChooser 3.0+ _1");

            WebViewUploadFileCompact uploadFileCompact = new WebViewUploadFileCompact();
            Log.d("BrowserUploadImg", "browser openFileChooser 3.0+ _2");
            uploadFileCompact.openFileChooser(Browser.this.getContext(), uploadMsg, acceptType);
        }

        /**
         * capture is not used on this path; only the accept type is passed on.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 57271, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("BrowserUploadImg", "browser openFileChooser >4.1.1");
            openFileChooserCompat(uploadMsg, acceptType);
        }

        /**
         * Takes a photo when the chooser asks for capture, otherwise opens the chooser; returning
         * true tells the web view the request is handled here.
         */
        @Override
        public boolean onShowFileChooser(
                final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 57272, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (fileChooserParams != null) {
                WebViewUploadFileCompact uploadFileCompact = new WebViewUploadFileCompact();
                uploadFileCompact.setUploadMessageArray(filePathCallback);
                if (fileChooserParams.isCaptureEnabled()) {// 带 capture 参数时调用系统相机
                    uploadFileCompact.takePhoto(Browser.this.getContext());
                } else {
                    uploadFileCompact.openFileChooserForAndroidL(webView, filePathCallback, fileChooserParams);
                }
            }
            return true;
        }

        /**
         * Falls back to a loading image only on N and later when the base client has no poster; on
         * older versions null is returned.
         */
        @Override
        @Nullable
        public Bitmap getDefaultVideoPoster() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57268, new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            Bitmap videoPoster = super.getDefaultVideoPoster();
            if (videoPoster == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoPoster = BitmapFactory.decodeResource(Browser.this.getResources(), R.drawable.image_loading_defalut);
                }
            }
            return videoPoster;
        }

        /**
         * progressBarPending becomes false once onPageStarted has shown the bar, so the bar is
         * dismissed past 50 only after being shown that way. The progress callback receives every
         * value together with the current error flag.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 57266, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "onProgressChanged progress:" + newProgress);
            super.onProgressChanged(view, newProgress);
            if (!progressBarPending && newProgress > PROGRESS_THRESHOLD) {
                dismissProgressBar();
                if (jsBridge != null) {
                    jsBridge.onWebViewPageProgressChanged(view, newProgress);
                }
            }
            if (progressCallBack != null) {
                progressCallBack.onProgressChanged(newProgress, errorShowingFlag);
            }
        }

        /**
         * The raw title goes to receivedTitleListener, the filtered title, empty for URLs, to
         * pageTitleListener.
         */
        @Override
        public void onReceivedTitle(WebView view, final String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 57267, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            if (receivedTitleListener != null) {
                receivedTitleListener.onReceivedTitle3(view, title);
            }
            if (pageTitleListener != null) {
                pageTitleListener.onPageTitleLoad(filterTitle(title));
            }
        }

        @Override
        public void onHideCustomView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57274, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "onHideCustomView()");
            hideCustomView2();
        }

        /**
         * In multi-window mode outside the parallel window state, a toast is shown and the request
         * is dropped without calling the callback.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 57273, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "onShowCustomView()\t" + view + "\t" + callback);
            AppProvider.Companion appProvider = AppProvider.instance;
            if (!appProvider.isParallelWindowState() && appProvider.isInMultiWindowMode(appProvider.getActivity())) {
                ToastUtil.showTextToastOnMain(
                        Browser.this.getContext(),
                        Browser.this.getContext().getResources().getString(R.string.ifind_string_multi_window_notice),
                        2000
                );
                return;
            }
            showCustomView2(view, callback);
        }

        /**
         * Shows the alert text in a dialog; OK confirms the JsResult and the cancel listener
         * cancels it. Returning true tells the web view the alert is handled here, so the page
         * waits until one of them runs.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 57265, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            CustomDialog customDialog = new CustomDialog.Builder(Browser.this.getContext())
                    .setTitle(Browser.this.getContext().getString(R.string.revise_notice)).setMessage(message).setMessageColor("#8e8e8e")
                    .setPositiveButton(Browser.this.getContext().getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 57277, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    result.confirm();
                                    dialog.dismiss();
                                }
                            }
                    ).create();
            customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 57278, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    result.cancel();
                    dialog.dismiss();
                }
            });
            // Neither back nor an outside touch closes the dialog, so the page only continues
            // through the button.
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.show();
            return true;
        }
    }

    /**
     * Page callbacks: records navigation in urlJumpStack, arms and clears the load timeout, shows
     * or hides the error view, and forwards events to the browser's listeners. It is also the
     * HandleCallback that urlIntentHelper reports web events to.
     */
    public class BrowserClient extends HxWebView.HxWebViewClient implements HandleCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Told at page start and finish; set through setBowserStatusListener.
         */
        private OnBrowserStatusListener bowserStatusListener;

        public BrowserClient() {
            super();
        }

        /**
         * Posts at most one timeout at a time: if one is pending, nothing new is posted, so the
         * delay counts from the first posting. Example: main-URL loads at 0 ms and 3000 ms with
         * timeOut 10000 fire at 10000 ms, unless onPageFinished removes it first.
         */
        private void addTimeOutMessage2(final String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57290, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            boolean hasTimeOut = Browser.this.handler.hasMessages(TIME_OUT_WHAT);
            com.evtanix.ifind.tool.log.Log.i(TAG, "addTimeOutMessage(), has TIME_OUT_WHAT:"
                    + hasTimeOut + "\t" + url);
            if (!hasTimeOut) {
                Browser.this.handler.removeMessages(TIME_OUT_WHAT);
                Message msg = new Message();
                msg.what = TIME_OUT_WHAT;
                msg.obj = url;
                Browser.this.handler.sendMessageDelayed(msg, timeOut);
                com.evtanix.ifind.tool.log.Log.i(TAG, "addTimeOutMessage(),sendMessageDelayed(TIME_OUT_WHAT)");
            }
        }

        /**
         * Uses stack size minus one as the number of pages behind the current one; an empty stack
         * or a missing listener does nothing. Example: 4 entries give 3, enough to show close;
         * dropping to 3 entries gives 2 and hides it.
         */
        private void dealCloseButtonVisible() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57284, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            int reOverwriteUrlSize = urlJumpStack.size() - 1;
            com.evtanix.ifind.tool.log.Log.debug(TAG, "dealCloseButtonVisible reOverwriteUrl.size() = "
                    + reOverwriteUrlSize + " mShouldShowCloseView = " + showCloseOnTitleBar);
            if (reOverwriteUrlSize == -1 || refreshTitleBarListener == null) {
                return;
            }
            // 回退页达到3页时显示关闭按钮
            if (reOverwriteUrlSize >= MIN_CLOSE_STEPS && !showCloseOnTitleBar) {
                showCloseOnTitleBar = true;
                refreshTitleBarListener.refreshTitleBar();
            }
            // 回退页少于3页时隐藏关闭按钮
            else if (reOverwriteUrlSize < MIN_CLOSE_STEPS && showCloseOnTitleBar) {
                showCloseOnTitleBar = false;
                refreshTitleBarListener.refreshTitleBar();
            }
        }

        /**
         * Always clears errorShowingFlag, then removes the built-in view or notifies outside
         * listeners depending on handleErrorOutside.
         */
        private void hideErrorView2() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57293, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "hideErrorView()," + handleErrorOutside
                    + "\t" + errorShowingFlag);
            errorShowingFlag = false;
            if (!handleErrorOutside) {
                removeView(noDataView);
            } else if (errorViewListeners != null && errorViewListeners.size() > 0) {
                for (OnBrowserErrorViewListener listener : errorViewListeners) {
                    if (listener != null) {
                        listener.onHideErrorView();
                    }
                }
            }
        }

        /**
         * Prefix test only: "http" also covers "https" and strings such as "httpfoo".
         */
        private boolean isHttpUrl(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57287, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return url.startsWith("http") || url.startsWith("https");
        }

        private void removeTimeOutMessage2() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57291, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "removeTimeOutMessage()");
            Browser.this.handler.removeMessages(TIME_OUT_WHAT);
        }

        /**
         * Events reported by urlIntentHelper are passed to handleWebEvent.
         */
        @Override
        public void handleResult(String js, String[] param, Context context) {
            if (PatchProxy.proxy(new Object[]{js, param, context}, this, changeQuickRedirect, false, 57289, new Class[]{String.class, String[].class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            handleWebEvent(js, param, context);
        }

        /**
         * Sets errorShowingFlag first so progress callbacks report the error. Without outside
         * handling it inflates browser_load_failed into this view on first use, wires reload and
         * touch handling, and adds the view if it is not attached; with outside handling only
         * listeners are told.
         */
        public void handleError2(final WebView a) {
            if (PatchProxy.proxy(new Object[]{a}, this, changeQuickRedirect, false, 57292, new Class[]{WebView.class}, Void.TYPE).isSupported) {
                return;
            }

            com.evtanix.ifind.tool.log.Log.i(TAG, "handleError()," + handleErrorOutside
                    + "\t" + String.valueOf(noDataView) + "\t" + errorShowingFlag);
            errorShowingFlag = true;
            if (!handleErrorOutside) {
                if (noDataView == null) {
                    LayoutInflater.from(Browser.this.getContext()).inflate(R.layout.browser_load_failed, Browser.this);
                    noDataView = findViewById(R.id.nodataview);
                    // The custom failure text is applied only when the view is first inflated, so
                    // later setPageLoadFailText calls do not change an existing view.
                    if (!TextUtils.isEmpty(pageLoadFailText)) {
                        TextView tips = (TextView) findViewById(R.id.tv_tips);
                        tips.setText(pageLoadFailText);
                    }
                    noDataView.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57294, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            com.evtanix.ifind.tool.log.Log.i(TAG, "handleError(),onClick():" + a.getUrl());
                            // With no network only a toast is shown and the error view stays.
                            if (!HXNetworkManager.isNetworkAvailable()) {
                                ToastUtil.showTextToastOnMain(
                                        Browser.this.getContext(),
                                        Browser.this.getContext().getResources().getString(R.string.network_not_avaliable),
                                        2000
                                );
                                return;
                            }
                            // When the web view has no current URL, the last recorded stack URL is
                            // driven through shouldOverrideUrlLoading after clearing form data and
                            // cache.
                            if (a.getUrl() == null && !urlJumpStack.isEmpty()) {
                                a.clearFormData();
                                a.clearCache(true);
                                customWebViewClient.shouldOverrideUrlLoading(a, urlJumpStack.get(urlJumpStack.size() - 1).url);
                            }
                            BrowserClient.this.hideErrorView2();
                            reloadFromError();
                        }
                    });
                    // Returning interceptFailedViewTouch consumes touches on the error view when
                    // true, so they do not reach the page beneath.
                    noDataView.setOnTouchListener(new View.OnTouchListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 57295, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            com.evtanix.ifind.tool.log.Log.i(TAG, "noDataView onTouch");
                            return interceptFailedViewTouch;
                        }
                    });
                }
                com.evtanix.ifind.tool.log.Log.i(TAG, "onReceivedError(), add noDataView" + "," + indexOfChild(noDataView));
                if (indexOfChild(noDataView) == -1) {
                    addView(noDataView);
                }
            } else {
                if (errorViewListeners != null && errorViewListeners.size() > 0) {
                    for (OnBrowserErrorViewListener listener : errorViewListeners) {
                        if (listener != null) {
                            listener.onShowErrorView();
                        }
                    }
                }
            }
        }

        public void setBowserStatusListener(OnBrowserStatusListener bowserStatusListener) {
            this.bowserStatusListener = bowserStatusListener;
        }

        /**
         * A resource whose URL equals the page URL marks the main page as loading: the error flag
         * clears and the timeout is armed. urlIntentHelper may then claim the URL, in which case
         * the base handling is skipped.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57288, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            com.evtanix.ifind.tool.log.Log.debug(TAG, "onLoadResource(),url" + url
                    + "\tview.url:" + (view != null ? view.getUrl() : "null"));
            if (view != null && url != null && url.equals(view.getUrl())) {
                errorShowingFlag = false;
                addTimeOutMessage2(url);
            }
            if (view == null) {
                return;
            }
            if (urlIntentHelper.handleUrl(view, view.getContext(), url, this)) {
                return;
            }
            super.onLoadResource(view, url);
        }

        /**
         * Settles the pending-load count, cancels the timeout, updates titles, reports to sonic
         * and the bridge, dismisses the progress bar, probes for a showDownload function, runs
         * pending pay or login callbacks, records FINISHED, then tells listeners and the request
         * listener.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57282, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            com.evtanix.ifind.tool.log.Log.debug(TAG, "onPageFinished()," + url
                    + "\tloadingFinished:" + loadingFinished);
            if (pendingLoadCount == 0) {
                loadingFinished = true;
            } else {
                pendingLoadCount--;
            }

            removeTimeOutMessage2();

            if (pageTitleListener != null) {
                pageTitleListener.onPageTitleLoad(filterTitle(getTitle()));
            }

            if (sonicSession != null) {// sonic接入
                // With a sonic session and a back press done earlier, the bridge also receives a
                // page-started call before the finish call.
                if (jsBridge != null && backPressed) {
                    jsBridge.onWebViewPageStarted();
                }
                sonicSession.getSessionClient().pageFinish(url);
            }
            if (jsBridge != null) {
                jsBridge.onWebViewPageFinished();
            }
            notifyCustomTitle(url);
            if (loadFinishedListener != null) {
                loadFinishedListener.onLoadFinished(getPageTitle(), url);
            }
            dismissProgressBar();
            isSupportDownLoad();

            // A handled pay scheme is answered by calling its script function with 1, then pay is
            // turned off; the login case does the same with the value of getCurrentUrl() as the
            // function name and clears the refresh need.
            if (urlIntentHelper.isHandled()) {
                loadUrl("javascript:" + urlIntentHelper.getUrlScheme() + "(1)");
                urlIntentHelper.setPayEnabled(false);
            }
            if (urlIntentHelper.isNeedLogin()) {
                loadUrl("javascript:" + urlIntentHelper.getCurrentUrl() + "(1)");
                urlIntentHelper.setNeedRefresh(false);
            }
            // Recorded after title and bridge work, so countUrl sees the URL the page actually
            // finished on.
            countUrl(URLJumpModel.STATE_FINISHED, url);

            if (browserClientListener != null) {
                browserClientListener.onPageFinished(view, url);
            }
            if (bowserStatusListener != null) {
                bowserStatusListener.onPageFinished2();
            }

            if (requestListener != null) {
                Bundle result = new Bundle();
                result.putString("url", url);
                requestListener.onSucess(result);
            }
        }

        /**
         * Hides the error view only when none is flagged, the previous load finished and the last
         * navigation is older than MIN_NAV_INTERVAL_MS. Everything after the isNeedShowProgressbar
         * check, including the STARTED record, the close-button update and listener calls, is
         * skipped when progress display is off.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 57283, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onPageStarted(view, url, favicon);
            showUrlTipBar(url);
            com.evtanix.ifind.tool.log.Log.i(TAG, "onPageStarted()," + url
                    + "\t" + errorShowingFlag + "\t" + loadingFinished);
            if (!errorShowingFlag && loadingFinished && System.currentTimeMillis() - lastLoadTime > MIN_NAV_INTERVAL_MS) {
                hideErrorView2();
            }
            lastLoadTime = System.currentTimeMillis();
            loadingFinished = false;
            jsBridgeRegistered = false;

            if (!isNeedShowProgressbar) {
                return;
            }
            countUrl(URLJumpModel.STATE_STARTED, url);
            com.evtanix.ifind.tool.log.Log.d("onPageStarted ", "url = " + url);
            // Shown only while progressBarPending is true, which is cleared after the first
            // showing, so later page starts do not show the bar unless it is set back to true.
            if (view.isShown() && progressBarPending) {
                showProgressBar();
                progressBarPending = false;
            }

            dealCloseButtonVisible();

            if (browserClientListener != null) {
                browserClientListener.onPageStarted(view, url, favicon);
            }
            if (bowserStatusListener != null) {
                bowserStatusListener.onPageStarted2();
            }
            if (jsBridge != null) {
                jsBridge.onWebViewPageStarted();
            }
        }

        /**
         * Only codes from −15 to −1 show the error view and notify failedToLoadUrlListener; every
         * code still reaches browserClientListener and requestListener. The timeout handler and
         * onReceivedHttpError also call this with codes of their own.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 57280, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            com.evtanix.ifind.tool.log.Log.debug(TAG, "Browser_onReceivedError:" + errorCode
                    + "\tfailingUrl=" + failingUrl + "\tdescription=" + description);
            if (errorCode >= -15 && errorCode <= -1) {
                handleError2(view);
                if (getFailedToLoadUrlListener() != null) {
                    failedToLoadUrlListener.onFailedToLoad(false);
                }
            }
            if (browserClientListener != null) {
                browserClientListener.onReceivedError(view, errorCode, description, failingUrl);
            }
            if (requestListener != null) {
                requestListener.onError();
            }
        }

        /**
         * Subresource failures and other statuses are ignored; a 404 on the main page URL becomes
         * a −14 error with the description "404".
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 57279, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();

            String url = null;
            if (request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            com.evtanix.ifind.tool.log.Log.i(TAG, "onReceivedHttpError():" + statusCode
                    + "\t" + url + "\t" + view.getUrl());
            // 只有主页面地址返回404时才做处理
            if (url != null && url.equals(view.getUrl()) && statusCode == 404) {
                onReceivedError(view, -14, "404", url);
            }
        }

        /**
         * Cancels the load on any SSL error, then lets the listener see it; SSLWebViewClient
         * overrides this with logging and a cancel.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 57281, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            handler.cancel();
            if (browserClientListener != null) {
                browserClientListener.onReceivedSslError(view, handler, error);
            }
        }

        /**
         * Until the bridge script has been served once, each request is checked against
         * WebViewSchemaManager, and the first local response marks registration and is returned.
         * Then sonic serves the resource if a session exists, otherwise the base client decides.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57286, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
            if (result.isSupported) {
                return (WebResourceResponse) result.result;
            }

            if (view == null || TextUtils.isEmpty(url)) {
                return null;
            }
            // 拦截到JS注册资源时返回本地资源
            if (jsBridge != null && !jsBridge.isHasRegisterJavaScriptBridge()) {
                WebResourceResponse schemaResponse = WebViewSchemaManager.getSchemaResponse(url);
                if (schemaResponse != null) {
                    jsBridge.setHasRegisterJavaScriptBridge(true);
                    return schemaResponse;
                }
            }
            // sonic接入
            if (sonicSession != null) {
                return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        /**
         * Tracks navigation timing, then routes the URL. Non-http targets are swallowed unless the
         * module event reports the current page as an http page. Under the redirect switch, true
         * is returned so the web view does not load, unless the URL matches compareModels or the
         * engine is Chrome 63; pay URLs always give true. Without the switch,
         * browserClientListener has the final say, defaulting to true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57285, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            com.evtanix.ifind.tool.log.Log.debug(TAG, "shouldOverrideUrlLoading(), url:"
                    + url);
            super.shouldOverrideUrlLoading(view, url);
            if (loadingFinished && System.currentTimeMillis() - lastLoadTime > MIN_NAV_INTERVAL_MS) {
                hideErrorView2();
            }
            if (!loadingFinished && System.currentTimeMillis() - lastLoadTime <= MIN_NAV_INTERVAL_MS) {
                ++pendingLoadCount;
            }
            lastLoadTime = System.currentTimeMillis();
            loadingFinished = false;

            // 处理WebView非Http地址跳转
            boolean isHttpPage = (Boolean) HxModuleManager.getInstance()
                    .getResult("ifind", new ModuleEvent(4376, getUrl()));
            // The module event must answer with a Boolean, since its result is unboxed directly.
            if (!isHttpPage && !isHttpUrl(url)) {
                com.evtanix.ifind.tool.log.Log.debug(TAG, "shouldOverrideUrlLoading(), third web page calls non http url, "
                        + url);
                return true;
            }

            // The switch counts as on when the configuration has no value for it.
            if (CodeSwitch.getSwitchFlagWithDefault("switch_browser_redirect_switch", true)) {
                Log.d("BROWSER_REDIRECT_SWITCH", "shouldOverrideUrlLoading true_1");
                customerUrl = url;
                Log.d("BROWSER_REDIRECT_SWITCH", "shouldOverrideUrlLoading true url:" + url);
                // handlePayUrl runs for every URL that reaches this point, before the decision, so
                // pay URLs are handled whatever is returned.
                boolean isPayUrl = urlIntentHelper.handlePayUrl(view, url, Browser.this, this, (Activity) getContext(), Browser.this.handler, true);
                if ((!chrome63Version && !containsShouldNotOverrideUrl(url)) || isPayUrl) {
                    HxURLIntentInterface urlHelper = (HxURLIntentInterface) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4357));
                    // For a pay URL that is not a finish URL, the top STARTED record is popped if
                    // younger than HISTORY_MERGE_MS, so the pay hop is not counted as a page to go
                    // back to.
                    if (isPayUrl && urlHelper != null && !urlHelper.isFinishUrl(url)) {
                        Log.d("BROWSER_REDIRECT_SWITCH", "shouldOverrideUrlLoading true popRedirectUrl");
                        popRedirectUrl();
                    }
                    // Hook for subclasses; empty in this class.
                    onBrowserOverrideUrlNotify();
                    Log.d("BROWSER_REDIRECT_SWITCH", "shouldOverrideUrlLoading true_2");
                    return true;
                } else {
                    Log.d("BROWSER_REDIRECT_SWITCH", "shouldOverrideUrlLoading true return false");
                    return false;
                }
            } else {
                Log.d("BROWSER_REDIRECT_SWITCH", "shouldOverrideUrlLoading false_3");
                // Without a useUrlIntentListener the URL intent path is taken.
                if (useUrlIntentListener != null ? useUrlIntentListener.shouldUseUrlIntent() : true) {
                    // True only when browserClientListener exists and its shouldOverrideUrlLoading
                    // returns false; a true from handleWebPay then ends the method with true.
                    boolean needInterceptUrl = browserClientListener != null && !browserClientListener.shouldOverrideUrlLoading(view, url);
                    boolean isIntercept = urlIntentHelper.handleWebPay(view, url, Browser.this, this, (Activity) getContext(), Browser.this.handler, true, needInterceptUrl);
                    if (needInterceptUrl && isIntercept) {
                        return true;
                    }
                } else {
                    // When URL intents are not used, non-http URLs still go to handleWebPay if the
                    // second switch, on by default, allows it, and loading is blocked.
                    if (CodeSwitch.getSwitchFlagWithDefault("switch_browser_use_url_intent", true) && !isHttpUrl(url)) {
                        urlIntentHelper.handleWebPay(view, url, Browser.this, this, (Activity) getContext(), Browser.this.handler, true, false);
                        return true;
                    }
                }

                Log.d("BROWSER_REDIRECT_SWITCH", "shouldOverrideUrlLoading false_4");
                if (browserClientListener != null) {
                    return browserClientListener.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        }
    }

    /**
     * Empty URLs are ignored. A FINISHED record needs a non-empty stack and, with strictPushCheck,
     * the same URL as the top. A STARTED record replaces a STARTED top younger than
     * HISTORY_MERGE_MS, so a quick redirect chain keeps only its last start. Example: STARTED a at
     * 1000, STARTED b at 1200 leaves only b, and FINISHED b then goes above it.
     */
    public void countUrl(int state, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), url}, this, changeQuickRedirect, false, 57205, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url == null || "".equals(url)) {
            return;
        }
        synchronized (urlJumpStack) {
            long now = System.currentTimeMillis();
            URLJumpModel model = new URLJumpModel(state, url, now);
            int urlCount = urlJumpStack.size();
            if (state == URLJumpModel.STATE_FINISHED) {
                if (urlCount <= 0) {
                    return;
                }
                URLJumpModel pre = urlJumpStack.elementAt(urlCount - 1);
                if (!TextUtils.equals(model.url, pre.url) && strictPushCheck) {
                    return;
                }
            }

            if (state == URLJumpModel.STATE_STARTED && urlCount > 0) {
                URLJumpModel pre = urlJumpStack.elementAt(urlCount - 1);
                if (pre.state == URLJumpModel.STATE_STARTED) { // 短时间内连续开始加载时只保留最后一个
                    if (now - pre.timestamp < HISTORY_MERGE_MS) {
                        urlJumpStack.pop();
                    }
                }
            }
            urlJumpStack.push(model);
        }
    }

    public String getCbasId() {
        return cbasId;
    }

    public void setCbasId(String cbasId) {
        this.cbasId = cbasId;
    }

    public void setBackStackClearListener(onBackStackClearListener mBackStackClearListener) {
        backStackClearListener = mBackStackClearListener;
    }

    /**
     * Clears only the two title listeners; every other listener stays set.
     */
    public void removeAllListener() {
        pageTitleListener = null;
        receivedTitleListener = null;
    }

    /**
     * Here it only dismisses the progress bar.
     */
    public void closeWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissProgressBar();
    }

    /**
     * The progress UI belongs to loadProgressListener; without one, showing and dismissing do
     * nothing.
     */
    public void dismissProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OnWebViewLoadProgressListener listener = this.loadProgressListener;
        if (listener != null) {
            listener.notifyDismissProgressBar();
        }
    }

    public void showProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OnWebViewLoadProgressListener listener = this.loadProgressListener;
        if (listener != null) {
            listener.notifyShowProgressBar();
            com.evtanix.ifind.tool.log.Log.debug("AM_WEBVIEW", getClass().getSimpleName()
                    + "_showProgressBar()mOnWebViewLoadProgressListener is not null . The WebView is not full screen");
        }
    }

    @Deprecated
    public void onBackGround() {
        onBackground();
    }

    public void setInterceptFailedViewTouchEvent(boolean intercept) {
        interceptFailedViewTouch = intercept;
    }

    public boolean isShowing() {
        return showing;
    }

    private void notifyBackStackClear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onBackStackClearListener listener = backStackClearListener;
        if (listener != null) {
            listener.onBackStackClear();
        }
    }

    /**
     * Title bar back: a visible keyboard is hidden through a module event and nothing else
     * happens; otherwise history back when online, or leaving the page when offline.
     */
    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57175, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (softInputCompact != null
                && softInputCompact.isListenerRegistered()
                && softInputCompact.isKeyboardVisible()) {
            HxModuleManager.getInstance().dispatch(
                    "ifind", new ModuleEvent(4167));
        } else if (HXNetworkManager.isNetworkAvailable()) {
            goBack();
        } else {
            EQBackAction backAction = new EQBackAction(1);
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
        }
    }

    /**
     * When the keyboard is showing, it is hidden first and the page closes 500 ms later; otherwise
     * the page closes at once.
     */
    @Override
    public void onCloseAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57222, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (softInputCompact != null
                && softInputCompact.isListenerRegistered()
                && softInputCompact.isKeyboardVisible()) {
            HxModuleManager.getInstance().dispatch(
                    "ifind", new ModuleEvent(4167));
            GlobalHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57262, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    exitBrowser();
                }
            }, 500L);
        } else {
            exitBrowser();
        }
    }

    public String getFriendsterUrl() {
        return friendsterUrl;
    }

    /**
     * Returns true when it consumed the back press by leaving full-screen video.
     */
    public boolean exitFullScreenWhenBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57224, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isFullScreen = chromeClient != null && chromeClient.isCustomViewShowing();
        if (isFullScreen) {
            chromeClient.hideCustomView2();
            return true;
        }
        return false;
    }

    public void setFocusNeeded(boolean isFocusNeeded) {
        this.focusNeeded = isFocusNeeded;
    }

    /**
     * Registers the download listener and bridge on every attach, pairing with the unregister in
     * onDetachedFromWindow so a re-attached view works again.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        com.evtanix.ifind.tool.log.Log.debug(TAG, "onAttachedToWindow");
        setDownloadListener(this);
        FalconSDK.registerWebViewBridge(this);
    }

    /**
     * requestListener is dropped on every detach, so a listener set before a temporary detach must
     * be set again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        com.evtanix.ifind.tool.log.Log.debug(TAG, "onDetachedFromWindow");
        requestListener = null;
        if (quitListener != null) {
            quitListener.onBrowserQuit();
        }
        FalconSDK.unRegisterWebViewBridge(this);
    }

    /**
     * Unregisters font preferences, clears history and detaches, tells the bridge the page is
     * removed, then destroys the platform view. destroyed is set only after that, and pending
     * timeout messages and the theme listener are removed last.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (findBrowserListener != null) {
            findBrowserListener = null;
        }
        getContext().getSharedPreferences("_sp_font_size", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        removeFromParent();
        if (jsBridge != null) {
            jsBridge.onWebViewPageRemove();
        }
        super.destroy();
        requestListener = null;
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        HxThemeManager.removeThemeChangeListener(themeChangeListener);
    }

    /**
     * Marks the page hidden for the bridge, releases title bar back and close handling, stops
     * keyboard tracking, restores skin colors if a custom color was applied, then notifies
     * lifecycle listeners.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (jsBridge != null) {
            jsBridge.onWebViewPageHided();
            showing = false;
        }

        if (titleBar != null) {
            titleBar.removeOnBackActionOnTopListener();
            titleBar.removeOnCloseActionOnTopListener();
        }

        removeSoftInputListener();
        inBackground = true;
        if (!TextUtils.isEmpty(titleBackgroundColor)) {
            recoverTitleColor();
        }
        if (lifeCycleListeners != null) {
            for (OnViewLifeCycleListener listener : lifeCycleListeners) {
                listener.onBackground();
            }
        }
    }

    /**
     * Mirror of onBackground: applies the custom title color, shows the page to the bridge, takes
     * over title bar back and close, tracks the keyboard with the default screen height, publishes
     * the hosting fragment if it changed, notifies listeners and binds web events.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inBackground = false;
        changeTitleColor(titleBackgroundColor);
        if (jsBridge != null) {
            jsBridge.onWebViewPageShowed();
            showing = true;
        }
        if (titleBar != null) {
            titleBar.setOnBackActionOnTopListener(this);
            titleBar.setOnCloseActionOnTopListener(this);
        }

        updateSoftInputHeight(ScreenUtils.getDefaultScreenHeight());
        Fragment fragment = PageProvider.INSTANCE.getFragment();
        if (fragment != null && !Objects.equals(livePageData.getValue(), fragment)) {
            livePageData.setValue(fragment);
        }
        if (lifeCycleListeners != null) {
            for (OnViewLifeCycleListener listener : lifeCycleListeners) {
                listener.onForeground();
            }
        }
        bindWebProvider();
    }

    @Deprecated
    public void onForground() {
        onForeground();
    }

    /**
     * Teardown when the hosting frame removes the page, without destroying the web view: the
     * bridge and remove listener are told, full screen is left, and the title color, live page and
     * theme updates are cleared.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (jsBridge != null) {
            jsBridge.onWebViewPageRemove();
        }
        if (removeListener != null) {
            removeListener.onBrowserRemove();
        }
        if (chromeClient != null) {
            chromeClient.hideCustomView2();
        }
        titleBackgroundColor = null;
        livePageData.setValue(null);
        HxThemeManager.removeThemeChangeListener(themeChangeListener);
    }

    /**
     * onFinishInflate runs only for XML-inflated views, so for browsers created in code titleBar
     * stays null and title bar back and close are not taken over.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleBar = (TitleBar) AppProvider.instance.getTitleBar(this.getContext());
    }

    /**
     * Exceptions from the platform resize are printed and swallowed.
     */
    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this, changeQuickRedirect, false, 57166, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onSizeChanged(w, h, ow, oh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies every listener in the static list, including those added through other Browser
     * instances.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57221, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListeners != null) {
            for (OnOverScrollListener onOverScrollListener : overScrollListeners) {
                onOverScrollListener.onBrowserOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }
        }
    }

    /**
     * Null is ignored; duplicates are kept and notified once per addition.
     */
    public void addOnOverScrollListener(OnOverScrollListener onOverScrollListener) {
        if (PatchProxy.proxy(new Object[]{onOverScrollListener}, this, changeQuickRedirect, false, 57219, new Class[]{OnOverScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onOverScrollListener == null) {
            return;
        }
        if (overScrollListeners == null) {
            overScrollListeners = new ArrayList<>();
        }
        overScrollListeners.add(onOverScrollListener);
    }

    public void removeOnOverScrollListener(OnOverScrollListener onOverScrollListener) {
        if (PatchProxy.proxy(new Object[]{onOverScrollListener}, this, changeQuickRedirect, false, 57220, new Class[]{OnOverScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onOverScrollListener == null) {
            return;
        }
        if (overScrollListeners != null) {
            overScrollListeners.remove(onOverScrollListener);
        }
    }

    /**
     * Duplicates are skipped.
     */
    public void addOnViewLifeCycleListener(OnViewLifeCycleListener onViewLifeCycleListener) {
        if (PatchProxy.proxy(new Object[]{onViewLifeCycleListener}, this, changeQuickRedirect, false, 57258, new Class[]{OnViewLifeCycleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lifeCycleListeners == null) {
            lifeCycleListeners = new ArrayList<>();
        }
        if (!lifeCycleListeners.contains(onViewLifeCycleListener)) {
            lifeCycleListeners.add(onViewLifeCycleListener);
        }
    }

    public void removeOnViewLifeCycleListener(OnViewLifeCycleListener onViewLifeCycleListener) {
        if (PatchProxy.proxy(new Object[]{onViewLifeCycleListener}, this, changeQuickRedirect, false, 57259, new Class[]{OnViewLifeCycleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lifeCycleListeners != null) {
            lifeCycleListeners.remove(onViewLifeCycleListener);
        }
    }

    /**
     * Reloads only when enabled through setReloadWhenConfigChange and the isIpad check passes;
     * exceptions are printed and swallowed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 57163, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onConfigurationChanged(newConfig);
            if (AppProvider.instance.isIpad(this.getContext()) && reloadOnConfigChange) {
                reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the string with Color.parseColor, for example "#FF0000"; an unparsable string is
     * caught before either bar changes. The status bar is colored first, and the title bar is
     * skipped when missing or not visible.
     */
    public void changeTitleColor(String renderColor) {
        if (PatchProxy.proxy(new Object[]{renderColor}, this, changeQuickRedirect, false, 57240, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(renderColor)) {
            return;
        }
        if (ModuleProxy.getStatusBarView(getContext()) == null) {
            return;
        } else {
            try {
                int colorResId = Color.parseColor(renderColor);
                ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(colorResId);
                TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(getContext());
                if (titleBar == null || titleBar.getVisibility() != VISIBLE) {
                    return;
                }
                titleBar.setBackgroundColor(colorResId);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores both bars to the skin's title area color.
     */
    public void recoverTitleColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int renderColor = SkinManager.getInstance().getColor(R.color.title_area_bk);
        if (ModuleProxy.getStatusBarView(getContext()) == null) {
            return;
        } else {
            ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(renderColor);
            TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(getContext());
            if (titleBar == null || titleBar.getVisibility() != VISIBLE) {
                return;
            }
            titleBar.setBackgroundColor(renderColor);
        }
    }

    /**
     * Kept in a static list, so cookieUpdated on any Browser notifies it.
     */
    public void addCookieUpdatedListener(OnCookieUpdatedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57217, new Class[]{OnCookieUpdatedListener.class}, Void.TYPE).isSupported) {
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

    public void removeCookieUpdatedListener(OnCookieUpdatedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57218, new Class[]{OnCookieUpdatedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && cookieUpdatedListeners != null) {
            cookieUpdatedListeners.remove(listener);
        }
    }

    /**
     * A cookie URL containing "uname=mt_" leads to an activity jump instead of a reload; otherwise
     * a live browser reloads and notifies cookie listeners. The progress bar is dismissed in both
     * cases.
     */
    @Override
    public void cookieUpdated(boolean isSuccess, String cookieUrl) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), cookieUrl}, this, changeQuickRedirect, false, 57216, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgressBar();
        if (cookieUrl.indexOf("uname=mt_") < 0) {
            if (!destroyed) {
                reload();
                if (cookieUpdatedListeners != null) {
                    for (OnCookieUpdatedListener listener : cookieUpdatedListeners) {
                        listener.notityUserInfoCookieUpdate(cookieUrl);
                    }
                }
            }
        } else {
            EQGotoActivityAction gotoAction = new EQGotoActivityAction(1, 0, false);
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), gotoAction);
        }
    }

    // 更新UA
    public boolean updateBrowserUA() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57226, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean updated = false;
        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            // Setting null restores the platform default, so the following read returns the
            // default and the app part is appended once rather than stacked; any font suffix from
            // interceptUrl is dropped too.
            webSettings.setUserAgentString(null);
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " "
                    + AppProvider.instance.getHexinUA(getContext()));
            updated = true;
        }
        return updated;
    }

    /**
     * 处理cookie
     */
    private void handleDoCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the app's network operation when the manager exists; nothing happens otherwise.
        AppNetOperationManagerInterface appNetOperationManager = ModuleProxy.getNetOperationManager();
        if (appNetOperationManager != null) {
            appNetOperationManager.executeOperation();
        }
    }

    /**
     * 处理网页的事件
     *
     * @return 事件是否已被处理
     */
    public boolean handleWebEvent(final String js, final String[] aParam,
                                  Object aContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{js, aParam, aContext}, this, changeQuickRedirect, false, 57204, new Class[]{String.class, String[].class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first matching marker runs, and the passport marker contains "close_window", so
        // it is tested first; otherwise the plain close branch would catch it and skip
        // ModuleProxy.updateData(). js must not be null.
        boolean needBlock = false;
        // 修改用户信息后关闭窗口
        if (js.indexOf(CLOSE_WINDOW_PASSPORT_ACTION) >= 0) {
            closeWindow();
            needBlock = true;
            ModuleProxy.updateData();
            // 关闭窗口
        } else if (js.indexOf(CLOSE_WINDOW_ACTION) >= 0) {
            closeWindow();
            needBlock = true;
            // 处理COOKIE更新
        } else if (js.indexOf(DO_COOKIE_ACTION) >= 0) {
            handleDoCookie();
            needBlock = true;
            // 切换用户处理
        } else if (js.indexOf(WEBVIEW_ACTION_CHANGE_USER) >= 0) {
            EQGotoActivityAction gotoAction = new EQGotoActivityAction(1,
                    0, false);
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), gotoAction);
            needBlock = true;
        }
        return needBlock;
    }

    /**
     * 注册JAVA接口
     */
    public void setSupportedJS(boolean isSupport, Object javaJSBridge) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0), javaJSBridge}, this, changeQuickRedirect, false, 57196, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isSupport) {
            return;
        }
        // Exposes the object to page scripts under the name "android".
        this.getSettings().setJavaScriptEnabled(true);
        this.addJavascriptInterface(javaJSBridge, "android");
    }

    /**
     * 方法存在时才执行
     */
    public void executeJsMethodByCheck(String methodName) {
        if (PatchProxy.proxy(new Object[]{methodName}, this, changeQuickRedirect, false, 57195, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Strips the first parenthesised argument list to get the bare name, so
        // "showDownload(true)" gives "showDownload", then wraps the full call in a typeof and
        // instanceof Function guard so pages without it raise no error.
        String temp = methodName.replaceFirst("\\(.*?\\)", "");
        StringBuffer javaJS = new StringBuffer();
        javaJS.append("javascript:");
        javaJS.append("if(typeof ");
        javaJS.append(temp);
        javaJS.append("!='undefined' &&");
        javaJS.append(temp);
        javaJS.append(" instanceof Function){");
        javaJS.append(methodName);
        javaJS.append("}");
        // Before KitKat the script runs through loadUrl, which also passes the font and history
        // steps of loadUrl; later versions use evaluateJavascript.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            this.loadUrl(javaJS.toString());
        } else {
            this.evaluateJavascript(javaJS.toString(), null);
        }
    }

    public OnWebViewLoadProgressListener getOnWebViewLoadProgressListener() {
        return loadProgressListener;
    }

    public void setOnWebViewLoadProgressListener(OnWebViewLoadProgressListener mOnWebViewLoadProgressListener) {
        this.loadProgressListener = mOnWebViewLoadProgressListener;
    }

    /**
     * Called after each page finish; showDownload(true) runs only on pages that define it.
     */
    public void isSupportDownLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeJsMethodByCheck("showDownload(true)");
    }

    /**
     * Routes the platform's one-step back through the app's step logic.
     */
    @Override
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "Override goback");
        goBack(DEFAULT_BACK_STEPS);
    }

    /**
     * Offline, back leaves the page. Online, with back enabled and progress display on, back walks
     * history when possible, otherwise browserOption may claim it. Anything unclaimed goes to the
     * platform, and an exception there counts as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 57165, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 没有网络时直接返回
        if (keyCode == KeyEvent.KEYCODE_BACK && !HXNetworkManager.isNetworkAvailable()) {
            ModuleProxy.executeBackAction(getContext());
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && goBackEnabled && isNeedShowProgressbar) {
            if (canGoBack()) {// 历史栈中可以返回,则直接返回
                goBack();
                if (findBrowserListener != null) {
                    findBrowserListener.goBackShowValue();
                }
                com.evtanix.ifind.tool.log.Log.i("option", "onKeyDown" + "-" + "true");
                return true;
            } else {// 历史栈中不能返回时交给外部处理
                if (browserOption != null) {
                    if (browserOption.goBackOption()) {
                        return true;
                    }
                    com.evtanix.ifind.tool.log.Log.i("option", "onKeyDown");
                }
            }
        }

        try {
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Turns a back request into a platform offset: pops urlJumpStack through getPreStepsURLModel
     * to find the target URL, then scans the platform list from the current index down and returns
     * the negative distance to the first item with that URL. Example: current index 4 and a match
     * at 2 give −2. Zero means no target, and the stack is changed by the lookup.
     */
    public int getGoBackStep(int step) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 57180, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep step:" + step);
        if (urlJumpStack != null && urlJumpStack.size() > 1) {
            Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep reOverwriteUrl size > 1");
            for (int i = 0; i < urlJumpStack.size(); i++) {
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep reOverwriteUrl " + i + " is " + urlJumpStack.elementAt(i).url);
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep reOverwriteUrl " + i + " state is " + urlJumpStack.elementAt(i).state);
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep reOverwriteUrl " + i + " timestamp is " + urlJumpStack.elementAt(i).timestamp);
            }

            URLJumpModel modelStep;
            synchronized (urlJumpStack) {
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep getPreStepsURLModel");
                modelStep = getPreStepsURLModel(step);
            }
            if (modelStep != null && modelStep.url != null && !"".equals(modelStep.url)) {
                WebBackForwardList history = this.copyBackForwardList();
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_3");
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_3 model url: " + modelStep.url);
                // The scan starts at the current index, so forward entries are never matched.
                int size = history.getCurrentIndex();
                int tempStep = 0;
                for (int i = size; i >= 0; i--) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_4 i: " + i);
                    Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_4 url: " + history.getItemAtIndex(i).getUrl());
                    if (TextUtils.equals(history.getItemAtIndex(i).getUrl(), modelStep.url)) {
                        Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_5 temStep : " + tempStep);
                        return tempStep;
                    }
                    tempStep--;
                }
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_6");
                return 0;
            } else {
                Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_2");
                return 0;
            }
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "getGoBackStep_7");
            return 0;
        }
    }

    /**
     * 获得上一级URLModel，当前URLModel 会被移出栈
     */
    private URLJumpModel getPreURLModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57182, new Class[0], URLJumpModel.class);
        if (result.isSupported) {
            return (URLJumpModel) result.result;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel");
        if (urlJumpStack != null) {
            for (int i = 0; i < urlJumpStack.size(); i++) {
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel reOverwriteUrl " + i + " is " + urlJumpStack.elementAt(i).url);
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel reOverwriteUrl " + i + " state is " + urlJumpStack.elementAt(i).state);
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel reOverwriteUrl " + i + " timestamp is " + urlJumpStack.elementAt(i).timestamp);
            }
        }
        // Needs at least two entries; otherwise there is no previous model and null is returned.
        if (urlJumpStack != null && urlJumpStack.size() > 1) {
            URLJumpModel curModel = urlJumpStack.pop();
            Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel curModel url:" + curModel.url);
            URLJumpModel preModel = urlJumpStack.lastElement();
            Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url:" + preModel.url);
            if (urlJumpStack != null) {
                for (int i = 0; i < urlJumpStack.size(); i++) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel_2 reOverwriteUrl " + i + " is " + urlJumpStack.elementAt(i).url);
                    Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel_2 reOverwriteUrl " + i + " state is " + urlJumpStack.elementAt(i).state);
                    Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel_2 reOverwriteUrl " + i + " timestamp is " + urlJumpStack.elementAt(i).timestamp);
                }
            }
            // 前后两个地址相同时继续向前查找
            if (!TextUtils.equals(curModel.url, preModel.url)) {
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url not equals curModel url");
                int size = urlJumpStack.size();
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url not equals curModel url size :" + size);
                // With one entry left below the popped current, that entry is popped and returned,
                // leaving the stack empty.
                if (size == 1) {
                    URLJumpModel model = urlJumpStack.pop();
                    Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url not equals curModel url return model url: " + model.url);
                    return model;
                }
                // preSecModel is the entry two below the popped one; if it repeats preModel's URL,
                // the pair is one page recorded twice and findPreModelByRedirect pops once more,
                // otherwise preModel is compared directly.
                int preSecPosition = size - 2;
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url not equals curModel url preSecPosition:" + preSecPosition);
                if (preSecPosition < 0) {
                    return null;
                } else {
                    URLJumpModel preSecModel = urlJumpStack.elementAt(preSecPosition);
                    Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url not equals curModel url preSecPosition model url:" + preSecModel.url);
                    if (TextUtils.equals(preSecModel.url, preModel.url)) {
                        Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url not equals curModel url preSecModel.url equals preModel.url");
                        return findPreModelByRedirect(curModel, preSecModel, true);
                    } else {
                        Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url not equals curModel url preSecModel.url not equals preModel.url");
                        return findPreModelByRedirect(curModel, preModel, false);
                    }
                }
            } else {
                // Same URL as the page below, such as its STARTED and FINISHED records: the search
                // continues with that entry as the current one.
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreURLModel preModel url equals curModel url");
                return getPreURLModel();
            }
        } else {
            return null;
        }
    }

    /**
     * 递归获取跳过preSteps 个元素后的URLModel
     */
    public URLJumpModel getPreStepsURLModel(int preSteps) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(preSteps)}, this, changeQuickRedirect, false, 57181, new Class[]{Integer.TYPE}, URLJumpModel.class);
        if (result.isSupported) {
            return (URLJumpModel) result.result;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "getPreStepsURLModel preSteps:" + preSteps);
        // Each extra step finds a model, pushes it back and searches again from it. Example with
        // records more than 500 ms apart: stack [a,b,c] and 2 steps returns a and leaves the stack
        // empty.
        if (preSteps == 1) {
            Log.d("BROWSER_REDIRECT_SWITCH", "getPreStepsURLModel preSteps == 1");
            return this.getPreURLModel();
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "getPreStepsURLModel preSteps != 1");
            preSteps = preSteps - 1;
            URLJumpModel tempUrlModel = getPreURLModel();
            if (tempUrlModel == null) {
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreStepsURLModel preSteps != 1 tempUrlModel == null");
                return null;
            } else {
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreStepsURLModel preSteps != 1 tempUrlModel != null");
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreStepsURLModel preSteps != 1 tempUrlModel'url: " + tempUrlModel.url);
                urlJumpStack.push(tempUrlModel);
                Log.d("BROWSER_REDIRECT_SWITCH", "getPreStepsURLModel_3");
                return getPreStepsURLModel(preSteps);
            }
        }
    }

    public boolean isDestroy() {
        return destroyed;
    }

    /**
     * Every back or forward move passes here, so historyListManager's cursor moves by the same
     * steps as the platform list.
     */
    @Override
    public void goBackOrForward(int steps) {
        if (PatchProxy.proxy(new Object[]{new Integer(steps)}, this, changeQuickRedirect, false, 57188, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "goBackOrForward steps：" + steps);
        if (historyListManager != null) {
            Log.d("BROWSER_REDIRECT_SWITCH", "goBackOrForward_1");
            historyListManager.moveIndex(steps);
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "goBackOrForward_2");
        super.goBackOrForward(steps);
    }

    /**
     * 判断回退步数是否在历史记录范围内
     */
    private boolean isInHistoryIndex(int steps, boolean isAccurate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(steps), new Byte(isAccurate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57193, new Class[]{Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int currentIndex;
        Log.d("BROWSER_REDIRECT_SWITCH", "isInHistoryIndex backSteps: " + steps + "isOnlyUseCopyList: " + isAccurate);
        // With a sonic session and a non-accurate check, historyListManager's cursor is used;
        // otherwise the platform list's current index. The move fits when the absolute steps are
        // at most that index, so −2 fits from index 2 but not from index 1.
        if (sonicSession != null && !isAccurate) {
            Log.d("BROWSER_REDIRECT_SWITCH", "isInHistoryIndex_1");
            currentIndex = historyListManager.getCurrentIndex2();
            Log.d("BROWSER_REDIRECT_SWITCH", "isInHistoryIndex_2 currentIndex: " + currentIndex);
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "isInHistoryIndex_3");
            WebBackForwardList history = copyBackForwardList();
            currentIndex = history.getCurrentIndex();
            Log.d("BROWSER_REDIRECT_SWITCH", "isInHistoryIndex_3 currentIndex: " + currentIndex);
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "isInHistoryIndex_4 return : " + (Math.abs(steps) <= currentIndex));
        return Math.abs(steps) <= currentIndex;
    }

    /**
     * 是否需要继续回退
     *
     * @return true 继续回退 ,否则false
     */
    private boolean isNeedContinueBack(WebHistoryItem currentItem, WebHistoryItem historyItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentItem, historyItem}, this, changeQuickRedirect, false, 57187, new Class[]{WebHistoryItem.class, WebHistoryItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_1");
        if (historyItem != null) {
            Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_2");
            String historyUrl = historyItem.getUrl();
            Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_2 historyUrl : " + historyUrl);

            String historyOriginalUrl = historyItem.getOriginalUrl();
            Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_2 historyOriginalUrl : " + historyOriginalUrl);

            // Error pages are always skipped; otherwise an item is skipped only when it has the
            // same URL as the current page. A null history item stops the walk.
            if (isErrorUrl(historyUrl) || isErrorUrl(historyOriginalUrl)) {
                Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_3");
                return true;
            }
            Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_4");
            if (currentItem != null) {
                Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_5");
                Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_6 return : " + TextUtils.equals(currentItem.getUrl(), historyUrl));
                return TextUtils.equals(currentItem.getUrl(), historyUrl);
            }
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "isNeedContinueBack_7");
        return false;
    }

    /**
     * 根据回退步骤数量，取得真实回退的步骤
     */
    private int reCalculateBackSteps(int backSteps) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(backSteps)}, this, changeQuickRedirect, false, 57186, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps: " + backSteps);
        // Only negative steps are adjusted. Starting at the target index, each item that needs
        // skipping moves the target one further back, and the first acceptable item stops the
        // loop. Example: current 5, steps −1, item 4 equal to the current URL and item 3 not:
        // result −2.
        if (backSteps < 0) {
            Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps < 0");

            WebBackForwardList history = copyBackForwardList();
            Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps_1");
            if (history != null) {
                Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps_2");

                WebHistoryItem currentItem = history.getCurrentItem();
                for (int i = history.getCurrentIndex() + backSteps; i >= 0; i--) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps_2 i:" + i);
                    if (isNeedContinueBack(currentItem, history.getItemAtIndex(i))) {
                        Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps_3");
                        backSteps--;
                    } else {
                        Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps_4");
                        break;
                    }
                }
            }
            Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps_5 realBackSteps: " + backSteps);
            return backSteps;
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "reCalculateBackSteps backSteps_6 backSteps : " + backSteps);
            return backSteps;
        }
    }

    /**
     * With no backStackClearListener the page is left through a back action; otherwise the
     * listener decides and no back action runs.
     */
    private void onStackClearEx() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "onStackClearEx_1");
        if (backStackClearListener == null) {
            Log.d("BROWSER_REDIRECT_SWITCH", "onStackClearEx_2");
            EQBackAction backAction = new EQBackAction(1);
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
        } else {
            Log.d("BROWSER_REDIRECT_SWITCH", "onStackClearEx_3");
            backStackClearListener.onBackStackClear();
        }
    }

    /**
     * 回退页面，无法回退时关闭当前页面
     */
    public void goBack(int backSteps) {
        if (PatchProxy.proxy(new Object[]{new Integer(backSteps)}, this, changeQuickRedirect, false, 57174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "goback backSteps:" + backSteps);
        if (directBack) {
            Log.d("BROWSER_REDIRECT_SWITCH", "goback directBack is true");
            EQBackAction backAction = new EQBackAction(1);
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
            return;
        }

        // With history and the redirect switch off, one platform step back is taken, the
        // stack-clear listener is told, and the bind-mobile page is also left. With the switch on,
        // the move comes from the platform list (useDefaultGoBack with positive steps) or from the
        // urlJumpStack offset.
        if (this.canGoBack()) {
            Log.d("BROWSER_REDIRECT_SWITCH", "canGoBack");
            if (!CodeSwitch.getSwitchFlagWithDefault("switch_browser_redirect_switch", true)) {
                Log.d("BROWSER_REDIRECT_SWITCH", "goback false_1");
                super.goBack();
                notifyBackStackClear();
                if (tempUrl != null && tempUrl.length() > 0) {
                    // 绑定手机页面返回时直接关闭
                    if (tempUrl.indexOf(com.evtanix.util.HexinUtils.formatUrl(getContext().getResources().getString(R.string.zone_url_bindMobile), null)) >= 0) {
                        Log.d("BROWSER_REDIRECT_SWITCH", "goback false_2 backAction");
                        EQBackAction backAction = new EQBackAction(1);
                        ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
                    }
                }
                return;
            } else {
                Log.d("BROWSER_REDIRECT_SWITCH", "goback true_1");
                // getGoBackStep runs in both cases, so urlJumpStack is popped even when the
                // platform-list path decides the move.
                int step = getGoBackStep(backSteps);
                Log.d("BROWSER_REDIRECT_SWITCH", "goback true_2 step:" + step);
                Log.d("BROWSER_REDIRECT_SWITCH", "goback true_2 backSteps:" + backSteps);
                if (useDefaultGoBack && backSteps > 0) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "goback true_3");
                    goBackIgnoreReOverwriteUrl(backSteps);
                } else {
                    Log.d("BROWSER_REDIRECT_SWITCH", "goback true_4");
                    goBackByReOverwriteUrl(step);
                }
            }
        } else {
            // Without history, backStackClearListener is told first, and the bind-mobile page is
            // then left through a back action.
            Log.d("BROWSER_REDIRECT_SWITCH", "canGoBack false");
            notifyBackStackClear();
            if (tempUrl != null && tempUrl.length() > 0) {
                // 绑定手机页面返回时直接关闭
                if (tempUrl.indexOf(com.evtanix.util.HexinUtils.formatUrl(getContext().getResources().getString(R.string.zone_url_bindMobile), null)) >= 0) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "canGoBack false_1");
                    EQBackAction backAction = new EQBackAction(1);
                    ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
                }
            }
            if (this.canGoBack() && tempUrl != null && tempUrl.length() > 0 && tempUrl.indexOf(com.evtanix.util.HexinUtils.formatUrl(getContext().getResources().getString(R.string.zone_url_index), null)) < 0 && tempUrl.indexOf(com.evtanix.util.HexinUtils.formatUrl(getContext().getResources().getString(R.string.zone_url_fee_gift), null)) < 0) {
                Log.d("BROWSER_REDIRECT_SWITCH", "canGoBack false_2");
                if (!destroyed) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "canGoBack false_3");
                    super.goBack();
                }
            } else {
                Log.d("BROWSER_REDIRECT_SWITCH", "canGoBack false_4");
                EQBackAction backAction = new EQBackAction(1);
                ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
            }
        }
        // With the switch off, the jump record is discarded after each back, since that path does
        // not read it.
        if (!CodeSwitch.getSwitchFlagWithDefault("switch_browser_redirect_switch", true)) {
            Log.d("BROWSER_REDIRECT_SWITCH", "goback false_2");
            urlJumpStack.clear();
        }
        // onPageFinished reads this to send the bridge an extra page-started call under sonic.
        backPressed = true;
    }

    /**
     * Top of urlJumpStack without removing it, or null when empty.
     */
    public URLJumpModel getCurJumpMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57253, new Class[0], URLJumpModel.class);
        if (result.isSupported) {
            return (URLJumpModel) result.result;
        }
        if (urlJumpStack == null || urlJumpStack.size() < 1)
            return null;
        return urlJumpStack.peek();
    }

    public int getStackSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57256, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (urlJumpStack == null) {
            return 0;
        }
        return urlJumpStack.size();
    }

    /**
     * 判断是否为错误页地址
     */
    public boolean isErrorUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57245, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(url))
            return false;

        // Compares for equality against each string resource in the array.
        int[] array = new int[]{R.string.dismiss_page_url};
        for (int item : array) {
            if (url.equals(getContext().getResources().getString(item)))
                return true;
        }
        return false;
    }

    public void setListener(FindBrowser listener) {
        this.findBrowserListener = listener;
    }

    public void setListener(OnBrowerOption onBrowerOption) {
        this.browserOption = onBrowerOption;
    }

    /**
     * A later put with the same key replaces the earlier value.
     */
    public void addJsCallBackParams(String key, String params) {
        if (PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 57254, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsCallBackParams == null) {
            jsCallBackParams = new HashMap<>();
        }
        jsCallBackParams.put(key, params);
    }

    /**
     * A missing key, an empty id or no map give an empty string.
     */
    public String getJsCallBackParamsValue(String mCbasId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mCbasId}, this, changeQuickRedirect, false, 57255, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String temp = "";
        if (jsCallBackParams != null && !TextUtils.isEmpty(mCbasId)) {
            if (jsCallBackParams.containsKey(mCbasId)) {
                temp = jsCallBackParams.get(mCbasId);
            }
        }
        return temp;
    }

    /**
     * fontSize is a text zoom percentage, for example 120; zero or negative values are ignored,
     * unlike setFontSize, which takes a level 0 to 3.
     */
    public void setSpecialFontSize(int fontSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, 57158, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.log.Log.debug("BrowserAdapter", "setSpecialFontSize:" + fontSize);
        WebSettings webSettings = this.getSettings();
        if (webSettings == null) {
            return;
        }

        if (fontSize <= 0) {
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webSettings.setTextZoom(fontSize);
            }
        }
    }

    /**
     * Applies a level through setTextSize, so useCurrentFontSize may force level 1.
     */
    public void setFontSize(int fontType) {
        if (PatchProxy.proxy(new Object[]{new Integer(fontType)}, this, changeQuickRedirect, false, 57246, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            setTextSize(webSettings, fontType);
        }
    }

    /**
     * Only stores the level; it takes effect the next time interceptUrl or setTextSize is called
     * with it.
     */
    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public void setUseCurrentFontSize(boolean useCurrentFontSize) {
        this.useCurrentFontSize = useCurrentFontSize;
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, new Integer(fontType)}, this, changeQuickRedirect, false, 57198, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // When the current font size is not to be used, level 1 is forced, giving zoom 110 on API
        // 14 and later.
        if (useCurrentFontSize == false) {
            fontType = 1;
        }
        if (webSettings != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                setTextZoomCompat(webSettings, fontType);
            } else {
                setTextSizeLegacy(webSettings, fontType);
            }
        }
    }

    /**
     * Unknown levels fall back to 110, the same as level 1.
     */
    @SuppressLint("NewApi")
    private void setTextZoomCompat(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, new Integer(fontType)}, this, changeQuickRedirect, false, 57202, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (fontType) {
            case 0:
                webSettings.setTextZoom(TEXT_ZOOM_BASE);
                break;
            case 1:
                webSettings.setTextZoom(TEXT_ZOOM_MEDIUM);
                break;
            case 2:
                webSettings.setTextZoom(TEXT_ZOOM_LARGE);
                break;
            case 3:
                webSettings.setTextZoom(TEXT_ZOOM_XLARGE);
                break;
            default:
                webSettings.setTextZoom(TEXT_ZOOM_MEDIUM);
                break;
        }
    }

    /**
     * Path for versions before API 14 using the coarse TextSize enum; unknown levels map to
     * NORMAL.
     */
    private void setTextSizeLegacy(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, new Integer(fontType)}, this, changeQuickRedirect, false, 57201, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (fontType) {
            case 0:
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 1:
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 2:
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 3:
                webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * Used for hosts on the adapter font list; same forcing rule as setTextSize, but on the
     * smaller scale where level 1 is 100.
     */
    private void setNewTextSize(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, new Integer(fontType)}, this, changeQuickRedirect, false, 57199, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.log.Log.debug("BrowserAdapter", "setNewTextSize useCurrentFontSize="
                + useCurrentFontSize);
        if (useCurrentFontSize == false) {
            fontType = 1;
        }
        if (webSettings != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                setTextZoomByApi14(webSettings, fontType);
            } else {
                setTextSizeLegacy(webSettings, fontType);
            }
        }
    }

    @SuppressLint("NewApi")
    private void setTextZoomByApi14(WebSettings webSettings, int fontType) {
        if (PatchProxy.proxy(new Object[]{webSettings, new Integer(fontType)}, this, changeQuickRedirect, false, 57200, new Class[]{WebSettings.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.log.Log.debug("BrowserAdapter", "setNewTextZoomUpApi14 fontType="
                + fontType);
        switch (fontType) {
            case 0:
                webSettings.setTextZoom(TEXT_ZOOM_SMALL);
                break;
            case 1:
                webSettings.setTextZoom(TEXT_ZOOM_STANDARD);
                break;
            case 2:
                webSettings.setTextZoom(TEXT_ZOOM_LARGE);
                break;
            case 3:
                webSettings.setTextZoom(TEXT_ZOOM_XLARGE);
                break;
            default:
                webSettings.setTextZoom(TEXT_ZOOM_STANDARD);
                break;
        }
    }

    /**
     * Returns true when the URL's host is on the adapter font list, after adding the font suffix
     * to the user agent and applying the adapter scale. Empty and host-less URLs, such as
     * javascript: ones, return false and change nothing; onSharedPreferenceChanged uses the result
     * to keep the normal scale from overriding the adapter one.
     */
    private boolean interceptUrl(String u) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{u}, this, changeQuickRedirect, false, 57159, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        com.evtanix.ifind.tool.log.Log.debug("BrowserAdapter", "interceptUrl url:" + u);
        if (TextUtils.isEmpty(u)) {
            return result;
        }
        Uri uri = Uri.parse(u);
        String host = uri.getHost();
        com.evtanix.ifind.tool.log.Log.debug("BrowserAdapter", "host:" + host);
        List<String> urlList = AdapterFontListDataManager.Companion.getAdapterFontList(HXCommonContext.getContext());

        if (!TextUtils.isEmpty(host) && urlList != null && urlList.contains(host)) {
            com.evtanix.ifind.tool.log.Log.debug("BrowserAdapter", "setUa and setTextSize fontType=" + fontType);
            // The suffix is appended only when the UA does not already contain it.
            String ua = this.getSettings().getUserAgentString();
            if (ua == null || !ua.contains(fontUaSuffix)) {
                this.getSettings().setUserAgentString(ua + " " + fontUaSuffix);
            }
            setNewTextSize(this.getSettings(), fontType);
            result = true;
        }
        return result;
    }

    /**
     * Removes the top record only when it is a STARTED record younger than HISTORY_MERGE_MS.
     * Example: STARTED at 1000 and now 1300 pops it; at 1600 it stays.
     */
    public void popRedirectUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("BROWSER_REDIRECT_SWITCH", "popRedirectUrl_1");

        synchronized (urlJumpStack) {
            int size = urlJumpStack.size();
            Log.d("BROWSER_REDIRECT_SWITCH", "popRedirectUrl size: " + size);
            if (size <= 0) {
                return;
            }
            for (int i = 0; i < urlJumpStack.size(); i++) {
                Log.d("BROWSER_REDIRECT_SWITCH", "popRedirectUrl reOverwriteUrl " + i + " is " + urlJumpStack.elementAt(i).url);
                Log.d("BROWSER_REDIRECT_SWITCH", "popRedirectUrl reOverwriteUrl " + i + " state is " + urlJumpStack.elementAt(i).state);
                Log.d("BROWSER_REDIRECT_SWITCH", "popRedirectUrl reOverwriteUrl " + i + " timestamp is " + urlJumpStack.elementAt(i).timestamp);
            }
            URLJumpModel firstItem = urlJumpStack.elementAt(size - 1);

            long currentTimestamp = System.currentTimeMillis();
            if (firstItem != null && firstItem.state == URLJumpModel.STATE_STARTED && (currentTimestamp - firstItem.timestamp < HISTORY_MERGE_MS)) {
                Log.d("BROWSER_REDIRECT_SWITCH", "popRedirectUrl popUrl");
                urlJumpStack.pop();
                for (int i = 0; i < urlJumpStack.size(); i++) {
                    Log.d("BROWSER_REDIRECT_SWITCH", "popRedirectUrl reOverwriteUrl " + i + " is " + urlJumpStack.elementAt(i).url);
                }
            }
        }
    }

    public boolean containsShouldNotOverrideUrl(@Nullable String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57250, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return containsUrlOfMap(compareModels, url);
    }

    /**
     * Must be set before the first error to take effect, since the text is read only when the
     * error view is inflated.
     */
    public void setPageLoadFailText(String pageLoadFailText) {
        this.pageLoadFailText = pageLoadFailText;
    }

    /**
     * Null and duplicates are ignored.
     */
    public void addOnBrowserHandleReloadListener(OnBrowserHandleReloadListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57236, new Class[]{OnBrowserHandleReloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null)
            return;
        if (reloadListeners == null) {
            reloadListeners = new ArrayList<OnBrowserHandleReloadListener>();
        }
        if (!reloadListeners.contains(listener))
            reloadListeners.add(listener);
    }

    /**
     * Removes by identity, every occurrence.
     */
    public void removeOnBrowserHandleReloadListener(OnBrowserHandleReloadListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57237, new Class[]{OnBrowserHandleReloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null)
            return;
        if (reloadListeners != null) {
            Iterator<OnBrowserHandleReloadListener> iterator = reloadListeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public void reloadFromError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reload is skipped entirely while the network is down (a toast tells the user).
        if (!ModuleProxy.isNetworkConnected(getContext()))
            return;
        // Reloading is handed to listeners whenever handleReloadOutside is set, even if none are
        // registered; otherwise the page reloads itself.
        if (handleReloadOutside) {
            if (reloadListeners != null && reloadListeners.size() > 0) {
                for (OnBrowserHandleReloadListener listener : reloadListeners) {
                    if (listener != null) {
                        listener.onHandleReload();
                    }
                }
            }
        } else {
            reload();
        }
    }

    public void setHandleReloadOutside(boolean handleReloadOutside) {
        this.handleReloadOutside = handleReloadOutside;
    }

    public void setJSEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57241, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings mWebSettings = this.getSettings();
        mWebSettings.setJavaScriptEnabled(enable);
    }

    /**
     * methodName is a complete script, for example "foo(1)"; unlike executeJsMethodByCheck there
     * is no existence guard, and a destroyed browser runs nothing.
     */
    public void loadCustomerJS(String methodName) {
        if (PatchProxy.proxy(new Object[]{methodName}, this, changeQuickRedirect, false, 57242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (destroyed)
            return;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            this.loadUrl("javascript:" + methodName);
        } else {
            this.evaluateJavascript(methodName, null);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 57176, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from the platform are logged locally instead of thrown.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            com.evtanix.ifind.tool.log.Log.errorLocal(TAG, e.getMessage(), true);
        }
    }

    /**
     * Rebuilds the user agent and reloads so the page sees the new value; when settings are
     * unavailable nothing happens.
     */
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean updated = updateBrowserUA();
        if (updated)
            reload();
    }

    /**
     * Reacts only to the news font key: calls the page's closeComment(), reads the new level,
     * applies the normal scale unless the current host uses the adapter scale, and calls
     * onNotifyFontSizeChanged() if the page defines it.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (PatchProxy.proxy(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, 57214, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("news_font_size_ex".equals(key)) {
            loadUrl("javascript:closeComment()");
            try {
                WebSettings settings = getSettings();
                fontType = sharedPreferences.getInt("news_font_size_ex", 1);
                if (!interceptUrl(getUrl())) {
                    setTextSize(settings, fontType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            executeJsMethodByCheck("onNotifyFontSizeChanged()");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57164, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57167, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when shouldOverrideUrlLoading takes over a URL under the redirect switch; subclasses
     * can override it.
     */
    public void onBrowserOverrideUrlNotify() {
    }

    public void setDirectBack(boolean isOpen) {
        this.directBack = isOpen;
    }

    public FailedToLoadUrlListener getFailedToLoadUrlListener() {
        return this.failedToLoadUrlListener;
    }

    public void setFailedToLoadUrlListener(FailedToLoadUrlListener receiveAdListener) {
        this.failedToLoadUrlListener = receiveAdListener;
    }

    /**
     * 设置页面加载失败后是否由外部处理
     */
    public void setHandleErrorOutside(boolean handleErrorOutside) {
        this.handleErrorOutside = handleErrorOutside;
    }

    public boolean isOpenBrowserHeight() {
        return openBrowserHeight;
    }

    public void setBrowserHeightChange(boolean openBrowserHeight) {
        this.openBrowserHeight = openBrowserHeight;
    }

    public void setRefreshTitleBarListener(RefreshTitleBarListener refreshTitleStructListener) {
        this.refreshTitleBarListener = refreshTitleStructListener;
    }

    public void removeRefreshTitleBarListener() {
        this.refreshTitleBarListener = null;
    }

    public boolean isShowCloseOnTitleBar() {
        return showCloseOnTitleBar;
    }

    /**
     * Only affects onKeyDown; calling goBack() directly still navigates.
     */
    public void setGoBackEnable(boolean isGoBackEnable) {
        this.goBackEnabled = isGoBackEnable;
    }

    public void setBrowserClientListener(BrowserClientListener browserClientListener) {
        this.browserClientListener = browserClientListener;
    }

    /**
     * Clears the field only when the given listener is the one set, so a late remove does not drop
     * a newer listener.
     */
    public void removeBrowserClientListener(BrowserClientListener browserClientListener) {
        if (browserClientListener == this.browserClientListener) {
            this.browserClientListener = null;
        }
    }

    public void setOnUseURLIntentListener(OnUseURLIntentListener listener) {
        this.useUrlIntentListener = listener;
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener mOnReceivedTitleListener) {
        this.receivedTitleListener = mOnReceivedTitleListener;
    }

    public void setPageTitleLoadListener(onPageTitleLoadListener mPageTitleLoadListener) {
        this.pageTitleListener = mPageTitleLoadListener;
    }

    public void setWebReportModel(JSONObject reportModel) {
        this.webReportModel = reportModel;
    }

    public JSONObject getWebReportModel() {
        return webReportModel;
    }

    public WebHandleEventDataListener getWebHandleEventDataListener() {
        return webHandleEventListener;
    }

    public void setWebHandleEventDataListener(WebHandleEventDataListener webHandleEventDataListener) {
        this.webHandleEventListener = webHandleEventDataListener;
    }

    /**
     * Null and duplicates are ignored; listeners are asked in registration order.
     */
    public void registerJSCallBackListener(OnJSCallBackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57227, new Class[]{OnJSCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && !jsCallBackListeners.contains(listener)) {
            this.jsCallBackListeners.add(listener);
        }
    }

    /**
     * 依次通知JS回调监听，有监听处理后停止
     */
    public boolean notifyAllJSCallBackListeners(String methodName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{methodName}, this, changeQuickRedirect, false, 57229, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns the answer of the last listener asked: true as soon as one claims the call,
        // false when none does or the list is empty.
        boolean temp = false;
        for (OnJSCallBackListener listener : jsCallBackListeners) {
            if (listener != null) {
                temp = listener.onJSCallBack(this, methodName);
                if (temp) {
                    break;
                }
            }
        }
        return temp;
    }

    public void removeJSCallBackListener(OnJSCallBackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57228, new Class[]{OnJSCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.jsCallBackListeners.remove(listener);
    }

    /**
     * Null and duplicates are ignored.
     */
    public void addOnBrowserErrorViewListener(OnBrowserErrorViewListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57234, new Class[]{OnBrowserErrorViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null)
            return;
        if (errorViewListeners == null) {
            errorViewListeners = new ArrayList<OnBrowserErrorViewListener>();
        }
        if (!errorViewListeners.contains(listener))
            errorViewListeners.add(listener);
    }

    public void removeOnBrowserErrorViewListener(OnBrowserErrorViewListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57235, new Class[]{OnBrowserErrorViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null)
            return;
        if (errorViewListeners != null) {
            Iterator<OnBrowserErrorViewListener> iterator = errorViewListeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 是否在后台
     */
    public boolean isBackground() {
        return inBackground;
    }

    public void setRequestListener(WebviewRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Milliseconds; applies to timeout messages posted after the change.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getTimeOut() {
        return timeOut;
    }

    // 添加滚动监听
    public void setOnScrollChangedListener(OnScrollChangedListener mOnScrollChangedListener) {
        this.scrollChangedListener = mOnScrollChangedListener;
    }

    public void removeScrollChangedListener() {
        this.scrollChangedListener = null;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 57177, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (destroyed) {
            return;
        }
        // The listener is told before the base handling, with −1 as the last argument.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollviewChanged(l, t, oldl, oldt, -1);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void removeSoftInputListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softInputCompact != null) {
            softInputCompact.unregisterListener();
        }
    }

    public void setOnBrowserProgressCallBack(onBrowserProgressCallBack mOnBrowserProgressCallBack) {
        this.progressCallBack = mOnBrowserProgressCallBack;
    }

    public onBrowserLoadFinished getLoadFinishedListener() {
        return loadFinishedListener;
    }

    public void setLoadFinishedListener(onBrowserLoadFinished loadFinishedListener) {
        this.loadFinishedListener = loadFinishedListener;
    }

    public void setOnBrowserQuiteListener(OnBrowserQuiteListener mOnBrowserQuiteListener) {
        this.quitListener = mOnBrowserQuiteListener;
    }

    public SynchCustomTitleViewListener getSynchCustomTitleViewListener() {
        return customTitleViewListener;
    }

    public void setSynchCustomTitleViewListener(SynchCustomTitleViewListener customtitleviewListener) {
        this.customTitleViewListener = customtitleviewListener;
    }

    public String getPageTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57215, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getTitle();
    }

    /**
     * After a payment, loads the zone index page resource.
     */
    @Override
    public void notifyPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadUrl(this.getResources().getString(R.string.zone_url_index));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 57210, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgressBar();
    }

    /**
     * The URL is handed to the share flow with a file name taken from a filename query parameter,
     * else derived from the URL, then URL-decoded; a failed decode keeps the encoded name.
     * Example: "?filename=a%20b.pdf" gives "a b.pdf".
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 57211, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String fileName = pickUpFileNameFromUrl(url);
        if (fileName == null) {
            fileName = com.evtanix.util.HexinUtils.getFileName(url);
        }

        com.evtanix.ifind.tool.log.Log.i(TAG, "onDownloadStart()  before URLDecoder.decode():" + fileName);
        try {
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            com.evtanix.ifind.tool.log.Log.d(TAG, "onDownloadStart() URLDecoder.decode() failed");
        }
        com.evtanix.ifind.tool.log.Log.i(TAG, "onDownloadStart()  after URLDecoder.decode():" + fileName);
        ModuleProxy.shareFile(url, getTitle(), null, fileName);
    }

    /**
     * Returns the value after "=" of the first parameter whose text contains "filename", or null.
     * Without "?", indexOf gives −1 and the whole URL is split. Example: "x?id=1&filename=r.pdf"
     * gives "r.pdf".
     */
    public String pickUpFileNameFromUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57212, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fileName = null;
        String paramsString = url.substring(url.indexOf("?") + 1);
        String[] paramsArray = paramsString.split("&");
        for (String param : paramsArray) {
            if (param.contains("filename")) {
                fileName = param.substring(param.indexOf("=") + 1);
                break;
            }
        }
        return fileName;
    }

    public BrowserClient getCustomWebViewClient() {
        return customWebViewClient;
    }

    public boolean isChrome63Version() {
        return chrome63Version;
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public void setReloadWhenConfigChange(boolean reloadOnConfigChange) {
        this.reloadOnConfigChange = reloadOnConfigChange;
    }

    /**
     * Pages that are not inner URLs get a white background; if they are also http and the bar has
     * not been closed, a tip bar showing the URL is placed in the parent. Closing it sets
     * showNetworkTipBar false for this browser, so later pages do not show it.
     */
    private void showUrlTipBar(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57260, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (!urlIntentHelper.isInnerUrl(url)) {
                this.setBackgroundColor(Color.WHITE);
            }
        }
        boolean show = !urlIntentHelper.isInnerUrl(url) && HexinUtils.isHttpUrl(url) && showNetworkTipBar;
        if (!show) {
            return;
        }
        String sUrl = "网站链接:" + url;
        if (this.tipLayout == null) {
            this.tipLayout = new LinearLayout(this.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_40));
            this.tipLayout.setLayoutParams(params);
            this.tipLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);

            this.tipLayout.setPadding(this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_10), this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_4), this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_10), this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_4));
            TextView tv = new TextView(this.getContext());
            tv.setMaxLines(1);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimensionPixelSize(R.dimen.DP_14));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color));
            tv.setId(R.id.et_url);

            tipLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B2_fg));
            this.tipLayout.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            ImageView iv = new ImageView(this.getContext());
            iv.setLayoutParams(new LinearLayout.LayoutParams(this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_14), this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_14)));
            iv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_url_tip_close));
            iv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57264, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showNetworkTipBar = false;
                    ViewParent parent = Browser.this.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(tipLayout);
                    }
                }
            });
            this.tipLayout.addView(iv);
        }

        // The bar is removed from the parent before being added, so it appears once. In a
        // LinearLayout it goes first, above the browser; in a FragmentContainerView it is not
        // added; other parents get it appended.
        ViewParent parent = this.getParent();
        if (parent != null) {
            final ViewGroup viewParent = (ViewGroup) parent;

            viewParent.removeView(tipLayout);
            TextView et_url = (TextView) tipLayout.findViewById(R.id.et_url);
            et_url.setText(sUrl);
            if (parent instanceof LinearLayout) {
                ((LinearLayout) parent).addView(tipLayout, 0);
            } else if (!(parent instanceof FragmentContainerView)) {
                viewParent.addView(tipLayout);
            }
        }
    }

    /**
     * 设置支持放大缩小功能
     */
    public void setSupportZoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = this.getSettings();
        if (settings != null) {
            // 自适应屏幕
            settings.setLoadWithOverviewMode(true);
            // 设置支持缩放
            settings.setSupportZoom(true);
            // 打开缩放控制
            settings.setBuiltInZoomControls(true);
            // 隐藏放大缩小按钮
            settings.setDisplayZoomControls(false);
        }
    }

    public void setmIsUseDefaultGoBack(boolean mIsUseDefaultGoBack) {
        this.useDefaultGoBack = mIsUseDefaultGoBack;
    }

    public void setmOnBrowserGoBackListener(OnBrowserGoBackListener mOnBrowserGoBackListener) {
        this.goBackListener = mOnBrowserGoBackListener;
    }

    public void setmOnBrowserRemoveListener(OnBrowserRemoveListener mOnBrowserRemoveListener) {
        this.removeListener = mOnBrowserRemoveListener;
    }

    /**
     * Told after the browser's own onBackground and onForeground work.
     */
    public interface OnViewLifeCycleListener {
        void onBackground();

        void onForeground();
    }

    /**
     * onGoBack receives true after a step-based back move.
     */
    public interface OnBrowserGoBackListener {
        void onGoBack(boolean shouldUpdateTitleBarUI);
    }

    public interface OnWebViewInterceptEventListener {
        void onInterceptEvent(int statusBarHeight);
    }

    public interface OnpageStartListener {
        void onPageStart();
    }

    public interface OnBrowserRemoveListener {
        void onBrowserRemove();
    }

    public interface OnBrowserQuiteListener {
        void onBrowserQuit();
    }

    /**
     * Called from BrowserClient; onPageStarted2 only when progress display is enabled.
     */
    public interface OnBrowserStatusListener {
        void onPageStarted2();

        void onPageFinished2();
    }

    /**
     * Asked in shouldOverrideUrlLoading only while the redirect switch is off.
     */
    public interface OnUseURLIntentListener {
        boolean shouldUseUrlIntent();
    }

    public interface OnReceivedTitleListener {
        void onReceivedTitle3(WebView view, String title);
    }

    public interface OnBrowserHandleReloadListener {
        void onHandleReload();
    }

    public interface OnBrowserErrorViewListener {
        void onShowErrorView();

        void onHideErrorView();
    }

    /**
     * Return true to stop later listeners from being asked.
     */
    public interface OnJSCallBackListener {
        boolean onJSCallBack(WebView webView, String params);
    }

    /**
     * Its shouldOverrideUrlLoading returns true, which BrowserClient passes on as "do not load"
     * when the redirect switch is off; subclasses return false to let the web view load.
     */
    public static class BrowserClientListener extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

    public interface OnOverScrollListener {
        void onBrowserOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    public interface OnBrowerOption {
        /**
         * 浏览器返回处理
         *
         * @return true 已处理
         */
        boolean goBackOption();

        void reloadIndex();
    }

    /**
     * Told after onKeyDown performs a history back.
     */
    public interface FindBrowser {
        void goBackShowValue();
    }

    /**
     * Called when the back stack is exhausted; when set, onStackClearEx calls it instead of
     * running the default back action.
     */
    public interface onBackStackClearListener {
        void onBackStackClear();
    }

    public interface onPageTitleLoadListener {
        void onPageTitleLoad(String title);
    }

    public interface RefreshTitleBarListener {
        void refreshTitleBar();
    }

    /**
     * Receives each finished page URL.
     */
    public interface SynchCustomTitleViewListener {
        void updateCustomTitleView(String url);
    }

    public interface FailedToLoadUrlListener {
        void onFailedToLoad(boolean isFailed);
    }

    /**
     * The client actually installed: logs each SSL error with the page URL, primary error and
     * server time, then cancels the load; browserClientListener is not told, since the base method
     * is not called.
     */
    public class SSLWebViewClient extends BrowserClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SSLWebViewClient() {
            super();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 57305, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            if (error != null) {
                ELKLogUtils.logSslError("Browser:" + error,
                        view == null ? "" :
                                view.getUrl(), error.getPrimaryError(), ServerTimeProvider.Companion.getCurrentTimeMillis());
            }
            handler.cancel();
        }
    }

    /**
     * One navigation record; an inner class, so each instance holds its Browser. state is STARTED
     * or FINISHED in urlJumpStack and REDIRECT in historyListManager, and timestamp is wall-clock
     * milliseconds compared against the merge windows.
     */
    public class URLJumpModel {
        public static final int STATE_STARTED = 0;
        public static final int STATE_FINISHED = 1;
        public static final int STATE_REDIRECT = 2;
        public int state;
        public String url;
        public long timestamp;

        public URLJumpModel(int urlState, String urlString, long urlTime) {
            this.state = urlState;
            this.url = urlString;
            this.timestamp = urlTime;
        }
    }
}
