/*
 * Hosts a Browser web view with a title bar and a footer whose buttons come from IWebViewFunction
 * objects carried in a WebViewPageBean. parseRuntimeParam takes the bean, and applyPageBean draws
 * each function into the slot keyed by its position. switchToParam then hands the parameter maps
 * at the chosen index to the functions and loads the matching entry of the bean's URL list. The
 * bean's current index is shared state: getNext, reStart and onMore move it, and loadCurrentUrl
 * reads it. Lifecycle calls are passed on to each function and to the comment bar, and
 * onPageFinishInflate must run before a bean is applied because it looks up the browser and the
 * slot views. Loading can wait until a cookie flag in CommonDataManager changes, and a change of
 * user name asks for a session id and reloads the page on success.
 */
package com.evtanix.common.component.web.core;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordabex.chat.AimeEntranceParam;
import com.tordabex.util.AimeChatUtils;
import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.component.aime.AimeEntranceViewManager;
import com.evtanix.android.component.aime.AimeListener;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.component.aime.viewmodel.AimeViewModel;
import com.evtanix.android.component.commentbar.ZXCommentBarContainer;
import com.evtanix.android.component.webjs.listener.HXWebInitShareInterface;
import com.evtanix.android.component.webjs.listener.IAimeSupport;
import com.evtanix.common.component.web.func.FunctinWebViewSpeechNew;
import com.evtanix.common.component.web.func.FunctionWebViewBack;
import com.evtanix.common.component.web.func.FunctionWebViewFont;
import com.evtanix.common.component.web.func.FunctionWebViewMoreToolShare;
import com.evtanix.common.component.web.page.WebPageFactory;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.evmelin.market.LoginPageListenerManager;
import com.evtanix.evmelin.market.OnLoginPageListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.OnWebViewFunctionActionListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.ifind.tool.web.WebViewPageConstant;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthOutListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.ShareBannerDisplay;
import com.evtanix.interfacemoudle.proxy.callback.browser.ShareBannerDisplayPlatforms;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.UrlUtil;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Description:定制web控件
 **/
public class HXWebView extends LinearLayout implements ComponentContainerEx,
        Component, WebViewPageConstant, OnWebViewFunctionActionListener, OnHXWebViewGetMoreListener,
        ZXCommentBarContainer.ICommentBarShowListener, OnLoginPageListener, HXWebInitShareInterface, ShareBannerDisplayPlatforms, ShareBannerDisplay, IAimeSupport, OnPageInfoController {

    /**
     * 重新加载当前页面的消息
     */
    private static final int MSG_RELOAD = 1;

    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";

    /**
     * webView
     */
    private Browser browser;

    private RelativeLayout topView;

    private LinearLayout footView;

    private LinearLayout footLeftView;

    private LinearLayout footMiddleView;

    private LinearLayout footRightView;

    private WebViewPageBean pageBean;

    /**
     * Maps a function position to the view group it draws into. onPageFinishInflate registers 4
     * for the top view and 5, 6 and 7 for the left, middle and right footer slots. applyPageBean
     * creates a horizontal LinearLayout for any other position, and getTitleStruct hands positions
     * 1, 2 and 3 to the title bar as its left, middle and right views.
     */
    private Map<Integer, ViewGroup> viewGroups;

    /**
     * Taken from the page bean in applyPageBean. It is told of each parameter switch, asked for
     * more entries when getNext runs past the end, and asked whether an entry should be skipped.
     */
    private OnHXWebViewListener webViewListener;

    /**
     * Filled from runtime param slot 163. onInnerBack defers to it and reports the back press as
     * unhandled when it is null.
     */
    private OnHXWebViewBackClickListener backClickListener;

    private PullToRefreshHXWebView refreshLayout;

    private ZXCommentBarContainer commentBar;

    /**
     * Information id of the current article. It stays empty until it is filled from the detail=
     * segment of the current URL or from the informationId entry under key 11 of the parameter
     * map. Once it is non-empty neither step replaces it. It is pushed into the comment bar and
     * into every function's parameter map.
     */
    private String seq = "";
    /**
     * User name seen at the previous onForeground. It starts as null, so the first foreground
     * never starts a session-id request.
     */
    private String lastSession = null;

    /**
     * Login state taken at construction. onForeground sets it to true once it writes the login
     * cookie into the page, so the cookie is written at most once, and only after a login that
     * happened later.
     */
    private boolean loggedIn = false;

    /**
     * 标记页面无功能、隐藏底部
     */
    private boolean noWebFunctions = false;

    /**
     * 标记当前是否为iFind页面
     */
    private boolean isIFindPage = true;

    /**
     * 是否为新闻详情页面
     */
    private boolean isNewsDetail = false;

    /**
     * 标题栏
     */
    private String titleText = null;

    /**
     * 参数切换位置
     */
    private int pendingIndex = -1;

    /**
     * webview title
     */
    private String pageTitle = "";

    /**
     * 页面参数中的cbasId
     */
    private String cbasId = null;
    /**
     * When set, Aime recommendations from JS go to this listener. When it is null, the view shows
     * the entrance itself.
     */
    private AimeListener aimeListener = null;
    /**
     * At most one pending watcher for the DO_COOKIE_OVER flag. Each new wait replaces it, and it
     * is cleared when it fires or in onRemove.
     */
    private CommonDataManager.IOnDataChangeListener cookieDataChangeListener = null;
    private static final boolean DEFAULT_ENABLED = true;
    private static final String TAG = "HXWebView";

    /**
     * 页面相关信息
     */
    private PageInfoModel pageInfoModel = null;

    /**
     * Each constructor takes a snapshot of the login state so onForeground can detect a login that
     * happens while the page exists.
     */
    public HXWebView(Context context) {
        super(context);
        initLoginState();
    }

    public HXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoginState();
    }

    public HXWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoginState();
    }

    /**
     * Created lazily on the first user-name change and reused after that. onRemove unregisters it
     * under the same "sessionid" key.
     */
    private AuthListener sessionAuthListener;

    @Override
    public void onFinish() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) {
            return;
        }
        Object obj;
        // Slot 163 may carry a back-click handler, and it is only taken when it has the expected
        // listener type.
        Object tmpObj = param.getValue(163);
        if (tmpObj != null && tmpObj instanceof FunctionWebViewBack.OnWebBackClickListener) {
            backClickListener = (OnHXWebViewBackClickListener) tmpObj;
        }
        // A bean passed directly is stored as it is, except for floating-ball jumps, where the
        // result of its copy() is stored instead of the caller's instance.
        if (param.getValue() instanceof WebViewPageBean) {
            WebViewPageBean pageBean = (WebViewPageBean) param.getValue();
            if (pageBean.isFloatBallJump()) {
                this.pageBean = pageBean.copy();
            } else {
                this.pageBean = pageBean;
            }
        } else if (param.getValueType() == 171) {
            obj = param.getValue();
            if (obj instanceof String) {
                try {
                    String jsonUrl = (String) obj;
                    Map<String, String> map = HexinUtils.getGson().fromJson(
                            jsonUrl, Map.class);
                    this.pageBean = new WebViewPageBean();
                    pageBean.setTitleString(map.get("titleString"));
                    ArrayList<String> list = new ArrayList<>();
                    list.add(map.get("url_webs"));
                    pageBean.setUrl_webs(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // The cbas id is captured before applying so that getCBASId has it even if the browser
        // never reports one.
        if (this.pageBean != null) {
            cbasId = pageBean.getCbasId();
            applyPageBean();
        }
    }

    /**
     * @Description: 解析页面参数之后的配置
     * @Return: void
     **/
    private void applyPageBean() {
        if (pageBean == null) {
            return;
        }
        if (pageBean.getBackgroundColor() != null) {
            // Background colour and zoom are set only when the bean asks for them. Go-back is
            // always set from the bean, which relies on onPageFinishInflate having found the
            // browser.
            browser.setBackgroundColor(pageBean.getBackgroundColor());
        }
        browser.setGoBackEnable(pageBean.isWebCanGoback());
        if (pageBean.isSupportZoom()) {
            browser.setSupportZoom();
        }
        // Builds functions from the page type when the bean carries none, and sets noWebFunctions
        // when that yields nothing. The list must be read after this call.
        ensureWebViewFunctions(pageBean);
        List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
        // The footer shows only when functions exist and the bean wants a bottom bar. Otherwise it
        // is GONE.
        if (footView != null) {
            if (!noWebFunctions) {
                if (pageBean.isBottomVisible()) {
                    footView.setVisibility(VISIBLE);
                } else {
                    footView.setVisibility(GONE);
                }
            } else {
                footView.setVisibility(GONE);
            }
        }
        webViewListener = pageBean.getOnHXWebViewListener();
        //清空布局
        if (null != viewGroups) {
            Set<Integer> keys = viewGroups.keySet();
            Iterator<Integer> keyIterator = keys.iterator();
            while (keyIterator.hasNext()) {
                int key = keyIterator.next();
                if (viewGroups.get(key) instanceof ViewGroup) {
                    ((ViewGroup) viewGroups.get(key)).removeAllViews();
                }
            }
        }
        if (functions != null) {
            boolean showTextButton = false;
            for (int i = 0; i < functions.size(); i++) {
                IWebViewFunction webViewFunction = functions.get(i);
                int position = webViewFunction.getPosition();
                // A position with no registered slot gets a new horizontal LinearLayout kept in
                // viewGroups. It is not attached here, and only getTitleStruct hands out positions
                // 1 to 3.
                ViewGroup viewGroup = viewGroups.get(position);
                if (viewGroup == null) {
                    viewGroup = new LinearLayout(getContext());
                    viewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    ((LinearLayout) viewGroup).setOrientation(LinearLayout.HORIZONTAL);
                    ((LinearLayout) viewGroup).setGravity(Gravity.CENTER_VERTICAL);
                    viewGroups.put(position, viewGroup);
                }
                // Every function receives the same shared context under string keys, then the
                // browser, then initParams, and is drawn last, so draw can rely on everything set
                // before it.
                webViewFunction.addParams("OnWebViewFunctionActionListener",
                        this);
                webViewFunction.addParams("newsNodeItem",
                        pageBean.getNewsNodeItem());
                webViewFunction.addParams("commonContentValue",
                        pageBean.getCommonContentValues());
                if (pageBean.isNeedShotViewWhenShare()) {
                    webViewFunction.addParams(
                            "needShotViewWhenShare", true);
                }
                webViewFunction.addParams("pageType", pageBean.getPageType());
                webViewFunction.addParams("from", pageBean.getFrom());
                webViewFunction.initWebView(browser);
                webViewFunction.initParams();
                webViewFunction.draw(viewGroup);
                // 如果有设置字体，分享/收藏 则默认使用自己的字体大小
                if (webViewFunction instanceof FunctionWebViewFont
                        || webViewFunction instanceof FunctionWebViewMoreToolShare) {
                    showTextButton = true;
                }
            }
            // Font sizing is left to the user only when a font or more-tool-share function exists
            // and the current URL passes the domain check. For example, a page with only a back
            // button on an allowed domain gets the fixed text size 1.
            if (browser != null) {
                // 只有iFind页面才支持字体修改
                if (!showTextButton || !isIFindUrlCurrent()) {
                    browser.setUseCurrentFontSize(false);
                    browser.setTextSize(browser.getSettings(), 1);
                }
            }
        }
        // Loading starts here: switchToParam feeds the functions and loads the URL at the bean's
        // current index.
        switchToParam(pageBean.getCurParamsIndex());
        if (!pageBean.isDisplayVoiceButton()) {
            removeSpeechHeadIcon();
        }
    }

    public void requestBrowserFocus() {
        if (browser != null) {
            browser.setFocusable(true);
            browser.setFocusableInTouchMode(true);
            browser.requestFocus();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        notifyBackground();
        if (commentBar != null) {
            commentBar.onBackground();
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onForeground() {
        // The show event goes out only for pages not marked as news detail, and it carries seq as
        // the news id.
        if (!isNewsDetail) {
            new NewCBASBuilder()
                    .addParam("news", seq)
                    .send("ziXunDetail", Action.SHOW, false);
        }
        notifyForeground();
        if (browser != null) {
            browser.onForground();
            browser.requestFocus();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        //sessionid
        String currentSession = MiddlewareProxy.getUserName();
        // A change of user name between two foregrounds asks the auth manager for a new session
        // id. On success the handler gets MSG_RELOAD, restarts every function and loads the
        // current URL again.
        if (lastSession != null && currentSession != null && !lastSession.equals(currentSession)) {
            if (null == sessionAuthListener) {
                sessionAuthListener = new AuthOutListener() {
                    @Override
                    public void authRet(boolean iAuthRet, Map<String, Object> map) {
                        if (iAuthRet) {
                            if (handler != null) {
                                //重刷前页
                                Message msg = handler.obtainMessage(MSG_RELOAD);
                                handler.sendMessage(msg);
                            }
                        }
                    }
                };
            }
            HXAuthorManager.getInstance().getAuth(
                    "sessionid", sessionAuthListener);
        }
        // Updated after the comparison, so the first call and each later call compare against the
        // name from the previous foreground.
        lastSession = currentSession;
        if (commentBar != null) {
            commentBar.onForeground();
        }
        // When the bean asks for it and a login happened after construction, the login cookie is
        // written into document.cookie through JS, but only on iFind pages.
        if (this.pageBean != null && this.pageBean.isUpdateCookieOnForeground()) {
            if (!loggedIn && MarketUtil.isLoggedIn()) {
                if (browser != null && isIFindPage) {
                    loggedIn = true;
                    browser.loadCustomerJS("document.cookie='" + MiddlewareProxy.getLoginCookie() + "'");
                }
            }
        }
        //版权信息页，只要标题是版权信息
        if (!isIFindPage) {
            setTitleBarTitleText(ResFinder.getStringResource(getContext(),R.string.ifind_string_copyright_url));
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void stop() {
        // Every function is stopped in list order. stop leaves the browser, the comment bar and
        // the current index as they are.
        if (pageBean != null) {
            List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
            if (functions != null) {
                for (int i = 0; i < functions.size(); i++) {
                    functions.get(i).stop();
                }
            }
        }
    }

    @Override
    public void reStart() {
        if (pageBean == null) {
            return;
        }
        // Jumps to the last parameter set. For example, with three entries the index becomes 2 and
        // that entry's URL is loaded.
        List<Map<Integer, Map<String, Object>>> array = pageBean.getArrayParams();
        if (array != null) {
            pageBean.setCurParamsIndex(array.size() - 1);
            switchToParam(array.size() - 1);
        }
    }

    protected NewsZXContentPage.StatusModel statusModel = new NewsZXContentPage.StatusModel();

    @Override
    public void onPageFinishInflate() {
        // These ids must exist in the inflated layout. applyPageBean and later calls use browser
        // and viewGroups without null checks.
        topView = (RelativeLayout) findViewById(R.id.hxwebview_topView);
        refreshLayout = (PullToRefreshHXWebView) findViewById(R.id.hxwebview_browser_layout);
        browser = (Browser) findViewById(R.id.hxwebview_browser);
        footView = (LinearLayout) findViewById(R.id.hxwebview_footView);
        footLeftView = (LinearLayout) findViewById(R.id.hxwebview_footLeftView);
        footMiddleView = (LinearLayout) findViewById(R.id.hxwebview_footMiddleView);
        footRightView = (LinearLayout) findViewById(R.id.hxwebview_footRightView);
        // Keys 4 to 7 are the fixed slots. Function positions outside them get new containers in
        // applyPageBean.
        viewGroups = new HashMap<Integer, ViewGroup>();
        viewGroups.put(4, topView);
        viewGroups.put(5, footLeftView);
        viewGroups.put(6, footMiddleView);
        viewGroups.put(7, footRightView);
        initBrowserStatusListener();
        // The comment bar starts hidden and receives this view as its listener. showCommentBar and
        // displayBanner decide when it appears.
        commentBar = findViewById(com.evtanix.ifind.weituo.R.id.share_collect_banner);
        commentBar.setListener(this);
        commentBar.setVisibility(GONE);
        // This view becomes the single page listener, and onRemove clears it by passing null.
        LoginPageListenerManager.setPageListener(this);
        requestBrowserFocus();
        // 用于获取页面的title
        browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
            @Override
            public void onPageTitleLoad(String title) {
                if (pageBean != null && pageBean.isUseWebViewDefaultTitle()) {
                    setTitleBarTitleText(title);
                    pageTitle = title;
                }
            }
        });
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return (backClickListener != null && backClickListener.onWebBackClick(this));
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleStruct = new TitleBarStruct();
        if (viewGroups != null) {
            titleStruct.setLeftView(viewGroups.get(1));
            titleStruct.setMiddleView(viewGroups.get(2));
            titleStruct.setRightView(viewGroups.get(3));
        }
        if (pageBean != null && pageBean.getTitleString() != null) {
            titleStruct.setTitle(pageBean.getTitleString());
            //版权信息title替换
            if (pageBean.isCopyRight()) {
                titleStruct.setTitle(getContext().getResources().getString(R.string.ifind_string_copyright_url));
                titleStruct.setTitleBarLeftCloseVisible(true);
            }
        }
        if (pageBean != null && pageBean.isUseWebViewDefaultTitle()) {
            if (!TextUtils.isEmpty(pageTitle)) {
                titleStruct.setTitle(pageTitle);
            }
        }
        this.titleText = titleStruct.getTitle();
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public String getSpecialId() {
        return null;
    }

    @Override
    public void onRemove() {
        // Functions are told first, then the login and session listeners and any pending cookie
        // watcher are dropped. The browser client's status listener is cleared before the browser
        // is destroyed.
        notifyRemove();

        LoginPageListenerManager.setPageListener(null);
        HXAuthorManager.getInstance().removeSessionIdListener(
                "sessionid", sessionAuthListener);
        if (cookieDataChangeListener != null) {
            CommonDataManager.removeDataChangeListener(cookieDataChangeListener);
            cookieDataChangeListener = null;
        }
        if (commentBar != null) {
            commentBar.setVisibility(GONE);
        }
        if (browser != null) {
            clearBrowserClient();
            browser.destroy();
        }
    }

    /**
     * 页面移除
     */
    private void notifyRemove() {
        if (pageBean == null) {
            return;
        }
        List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
        if (functions != null) {
            for (int i = 0; i < functions.size(); i++) {
                IWebViewFunction webViewFunction = functions.get(i);
                if (webViewFunction != null) {
                    webViewFunction.onRemove();
                }
            }
        }
    }

    /**
     * 通知前台/可见
     */
    private void notifyForeground() {
        if (pageBean == null) {
            return;
        }
        List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
        if (functions != null) {
            for (int i = 0; i < functions.size(); i++) {
                IWebViewFunction webViewFunction = functions.get(i);
                if (webViewFunction != null) {
                    webViewFunction.onForeground();
                }
            }
        }
    }

    /**
     * 通知后台/不可见
     */
    private void notifyBackground() {
        if (pageBean == null) {
            return;
        }
        List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
        if (functions != null) {
            for (int i = 0; i < functions.size(); i++) {
                IWebViewFunction webViewFunction = functions.get(i);
                if (webViewFunction != null) {
                    webViewFunction.onBackground();
                }
            }
        }
    }

    @Override
    public void onMore(final WebViewPageBean morePageBean) {
        // Only the parameter and URL lists are taken from the new bean. The current index is
        // written back unchanged, so getNext moves to the entry right after it. For example, if
        // the index is 4, index 5 of the new lists is shown.
        if (morePageBean != null) {
            int curIndex = -1;
            if (pageBean != null) {
                curIndex = pageBean.getCurParamsIndex();
            }
            List<Map<Integer, Map<String, Object>>> arrayParams = morePageBean.getArrayParams();
            List<String> url_webs = morePageBean.getUrl_webs();
            pageBean.setCurParamsIndex(curIndex);
            pageBean.setArrayParams(arrayParams);
            pageBean.setUrl_webs(url_webs);
            getNext();
        }
    }

    private View createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    @Override
    public void recevieQrData(int id) {

    }

    private void removeSpeechHeadIcon() {
        FunctinWebViewSpeechNew fwvsn = getSpeechFunction();
        if (fwvsn != null) {
            fwvsn.removeHeadIconForce();
        }
    }

    /**
     * Only a function whose type is 2 is treated as the speech function, and the first one found
     * is returned.
     */
    private FunctinWebViewSpeechNew getSpeechFunction() {
        if (pageBean != null) {
            List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
            if (functions != null) {
                Iterator<IWebViewFunction> iterator = functions.iterator();
                while (iterator.hasNext()) {
                    IWebViewFunction next = iterator.next();
                    if (next != null && next.getType() == 2) {
                        return (FunctinWebViewSpeechNew) next;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 切换内部参数
     */
    private void switchToParam(int index) {
        // The seq lookup reads the URL at the index that is current before the switch, not the
        // target index.
        updateSeqFromCurrentUrl();
        List<Map<Integer, Map<String, Object>>> arrayParams = pageBean.getArrayParams();
        // The functions are fed only for indexes below the list size. The comment bar update and
        // the URL load below run either way.
        if (arrayParams != null && index < arrayParams.size()) {
            //更新功能
            List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
            if (functions != null) {
                Map<Integer, Map<String, Object>> map = getParamMap(index);
                // seq为空时从参数中获取
                if (map != null && TextUtils.isEmpty(seq)) {
                    Map<String, Object> eventParams = map.get(11);
                    if (eventParams != null) {
                        Object tmpObject = eventParams.get("informationId");
                        if (tmpObject instanceof String) {
                            seq = tmpObject.toString();
                        }
                    }
                    commentBar.setSeq(seq);
                }
                for (int i = 0; i < functions.size(); i++) {
                    IWebViewFunction function = functions.get(i);
                    if (function != null && map != null) {
                        int id = function.getType();
                        // Type 15 is called twice: first with the map at key 4, then with the map
                        // at key 5 like other functions. For example, a map holding keys 4 and 5
                        // gives that function both maps in that order.
                        if (id == 15){
                            function.onCallBack(true, map.get(4));
                            id = 5;
                        }
                        // 类型16无参数时使用类型5的参数
                        if (id == 16 && map.get(id) == null) {
                            id = 5;
                        }
                        Map<String, Object> param = map.get(id);
                        if (param == null) {
                            param = new HashMap<String, Object>();
                        }
                        // informationId is written into the stored map itself, so the map in the
                        // bean keeps the latest seq.
                        param.put("informationId", seq);
                        function.onCallBack(true, param);
                    }
                }
                // The index is stored only after every function has been called, so the functions
                // run while the old index is still current.
                pageBean.setCurParamsIndex(index);
            }
        }
        //更新点评-commentBar
        if (commentBar != null) {
            // The comment bar gets null params when the index is outside the list.
            commentBar.updateDataAndUI(pageBean, browser, getParamMap(index));
        }

        loadCurrentUrl();
        if (webViewListener != null) {
            // The listener hears of every switch, including one whose index was outside the
            // parameter list.
            webViewListener.onParamChanged(index);
        }
    }

    /**
     * @Description: 从当前url更新seq（有的参数全部在url里）
     * @Return: void
     **/
    private void updateSeqFromCurrentUrl() {
        if (pageBean == null || pageBean.getUrl_webs() == null) {
            return;
        }
        List<String> urlList = pageBean.getUrl_webs();
        if (urlList == null) {
            return;
        }
        if (pageBean.getCurParamsIndex() >= 0 && pageBean.getCurParamsIndex() < urlList.size()) {
            updateSeq(urlList.get(pageBean.getCurParamsIndex()));
        }
    }

    private void updateSeq(String url) {
        Log.verbose(TAG, "before seq:" + seq + " url:" + url);
        if (TextUtils.isEmpty(seq)) {
            // The seq is taken from the URL through UrlUtil's segment lookup on detail= with & as
            // the separator, and only while seq is empty.
            seq = UrlUtil.INSTANCE.extractSegmentValue(url, "&", "detail=");
            commentBar.setSeq(seq);
        }
        Log.verbose(TAG, "seq:" + seq + " url:" + url);
    }

    /**
     * 获取内部参数
     *
     * @param index 参数位置
     */
    private Map<Integer, Map<String, Object>> getParamMap(int index) {
        List<Map<Integer, Map<String, Object>>> arrayParams = pageBean.getArrayParams();
        // Indexes outside the list, including -1, give null rather than an exception.
        if (index >= 0 && index < arrayParams.size()) {
            return arrayParams.get(index);
        }
        return null;
    }

    private void loadCurrentUrl() {
        if (browser != null && pageBean.getUrl_webs() != null) {
            final List<String> urlList = pageBean.getUrl_webs();
            // An index outside the URL list loads nothing, without error.
            if (pageBean.getCurParamsIndex() < 0 || pageBean.getCurParamsIndex() >= urlList.size()) {
                return;
            }
            final String url = urlList.get(pageBean.getCurParamsIndex());
            // Head icons, title and comment bar state are updated from the URL before loading, so
            // they match the page being requested.
            handleHeadFunctionViewShow(url);
            if (isMainThread()) {
                realLoadUrl(url);
            } else {
                // Loads started off the main thread are posted to this view's handler, which runs
                // on the thread that built the view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        realLoadUrl(url);
                    }
                });
            }
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void realLoadUrl(String url) {
        Log.verbose(TAG, "realLoadUrl url:" + url);
        // 需要等cookie处理完成后再请求网页
        if (pageBean != null && pageBean.isNeedWaitDoCookieCallBack()) {
            Log.verbose(TAG, "realLoadUrl needWaitDoCookie_1");
            Boolean data = CommonDataManager.getData(
                    CommonDataManager.DO_COOKIE_OVER, Boolean.FALSE);
            if (data) {
                Log.verbose(TAG, "realLoadUrl needWaitDoCookie_2");
                browser.loadCustomerUrl(MiddlewareProxy.syncCookies(url));
            } else {
                Log.verbose(TAG, "realLoadUrl needWaitDoCookie_3");
                // The app's net operation is started so that the cookie step can finish and flip
                // the flag.
                AppNetOperationManagerInterface netOperationManager = ModuleProxy.getNetOperationManager();
                if (netOperationManager != null) {
                    netOperationManager.executeOperation();
                }
                // A watcher from an earlier wait is removed first, so a second call never leads to
                // two loads.
                if (cookieDataChangeListener != null) {
                    CommonDataManager.removeDataChangeListener(cookieDataChangeListener);
                }
                cookieDataChangeListener = new CommonDataManager.IOnDataChangeListener() {
                    @Override
                    public void onDataChanged(String key, Object oldValue, Object newValue) {
                        Log.verbose(TAG, "realLoadUrl needWaitDoCookie_4");
                        // Any data change calls this watcher, but only the DO_COOKIE_OVER key
                        // acts, whatever its new value. The watcher then removes itself so the URL
                        // loads once.
                        if (CommonDataManager.DO_COOKIE_OVER.equals(key)) {
                            Log.verbose(TAG, "realLoadUrl needWaitDoCookie_5");
                            MiddlewareProxy.cancelProgressDialog();
                            browser.loadCustomerUrl(
                                    MiddlewareProxy.syncCookies(url));
                            CommonDataManager.removeDataChangeListener(this);
                            cookieDataChangeListener = null;
                        }
                    }
                };
                CommonDataManager.addDataChangeListener(cookieDataChangeListener);
            }
        } else {
            Log.verbose(TAG, "realLoadUrl no needWaitDoCookie");
            browser.loadCustomerUrl(
                    MiddlewareProxy.syncCookies(url));
        }
    }


    @Override
    public void getNext() {
        // Advances one entry. For example, at index 2 with three entries, next is 3, so the
        // listener is asked for more with index 3 and nothing loads here. If the listener says
        // skip, the index is stored and getNext runs again for the following entry.
        int next = -1;
        if (pageBean != null) {
            next = pageBean.getCurParamsIndex() + 1;
            List<Map<Integer, Map<String, Object>>> nextarrayParams = pageBean.getArrayParams();
            if (nextarrayParams == null || next >= nextarrayParams.size()) {
                if (webViewListener != null) {
                    webViewListener.onRequestMore(next, this);
                }
                return;
            }
            boolean toDeal = webViewListener == null || !webViewListener.shouldSkip(next, pageBean);
            if (toDeal) {
                switchToParam(next);
            } else {
                pageBean.setCurParamsIndex(next);
                getNext();
            }
        }

    }

    private void logInfo(String msg) {
        Log.info("HXWebView", msg);
    }

    /**
     * 是否是资讯页面
     */
    private boolean isZixunPage() {
        Log.verbose(TAG, "isZixunPage run");
        if (pageBean == null) {
            return false;
        }
        // Page types 1, 4, 8 and 10 count as news pages. They get the configured response timeout
        // and, off the allowed domains, have no comment bar.
        if (pageBean.getPageType() == 4
                || pageBean.getPageType() == 8
                || pageBean.getPageType() == 1
                || pageBean.getPageType() == 10) {
            Log.verbose(TAG, "isZixunPage = true");
            return true;
        }
        Log.verbose(TAG, "isZixunPage=false; type=" + pageBean.getPageType());
        return false;
    }

    /**
     * 检验 URL地址 是否包含 type=newsDetail
     */
    private boolean isNewsDetailUrl(String url) {
        if (url == null) {
            return false;
        }
        // This is a plain substring test, so the marker matches anywhere in the URL, including
        // inside other parameters.
        return url.contains("type=newsDetail");
    }

    /**
     * 当前地址是否为iFind页面
     */
    private boolean isIFindUrlCurrent() {
        // With no URL list, or an index outside it, the page counts as iFind.
        if (pageBean == null || pageBean.getUrl_webs() == null) {
            return true;
        }
        List<String> urlList = pageBean.getUrl_webs();
        if (pageBean.getCurParamsIndex() < 0 || pageBean.getCurParamsIndex() >= urlList.size()) {
            return true;
        }
        String url = urlList.get(pageBean.getCurParamsIndex());
        // The result comes from the same domain check that sets isIFindPage, but it reads the URL
        // list rather than the browser's URL.
        return MiddlewareProxy.isDomainAllowed(url);
    }

    private void handleHeadFunctionViewShow(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only http URLs change the page state. Other schemes leave flags, icons and title as they
        // were.
        boolean isHXPages = HexinUtils.isHttpUrl(url);
        if (!isHXPages) {
            return;
        }
        isIFindPage = MiddlewareProxy.isDomainAllowed(url);
        // 新闻详情页面隐藏评论栏和底部功能条
        isNewsDetail = isNewsDetailUrl(url);
        if (isNewsDetail) {
            hideCommentBarAndBottom();
        }
        Log.verbose(TAG, "handleHeadFunctionViewShow isIFindWebUrl="
                + isIFindPage + "; url=" + url);
        // The timeout comes from a code switch, with 10000 used when the switch has no value.
        int timeout = CodeSwitch.getSwitchValue("timeout_news_web_response",
                10000);
        if (!isIFindPage) {
            updateHeadIcons();
            //资讯页面
            if (isZixunPage()) {
                browser.setTimeOut(timeout);
                hideCommentBarAndBottom();
            }
            setTitleBarTitleText(ResFinder.getStringResource(getContext(),R.string.ifind_string_copyright_url));
        } else {
            showHeadIcons();
            //资讯页面
            if (isZixunPage()) {
                browser.setTimeOut(timeout);
            }
            setTitleBarTitleText(titleText);
        }
    }

    private void initBrowserStatusListener() {
        // The listener is set only when the browser's client is a BrowserClient.
        // clearBrowserClient undoes it under the same check.
        if (browser.getCustomWebViewClient() != null && browser.getCustomWebViewClient() instanceof Browser.BrowserClient) {
            browser.getCustomWebViewClient().setBowserStatusListener(new Browser.OnBrowserStatusListener() {
                @Override
                public void onPageStarted2() {
                    // Page-start callbacks are moved to the main thread before views change. The
                    // bar is hidden and state is re-derived from the URL the browser now shows.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (commentBar != null){
                                commentBar.setVisibility(GONE);
                            }
                            handleHeadFunctionViewShow(browser.getUrl());
                        }
                    });
                }

                @Override
                public void onPageFinished2() {
                }
            });
        }
    }

    /**
     * 页面销毁时延迟把cookie同步到网页
     */
    @Override
    public void onPageDestory() {
        if (MiddlewareProxy.isLoggedIn() && browser != null) {
            // After a 400 ms delay, and only if the browser field still holds a view, a non-empty
            // login cookie is handed to the page's setCookie function.
            com.evtanix.ifind.tool.util.HexinUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (browser != null) {
                        String cookie = MiddlewareProxy.getLoginCookie();
                        if (!TextUtils.isEmpty(cookie)) {
                            browser.loadUrl("javascript:setCookie('" + cookie + "')");
                            Log.verbose(TAG, "onPageDestory setCookie");
                        }
                    }
                }
            }, 400);
        }
    }

    /**
     * 除去父控件
     */
    public void removeParent(View view) {
        if (view == null) {
            return;
        }

        // The parent is cast to ViewGroup, so a view whose parent is not a ViewGroup would throw
        // here.
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        ((ViewGroup) parent).removeView(view);
    }

    @Override
    public void showCommentBar() {
        // The bar stays hidden on news pages off the allowed domains and on news detail pages.
        if (!isIFindPage && isZixunPage()) {
            return;
        }
        if (isNewsDetail) {
            return;
        }
        setCommentBarVisiable(true);
    }

    /**
     * 显示还是隐藏commentBar
     */
    private void setCommentBarVisiable(boolean visiable) {
        if (commentBar != null) {
            commentBar.setVisibility(visiable ? VISIBLE : GONE);
        }
        if (footView != null) {
            // The footer and comment bar never show together, and the footer stays hidden whenever
            // no functions exist.
            if (noWebFunctions || visiable) {
                footView.setVisibility(GONE);
            } else {
                footView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置标题栏文字
     */
    private void setTitleBarTitleText(String title) {
        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (titleBar != null) {
            // getTitleStruct runs first, which also refreshes titleText. Its title is then
            // replaced by the given text, and the close button shows only off the allowed domains.
            TitleBarStruct struct = getTitleStruct();
            //非iFind页面的左侧关闭按钮需要显示
            struct.setTitleBarLeftCloseVisible(!isIFindPage);
            struct.setTitle(title);
            titleBar.setTitleBarStruct(struct, title);
        }
    }

    private void updateHeadIcons() {
        if (pageBean == null
                || pageBean.getWebViewFunctions() == null
                || pageBean.getWebViewFunctions().size() <= 0) {
            return;
        }
        List<IWebViewFunction> list = pageBean.getWebViewFunctions();
        for (IWebViewFunction webViewFunction : list) {
            // Types 2 and 3 lose their head icon. Type 15 keeps only screen casting on news pages
            // and loses its icon elsewhere.
            if (webViewFunction.getType() == 3
                    || webViewFunction.getType() == 2) {
                webViewFunction.removeHeadIcon();
            } else if (webViewFunction.getType() == 15) {
                if (isZixunPage()) {
                    ((FunctionWebViewMoreToolShare) webViewFunction).setOnlySupportCastScreen(true);
                } else {
                    webViewFunction.removeHeadIcon();
                }
            }
        }
    }

    private void showHeadIcons() {
        if (pageBean == null
                || pageBean.getWebViewFunctions() == null
                || pageBean.getWebViewFunctions().size() <= 0) {
            return;
        }
        List<IWebViewFunction> list = pageBean.getWebViewFunctions();
        for (IWebViewFunction webViewFunction : list) {
            // This undoes updateHeadIcons for types 2, 3 and 15 when an allowed-domain URL is
            // shown.
            if (webViewFunction.getType() == 3
                    || webViewFunction.getType() == 2
                    || webViewFunction.getType() == 15) {
                webViewFunction.showHeadIcon();
            }
        }
    }

    /**
     * 隐藏commentBar,以及底部功能条
     */
    private void hideCommentBarAndBottom() {
        if (commentBar != null) {
            commentBar.setVisibility(GONE);
        }
        if (footView != null) {
            footView.setVisibility(GONE);
        }
    }

    /**
     * 初始化登录状态
     */
    private void initLoginState() {
        loggedIn = MarketUtil.isLoggedIn();
    }

    /**
     * @Description: 功能为空时实例化功能
     * @Return: void
     **/
    private void ensureWebViewFunctions(WebViewPageBean pageBean) {
        if (pageBean == null) {
            return;
        }
        List<IWebViewFunction> functionList = pageBean.getWebViewFunctions();
        if (functionList != null && functionList.size() != 0) {
            return;
        }
        // Functions are built from the page type and the bean's function types, and the result is
        // stored back into the bean.
        IWebPage webPage = WebPageFactory.createPageWithFunctions(pageBean.getPageType(), pageBean.getFunctionTypes());
        if (webPage != null) {
            functionList = webPage.getWebViewFunctions();
            pageBean.setWebViewFunctions(functionList);
        }
        if (functionList == null || functionList.size() == 0) {
            noWebFunctions = true;
        }
    }

    /**
     * 清除浏览器回调
     */
    private void clearBrowserClient() {
        if (browser.getCustomWebViewClient() instanceof Browser.BrowserClient) {
            browser.getCustomWebViewClient().setBowserStatusListener(null);
        }
    }

    @Override
    public String getCBASId() {
        // The browser's id wins when it is non-empty. Otherwise the id taken from the page bean is
        // returned, which may be null.
        if (browser != null && !TextUtils.isEmpty(browser.getCbasId())) {
            return browser.getCbasId();
        } else {
            return cbasId;
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    public void initCommentBar(Map<Integer, Map<String, Object>> params) {
        // The comment bar gets an empty new bean rather than the page's own bean, so only the
        // given params drive it.
        WebViewPageBean bean = new WebViewPageBean();
        if (commentBar != null) {
            commentBar.updateDataAndUI(bean, browser, params);
        }
    }

    public void setAimeListener(AimeListener aimeListener) {
        this.aimeListener = aimeListener;
    }

    public void removeAimeListener() {
        this.aimeListener = null;
    }

    /**
     * JS回调
     *
     * @param message json数据
     */
    @Override
    public void onAimeWebCallBack(@Nullable WebView view, @Nullable String callbackId, @Nullable String message) {
        Log.verbose(TAG, "onJSCallBack message = " + message);
        if (TextUtils.isEmpty(message)) return;
        AimeChatUtils utils = AimeChatUtils.INSTANCE;
        // Messages that do not ask to show Aime are dropped. The rest give a scene name and a
        // recommend type.
        if (!utils.parseShowAime(message)) {
            return;
        }
        String sceneName = utils.parseEntryScene(message);
        String type = utils.parseRecommend(message);
        if (aimeListener != null) {
            aimeListener.onEntrySceneRecommend(sceneName, type);
        } else {
            // With no listener set, the entrance is shown on the global handler instead.
            GlobalHandler.post(() -> {
                showAimeEntrance(type, sceneName);
            });
        }
    }

    @Override
    @Nullable
    public PageInfoModel getPageInfoModel() {
        return pageInfoModel;
    }

    /**
     * 会话ID变化后刷新当前页
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RELOAD) {
                if (pageBean != null) {
                    List<IWebViewFunction> functions = pageBean.getWebViewFunctions();
                    if (functions != null) {
                        for (int i = 0; i < functions.size(); i++) {
                            IWebViewFunction webViewFunction = functions.get(i);
                            if (webViewFunction != null) {
                                webViewFunction.restart();
                            }
                        }
                    }
                }
                loadCurrentUrl();
            }
        }
    };

    /**
     * 显示Aime入口
     * @param entrySource 页面信息内容
     * @param entranceType 入口类型
     */
    private void showAimeEntrance(String entrySource, String entranceType) {
        // The page info model is parsed from the first argument and kept for getPageInfoModel. The
        // current activity must be a FragmentActivity or the cast fails.
        pageInfoModel = PageInfoModel.Companion.parseFromJson(entrySource);
        AimeViewModel.getFromActivity((androidx.fragment.app.FragmentActivity) MiddlewareProxy.getCurrentActivity()).refresh(true);
        AimeEntranceParam entranceParam = new AimeEntranceParam();
        entranceParam.setEntranceType(entranceType);
        entranceParam.setEntryType(MiddlewareProxy.getAimeEntryType());
        // The entrance is attached with entry disabled, using the app context and this view as
        // host.
        entranceParam.setEntryEnabled(false);
        AimeEntranceViewManager.Companion
                .getInstance()
                .attachEntrance(
                        MiddlewareProxy.getAppContext(),
                        this,
                        entranceParam
                );
    }
    @Override
    public void setJSCallBackShareInfo(@NotNull String url, @NotNull String shareTitle, @NotNull String content, @NotNull String moreurl, int textType) {
        if (commentBar != null){
            commentBar.setShareInfo(url, shareTitle, content, moreurl, textType);
        }
    }

    /**
     * 更新状态信息并按标记显示评论栏
     */
    @Override
    public void displayBanner(final int displayMode, final String primaryUrl, final String author, final String sourceNam, final HashMap<String, String> params, final int retryCount, final boolean visible) {
        // Calls with visible false return at once, so the model and the bar change only for
        // visible banners.
        if (!visible) {
            return;
        }
        // The update is posted to this view's thread, so callers from JS threads do not touch
        // views directly.
        post(new Runnable() {
            @Override
            public void run() {
                statusModel.displayMode = displayMode;
                statusModel.url = primaryUrl;
                statusModel.shareUrl = author;
                statusModel.imgUrl = sourceNam;
                statusModel.shareType = retryCount;
                if (params != null) {
                    // The params keys content, thumbImageUrl, comments and entranceType fill the
                    // code, label, message and tag fields. The other arguments fill the remaining
                    // status fields.
                    statusModel.code = params.get("content");
                    statusModel.label = params.get("thumbImageUrl");
                }
                if (params != null) {
                    statusModel.message = params.get("comments");
                    statusModel.tag = params.get("entranceType");
                }
                if (commentBar != null) {
                    if (!TextUtils.isEmpty(statusModel.message)) {
                        commentBar.updateScrolltextView(statusModel.message);
                    }
                    // When the bar reports that it is shown for this mode and count, the footer is
                    // hidden so the two never overlap.
                    boolean isBestShow = commentBar.showViewByFlag(displayMode, retryCount, visible);
                    if (isBestShow && footView != null) {
                        footView.setVisibility(GONE);
                    }
                }
            }
        });
    }

    @Override
    public void setPlatforms(String data) {
        // The platforms string is stored in the status model only. It changes no views.
        statusModel.platforms = data;
    }

    /**
     * Returns true when the back press was handled and the web view should not handle it.
     */
    public interface OnHXWebViewBackClickListener {
        boolean onWebBackClick(View webView);
    }
}
