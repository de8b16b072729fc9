/*
 * Hosts a Browser web view that shows search results for a query text and a type, with a button
 * that shows the current query, a refresh button, two voice icons and a share dialog. The hosting
 * frame passes an EQParam to parseRuntimeParam, which picks the URL to load by value type and sets
 * searchText, type, needVoice and the query history in listValue. searchText is the shared state
 * written by runtime params, the JavaScript bridge, back navigation and refreshEditView, and
 * HandlerUiRun copies it onto the button. Tapping the button hands the query to the shared
 * SearchDataPopupWindow singleton, which covers the content layout until cancel or back hides it.
 * Voice input first asks for record permission, then navigates to frame 2902 with the recognized
 * text as a type 35 SearchDataBean. onPageFinishInflate must run before the other methods, since
 * it creates the handler, the browser and the views they use, and onRemove destroys the browser
 * and nulls it.
 */
package com.evtanix.android.component.finddata;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.component.searchdata.model.SearchDataBean;
import com.evtanix.android.component.searchdata.page.SearchDataPage;
import com.evtanix.android.component.searchdata.popupwindow.SearchDataPopupWindow;
import com.evtanix.android.component.searchdata.popupwindow.SearchDataVoiceManager;
import com.evtanix.android.component.searchdata.request.DataHandler;
import com.evtanix.android.component.searchdata.request.SearchDataHandler;
import com.evtanix.android.component.searchdata.util.SearchDataConstants;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.BrowserProgressBar;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the page component, the click handler for its own buttons, the browser's FindBrowser
 * listener (registered in onPageFinishInflate) and the popup's cancel listener (registered in
 * doSearch).
 */
public class FindDataBrowser extends RelativeLayout
        implements
        Component,
        View.OnClickListener,
        ComponentContainer,
        Browser.FindBrowser,
        SearchDataPage.OnCancelListener {

    /**
     * Fallback share description that gotoWeixinShare uses when the indicator is null or empty.
     */
    public static final String WXdefDescription = "尽我所能，答您所查";
    /**
     * Robust hot-patch hook: each method first calls PatchProxy.proxy with its own fixed id, and
     * when a patch reports isSupported the patched result is returned and the body below is
     * skipped. The nested classes carry their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Query history in visit order: the type 35 branch of parseRuntimeParam and refreshEditView
     * append, the type 19 branch resets it to one entry, and goBackShowValue drops the last entry
     * when going back.
     */
    public List<String> listValue = new ArrayList<String>();
    private Browser browser;
    private String title;
    private LinearLayout webviewContainer;
    /**
     * Result category, empty until a runtime param sets it; loadFindURL puts it into the URL path
     * and doSearch uses it to pick the popup hint.
     */
    private String type = "";
    private ImageView voiceImageView = null;
    private TextView findButton = null;
    /**
     * Created in onPageFinishInflate with the no-argument constructor, so it posts to the looper
     * of the thread that inflated the page; methods that post to it throw a NullPointerException
     * if called earlier.
     */
    private Handler uiHandler = null;
    private String searchText = "";
    /**
     * Whether the voice icons are visible; taken from a type 35 SearchDataBean and passed on to
     * the page opened by voice input.
     */
    private boolean needVoice = true;

    private RelativeLayout contentLayout;
    /**
     * True only after a type 45 param; reset to false at the start of every non-null
     * parseRuntimeParam call, and read by onRemove to choose how the popup is torn down.
     */
    private boolean fromWxShare;
    private SearchDataVoiceManager voiceManager;
    /**
     * Second voice icon, shown and hidden together with voiceImageView and also hidden by the type
     * 267 branch.
     */
    private ImageView voiceIconImageView;

    public FindDataBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindDataBrowser(Context context) {
        super(context);
    }

    /**
     * 关闭弹窗
     *
     * @return 如果弹窗已显示，返回true
     */
    private boolean hidePopupWindow() {
        // Acts only when the singleton popup is currently attached to this page, so a popup shown
        // for another page is left alone; the content layout is made visible again before the
        // popup is removed. cancel and onInnerBack both rely on this.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22303, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (SearchDataPopupWindow.getInstance().isPageView(this)) {
            setContentVisible(true);
            SearchDataPopupWindow.getInstance().removeFromParent();
            return true;
        }
        return false;
    }

    /**
     * Shows the query in the shared popup. If the popup is not showing, a new one is built from
     * type and searchText with a type-specific hint; if it is already showing, only its text is
     * replaced.
     */
    private void doSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22301, new Class[0], void.class).isSupported) {
            return;
        }
        SearchDataPopupWindow instance = SearchDataPopupWindow.getInstance();
        if (!instance.isShowing()) {
            SearchDataBean searchDataBean = new SearchDataBean();
            searchDataBean.setType(type);
            searchDataBean.setText(searchText);
            searchDataBean.setHint(SearchDataConstants.getHintByType(type, getContext()));
            DataHandler.DataBean dataBean = new DataHandler.DataBean();
            // The hx_search_data name passed to SearchDataHandler below is the same one
            // parseRuntimeParam passes to insertRecord.
            dataBean.url = "searchRequest";
            instance.show(getContext(), searchDataBean,
                    new SearchDataHandler(dataBean, searchDataBean, "hx_search_data"));
        } else {
            instance.setSearchText(searchText);
        }
        // Runs in both branches so the popup reports cancels to this page and sits inside it;
        // hiding the content afterwards lets the popup take its place until hidePopupWindow
        // restores it.
        instance.setOnCancelListener(this);
        instance.attachTo(this);
        setContentVisible(false);
    }

    private void updateVoiceButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22306, new Class[0], void.class).isSupported) {
            return;
        }
        // Both voice icons follow needVoice together; this is only called from the type 35 branch
        // of parseRuntimeParam, so other param types leave the icons as they are.
        if (needVoice) {
            VideoConstants.setVisible(voiceImageView, true);
            VideoConstants.setVisible(voiceIconImageView, true);
        } else {
            VideoConstants.setVisible(voiceImageView, false);
            VideoConstants.setVisible(voiceIconImageView, false);
        }
    }

    /**
     * Only reached from the permission callback in requestVoicePermission; returns early when
     * PhoneFloatInstance blocks because a call is in progress.
     */
    private void startVoiceRecognition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22304, new Class[0], void.class).isSupported) {
            return;
        }
        if (PhoneFloatInstance.getInstance().blockIfInCallWithTip(getContext())) {
            return;
        }
        // The manager is created once and reused; onRemove releases it.
        if (voiceManager == null) {
            voiceManager = new SearchDataVoiceManager(getContext());
        }
        // The result callback is replaced on every start. Empty recognized text is ignored;
        // otherwise the text, the current type and needVoice go into a new SearchDataBean that is
        // sent as a type 35 param to frame 2902, the id in the fragment's router path.
        voiceManager.setResultInterface(new SearchDataVoiceManager.OnGetResultInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22310, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(text)) {
                    SearchDataBean searchDataBean = new SearchDataBean();
                    searchDataBean.setType(type);
                    searchDataBean.setText(text);
                    searchDataBean.setNeedVoice(needVoice);
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2902);
                    EQParam param = new EQGotoParam(35, null);
                    param.setValue(searchDataBean);
                    action.setParam(param);
                    action.setReplaceOld(true);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                }
            }
        });
        voiceManager.show(this);
    }

    /**
     * 请求录音权限
     */
    private void requestVoicePermission() {
        // Does nothing when there is no current activity. A grant, whether reported synchronously
        // or not, starts voice recognition; a refusal returns false and starts nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22305, new Class[0], void.class).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            SimpleCheckPermissions.Companion.getInstance()
                    .requestRecordAudioPermission(activity, getResources().getString(R.string.voice_permission_tip),
                            new SimpleCheckPermissions.OnRequestListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public boolean onSuccess(boolean isSync) {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22311, new Class[]{boolean.class}, boolean.class);
                                    if (result.isSupported) {
                                        return ((Boolean) result.result).booleanValue();
                                    }
                                    startVoiceRecognition();
                                    return true;
                                }

                                @Override
                                public boolean onFailed(boolean isSync) {
                                    return false;
                                }
                            });
        }
    }

    /**
     * Toggles the content layout between VISIBLE (0) and GONE (8); a no-op when contentLayout is
     * null, as it is before onPageFinishInflate.
     */
    private void setContentVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22302, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        RelativeLayout relativeLayout = this.contentLayout;
        if (relativeLayout != null) {
            if (visible) {
                relativeLayout.setVisibility(0);
            } else {
                relativeLayout.setVisibility(8);
            }
        }
    }

    /**
     * Popup cancel callback registered in doSearch; closes the popup and brings the content back
     * through hidePopupWindow.
     */
    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22297, new Class[0], void.class).isSupported) {
            return;
        }
        hidePopupWindow();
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
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * The returned struct is left at its defaults; the call's effect is hooking the app title
     * bar's back action to onBack, so pressing it steps back in both the web history and the query
     * history. If no title bar is found, nothing is hooked.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22298, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        TitleBar titleBar = EvmeLinMiddlewareProxy.INSTANCE.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.setOnBackActionOnTopListener(new onBackActionOnTopListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBackAction() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22309, new Class[0], void.class).isSupported) {
                        return;
                    }
                    onBack();
                }
            });
        }
        return titleBarStruct;
    }

    /**
     * Valid only between onPageFinishInflate and onRemove, because browser is null outside that
     * span.
     */
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22294, new Class[0], String.class);
        return result.isSupported ? (String) result.result : this.browser.getUrl();
    }

    @Override
    public void goBackShowValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22295, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops the last history entry and shows the one before it. Example: with [a, b, c], size
        // is 2, searchText becomes b and c is removed, leaving [a, b]. With one or zero entries
        // size is 0 or -1, so nothing changes; the button update is posted either way.
        int size = this.listValue.size() - 1;
        Log.info("cheng", "FindDataBrowser.goBackShowValue-n->" + size);
        if (size > 0) {
            this.searchText = this.listValue.get(size - 1);
            this.listValue.remove(size);
        }
        this.uiHandler.post(new HandlerUiRun());
    }

    /**
     * Lets a caller on another thread run gotoWeixinShare on the uiHandler thread.
     */
    public void gotoOnMainThread(final String indicator, final String url) {
        if (PatchProxy.proxy(new Object[]{indicator, url}, this, changeQuickRedirect, false, 22284, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        this.uiHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22307, new Class[0], void.class).isSupported) {
                    return;
                }
                FindDataBrowser.this.gotoWeixinShare(indicator, url);
            }
        });
    }

    /**
     * Builds a share model from a fixed title, the indicator as description (or WXdefDescription
     * when it is null or empty), a default bitmap and url as content id, then shows the default
     * share dialog and records an analytics event when the analysis service exists.
     */
    public void gotoWeixinShare(String indicator, String url) {
        if (PatchProxy.proxy(new Object[]{indicator, url}, this, changeQuickRedirect, false, 22283, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareManager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = "iFinD\u67e5\u6570\u636e\u529f\u80fd";
        if (indicator == null || indicator.equals("")) {
            shareModel.description = WXdefDescription;
        } else {
            shareModel.description = indicator;
        }
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        shareModel.contentId = url;
        shareModel.shareWay = 2;
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
        UserBehaviorAnalysis userBehaviorAnalysis = MiddlewareProxy.getBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.recordEvent("finddata.finddatabrowser.weixinshare", 1, UserBehaviorAnalysis.getCurrentTime());
        }
    }

    /**
     * Builds the result URL from type and the encoded text. The unlisted-company type fills the
     * configured template with String.format; any other type appends type and ?question= to the
     * configured base, e.g. type stock with text a b gives base + stock?question=a%20b.
     */
    public void loadFindURL(String text) {
        String serverUrlCompat;
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22292, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Encoding first keeps spaces, ampersands and other reserved characters from breaking the
        // query string.
        text = Uri.encode(text);
        if ("unlisted-company".equals(type)) {
            serverUrlCompat = String.format(MiddlewareProxy.getServerUrlCompat("search_result_unlisted_company"), text);
        } else {
            serverUrlCompat = MiddlewareProxy.getServerUrlCompat("find_result_url") + type + "?question=" + text;
        }
        // Each load passes through syncCookies, whose return value is the URL actually loaded.
        this.browser.loadUrl(MiddlewareProxy.syncCookies(serverUrlCompat));
    }

    /**
     * Loads HTML text directly instead of a URL, without the cookie sync used by the other
     * loaders.
     */
    public void loadStrContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 22293, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.browser.loadData(content, "text/html; charset=UTF-8", "UTF-8");
    }

    public void loadURL(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22291, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.browser.loadUrl(MiddlewareProxy.syncCookies(url));
    }

    /**
     * Steps back in the web history when the browser exists and then pops the query history in any
     * case, so after onRemove only the history part runs.
     */
    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22299, new Class[0], void.class).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.goBack();
        }
        goBackShowValue();
    }

    /**
     * Forwards page lifecycle to the browser; skipped once onRemove has nulled it, as is
     * onForeground below.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22287, new Class[0], void.class).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22285, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Both voice icons lead to the same permission request and differ only in the behavior tag
        // they report; refresh reloads the current page.
        switch (view.getId()) {
            case R.id.find_data_find:
                MiddlewareProxy.reportBehavior("af_search_3_csj");
                doSearch();
                // 处理查数据 弹框
                return;
            case R.id.find_data_refresh:
                this.browser.reload();
                return;
            case R.id.find_data_voice:
                MiddlewareProxy.reportBehavior("af_voice_4_csj");
                requestVoicePermission();
                return;
            case com.evtanix.form.R.id.imageView_voice:
                MiddlewareProxy.reportBehavior("af_voice_5_csj");
                requestVoicePermission();
                return;
            default:
                return;
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22288, new Class[0], void.class).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public void onComponentContainerForeground() {
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public void onComponentContainerBackground() {
    }

    /**
     * Returns true, consuming the back press, only when the popup was attached to this page and
     * has just been closed; otherwise false lets the container handle back.
     */
    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22300, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return hidePopupWindow();
    }

    /**
     * Wires the page up after inflation and must run before any method that uses uiHandler,
     * browser or findButton.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22286, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.uiHandler = new Handler();
        this.webviewContainer = (LinearLayout) findViewById(R.id.find_data_webview);
        this.contentLayout = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.content);
        Browser browser = (Browser) findViewById(com.evtanix.ifind.market.R.id.browserlist);
        this.browser = browser;
        // Exposes HtmlValue to page scripts as window.htmlvalue; JavaScript is enabled right after
        // so the page can call it.
        browser.addJavascriptInterface(new HtmlValue(), "htmlvalue");
        this.browser.getSettings().setJavaScriptEnabled(true);
        // The chrome client override only delegates alerts to the Browser's own
        // HxWebViewChromeClient after the patch hook.
        this.browser.setWebChromeClient(this.browser.new HxWebViewChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, false, 22308, new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                return super.onJsAlert(webView, url, message, jsResult);
            }
        });
        // MyWebviewClient likewise only delegates to Browser.BrowserClient.
        this.browser.setWebViewClient(new MyWebviewClient(this.browser));
        this.browser.setReloadWhenConfigChange(true);
        this.voiceImageView = (ImageView) findViewById(R.id.find_data_voice);
        this.voiceImageView.setOnClickListener(this);
        this.findButton = (TextView) findViewById(R.id.find_data_find);
        this.findButton.setOnClickListener(this);
        findViewById(R.id.find_data_refresh).setOnClickListener(this);
        this.browser.setListener(this);
        BrowserProgressBar browserProgressBar = (BrowserProgressBar) findViewById(com.evtanix.form.R.id.progressbar);
        // The browser's built-in progress bar is turned off and the separate BrowserProgressBar in
        // the layout listens for progress instead.
        this.browser.setIsNeedProgressBar(false);
        this.browser.addHxWebViewProgressBarListener(browserProgressBar);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE; onRemove switches to 2, LAYER_TYPE_HARDWARE,
        // before destroying the web view.
        this.browser.setLayerType(1, null);
        this.voiceIconImageView = (ImageView) findViewById(com.evtanix.form.R.id.imageView_voice);
        this.voiceIconImageView.setOnClickListener(this);
    }

    /**
     * Destroys the web view, releases the voice manager and the popup, then nulls browser; the
     * null checks in onBack, onForeground and onBackground depend on this.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22289, new Class[0], void.class).isSupported) {
            return;
        }
        WebView webView = this.browser;
        if (webView != null) {
            webView.setLayerType(2, null);
            this.browser.destroy();
        }
        SearchDataVoiceManager searchDataVoiceManager = this.voiceManager;
        if (searchDataVoiceManager != null) {
            searchDataVoiceManager.release();
        }
        // A page opened from a type 45 share param fully releases the singleton popup; any other
        // page only detaches it from its parent.
        if (this.fromWxShare) {
            SearchDataPopupWindow.getInstance().release();
        } else {
            SearchDataPopupWindow.getInstance().removeFromParent();
        }
        this.browser = null;
    }

    /**
     * Chooses what to load by param value type; a null param returns before anything changes,
     * including fromWxShare and the button text.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 22290, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        if (param == null) {
            return;
        }
        this.fromWxShare = false;
        // Type 35 carries a SearchDataBean. Its text is pushed onto the history, a stored
        // resultUrl is loaded as is and otherwise the URL is composed by loadFindURL; the query is
        // saved through insertRecord, SQL-escaped, only when the bean asks for it. A value that is
        // not a SearchDataBean leaves the state as it was.
        if (param.getValueType() == 35) {
            Object value = param.getValue();
            if (value != null && (value instanceof SearchDataBean)) {
                SearchDataBean searchDataBean = (SearchDataBean) value;
                this.searchText = searchDataBean.getText();
                this.type = searchDataBean.getType();
                this.needVoice = searchDataBean.isNeedVoice();
                String resultUrl = searchDataBean.getResultUrl();
                this.listValue.add(this.searchText);
                updateVoiceButtons();
                if (!TextUtils.isEmpty(resultUrl)) {
                    loadURL(resultUrl);
                } else {
                    loadFindURL(this.searchText);
                }
                if (searchDataBean.isSaveHistory()) {
                    MiddlewareProxy.insertRecord("hx_search_data", HexinUtils.escapeSql(this.searchText), this.type);
                }
            }
        } else if (param.getValueType() == 19) {
            // Type 19 carries the query at index 0 and a path at index 1 that is appended to the
            // find_url_head base; the history restarts with just this query.
            this.searchText = param.getValue(0).toString();
            this.listValue.clear();
            this.listValue.add(this.searchText);
            loadURL(MiddlewareProxy.getServerUrlCompat("find_url_head") + param.getValue(1).toString());
        } else if (param.getValueType() == 45) {
            Log.info("cheng", "FindDatBrowser.parseRuntimeParam--PARAM_TYPE_FIND_WX-->");
            this.fromWxShare = true;
            // Type 45 carries text and URL joined by a literal asterisk, e.g. gdp*<url>; the value
            // must contain one, or split[1] throws. The type comes from the first of macro, stock,
            // fund, unlisted-company found in the URL, so a URL containing both stock and fund
            // yields stock, and a URL with none keeps the previous type. The type is saved to
            // preferences and the history is left untouched.
            String[] split = param.getValue().toString().split("[*]");
            this.searchText = split[0];
            String url = split[1];
            if (url.contains("macro")) {
                this.type = "macro";
            } else if (url.contains("stock")) {
                this.type = "stock";
            } else if (url.contains("fund")) {
                this.type = "fund";
            } else if (url.contains("unlisted-company")) {
                this.type = "unlisted-company";
            }
            SPConfig.writeString(getContext(), "sp_find_type", "sp_key_find_type", this.type);
            loadURL(url);
        } else if (param.getValueType() == 267) {
            // Type 267 hides the webview container and the voice icon and loads the value when it
            // is a String; any other value loads an empty URL.
            LinearLayout linearLayout = this.webviewContainer;
            if (linearLayout != null) {
                linearLayout.setVisibility(8);
            }
            ImageView imageView = this.voiceIconImageView;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            Object value = param.getValue();
            String url = "";
            if (value instanceof String) {
                url = (String) value;
            }
            loadURL(url);
        }
        // Runs for every non-null param, including types that match no branch.
        this.findButton.setText(this.searchText);
    }

    public void refreshEditView(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 22296, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // A null or empty value keeps the current query but still pushes it, so the history can
        // hold repeats: with query a, calling this with an empty string appends a second a.
        if (value != null && !value.equals("")) {
            this.searchText = value;
        }
        Log.info("cheng", "FindDataBrowser.refreshEditView-add--edit-->" + this.searchText);
        this.listValue.add(this.searchText);
        this.uiHandler.post(new HandlerUiRun());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * JavaScript bridge registered as htmlvalue; unlike refreshEditView it sets the query without
     * adding to the history.
     */
    public class HtmlValue {
        public static ChangeQuickRedirect changeQuickRedirect;

        HtmlValue() {
        }

        /**
         * Calls arrive on the web view's bridge thread rather than the UI thread, so the button
         * update is posted to uiHandler. The data is Base64 text, and the decoded bytes become the
         * query using the platform default charset.
         */
        @JavascriptInterface
        public void getValue(String data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22313, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            Log.info("cheng", "the true value-->" + data);
            Log.info("cheng", "the real value-->" + new String(Base64.decode(data, 0)));
            FindDataBrowser.this.searchText = new String(Base64.decode(data, 0));
            FindDataBrowser.this.uiHandler.post(new HandlerUiRun());
        }
    }

    /**
     * Copies searchText onto findButton; it reads the field when it runs, so a post shows the
     * newest query rather than the value at the time of posting.
     */
    public class HandlerUiRun implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        HandlerUiRun() {
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22312, new Class[0], void.class).isSupported) {
                return;
            }
            Log.info("cheng", "FindDataBrowser.HandlerUiRun.run-->");
            FindDataBrowser.this.findButton.setText(FindDataBrowser.this.searchText);
        }
    }

    /**
     * Each override only passes through the patch hook and then to Browser.BrowserClient.
     */
    public class MyWebviewClient extends Browser.BrowserClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyWebviewClient(Browser browser) {
            // BrowserClient is an inner class of Browser, so the superclass constructor must be
            // called on a Browser instance with browser.super().
            browser.super();
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 22316, new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 22315, new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 22314, new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
                return;
            }
            super.onPageStarted(webView, url, bitmap);
        }
    }
}
