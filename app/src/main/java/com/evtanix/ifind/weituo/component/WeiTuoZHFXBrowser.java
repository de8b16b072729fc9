/*
 * Hosts a Browser view as a page component and manages the title bar and soft-input mode around
 * it. parseRuntimeParam reads a URL and an optional title from an EQParam of value type 19, loads
 * that URL and sets titleState: 0 gives a marquee title, 1 hides the title bar. When no URL was
 * passed, onForeground lets handleAccountJump resolve one from the latest account, and either
 * loads it or hands a go-to-frame action for page 2932 to YKManagerProxy. Titles reported by the
 * Browser flow through setAndRefreshTitle into the title bar, but only while page 2932 is current.
 * onForeground saves the window's soft-input mode and onBackground restores it, so the two calls
 * come in pairs.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.hexinuilib.widget.title.TitleBarLayoutUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoZHFXBrowser extends RelativeLayout implements Component, ComponentContainer {
    public static final int INVISIBLE = 1;
    public static final int VISIBLE = 0;
    private static final String TITLE_KEY = "title";
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private Browser browser;
    /**
     * Holds the mode captured by setInputMethod(true); inputModeSaved guards the restore, so a
     * call to setInputMethod(false) with nothing saved, such as onBackground before any
     * onForeground, leaves the window mode untouched.
     */
    private int savedInputMode = 0;
    private boolean inputModeSaved = false;
    private String title;
    /**
     * 0 makes getTitleStruct build the marquee title and allows refreshTitleBar to run; 1 hides
     * the title bar and blocks refreshTitleBar.
     */
    private int titleState = 0;
    /**
     * Set only by parseRuntimeParam; while it is empty, handleAccountJump resolves a URL from the
     * account instead.
     */
    private String url;

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * The null check covers removal before onFinishInflate has assigned the browser.
     */
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89772, new Class[0], Void.TYPE).isSupported) {
            Browser browser2 = this.browser;
            if (browser2 != null) {
                browser2.removeAllListener();
            }
        }
    }

    public WeiTuoZHFXBrowser(Context context) {
        super(context);
    }

    public WeiTuoZHFXBrowser(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Uses WRAP_CONTENT width, a single line and MARQUEE with repeat limit -1, which the platform
     * treats as repeating forever, so a long page title scrolls instead of being cut. The cast
     * assumes createTitleText gives the view LinearLayout params.
     */
    private TitleBarStruct createTitleBarStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89775, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        TextView textView = (TextView) HxViewUtil.createTitleText(getContext(), getTitle());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSingleLine(true);
        titleBarStruct.setMiddleView(textView);
        return titleBarStruct;
    }

    /**
     * Returns true only when it dispatched the go-to-frame action, which makes onForeground skip
     * its title-bar and input setup. It returns false when a URL was already passed in, when the
     * account has no YKAccount, or after loading the URL for an account that is logged in.
     */
    private boolean handleAccountJump() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89766, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (!TextUtils.isEmpty(this.url)) {
            return false;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        if (ykAccount == null) {
            return false;
        }
        // getZhfxUrl yields null for account natures other than 1, 2 and 6, and that value is
        // passed on unchanged in both branches below.
        String zhfxUrl = getZhfxUrl(account);
        // Registered with YKManager before the branch, so it happens whether the page jumps or
        // loads.
        YKManager.getInstance().setSingleAccount(account);
        if (!account.isLoggedIn()) {
            EQAction action = new EQGotoFrameAction(1, 2932);
            action.setParam(new EQParam(19, zhfxUrl));
            YKManagerProxy.executorGoToNextPageAction(action, account);
            return true;
        }
        this.browser.loadCustomerUrl(zhfxUrl);
        return false;
    }

    /**
     * Ignores empty titles so the last non-empty one stays on screen, and refreshes the bar right
     * after storing the new one.
     */
    private void setAndRefreshTitle(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89771, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            setTitle(str);
            refreshTitleBar();
        }
    }

    /**
     * With true, it saves the current mode and then sets STATE_HIDDEN | ADJUST_RESIZE, so the
     * keyboard is not shown on entry and the window resizes when it opens. With false, it restores
     * the saved mode once and clears the flag, so a second false does nothing.
     */
    private void setInputMethod(boolean enable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89768, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (enable) {
                this.savedInputMode = KeyBoardUtil.getSoftInputMode(TradeProxy.getCurrentActivity());
                this.inputModeSaved = true;
                KeyBoardUtil.setSoftInputMode(TradeProxy.getCurrentActivity(), WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                return;
            }
            if (this.inputModeSaved) {
                KeyBoardUtil.setSoftInputMode(TradeProxy.getCurrentActivity(), this.savedInputMode);
                this.inputModeSaved = false;
            }
        }
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * For titleState 0 it builds the marquee title from the current title; for any other value it
     * returns a struct that hides the title bar.
     */
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89774, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        if (this.titleState == 0) {
            return createTitleBarStruct();
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    public void lock() {
    }

    public void onActivity() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerForeground() {
    }

    public boolean onInnerBack() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void onPageFinishInflate() {
    }

    public void unlock() {
    }

    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Undoes onForeground. If handleAccountJump returned true, nothing was registered or saved;
     * the listener removal still runs, and inputModeSaved makes the restore a no-op.
     */
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89765, new Class[0], Void.TYPE).isSupported) {
            TradeProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
            setInputMethod(false);
        }
    }

    /**
     * The browser field is assigned here; handleAccountJump and parseRuntimeParam dereference it,
     * so they depend on inflation having finished.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89770, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            Browser browser2 = (Browser) findViewById(R.id.browserlist);
            this.browser = browser2;
            // Each page title the Browser reports is routed into setAndRefreshTitle, which drops
            // empty titles.
            browser2.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPageTitleLoad(String str) {
                    if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89777, new Class[]{String.class}, Void.TYPE).isSupported) {
                        WeiTuoZHFXBrowser.this.setAndRefreshTitle(str);
                    }
                }
            });
        }
    }

    /**
     * Runs the title-bar and keyboard setup only when handleAccountJump did not leave for page
     * 2932; the browser is registered as the title bar's back-action-on-top listener.
     */
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89769, new Class[0], Void.TYPE).isSupported && !handleAccountJump()) {
            TradeProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this.browser);
            TitleBarLayoutUtil.layoutMiddleContainerBetweenSides(TradeProxy.getTitleBar(getContext()));
            setInputMethod(true);
        }
    }

    /**
     * A null param hides the title bar. For type 19, a URL together with a title loads the URL and
     * ends with titleState 0, while a URL alone ends with 1. An empty String URL returns early and
     * leaves titleState as it was. Other types keep the old url and hide the bar if it is empty.
     */
    public void parseRuntimeParam(EQParam param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89773, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            if (param == null) {
                this.titleState = 1;
                return;
            }
            if (param.getValueType() == 19) {
                Object value = param.getValue();
                String str = (String) param.getExtraValue("title");
                if (value instanceof String) {
                    this.url = value.toString();
                    if (TextUtils.isEmpty(this.url)) {
                        return;
                    }
                    this.browser.loadCustomerUrl(this.url);
                    this.titleState = 1;
                }
                if (!TextUtils.isEmpty(str)) {
                    this.titleState = 0;
                    setTitle(str);
                    this.titleState = 0;
                }
            }
            // A non-String value under type 19 still reaches this check, so a page with no URL
            // never shows the custom title.
            if (TextUtils.isEmpty(this.url)) {
                this.titleState = 1;
            }
        }
    }

    /**
     * Skipped while the title bar is hidden or when another page is current, so a late title
     * callback from the Browser cannot rewrite another page's bar.
     */
    public void refreshTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89776, new Class[0], Void.TYPE).isSupported && this.titleState != 1 && TradeProxy.getCurrentPageId() == 2932) {
            TradeProxy.getTitleBar(getContext()).setTitleBarStruct(createTitleBarStruct(), getTitle());
            TitleBarLayoutUtil.layoutMiddleContainerBetweenSides(TradeProxy.getTitleBar(getContext()));
        }
    }

    public void setTitle(String str) {
        this.title = str;
    }

    /**
     * Nature 1 reads key wtyk_zhfx_url; natures 2 and 6 read wtyk_rzrq_zhfx_url; a null account or
     * any other nature gives null.
     */
    private String getZhfxUrl(BaseAccount baseAccount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 89767, new Class[]{BaseAccount.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (baseAccount == null) {
            return null;
        }
        if (baseAccount.getAccountNature() == 1) {
            return TradeProxy.getUrlByKey("wtyk_zhfx_url", true);
        }
        if (baseAccount.getAccountNature() == 2 || baseAccount.getAccountNature() == 6) {
            return TradeProxy.getUrlByKey("wtyk_rzrq_zhfx_url", true);
        }
        return null;
    }
}
