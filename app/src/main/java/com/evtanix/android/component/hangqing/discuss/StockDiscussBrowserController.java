/*
 * Drives a stock-discussion web page hosted in a SimpleBrowser. initLifeCycle stores the browser,
 * registers this object through LoginPageListenerManager, hooks page start and finish callbacks,
 * and configures WebSettings (100% text zoom, wide viewport, overview mode, single-column layout,
 * no cache). Finished loads are recorded in currentUrl, and page starts toggle the title bar's
 * personal-page button by comparing URLs. onPageDestory reloads currentUrl, or the initial URL,
 * 400 ms later when the user is logged in. onBackground hides the keyboard and restores full
 * height, and onRemove clears the page listener.
 */
package com.evtanix.android.component.hangqing.discuss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.evmelin.market.LoginPageListenerManager;
import com.evtanix.evmelin.market.OnLoginPageListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.view.BrowserLifeCycle;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockDiscussBrowserController extends BrowserLifeCycle implements OnLoginPageListener {
    /**
     * Methods that begin with PatchProxy.proxy return early, with the proxied result where one is
     * needed, when it reports isSupported; otherwise their own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * URL of the last load reported by onPageFinished; stays null until the first finish and is
     * preferred over the initial URL when reloading.
     */
    private String currentUrl;
    protected SimpleBrowser simpleBrowser;
    protected Browser browser;
    private Handler handler = new Handler();
    /**
     * Built lazily in getTitleStruct and reused after that; while it is null, onPageStarted makes
     * no visibility changes.
     */
    private LinearLayout titleBarRightView;
    private int simpleBrowserHeight;

    /**
     * Must run before anything that reads browser, because setPageTitleListener and initLifeCycle
     * dereference it right away; onRemove undoes the listener registration.
     */
    public void initBrowser(SimpleBrowser simpleBrowser) {
        if (PatchProxy.proxy(new Object[]{simpleBrowser}, this, changeQuickRedirect, false, 23222, new Class[]{SimpleBrowser.class}, Void.TYPE).isSupported) return;

        this.simpleBrowser = simpleBrowser;
        this.browser = simpleBrowser.getBrowser();
        LoginPageListenerManager.setPageListener(this);
        setPageTitleListener();
    }

    /**
     * 根据键盘状态切换窗口的软键盘模式
     *
     * @param isResize 为 true 时调整窗口大小，否则不做调整
     */
    public void doKeyBoardSwitch(boolean isResize) {
        // The boolean argument is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isResize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23224, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        int mode = isResize ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        Activity activity = (Activity) getContext();
        // The window's soft input mode is changed only when a context is present.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    public void initKeyBoard() {
    }

    public void setPageTitleListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23223, new Class[0], Void.TYPE).isSupported) return;
        // Overridden in UserInfoBrowserController, which installs a title listener instead, so
        // currentUrl is only tracked by this class's pages.
        this.browser.setBrowserClientListener(new Browser.BrowserClientListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 23232, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
                    return;
                super.onPageFinished(view, url);
                // Recorded after the superclass handling, so it always holds the most recently
                // finished URL, including redirects and in-page navigation.
                currentUrl = url;
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 23233, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) return;
                super.onPageStarted(view, url, favicon);
                // Skips the update when there is no initial URL to compare with or when the title
                // bar button has not been built yet.
                if (simpleBrowser != null && !TextUtils.isEmpty(simpleBrowser.getUrl()) && titleBarRightView != null) {
                    // Posted to the main handler so the view change runs on the UI thread.
                    // Example: with initial URL U, a start of U plus "?page=2" contains U and
                    // shows the button, while any URL without U hides it.
                    HexinUtils.getMainHandler().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23234, new Class[0], Void.TYPE).isSupported)
                                return;

                            // INVISIBLE keeps the button's layout space, so the title bar does not
                            // shift when it toggles.
                            if (url != null && url.contains(simpleBrowser.getUrl()))
                                titleBarRightView.setVisibility(View.VISIBLE);
                            else
                                titleBarRightView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean needChangeTitle() {
        return true;
    }

    @Override
    public boolean initLifeCycle(SimpleBrowser simpleBrowser) {
        // Returns the proxied value when patched; otherwise it finishes setup and returns false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{simpleBrowser}, this, changeQuickRedirect, false, 23221, new Class[]{SimpleBrowser.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // The superclass runs first, then initBrowser sets browser, which the settings calls below
        // need.
        super.initLifeCycle(simpleBrowser);
        initBrowser(simpleBrowser);

        WebSettings webSettings = browser.getSettings();
        // Fixed at 100 so the system font scale does not resize page text.
        webSettings.setTextZoom(100);

        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        //关闭webView中缓存
        browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        return false;
    }

    private boolean isSoftShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23230, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // Compares the decor view height with the bottom of the visible frame. Example: a height
        // of 2340 and a visible bottom of 1500 differ by 840, which counts as showing; equal
        // values count as hidden.
        int screenHeight = MiddlewareProxy.getCurrentActivity2().getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        MiddlewareProxy.getCurrentActivity2().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23225, new Class[0], Void.TYPE).isSupported) return;

        //获取屏幕高度
        browser.getSettings().setUseWideViewPort(true);
        // getDimension returns pixels, which are truncated to int before the subtraction.
        simpleBrowserHeight = MiddlewareProxy.getDefaultScreenHeight()
                - MiddlewareProxy.getScreenSize()
                - (int) getContext().getResources().getDimension(com.evtanix.form.R.dimen.navigate_bar_height);

        // Clearing and then requesting focus gives focus back to the WebView each time the page
        // returns to the foreground.
        browser.clearFocus();
        browser.requestFocus();

        initKeyBoard();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23226, new Class[0], Void.TYPE).isSupported) return;

        super.onBackground();

        // The keyboard is only asked to hide when the frame check reports it as shown.
        if (isSoftShowing()) {
            MiddlewareProxy.hideSoftKeyboard();
        }

        // Height is restored to MATCH_PARENT; this is skipped if the view has no layout params
        // yet.
        ViewGroup.LayoutParams params = simpleBrowser.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            simpleBrowser.setLayoutParams(params);
        }
    }

    @Override
    public void onPageDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23231, new Class[0], Void.TYPE).isSupported) return;

        // 已登录时延迟重新加载当前页面
        if (MiddlewareProxy.isLoggedIn() && browser != null) {
            HexinUtils.getMainHandler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23236, new Class[0], Void.TYPE).isSupported)
                        return;

                    // Checked again because browser may change during the 400 ms delay. An empty
                    // currentUrl falls back to the initial URL, and the chosen URL passes through
                    // convertUrlScheme before loading.
                    if (browser != null) {
                        String url = !TextUtils.isEmpty(currentUrl) ? currentUrl : simpleBrowser.getUrl();
                        browser.loadCustomerUrl(MiddlewareProxy.convertUrlScheme(url));
                    }
                }
            }, 400L);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23227, new Class[0], Void.TYPE).isSupported) return;
        super.onRemove();
        // Clears the registration made in initBrowser; the subclass's onRemove reaches this
        // through super.
        LoginPageListenerManager.setPageListener(null);
    }

    @Override
    public TitleBarStruct getTitleStruct(TitleBarStruct titleStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{titleStruct}, this, changeQuickRedirect, false, 23228, new Class[]{TitleBarStruct.class}, TitleBarStruct.class);
        if (result.isSupported)
            return (TitleBarStruct) result.result;
        // The button and its click listener are created once and reused on later title requests.
        if (titleBarRightView == null) {
            //获取右边布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // LayoutParams margins are in pixels, so this is 15 px, not 15 dp.
            layoutParams.rightMargin = 15;
            String personalPage = HXCommonContext.getAppContext().getString(R.string.ifind_discus_personal_page);
            titleBarRightView = (LinearLayout) TitleBarViewBuilder.buildDualTextLayout(getContext(), "", personalPage, 0, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23235, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;

                    // The behavior is reported before the login check, so taps from logged-out
                    // users are counted too.
                    MiddlewareProxy.reportBehavior("af_pl_grzy");
                    // Logged-out users are sent to the login flow instead of the user page.
                    if (!MiddlewareProxy.isLoggedIn()) {
                        MiddlewareProxy.openGotoActivity(getContext());
                    } else {
                        gotoUserInfoPage();
                    }
                }
            });
            titleBarRightView.setLayoutParams(layoutParams);
        }
        titleStruct.setRightView(titleBarRightView);
        // The right view is attached before delegating, so the superclass works with a struct that
        // already holds it.
        return super.getTitleStruct(titleStruct);
    }

    private void gotoUserInfoPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23229, new Class[0], Void.TYPE).isSupported)
            return;
        // The server-provided template, or the local string resource as fallback, is formatted
        // with the current user id.
        String url = String.format(MiddlewareProxy.getServerString("discuss_goto_userinfo_url",
                R.string.discuss_goto_userinfo_url), MiddlewareProxy.getUserId());
        SimpleBrowserParams params = new SimpleBrowserParams(url, "Default");
        // The opened page is driven by UserInfoBrowserController, passed by class name.
        params.setLifeCycleListener(UserInfoBrowserController.class.getName());
        EQAction action1 = new EQGotoFrameAction(1, 10046, false);
        action1.setParam(new EQParam(101, params));
        // Runs the action against the activity resolved from this controller's context.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action1);
    }
}
