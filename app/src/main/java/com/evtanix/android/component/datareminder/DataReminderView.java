/*
 * Hosts a web page inside a framework component, with a title bar, back handling and downloads.
 * The framework first inflates the view, which creates the handler and browser; it then passes a
 * runtime parameter that picks the URL to load and may hold a second, pending URL. Page callbacks
 * and JavaScript messages feed messageHandler, which loads the pending URL, opens frames, or opens
 * report and notice screens on the UI thread. The title bar's right-hand view is switched on and
 * off as pages change. Back presses go to goBackOption first, then to the framework's back action.
 */
package com.evtanix.android.component.datareminder;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the component, its container, the browser's option and JavaScript listener, and the
 * title bar's back listener. Methods that start with a PatchProxy guard return the proxy's result
 * without running their body whenever the proxy reports the call as supported.
 */
public class DataReminderView extends RelativeLayout implements onBackActionOnTopListener, Component, ComponentContainer, Browser.OnBrowerOption, Browser.OnJSCallBackListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The what codes handled by messageHandler: 0 runs gotoFrameAction, 1 opens a research report,
     * 2 opens a notice, 3 loads pendingUrl.
     */
    public static final int HANDLER_LOAD_NEW_PAGE = 0;
    public static final int HANDLER_JUMP_TO_RESEARCH_REPORT = 1;
    public static final int HANDLER_JUMP_TO_ANNC = 2;

    public static final int HANDLER_LOAD_JS = 3;

    private String logTag = "DataReminderView";
    private TitleBarStruct titleBarStruct;
    /**
     * Reference title. getTitleStruct compares title against it to decide whether the right-hand
     * view is shown.
     */
    private String defaultTitle = getContext().getResources().getString(R.string.data_reminder);
    private Handler handler;
    private Browser browser;
    protected Browser.BrowserClientListener browserClientListener;
    private HttpDownLoad downLoader = null;
    /**
     * Starts equal to defaultTitle. changeIndexBar resets it to the same resource, and setTitle
     * replaces it.
     */
    private String title = getContext().getResources().getString(R.string.data_reminder);
    /**
     * When a page starting to load has exactly this URL, the title bar is switched back to its
     * index state.
     */
    private String firstPageUrl = MiddlewareProxy.getServerUrlCompat("data_reminder_first");
    /**
     * Kept from parseRuntimeParam so getTitleStruct and goBackOption can check for value type 47.
     * goBackOption clears it after using it once.
     */
    private EQParam runtimeParam;
    private EQGotoFrameAction gotoFrameAction;

    /**
     * Second URL taken from the runtime parameter's value 165. It is loaded one second after a
     * page finishes, then set to null so it loads only once.
     */
    private String pendingUrl;

    public DataReminderView(Context context) {
        super(context);
    }

    public DataReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataReminderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Makes the browser focusable, including in touch mode, and requests focus. It does nothing to
     * the browser once onRemove has set the field to null.
     */
    private void getFoucus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.browser != null) {
            Log.info("getFoucus", "browser is not null");
            this.browser.setFocusable(true);
            this.browser.setFocusableInTouchMode(true);
            this.browser.requestFocus();
        }
        Log.info("getFoucus", "in");
    }

    /**
     * Posted with a 100 ms delay from parseRuntimeParam and onForeground, so focus is requested
     * after the current layout and load work on the handler's thread.
     */
    private Runnable focusRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20360, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DataReminderView.this.getFoucus();
        }
    };

    /**
     * A Handler built with no Looper argument binds to the thread that constructs this view. So
     * every branch below, including browser loads and screen changes, runs on that thread even
     * when the message comes from a JavaScript or WebView callback.
     */
    private Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20361, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            int what = message.what;
            if (what != 0) {
                if (what == 1) {
                    // Report and notice screens open only when the network check passes. Otherwise
                    // the message is dropped without feedback.
                    if (MiddlewareProxy.checkNetworkAvailable(DataReminderView.this.getContext())) {
                        HashMap hashMap = (HashMap) message.obj;
                        PushJumpToResearchReport pushJumpToResearchReport = new PushJumpToResearchReport(DataReminderView.this.getContext());
                        pushJumpToResearchReport.showWebViewFromParams(hashMap, 3, false);
                    }
                    return;
                } else if (what == 2) {
                    if (MiddlewareProxy.checkNetworkAvailable(DataReminderView.this.getContext())) {
                        HashMap hashMap2 = (HashMap) message.obj;
                        new PushJumpToNotice(DataReminderView.this.getContext()).handleNoticeParams(hashMap2, false);
                    }
                } else if (what != 3) {
                    return;
                }
                // pendingUrl is cleared right after loading. When the pending page itself
                // finishes, onPageFinished finds it null and queues nothing more.
                if (DataReminderView.this.pendingUrl == null || DataReminderView.this.browser == null) {
                    return;
                }
                DataReminderView.this.browser.loadUrl(DataReminderView.this.pendingUrl);
                DataReminderView.this.pendingUrl = null;
                return;
            }
            // what 0 runs the action stored by loadNewPage. The action is read from the field when
            // the message is handled, not when it was sent.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(DataReminderView.this.getContext()), DataReminderView.this.gotoFrameAction);
        }
    };

    /**
     * Stores the action and returns at once. The frame switch happens later on messageHandler's
     * thread, and a second call made before then overwrites the stored action, so the action is
     * run twice.
     */
    public void loadNewPage(EQGotoFrameAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 20344, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        this.gotoFrameAction = action;
        Handler handler = this.messageHandler;
        handler.sendMessage(handler.obtainMessage(0));
    }


    //初始化界面元素
    @Override
    public void onPageFinishInflate() {
        // Must run before parseRuntimeParam, onForeground, changeBar or downloadFile. It creates
        // the handler those methods post to and looks up the browser that parseRuntimeParam uses
        // without a null check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.handler = new Handler();
        this.browser = (Browser) findViewById(R.id.data_reminder_browserlist);
        // Every load goes to the network.
        this.browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // One client instance receives the page start, finish, resource and error callbacks.
        // Together with the listener and JavaScript registrations below, this routes browser
        // events back into this view.
        this.browserClientListener = new MyWebviewClient();
        this.browser.setBrowserClientListener(this.browserClientListener);
        this.browser.setListener(this);
        this.browser.registerJSCallBackListener(this);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds a new TitleBarStruct on each call and stores it in titleBarStruct. changeBar and
        // changeIndexBar change that stored object later, so one of them running before this
        // method has ever run would find the field still null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20352, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        this.titleBarStruct = new TitleBarStruct();
        View settingView = TitleBarViewBuilder.buildTitleTextWithSize(getContext(), getContext().getResources().getString(R.string.data_reminder_setting), R.dimen.data_reminder_size);
        // Adds 10 px on the left and right of the settings text so the tap area is wider than the
        // text.
        settingView.setPadding(10, 0, 10, 0);
        settingView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20366, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports the tap with page id 2914, then opens frame 2914 through the same number
                // in EQGotoFrameAction.
                MiddlewareProxy.reportCbasModel(new CbasModel("data_reminder_setting", new CbasJumpPageModel(String.valueOf(2914))));
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2914);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(DataReminderView.this.getContext()), action);
            }
        });
        this.titleBarStruct.setRightView(settingView);
        this.titleBarStruct.setTitle(this.title);
        // The right view shows only while title still equals defaultTitle. For example, after
        // setTitle("X") a rebuilt struct hides it.
        if (this.defaultTitle.equals(this.title)) {
            this.titleBarStruct.setTitleBarRightVisible(true);
        } else {
            this.titleBarStruct.setTitleBarRightVisible(false);
        }
        EQParam param = this.runtimeParam;
        // Value type 47 hides the right view regardless of the title check above.
        if (param != null && param.getValueType() == 47) {
            this.titleBarStruct.setTitleBarRightVisible(false);
        }
        return this.titleBarStruct;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void reloadIndex() {
    }

    /**
     * Keeps the parameter, then loads a URL according to its value type. Type 47 takes the current
     * URL of an EQWebViewListStruct, type 19 takes a String value, and type 48 takes a
     * NewsParamsStruct URL. Any other type loads nothing, but the pending-URL step at the end
     * still runs.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 20358, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.parseRuntimeParam--");
        this.runtimeParam = param;
        Object value = param.getValue();
        Log.info(this.logTag, "parseRuntimeParam");
        if (param.getValueType() == 47) {
            EQWebViewListStruct webViewListStruct = (EQWebViewListStruct) param.getValue();
            // A null struct gives an empty string. A null or empty current URL then skips the
            // load, title change and focus steps, but the log line below still runs.
            String currentUrl = webViewListStruct != null ? webViewListStruct.getCurrentUrl() : "";
            if (currentUrl != null && !currentUrl.equals("")) {
                // Cookies are synced for the URL before it is loaded.
                MiddlewareProxy.syncCookies(currentUrl);
                this.browser.loadUrl(currentUrl);
                // Puts the default title back and then calls changeBar. changeBar posts an update
                // that keeps the title but hides the right view.
                setTitle(this.defaultTitle);
                changeBar();
                this.handler.postDelayed(this.focusRunnable, 100L);
            }
            Log.info(this.logTag, "parseRuntimeParam--if");
        } else if (param.getValueType() == 19) {
            if (value instanceof String) {
                String url = (String) value;
                // For type 19, the string returned by syncCookies is the URL that gets loaded, not
                // the raw value.
                this.browser.loadUrl(MiddlewareProxy.syncCookies(url));
            }
        } else if (param.getValueType() == 48 && (value instanceof NewsParamsStruct)) {
            this.browser.loadUrl(MiddlewareProxy.syncCookies(((NewsParamsStruct) value).getUrl()));
        }

        // Read on every call, whatever the value type. Only a String value is kept, and a missing
        // or non-String value leaves any earlier pendingUrl unchanged.
        Object value2 = param.getValue(165);
        if (value2 != null && (value2 instanceof String)) {
            this.pendingUrl = (String) value2;
        }
    }

    @Override
    public void onActivity() {
    }

    /**
     * Unregisters the JavaScript listener before destroying the browser, then nulls the field.
     * After this, parseRuntimeParam and loadUrl would dereference null, while the lifecycle
     * methods check for it.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.onRemove--");
        this.browser.removeJSCallBackListener(this);
        this.browser.destroy();
        this.browser = null;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * If goBackOption does not handle the press, the framework's back action with argument 1 runs
     * on the current activity.
     */
    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!goBackOption()) {
            EQBackAction backAction = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
        }
    }

    /**
     * Handles back only for a type-47 parameter while the browser is alive. It returns true so
     * onBackAction does not also run its own back action.
     */
    @Override
    public boolean goBackOption() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20349, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Log.info(this.logTag, "DataReminderView.goBackOption--");
        Log.info(this.logTag, "goBackShowValue");
        EQParam param = this.runtimeParam;
        if (param == null || param.getValueType() != 47 || this.browser == null) {
            return false;
        }
        // Clearing the parameter makes this method handle back at most once per parameter. The
        // next press falls through to the normal back action.
        this.runtimeParam = null;
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2913);
        // Frame 2913 replaces the current frame instead of stacking on it. It gets a type-19 goto
        // parameter with a null value.
        action.setReplaceOld(true);
        action.setParam(new EQGotoParam(19, null));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        Log.info("TAG", "goBackShowValue{:" + this.firstPageUrl);
        return true;
    }

    /**
     * Loads without syncing cookies, unlike the loads in parseRuntimeParam. The error-page
     * fallback in MyWebviewClient uses this method.
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20343, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.browser.loadUrl(url);
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focus is queued before the null check, so it is still requested on the handler's thread
        // after the delay. getFoucus then does nothing to the browser if it is gone.
        this.handler.postDelayed(this.focusRunnable, 100L);
        Browser browser = this.browser;
        if (browser != null) {
            browser.onForground();
        }
    }

    /**
     * Passes the background event to the browser only while it exists.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.onBackGround();
        }
    }

    /**
     * Registers this view as the title bar's back listener while its container is in front.
     * onComponentContainerBackground removes the listener again.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        }
    }

    /**
     * Logs resource loads and page starts, swaps in an error page for some load errors, and starts
     * the delayed pending-URL load when a page finishes.
     */
    public class MyWebviewClient extends Browser.BrowserClientListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyWebviewClient() {
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20369, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onLoadResource(webView, url);
            Log.info(DataReminderView.this.logTag, "onLoadResource_url=" + url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 20370, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Only the WebViewClient error codes -15 through -1 lead to the error page. Any code
            // outside that range keeps the default handling.
            if (errorCode < -15 || errorCode > -1) {
                return;
            }
            // The error page URL comes from a string resource in another module's R class. It is
            // loaded through loadUrl, without syncing cookies.
            DataReminderView.this.loadUrl(DataReminderView.this.getResources().getString(com.evtanix.form.R.string.webview_requesterror_url));
        }

        @Override
        public void onPageFinished(final WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20368, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(webView, url);
            Log.info(DataReminderView.this.logTag, "onPageFinished_url=" + url);
            // Nothing is queued when no pending URL is set. This stops the pending page's own
            // finish from queuing another load.
            if (DataReminderView.this.pendingUrl == null) {
                return;
            }
            // Queues message 3 with a one-second delay after each page finishes. Two finishes
            // within that second queue two messages, but the second finds pendingUrl already null.
            Message obtainMessage = DataReminderView.this.messageHandler.obtainMessage(3);
            DataReminderView.this.messageHandler.sendMessageDelayed(obtainMessage, 1000L);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 20367, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, url, bitmap);
            Log.info(DataReminderView.this.logTag, "onPageStarted_url=" + url);
            // Exact string match. A first-page URL that differs in any character, such as an extra
            // query string, does not reset the title bar.
            if (url.equals(DataReminderView.this.firstPageUrl)) {
                DataReminderView.this.changeIndexBar();
            }
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Posts the update so it runs on the handler's thread after work already queued there. The
     * title bar is updated only if the middleware returns one.
     */
    public void changeBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.changeBar--title-" + this.title);
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20362, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the current title but always hides the right view, unlike getTitleStruct,
                // which would show it for the default title.
                DataReminderView.this.titleBarStruct.setTitle(DataReminderView.this.title);
                DataReminderView.this.titleBarStruct.setTitleBarRightVisible(false);
                if (MiddlewareProxy.getTitleBar(DataReminderView.this.getContext()) != null) {
                    MiddlewareProxy.getTitleBar(DataReminderView.this.getContext()).setTitleBarStruct(DataReminderView.this.titleBarStruct, DataReminderView.this.title);
                }
            }
        });
    }

    /**
     * Resets the title to the default resource and shows the right view. This is the index state
     * used when the first page starts loading.
     */
    public void changeIndexBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.changeIndexBar--title-" + this.title);
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20363, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataReminderView dataReminderView = DataReminderView.this;
                dataReminderView.title = dataReminderView.getContext().getResources().getString(R.string.data_reminder);
                DataReminderView.this.titleBarStruct.setTitle(DataReminderView.this.title);
                DataReminderView.this.titleBarStruct.setTitleBarRightVisible(true);
                if (MiddlewareProxy.getTitleBar(DataReminderView.this.getContext()) != null) {
                    MiddlewareProxy.getTitleBar(DataReminderView.this.getContext()).setTitleBarStruct(DataReminderView.this.titleBarStruct, DataReminderView.this.title);
                }
            }
        });
    }

    /**
     * Shows the file straight away if it is already in the download directory, skipping the
     * network. Otherwise it downloads with the login cookie on a new thread while a progress
     * dialog is shown.
     */
    public void DownLoadFile(final String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 20348, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("selfwebview", "downloadfile");
        final String downloadDir = FileConfig.getDownloadDir();
        this.downLoader = new HttpDownLoad(getContext());
        // downLoader is created fresh on each call and is read by the thread below. A second call
        // starting before that thread runs replaces it.
        if (this.downLoader.isFileExists(downloadDir, fileName)) {
            HttpDownloadProxy.downloadAndShow(url, url, downloadDir, fileName);
            Log.info("selfwebview", "cunzai");
            return;
        }
        // The cookie is set only on the download path. Files already on disk are shown without it.
        this.downLoader.setCookie(MiddlewareProxy.getLoginCookie());
        MiddlewareProxy.showProgress();
        // the download itself runs off the main thread
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20365, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A download result of 1 means success and the file is shown. Every path calls
                    // cancelProgressDialog, including failure and IOException, so the progress dialog shown
                    // above is closed on each outcome.
                    if (DataReminderView.this.downLoader.download(url, fileName, downloadDir) == 1) {
                        MiddlewareProxy.cancelProgressDialog();
                        HttpDownloadProxy.downloadAndShow(url, url, downloadDir, fileName);
                        Log.info("selfwebview", "yes");
                    } else {
                        MiddlewareProxy.cancelProgressDialog();
                        Log.info("selfwebview", "no");
                    }
                } catch (IOException e) {
                    MiddlewareProxy.cancelProgressDialog();
                    e.printStackTrace();
                    Log.info("selfwebview", "ioexception");
                }
            }
        }, "downloadfileThread").start();
    }

    /**
     * Reads a JSON message from the page and hands its fields to messageHandler as a string map.
     * It returns true only when tabType is report or announcement. Null input, invalid JSON or any
     * other tabType returns false.
     */
    @Override
    public boolean onJSCallBack(WebView webView, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 20354, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (message != null) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // optString with one argument returns an empty string when the key is missing.
                // That matches neither branch, so the method returns false.
                String tabType = jsonObject.optString("tabType");
                if (tabType != null) {
                    if (tabType.equals("report")) {
                        // optString with a null default returns null for missing keys, so the map
                        // can hold null values under any of these names.
                        String reportUrl = jsonObject.optString("url", null);
                        String reportTitle = jsonObject.optString("title", null);
                        String reportTimeStamp = jsonObject.optString("timeStamp", null);
                        String reportSource = jsonObject.optString("source", null);
                        HashMap hashMap = new HashMap();
                        hashMap.put("URL", reportUrl);
                        hashMap.put("TITLE", reportTitle);
                        hashMap.put("TIMESTAMP", reportTimeStamp);
                        hashMap.put("SOURCE", reportSource);
                        Message obtainMessage = this.messageHandler.obtainMessage(1);
                        obtainMessage.obj = hashMap;
                        this.messageHandler.sendMessage(obtainMessage);
                        return true;
                    } else if (tabType.equals("announcement")) {
                        String fileSize = jsonObject.optString("fileSize", null);
                        String noticeTitle = jsonObject.optString("title", null);
                        String noticeSource = jsonObject.optString("source", null);
                        String noticeTimeStamp = jsonObject.optString("timeStamp", null);
                        // The DATE entry is read from the JSON key data, not from a key named
                        // date.
                        String noticeDate = jsonObject.optString("data", null);
                        String downloadUrl = jsonObject.optString("downloadUrl", null);
                        String noticeUrl = jsonObject.optString("url", null);
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("URL", noticeUrl);
                        hashMap2.put("TITLE", noticeTitle);
                        hashMap2.put("TIMESTAMP", noticeTimeStamp);
                        hashMap2.put("SOURCE", noticeSource);
                        hashMap2.put("FILESIZE", fileSize);
                        hashMap2.put("DOWNLOAD", downloadUrl);
                        hashMap2.put("DATE", noticeDate);
                        // Message 2 also goes on to load pendingUrl once its notice step ends,
                        // because of the fall-through in messageHandler.
                        Message obtainMessage2 = this.messageHandler.obtainMessage(2);
                        obtainMessage2.obj = hashMap2;
                        this.messageHandler.sendMessage(obtainMessage2);
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The literal URL "-1" means no download is possible and goes to the middleware. Any other URL
     * is passed to DownLoadFile through the handler, so the download starts on the handler's
     * thread. A null URL would throw at the equals check.
     */
    public void downloadFile(final String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 20347, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.downloadFile--");
        if (url.equals("-1")) {
            MiddlewareProxy.onInvalidDownload();
            return;
        }
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20364, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataReminderView.this.DownLoadFile(url, fileName);
                Log.info("selfwebview", "runclickjs" + url + "}" + fileName);
            }
        });
    }

    /**
     * Returns null before onPageFinishInflate has run and after onRemove.
     */
    public Browser getBrowser() {
        return this.browser;
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
    }
}
