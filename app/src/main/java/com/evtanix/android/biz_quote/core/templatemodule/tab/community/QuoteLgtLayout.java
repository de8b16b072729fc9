/*
 * Shows a stock-specific web page in a tab browser and connects that page to native input boxes,
 * statistics reporting, scrolling and theme changes. When the host passes stock info in
 * parseRuntimeParam, the layout builds the page url and marks it for reload. onForeground then
 * loads the url, and onBackground undoes the foreground setup. Web callbacks arrive in
 * onWebHandleEventDataCallback and are queued to messageHandler, which sends each callback method
 * name to its handler. Several methods share the url, needReload, isTop and currentTheme fields,
 * so the order of calls decides when the page reloads and which theme the user agent names.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab.community;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.component.fenshitab.TabBrower;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabContentView;
import com.evtanix.android.biz_quote.tab.bussiness.interfaces.OnWebViewLoadProgressListener;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.webjs.HXGobackBrowser;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.webjs.protocol.ModelFromWeb;
import com.evtanix.android.component.webjs.protocol.WebHandleEventDataListener;
import com.evtanix.android.lgt.emoticonwrap.LgtCommentRuntimeMgr;
import com.evtanix.android.lgt.emoticonwrap.protocol.InputBoxActionWrap;
import com.evtanix.android.lgt.emoticonwrap.protocol.Util;
import com.evtanix.android.lgt.inputbox.LgtInputBoxManager;
import com.evtanix.android.lgt.model.LgtInputStockInfo;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.hexinuilib.component.tabconfig.ITopViewModeListener;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.landevex.inputmethod.KeyBoardUtil;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evtanix.uicomponents.toast.HXToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: page of 论股堂 for tab of quote module
 */
public class QuoteLgtLayout extends LinearLayout implements
        Component, OnWebViewLoadProgressListener,
        WebHandleEventDataListener, HXGobackBrowser.WebBackComponentListener,
        OnThemeChangeListener, UserChangeListener, IQuoteTabContent {
    private static final String LOG_TAG = "LgtPosts";

    /**
     * The web page sends these strings as the isTop value in isWebHandleDownScroll callbacks; they
     * are compared without regard to case.
     */
    private static final String TRUE_VALUE = "true";
    private static final String FALSE_VALUE = "false";
    private static final String IS_TOP_KEY = "isTop";
    /**
     * If this substring appears in the stored url, loadCurrentUrl loads the theme-specific error
     * page instead of the url.
     */
    public static final String ERROR_URL_KEY = "webview_tab_request_error";

    /**
     * Every non-trivial method passes this to PatchProxy.proxy first. When that call reports
     * isSupported, the method returns at once, with the proxy's result if it has a return type,
     * and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 网页视图 */
    @SuppressWarnings("deprecation")
    private TabBrower browser;
    /**
     * Set by parseRuntimeParam from the stock code and market, and also set by loadUrl to whatever
     * url it loads, including the error page url.
     */
    private String url = null;
    /** 是否刷新数据：值true - 子页面刷新 */
    private boolean needReload = true;
    /** WEB判断是否周图(交易数据,行情,资讯)到顶：值true - 头部 */
    private boolean isTop = false;
    /** 缓存下主题 */
    private int currentTheme;
    private ViewScroller scroller;
    /** 当前tab页对应的股票信息 */
    private EQBasicStockInfo stockInfo;
    /** H5业务实现跳转页面协议 */
    private InputBoxActionWrap inputBoxAction = new InputBoxActionWrap();
    /** 输入框管理类 */
    private LgtInputBoxManager inputBoxManager = null;
    /** 输入模式，切回时恢复 */
    private int savedInputMode = 2;

    /**
     * Bound to the main looper, so every web callback queued by onWebHandleEventDataCallback is
     * handled on the main thread, one at a time, whatever thread delivered it. Messages with a
     * what other than 0 are ignored. A callback with an empty method name or a null parameter map
     * is dropped before any branch runs.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ModelFromWeb modelFromWeb = (ModelFromWeb) msg.obj;
                String method = modelFromWeb.callbackMethod;
                if (TextUtils.isEmpty(method)) {
                    return;
                }
                if (modelFromWeb.hashMap == null) {
                    return;
                }
                // The method name is matched to a handler. Most names are matched without regard
                // to case, while deleteDraft and toTop must match exactly. A name that matches no
                // branch is ignored.
                if ("stat".equalsIgnoreCase(method)) {
                    handleStat(modelFromWeb.hashMap);

                } else if ("isWebHandleDownScroll".equalsIgnoreCase(method)) {
                    handleWebDownScroll(modelFromWeb.hashMap);

                } else if ("isSupportLGTPost".equalsIgnoreCase(method)) {
                    respondLgtSupported();
                } else if ("discussBox".equalsIgnoreCase(method)) {
                    handleDiscussBox(method, modelFromWeb);
                } else if ("replyBox".equalsIgnoreCase(method)) {
                    handleReplyBox(method, modelFromWeb);
                } else if ("deleteDraft".equals(method)) {
                    // The comment runtime gets the current url and user, as discussBox and
                    // replyBox give it, then the method.
                    LgtCommentRuntimeMgr.getInstance().updateUser(url, MiddlewareProxy.getUserId());
                    LgtCommentRuntimeMgr.getInstance().handleMethod(method);
                    inputBoxAction.onMethodCall(method);
                    inputBoxAction.onHide();
                } else if ("toTop".equals(method)) {
                    // Walks up from this layout to the nearest FenshiFrameLayout ancestor and asks
                    // it to scroll back to the page header.
                    scrollToPageHeader(QuoteLgtLayout.this);
                } else if ("publisherBox".equalsIgnoreCase(method)) {
                    handlePublisherBox(method, modelFromWeb);
                }
            }
        }
    };

    public QuoteLgtLayout(Context context) {
        super(context);
    }

    public QuoteLgtLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteLgtLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onForeground() {
        // Steps run in order: the input action is attached, any native input box left from before
        // is hidden, then a pending reload runs. After that the theme cache is refreshed, the
        // browser is registered as the title bar's back-on-top listener, and the soft input mode
        // is switched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputBoxAction.onAttach();

        if (inputBoxManager != null) {
            inputBoxManager.hide();
        }

        loadPendingUrl();
        currentTheme = CommonThemeManager.getCurrentTheme();
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(browser);
        }

        setInputMethod(true);
    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes onForeground: the title bar listener is removed, the saved soft input mode is
        // restored and the input action is dismissed.
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        }

        setInputMethod(false);
        inputBoxAction.onDismiss(false);
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onSidChanged(String previousSid, String currentSid) {
    }

    @Override
    public void onNameChanged(String previousTitlePrefix, String currentTitlePrefix) {
        // Only marks the page for reload. The page loads on the next loadPendingUrl call, which
        // runs from onForeground.
        needReload = true;
    }

    @Override
    public void onReceiveSid(String sid) {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The browser field stays null until this lookup runs. loadPendingUrl, loadUrl and
        // initWebViewTheme check for null and do nothing before then.
        super.onFinishInflate();
        initTheme();
        currentTheme = CommonThemeManager.getCurrentTheme();
        browser = (TabBrower) findViewById(com.evtanix.ifind.market.R.id.browserlist);
        browser.setWebHandleEventDataListener(this);
        browser.setOnWebViewLoadProgressListener(this);
        registerListeners();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The load listener is cleared before the browser is destroyed, and the field is set to
        // null afterwards. Later calls such as loadUrl or getScrollChild then see null and skip
        // the browser.
        if (browser != null) {
            browser.setLoadFinishedListener(null);
            browser.destroy();
            browser.onRemove();
            browser = null;
        }
        if (scroller != null) {
            scroller.removeInterceptTouchListener();
            scroller = null;
        }
        unregisterListeners();
        LgtCommentRuntimeMgr.getInstance().setPicsSelectListener(null);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void notifyShowProgressBar() {

    }

    @Override
    public void notifyDismissProgressBar() {

    }

    @Override
    public void onWebViewBack() {
        // After a web back navigation the page is reloaded the next time it comes to the
        // foreground.
        needReload = true;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 14170, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.inputBoxLogger().i(LOG_TAG, "parseRuntimeParam EQParam={}", param);
        if (param == null) {
            return;
        }
        // A value type of 128 whose value is an LgtInputStockInfo goes to the input box as a stock
        // tag. Any other value type is used only when its value is an EQBasicStockInfo, and it
        // sets the page url.
        if (param.getValueType() == 128) {
            Object value = param.getValue();
            if (value instanceof LgtInputStockInfo) {
                handleCommunityStockTag((LgtInputStockInfo) value);
            }
        } else {
            if (param.getValue() instanceof EQBasicStockInfo) {
                AppNetOperationManager.getInstance().executeOperation();
                stockInfo = (EQBasicStockInfo) param.getValue();
                String lgtHost = getResources().getString(R.string.lgt_posts_url_allweb);
                // The resource string is a format template that takes the stock code first and the
                // market second.
                url = String.format(lgtHost, stockInfo.mStockCode, stockInfo.mMarket);
                if (currentTheme != CommonThemeManager.getCurrentTheme()) {
                    currentTheme = CommonThemeManager.getCurrentTheme();
                    initTheme();
                    initWebViewTheme();
                }
                // needReload is set even when the url has not changed, so the next onForeground
                // always calls loadUrl for this stock.
                needReload = true;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 14173, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // While the web page reports that it is at its top, this layout never intercepts touches,
        // so its children get every gesture.
        if (isTop) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14180, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // The back key returns false here and is not passed to child views or the web page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return false;

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initWebViewTheme runs while currentTheme still holds the old theme, so the user agent's
        // old theme path is replaced with the new one. loadUrl then sees that currentTheme differs
        // from the current theme, reloads the page and stores the new theme.
        initWebViewTheme();
        loadUrl(url);
    }

    /**
     * 注册各种监听器
     */
    private void registerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonThemeManager.addThemeChangeListener(this);
        ChannelAuth.INSTANCE.addUserChangeListener(this);
        HXGobackBrowser.setWebBackComponentListener(this);
    }

    /**
     * Depth-first search that returns the given group itself if it is a listener. Otherwise it
     * returns the first listener in child order, searching each child group fully before moving to
     * the next sibling. It returns null when none is found. The parent must not be null, because
     * its children are read.
     */
    private ITopViewModeListener findTopViewModeListener(ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 14181, new Class[]{ViewGroup.class}, ITopViewModeListener.class);
        if (result.isSupported) {
            return (ITopViewModeListener) result.result;
        }
        if (parent instanceof ITopViewModeListener) {
            return (ITopViewModeListener) parent;
        }

        int size = parent.getChildCount();
        ITopViewModeListener tempResult = null;
        for (int i = 0; i < size; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ITopViewModeListener) {
                tempResult = (ITopViewModeListener) child;
            } else if (child instanceof ViewGroup) {
                tempResult = findTopViewModeListener((ViewGroup) child);
            }

            if (tempResult != null) {
                return tempResult;
            }
        }
        return null;
    }

    /**
     * 将子视图中的滚动监听交给父容器
     */
    private void bindTopViewModeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The direct parent is cast to TabContentView. A search that finds no listener leaves the
        // parent's scroll listener unchanged.
        TabContentView parent = (TabContentView) getParent();
        ITopViewModeListener listener = findTopViewModeListener(this);
        if (listener != null) {
            parent.setCurrentScrollListener(listener);
        }
    }

    /**
     * 解析跳转类型
     */
    private int parseActionType(String originTypeStr, String actionTypeStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originTypeStr, actionTypeStr}, this, changeQuickRedirect, false, 14156, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Defaults to 1. The second string is used only when the first is absent or equals 1, e.g.
        // ("1", "3") gives 3, ("2", "3") gives 2 and (null, null) gives 1. A non-numeric string
        // that passes the StringUtils.isInt check would throw NumberFormatException.
        int type = 1;
        if (StringUtils.isInt(originTypeStr)) {
            type = Integer.parseInt(originTypeStr);
        }
        if (type == 1) {
            if (StringUtils.isInt(actionTypeStr)) {
                type = Integer.parseInt(actionTypeStr);
            }
        }
        return type;
    }

    /**
     * 解析跳转id
     */
    private String buildCbasId(String joinCbasIdStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{joinCbasIdStr}, this, changeQuickRedirect, false, 14155, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //lgt的cbas_id为"lungu"
        String cbasId = "fenshi_%s";
        // With no dot in the object string, the id stays "fenshi_lungu". For "a.b.c", everything
        // from the first dot is appended, giving "fenshi_lungu.b.c".
        cbasId = String.format(cbasId, "lungu");

        if (!TextUtils.isEmpty(joinCbasIdStr)){
            int leftLength = joinCbasIdStr.indexOf(".");
            if (leftLength != -1) {
                cbasId = cbasId + joinCbasIdStr.substring(leftLength);
            }
        }

        return cbasId;
    }

    /**
     *处理统计数据
     */
    private void handleStat(Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[]{paramsMap}, this, changeQuickRedirect, false, 14154, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String actionTypeStr = paramsMap.get("type");
        String joinCbasIdStr = paramsMap.get("object");
        String cbasId = buildCbasId(joinCbasIdStr);
        String resourcesid = paramsMap.get("to_resourcesid");
        String frameId = paramsMap.get("to_frameid");
        String scode = paramsMap.get("to_scode");
        String targId = paramsMap.get("targid");
        String actionTypeString = paramsMap.get("action_type");
        if (!TextUtils.isEmpty(targId)) {
            HexinCBASUtil.setExtraTargId(targId);
        }
        // When the web page gives neither a target frame id nor a resource id, an operation event
        // is sent for this page. Otherwise a goto event is sent, with a jump model that carries
        // the target frame, resource and stock code.
        if (TextUtils.isEmpty(frameId) && TextUtils.isEmpty(resourcesid)) {
            int actionType = parseActionType(actionTypeStr, actionTypeString);
            HexinCBASUtil.sendOperateCbasWithPage(actionType, cbasId, stockInfo, false);
        } else {
            CbasJumpPageModel jumpModel = new CbasJumpPageModel(frameId, null, resourcesid);
            jumpModel.setmStockCode(scode);
            int actionType = parseActionType(actionTypeStr, actionTypeString);
            HexinCBASUtil.sendGotoCbasWithStockInfo(actionType, cbasId, false, null, stockInfo, jumpModel);
        }
        JSONObject json = new JSONObject();
        try {
            // The acknowledgement puts the code in as the string "0", while responseWebOk puts in
            // the number 0.
            json.put("code", "0");
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        NotifyWebHandleEvent.responseToWeb(json);
    }

    /**
     * 处理跳转讨论框数据
     */
    private void handleDiscussBox(String behavior, ModelFromWeb modelFromWeb) {
        if (PatchProxy.proxy(new Object[]{behavior, modelFromWeb}, this, changeQuickRedirect, false, 14152, new Class[]{String.class, ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        if (modelFromWeb == null) {
            return;
        }
        // Valid parameters open the native LgtInputBoxManager, which is created on first use.
        // Otherwise the call goes to the shared comment runtime and input action, the same path
        // replyBox uses.
        if (LgtInputBoxManager.isValidParams(modelFromWeb.hashMap)) {
            if (inputBoxManager == null) {
                inputBoxManager = new LgtInputBoxManager();
                inputBoxManager.clear();
            }
            // dispatchMethod runs before setUserTag, invokeMethod and show, in the same order as
            // in handlePublisherBox.
            inputBoxManager.dispatchMethod(MiddlewareProxy.getCurrentActivity(), behavior, modelFromWeb.paramsString);
            inputBoxManager.setUserTag(url, MiddlewareProxy.getUserId());
            inputBoxManager.invokeMethod(behavior);
            inputBoxManager.show();
        } else {
            LgtCommentRuntimeMgr.getInstance().updateUser(url, MiddlewareProxy.getUserId());
            LgtCommentRuntimeMgr.getInstance().handleMethod(behavior);
            inputBoxAction.onMethodCall(behavior);
            inputBoxAction.onWindowHeightChanged(Util.getDefaultValue());
            inputBoxAction.onParamsUpdated(modelFromWeb.hashMap);
        }
    }

    /**
     * 处理显示输入框显示
     */
    private void handlePublisherBox(@NonNull String behavior, @NonNull ModelFromWeb modelFromWeb) {
        if (PatchProxy.proxy(new Object[]{behavior, modelFromWeb}, this, changeQuickRedirect, false, 14183, new Class[]{String.class, ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }

        if (inputBoxManager == null) {
            inputBoxManager = new LgtInputBoxManager();
            inputBoxManager.clear();
        }

        // A second publisherBox call while the box is open is logged and ignored, so the box's
        // current state is kept.
        boolean isShowing = inputBoxManager.isShowing();
        if (isShowing) {
            HXLog.inputBoxLogger().w(LOG_TAG, "showInputBox isShowing");
            return;
        }

        // dispatchMethod reports whether the box could take these parameters. If it could not, the
        // box is not shown and a toast is displayed for 2000 ms.
        boolean isReady = inputBoxManager.dispatchMethod(MiddlewareProxy.getCurrentActivity(), behavior, modelFromWeb.paramsString);
        if (isReady) {
            inputBoxManager.setUserTag(url, MiddlewareProxy.getUserId());
            inputBoxManager.invokeMethod(behavior);
            inputBoxManager.show();
        } else {
            HXToast.makeText(getContext(), getResources().getString(R.string.lgt_input_box_error), 2000).show();
        }
    }

    /**
     * 处理引用框展示数据
     */
    private void handleReplyBox(String behavior, ModelFromWeb modelFromWeb) {
        if (PatchProxy.proxy(new Object[]{behavior, modelFromWeb}, this, changeQuickRedirect, false, 14153, new Class[]{String.class, ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        if (modelFromWeb == null) {
            return;
        }
        // The comment runtime is given the current url and user before the method name, so it
        // handles the reply for this page and user.
        LgtCommentRuntimeMgr.getInstance().updateUser(url, MiddlewareProxy.getUserId());
        LgtCommentRuntimeMgr.getInstance().handleMethod(behavior);
        inputBoxAction.onMethodCall(behavior);
        inputBoxAction.onWindowHeightChanged(Util.getDefaultValue());
        inputBoxAction.onParamsUpdated(modelFromWeb.hashMap);
    }

    @Override
    public void onWebHandleEventDataCallback(ModelFromWeb model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14172, new Class[]{ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        // Queues the model with what 0 for messageHandler, so all handling happens later on the
        // main thread.
        messageHandler.obtainMessage(0, model).sendToTarget();
    }

    /**
     * web 支持论股堂接口返回
     */
    private void respondLgtSupported() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        responseWebOk();
    }

    /**
     * web滚动状态
     */
    private void handleWebDownScroll(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14176, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing value or any value other than true or false leaves isTop unchanged. The
        // browser scrolls by itself only while the page is not at its top.
        String status = params.get(IS_TOP_KEY);
        if (TRUE_VALUE.equalsIgnoreCase(status)) {
            isTop = true;
        } else if (FALSE_VALUE.equalsIgnoreCase(status)) {
            isTop = false;
        }
        if (null != browser) {
            if (browser instanceof LgtTabBrowser) {
                ((LgtTabBrowser) browser).setScrollByWebView(!isTop);
            }
        }
    }

    /**
     * reload url if pending for reload
     */
    private void loadPendingUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // needReload is cleared only after a load is attempted. If the browser or url is still
        // missing, the flag stays set for a later call.
        if (needReload && browser != null && url != null) {
            loadCurrentUrl();
            needReload = false;
        }
    }

    /**
     * load current url
     */
    private void loadCurrentUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (url != null) {
            // The error url depends on the current theme and is stored in url by loadUrl, so later
            // reloads load the error page directly.
            if (url.contains(ERROR_URL_KEY)) {
                loadUrl(getErrorUrl());
            } else {
                loadUrl(url);
            }
        }
    }

    /**
     * 取消注册监听事件
     */
    private void unregisterListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXGobackBrowser.setWebBackComponentListener(null);
        //注销主题监听
        CommonThemeManager.removeThemeChangeListener(this);
        ChannelAuth.INSTANCE.removeUserChangeListener(this);
    }

    /**
     * 设置输入法样式
     */
    private void setInputMethod(boolean isLgtInputBox) {
        // The boolean is boxed as a byte, 1 or 0, for the proxy call.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLgtInputBox ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14177, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLgtInputBox) {
            // The current soft input mode is saved before switching, and onBackground restores it.
            // This keeps the page from changing the mode for other pages. A second onForeground
            // without an onBackground in between would save that mode as the mode to restore.
            savedInputMode = KeyBoardUtil.getSoftInputMode();
            // While this page is in front, the window resizes for the keyboard and the keyboard
            // starts hidden. The value 2 that savedInputMode starts with is restored if
            // onBackground runs before any onForeground.
            KeyBoardUtil.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            KeyBoardUtil.setSoftInputMode(savedInputMode);
        }
    }

    private void responseWebOk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        NotifyWebHandleEvent.responseToWeb(json);
    }

    /**
     * 给webview添加切皮肤的url
     */
    private String getThemePath(int theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(theme)}, this, changeQuickRedirect, false, 14159, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, theme 1 gives "hxtheme/1". initWebViewTheme searches for this text in the
        // user agent.
        return "hxtheme/" + theme;
    }

    public String getErrorUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14175, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Theme 0 chooses the day error page and any other theme chooses the night one.
        int id = (CommonThemeManager.getCurrentTheme() == 0)
                ? R.string.webview_tab_requesterror_url : R.string.webview_tab_requesterror_url_night;
        return UnifyUrlManager.getInstance().getUrl(id);
    }

    /**
     * 暴露BrowseView
     */
    @Override
    @Nullable
    public View getScrollChild() {
        // Returns null before onFinishInflate and after onRemove.
        return browser;
    }

    /**
     * parse and draw the tag as responsed
     */
    public void handleCommunityStockTag(LgtInputStockInfo inputStockInfo) {
        if (PatchProxy.proxy(new Object[]{inputStockInfo}, this, changeQuickRedirect, false, 14171, new Class[]{LgtInputStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until a discussBox or publisherBox callback has created the input box
        // manager. The box is shown before the stock tag is set.
        if (inputBoxManager != null) {
            inputBoxManager.show();
            inputBoxManager.setStockInfo(inputStockInfo.getStockName(), inputStockInfo.getStockCode(), inputStockInfo.getMarket());
        }
    }

    /**
     * 设置Layout的主题色：白天白色，晚上黑色
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF));
    }

    /**
     * Webview改变皮肤 UA中替换"hxtheme/"加主题值
     */
    public void initWebViewTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the old theme path is replaced. For example, with currentTheme 0 and current theme
        // 1, "hxtheme/0" becomes "hxtheme/1". A user agent without the old path is left as it is.
        // Callers must run this before currentTheme is updated.
        if (url != null && browser != null) {
            WebSettings setting = browser.getSettings();
            String ua = setting.getUserAgentString();
            if (ua != null) {
                setting.setUserAgentString(ua.replace(getThemePath(currentTheme), getThemePath(CommonThemeManager.getCurrentTheme())));
            }
        }
    }

    /**
     * Browser加载url
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14174, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (browser == null || url == null)
            return;
        // The argument is stored even when no load follows, so later theme reloads and
        // loadCurrentUrl use it.
        this.url = url;
        boolean needChangeStockCode = true;

        String webUrl = browser.getCustomerUrl();
        // The page already shows this stock when the browser's url begins with the given url, for
        // example "…/post?code=X&t=1" compared with "…/post?code=X". A load is skipped only if, in
        // addition, no reload is pending and the theme has not changed.
        if (webUrl != null && webUrl.startsWith(url)) {
            needChangeStockCode = false;
        }
        if (needReload || needChangeStockCode || currentTheme != CommonThemeManager.getCurrentTheme()) {
            currentTheme = CommonThemeManager.getCurrentTheme();

            browser.loadUrl(url);
        }
    }

    public TabBrower getBrowser() {
        return browser;
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    void scrollToPageHeader(ViewGroup v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14178, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Climbs one parent per call. It stops at the first FenshiFrameLayout, or when it reaches
        // a null view.
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof FenshiFrameLayout) {
            ((FenshiFrameLayout)parent).scroll2PageHeaderView();
        } else {
            scrollToPageHeader((ViewGroup) parent);
        }
    }

}
