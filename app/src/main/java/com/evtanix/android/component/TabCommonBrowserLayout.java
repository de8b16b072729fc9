/*
 * Hosts a tab browser view in a relative layout: it loads a page URL taken from runtime
 * parameters, keeps the page's theme in step with the app theme, and forwards statistics requests
 * from the page to the CBAS reporting utilities. The browser is found in the inflated layout in
 * onFinishInflate, or attached once through setBrowser; both paths register this layout as the
 * load-progress and web-event listener. parseRuntimeParam resets and fills the URL, stock, page id
 * and page type, then loads. onForeground records the theme, network state, time and keyboard mode
 * that loadUrl, onBackground and recordStayDuration later read. Web events are posted through a
 * handler before they are handled, and onRemove detaches the listeners and the browser view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabBrower;
import com.evtanix.android.biz_quote.tab.bussiness.interfaces.OnWebViewLoadProgressListener;
import com.evtanix.android.component.aime.AimeRecommendUtils;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.webjs.protocol.ModelFromWeb;
import com.evtanix.android.component.webjs.protocol.WebHandleEventDataListener;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.browser.onBrowserLoadFinished;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.landevex.HXCommonContext;
import com.landevex.inputmethod.KeyBoardUtil;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabCommonBrowserLayout extends RelativeLayout implements Component, OnWebViewLoadProgressListener, WebHandleEventDataListener, IQuoteTabContent, OnPageInfoController {
    /**
     * A current URL that contains this text is treated as the error page by reloadCurrentUrl,
     * which then loads the error URL for the current theme instead.
     */
    public static final String ERROR_URL_KEY = "webview_tab_request_error";

    /**
     * Used by buildThemePath to form the "hxtheme/<theme>" segment that is swapped inside the user
     * agent string.
     */
    private static final String pathSeparator = "/";

    /**
     * Shown inside loadingContainer while refreshing; show and hide do nothing unless both are
     * non-null.
     */
    private View loadingView;
    private LinearLayout loadingContainer;

    protected TabBrower browser;
    /**
     * True between setRefreshIng and setRefreshComplete; the progress notifications check it so
     * each show or hide runs once per state change.
     */
    private boolean refreshing = false;
    /**
     * Holds the network connectivity sampled in onForeground, not a theme flag. loadUrl forces a
     * load when it was false then and is true now.
     */
    private boolean nightMode = false;
    protected EQBasicStockInfo stockInfo;

    /**
     * Milliseconds at the last onForeground; while it is 0, recordStayDuration reports nothing.
     */
    private long foregroundTime = 0;
    private int minHeight = 0;
    /**
     * Theme type the page was last loaded or themed with, compared with the current theme to
     * decide on a reload or a user agent rewrite.
     */
    private int currentTheme = ThemeManager.getThemeType();
    /**
     * Null until parseRuntimeParam or setCurrentLoadUrl supplies a URL; initWebViewTheme and
     * reloadCurrentUrl do nothing while it is null.
     */
    private String currentLoadUrl = null;
    private int tabLayoutKey;
    private String pageType;
    private PageInfoModel pageInfoModel;

    /**
     * 进入下级页面统计信息 - 用于计算下级页面停留时长 - 页面ID
     */
    private String pageId;

    /**
     * Soft input mode that was in effect before onForeground overrode it; onBackground restores
     * it.
     */
    private int savedInputMode = 0;

    public TabCommonBrowserLayout(Context context) {
        super(context);
    }

    public TabCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showLoadingView() {
        // Adds only when the container is empty, so repeated calls never add the same view twice
        // (adding a view that already has a parent throws).
        if (loadingView != null && loadingContainer != null && loadingContainer.getChildCount() <= 0) {
            loadingContainer.addView(loadingView);
        }
    }

    private void createLoadingView() {
        // Inflated without a parent so it can later be added to and removed from the container;
        // its colors are applied at once.
        loadingView = RelativeLayout.inflate(getContext(), R.layout.view_pull_progressbar, null);
        applyLoadingTheme();
    }

    public void onCurrentWebPageLoadFinished() {

    }

    /**
     * 操作类型
     *
     * @param actionType_first  web端传入的第一个操作类型
     * @param actionType_second web端传入的第二个操作类型
     * @return 优先取第一个操作类型，返回int型
     */
    private int parseActionType(String actionType_first, String actionType_second) {
        // A non-numeric first value falls back to 1, and 1 lets a numeric second value take over:
        // ("3","5") gives 3, ("1","5") gives 5, ("x","7") gives 7, ("x","y") gives 1.
        int actionType = StringUtils.isNumeric(actionType_first) ? Integer.parseInt(actionType_first) : 1;
        if (actionType == 1 && StringUtils.isNumeric(actionType_second)) {
            actionType = Integer.parseInt(actionType_second);
        }
        return actionType;
    }

    private String buildCbasId(String webObject) {
        // Starts as the literal text "null" when there is no page id, so the id is never empty.
        String cbasId = "null";
        if (!TextUtils.isEmpty(pageId)) {
            cbasId = String.format("fenshi_%s", pageId);
        }
        if (!TextUtils.isEmpty(webObject)) {
            // Appends the object from its first dot onward, dot included: with pageId "f10",
            // "page.btn.click" gives "fenshi_f10.btn.click", while an object with no dot is
            // dropped and leaves "fenshi_f10".
            int index = webObject.indexOf(".");
            if (index != -1) {
                cbasId += webObject.substring(index);
            }
        }
        return cbasId;
    }

    private String buildThemePath(int theme) {
        StringBuffer sb = new StringBuffer();
        // For example, theme 1 gives "hxtheme/1".
        sb.append("hxtheme").append(pathSeparator).append(theme);
        return sb.toString();
    }

    private void initPageInfoModel() {
        // A null or unmatched page type leaves any earlier pageInfoModel in place.
        if (pageType == null) return;
        switch (pageType) {
            case "F10":
            case "fundamentals":
                pageInfoModel = new PageInfoModel();
                pageInfoModel.setPageId("Stocks_ThirdScreen_F10");
                // The card data is built from stockInfo, which parseRuntimeParam sets before it
                // calls this method.
                pageInfoModel.setCardData(AimeRecommendUtils.Companion.fillStock(stockInfo, new JSONObject()));
                break;
            case "financeReport":
            case "financeReportF9":
                pageInfoModel = new PageInfoModel();
                pageInfoModel.setPageId("Stocks_ThirdScreen_Financial");
                pageInfoModel.setCardData(AimeRecommendUtils.Companion.fillStock(stockInfo, new JSONObject()));
                break;
        }

    }

    private void handleStatCallback(ModelFromWeb model) {
        if (model != null) {
            String callbackMethod = model.callbackMethod;
            if (!TextUtils.isEmpty(callbackMethod) && model.hashMap != null) {
                // Only "stat" callbacks (matched without regard to case) that carry a non-null map
                // send statistics; every other callback is ignored.
                if ("stat".equalsIgnoreCase(callbackMethod)) {
                    sendStatistics(model.hashMap);
                }
            }
        }
    }

    private void applyLoadingTheme() {
        int color = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color);
        if (loadingView != null) {
            setLoadingColor(loadingView, color);
        }
    }

    /**
     * 设置刷新文字的颜色，  progressbar的颜色
     *
     * @param loadingView .
     * @param color       .
     */
    private void setLoadingColor(View loadingView, int color) {
        ((TextView) loadingView.findViewById(com.evtanix.form.R.id.pull_to_refresh_text)).setTextColor(color);
        ((TextView) loadingView.findViewById(R.id.pull_to_refresh_updated_at)).setTextColor(color);
        ProgressBar progressBar = ((ProgressBar) loadingView.findViewById(com.evtanix.form.R.id.pull_to_refresh_progress));
        // Replaces the progress drawable with a solid color clipped horizontally from the left, so
        // the filled part of the bar uses the same color as the texts.
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL));
    }

    private void handleAimeData(String data) {
        // The page info is replaced only when the browser's current JS protocol string is
        // "notifyAimeData"; the callback text is parsed as its payload.
        if ("notifyAimeData".equals(browser.getJsProtocolStr())) {
            pageInfoModel = AimeRecommendUtils.Companion.parsePageInfo(data);
        }
    }

    private boolean onJsCallback(final WebView webview, final String js) {
        // Posted to this view's handler so the model is replaced on the UI thread; always returns
        // true.
        post(() -> handleAimeData(js));
        return true;
    }

    public void callJsMethod(String method, ValueCallback<String> callback) {
        if (browser != null) {
            browser.evaluateJavascript(method, callback);
        }
    }

    public String getCurrentLoadUrl() {
        return currentLoadUrl;
    }

    /**
     * 当前加载页面主题
     */

    public int getCurrentTheme() {
        return currentTheme;
    }


    public String getErrorUrl() {
        // Theme type 0 selects the plain error URL resource, any other type the night one.
        int strId = (ThemeManager.getThemeType() == 0) ?
                R.string.webview_tab_requesterror_url : R.string.webview_tab_requesterror_url_night;
        return UnifyUrlManager.getInstance().getUrl(strId);
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getOtherViewHeight() {
        // The result is the sum of the bottom stock bar, the title bar, a 40dp tab row plus one
        // pixel, and the status bar: for example 50 + 48 + 41 + 24 = 163 pixels.
        int stockformbarheight = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int barheight = 0;
        View titleBar = getRootView().findViewById(com.fennevex.R.id.page_title_bar);
        if (titleBar != null) {
            barheight = titleBar.getHeight();
            // For a TitleBar, the configured height replaces the measured one, which is 0 before
            // the bar has been laid out.
            if (titleBar instanceof TitleBar) {
                int newHeight = UIFrameworkConfig.getTitleBarHeight();
                if (newHeight != barheight) {
                    barheight = newHeight;
                }
            }
        }
        int tabHeight = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_40) + 1;
        int statusBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(getContext(), MiddlewareProxy.getCurrentActivity());

        return stockformbarheight + barheight + tabHeight + statusBarHeight;
    }

    @Override
    @Nullable
    public PageInfoModel getPageInfoModel() {
        return pageInfoModel;
    }

    @Nullable
    @Override
    public View getScrollChild() {
        return browser;
    }

    public boolean hasBrowser() {
        return browser != null;
    }

    public void initTheme() {
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF));
        applyLoadingTheme();
    }

    public void initWebViewTheme() {
        // Nothing is rewritten until a URL is known and a browser exists.
        if (currentLoadUrl == null || browser == null) {
            return;
        }
        browser.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF));

        WebSettings settings = browser.getSettings();
        String agent = settings.getUserAgentString();
        if (agent != null) {
            // Swaps the old theme segment for the new one, for example "hxtheme/0" to "hxtheme/1";
            // an agent without the old segment stays unchanged. currentTheme itself is not updated
            // here.
            String newAgent = agent.replace(buildThemePath(currentTheme), buildThemePath(ThemeManager.getThemeType()));
            settings.setUserAgentString(newAgent);
        }
    }

    @Nullable
    public TabBrower createTabBrowser() {
        return null;
    }

    public boolean isRefreshIng() {
        return refreshing;
    }

    public void loadUrl(String url) {
        if (browser == null || url == null) {
            return;
        }
        currentLoadUrl = url;
        // A load happens if the theme changed, the URL differs from the browser's customer URL, or
        // the network came up since onForeground (nightMode false, connected true).
        boolean themeChanged = (currentTheme != CommonThemeManager.getCurrentTheme());
        boolean connected = CommonUtils.isNetworkConnected(getContext());
        boolean changed = (nightMode != connected) && connected;
        if (changed || themeChanged || !url.equals(browser.getCustomerUrl())) {
            currentTheme = CommonThemeManager.getCurrentTheme();
            // When only the theme changed and the page is already showing this URL, it is reloaded
            // in place; otherwise the URL is loaded after MiddlewareProxy syncs its cookies.
            if (themeChanged && url.equals(browser.getUrl())) {
                browser.reload();
            } else {
                browser.loadUrl(MiddlewareProxy.syncCookies(url));
            }
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void notifyDismissProgressBar() {
        if (isRefreshIng()) {
            setRefreshComplete();
        }
    }

    @Override
    public void notifyShowProgressBar() {
        if (!refreshing) {
            setRefreshIng();
        }
    }

    @Override
    public void onActivity() {
        if (browser != null) {
            browser.onBrowserActivity();
        }
    }

    @Override
    public void onBackground() {
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            // Removes the back-action listener that onForeground set on the title bar.
            MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        }
        // Restores the soft input mode saved in onForeground.
        setInputMethod(false);
        if (isRefreshIng()) {
            setRefreshComplete();
        }
        // The stay is reported before the browser is told it went to the background.
        recordStayDuration();
        if (browser != null) {
            browser.onBackground();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initTheme();
        // Recorded after initTheme so that later theme checks compare against the theme in use at
        // inflation.
        currentTheme = ThemeManager.getThemeType();
        // Null when the layout has no such view; setBrowser can then attach one later.
        browser = findViewById(com.evtanix.ifind.market.R.id.browserlist);
        if (browser != null) {
            browser.setOnWebViewLoadProgressListener(this);
            browser.setWebHandleEventDataListener(this);
            browser.registerJSCallBackListener(this::onJsCallback);
        }
        // Taken after the browser is in place.
        minHeight = getSuggestedMinimumHeight();
    }

    @Override
    public void onForeground() {
        // currentTheme still holds the old value during setTheme, so initWebViewTheme swaps the
        // old theme segment before the reload.
        if (currentTheme != ThemeManager.getThemeType()) {
            setTheme();
        }
        currentTheme = ThemeManager.getThemeType();
        // This sample is what loadUrl compares against to detect the network coming back.
        nightMode = CommonUtils.isNetworkConnected(getContext());
        if (MiddlewareProxy.getTitleBar(getContext()) != null && browser != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(browser);
        }
        // Saves the current soft input mode, then keeps the keyboard hidden and the window
        // resizing while the tab is shown.
        setInputMethod(true);
        // Starts the stay timer that recordStayDuration reads.
        foregroundTime = System.currentTimeMillis();
        if (browser != null) {
            browser.onForeground();
        }
    }

    @Override
    public void onPageFinishInflate() {


    }

    @Override
    public void onRemove() {
        if (browser != null) {
            // Listeners are cleared before onRemove and detachment, so callbacks after removal no
            // longer reach this layout.
            browser.setLoadFinishedListener(null);
            browser.setOnWebViewLoadProgressListener(null);
            browser.onRemove();
            removeView(browser);
        }
    }

    @Override
    public void onWebHandleEventDataCallback(final ModelFromWeb model) {
        // The model is handled on the global handler rather than on the calling thread.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                handleStatCallback(model);
            }
        });
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Reset first, so a parameter without a URL leaves nothing to reload.
        currentLoadUrl = null;
        if (param == null) {
            return;
        }
        Object tabLayoutValue = param.getExtraValue("tab_layout_key");  //设置参数

        if (tabLayoutValue instanceof Integer) {
            tabLayoutKey = ((Integer) tabLayoutValue).intValue();
        }
        // For value type 54, timeParam supplies the URL, typeParam the page id and extraParam the
        // page type.
        if (param.getValueType() == 54) {
            AppNetOperationManager.getInstance().executeOperation();
            Object valueObj = param.getValue();
            if (valueObj instanceof FenShiTabUrlParamModel) {
                FenShiTabUrlParamModel urlParamModel = (FenShiTabUrlParamModel) valueObj;
                currentLoadUrl = urlParamModel.timeParam;
                stockInfo = urlParamModel.stockInfo;
                pageId = urlParamModel.typeParam;
                pageType = urlParamModel.extraParam;
                initPageInfoModel();
                if (currentLoadUrl != null) {
                    // The theme is brought up to date before loadUrl runs.
                    if (currentTheme != ThemeManager.getThemeType()) {
                        currentTheme = ThemeManager.getThemeType();
                        initTheme();
                        initWebViewTheme();
                    }
                    loadUrl(currentLoadUrl);
                }
            }
        }
        if (browser != null) {
            // Set on each call, replacing any earlier listener; each finished load calls
            // onCurrentWebPageLoadFinished, which is empty here.
            browser.setLoadFinishedListener(new onBrowserLoadFinished() {

                @Override
                public void onLoadFinished(String title, String callBackUrl) {
                    browser.getWebViewContentHeight();
                    onCurrentWebPageLoadFinished();
                }
            });
        }
    }

    private void recordStayDuration() {
        long time = System.currentTimeMillis();
        long stayDuration = time - foregroundTime;
        // Skips reporting when the tab was never foregrounded or no time has passed.
        if (foregroundTime <= 0 || stayDuration <= 0) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        StringBuffer cbas_id = new StringBuffer();
        // Builds "pageId.market.code.duration", with "null" for missing parts: for example page
        // "p", market "m", code "c" and 45000 ms give "p.m.c.45000".
        cbas_id.append(pageId == null ? "null" : pageId).append(".")
                .append(TextUtils.isEmpty(stockInfo.mMarket) ? "null" : stockInfo.mMarket).append(".")
                .append(TextUtils.isEmpty(stockInfo.mStockCode) ? "null" : stockInfo.mStockCode).append(".")
                .append(stayDuration);
        HexinCBASUtil.reportFunctionWithPage(cbas_id.toString());
    }


    private void reloadCurrentUrl() {
        if (currentLoadUrl != null) {
            // The error page is replaced by the error URL for the current theme, so the page
            // follows a theme switch.
            if (currentLoadUrl.indexOf(ERROR_URL_KEY) != -1) {
                loadUrl(getErrorUrl());
            } else {
                loadUrl(currentLoadUrl);
            }
        }
    }

    private void hideLoadingView() {
        if (loadingView != null && loadingContainer != null && loadingContainer.getChildCount() > 0) {
            loadingContainer.removeView(loadingView);
        }
    }

    /**
     * 发送统计代码
     */
    private void sendStatistics(Map<String, String> map) {
        String type = map.get("type");
        String object = map.get("object");
        // The page's object is turned into a CBAS id prefixed with this tab's page id.
        object = buildCbasId(object);
        String frames = map.get("to_frameid");
        String resourceId = map.get("to_resourcesid");
        String stockcode = map.get("to_scode");
        String targId = map.get("targid");
        String actionType = map.get("action_type");
        // The target id is set before the event is sent, so the event can carry it.
        if (!TextUtils.isEmpty(targId)) {
            HexinCBASUtil.setExtraTargId(targId);
        }
        // With neither a target frame nor a resource, an operate event is sent; otherwise a goto
        // event carries a jump model with the target stock code.
        if (TextUtils.isEmpty(frames) && TextUtils.isEmpty(resourceId)) {
            HexinCBASUtil.sendOperateCbasWithPage(parseActionType(type, actionType), object, stockInfo, false);
        } else {
            CbasJumpPageModel pageModel = new CbasJumpPageModel(frames, null, resourceId);
            pageModel.setmStockCode(stockcode);
            HexinCBASUtil.sendGotoCbasWithStockInfo(parseActionType(type, actionType), object, false, null, stockInfo, pageModel);
        }

        // After sending, the web page gets a reply with code "0".
        JSONObject result = new JSONObject();
        try {
            result.put("code", "0");
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        NotifyWebHandleEvent.responseToWeb(result);
    }

    public void setBrowser(TabBrower browser) {
        // Only the first browser is accepted; later calls change nothing.
        if (this.browser == null) {
            this.browser = browser;
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The browser is placed below the first child, if there is one, and fills the rest of
            // the layout.
            View topView = getChildAt(0);
            if (topView != null) {
                layoutParams.addRule(RelativeLayout.BELOW, topView.getId());
            }
            addView(this.browser, layoutParams);
            this.browser.initTabBrowserByNew();
            this.browser.setOnWebViewLoadProgressListener(this);
            this.browser.setWebHandleEventDataListener(this);
            minHeight = getSuggestedMinimumHeight();
        }
    }

    public void setCurrentLoadUrl(String mCurrentLoadUrl) {
        this.currentLoadUrl = mCurrentLoadUrl;
    }

    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        // Also sets the view's own minimum height, which getSuggestedMinimumHeight reads back.
        setMinimumHeight(minHeight);
    }

    public void setRefreshComplete() {
        hideLoadingView();
        refreshing = false;
    }

    public void setRefreshIng() {
        refreshing = true;
        showLoadingView();
    }

    public void setTheme() {
        initTheme();
        initWebViewTheme();
        reloadCurrentUrl();
    }

    @Override
    public void unlock() {

    }

    private void setInputMethod(boolean isShow) {
        if (isShow) {
            // Saved before the override so that onBackground can restore it.
            savedInputMode = KeyBoardUtil.getSoftInputMode();
            // hidden soft input state with resize adjustment
            KeyBoardUtil.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            KeyBoardUtil.setSoftInputMode(savedInputMode);
        }
    }

    @Override
    public int OnNotifyProcess(String type) {
        // Returns 0 for every type.
        return 0;
    }
}
