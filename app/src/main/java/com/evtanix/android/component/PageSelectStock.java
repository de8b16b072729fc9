/*
 * Hosts a web page in a Browser and keeps the action bar in step with the page being shown. After
 * inflation it reads a main URL and four indicator URLs from server strings and marks a load as
 * pending; the first onForeground loads the main URL, which parseRuntimeParam can replace before
 * then. When the browser reports a URL that contains an indicator URL but not the help marker,
 * resolveTabType maps it to a tab number checked against the user's payForWebCloud value. A match
 * adds a button that loads that indicator's help page. The view listens for user changes from
 * inflation until removal.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// 选股页面
public class PageSelectStock extends LinearLayout implements Component, ComponentContainer,
        Browser.SynchCustomTitleViewListener, UserChangeListener {

    /**
     * Query fragments that resolveTabType looks for in a URL; HELP marks a help page, and a URL
     * containing it never gets the special title bar.
     */
    public static final String KDJ = "param=kdj";

    public static final String MACD = "param=macd";

    public static final String RSI = "param=rsi";

    public static final String WR = "param=wr";

    public static final String HELP = "op=getHelpFile";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onFinishInflate and cleared by the first onForeground that finds a browser, so the
     * main URL loads once per inflation.
     */
    private boolean pendingUrlLoad = false;

    private Browser browser = null;

    /**
     * Main page URL: it starts as a server string, parseRuntimeParam may replace it with a value
     * of type 35, and creatCustomTitleView overwrites it with the browser's current URL.
     */
    private String xuanguUrl = null;

    /**
     * The four indicator base URLs; a browser URL that contains any one of them is a candidate for
     * the special title bar.
     */
    private String wrTechUrl = null;

    private String rsiTechUrl = null;

    private String kdjTechUrl = null;

    private String macdTechUrl = null;

    private Button helpButton;

    private View xuanguWrapper;

    public PageSelectStock(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public PageSelectStock(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18545, new Class[0],
                void.class).isSupported) {
            return;
        }
        browser = (Browser) this.findViewById(com.evtanix.form.R.id.browser);
        // Registers this view for the creatCustomTitleView and updateCustomTitleView callbacks;
        // onRemove sets the listener back to null.
        browser.setSynchCustomTitleViewListener(this);
        helpButton = (Button) this.findViewById(R.id.helpbutton);

        // Each lookup pairs a server key with a string resource of the same name.
        xuanguUrl = MiddlewareProxy.getServerString("xuangu_web_url", R.string.xuangu_web_url);
        wrTechUrl = MiddlewareProxy.getServerString("wr_tech_url", R.string.wr_tech_url);
        rsiTechUrl = MiddlewareProxy.getServerString("rsi_tech_url", R.string.rsi_tech_url);
        kdjTechUrl = MiddlewareProxy.getServerString("kdj_tech_url", R.string.kdj_tech_url);
        macdTechUrl = MiddlewareProxy.getServerString("macd_tech_url", R.string.macd_tech_url);
        // Loading waits for onForeground, so a parseRuntimeParam call made in between can still
        // change which URL is loaded first.
        pendingUrlLoad = true;

        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.addUserChangeListener(this);
        }

        xuanguWrapper = this.findViewById(R.id.xuangu_wrapper);
        // Hides the wrapper when is_open_voice in the _sp_voice preferences is true; the default
        // is false, so if the flag was never saved the wrapper stays visible.
        if (SPConfig.readBoolean(getContext(), "_sp_voice", "is_open_voice", false)) {
            xuanguWrapper.setVisibility(GONE);
        }

        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18547, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
            // Loads only once; later foreground calls only resume the browser.
            if (pendingUrlLoad) {
                browser.loadCustomerUrl(xuanguUrl);
                pendingUrlLoad = false;
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18546, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18548, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Clears the title listener registered in onFinishInflate, so the browser no longer calls
        // back into this view.
        browser.setSynchCustomTitleViewListener(null);
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            // Removes the listener added in onFinishInflate.
            userInfo.removeUserChangeListener(this);
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 18549,
                new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        // Only value type 35 is taken, and its value is cast to String; other types are ignored.
        // It changes the first load only if it runs before the first onForeground.
        if (eqParam.getValueType() == 35) {
            xuanguUrl = (String) eqParam.getValue();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        if (PatchProxy.proxy(new Object[]{actionBar}, this, changeQuickRedirect, false, 18550,
                new Class[]{ActionBar.class}, void.class).isSupported) {
            return;
        }
        // Saves the current URL as xuanguUrl, then shows the special title only when the URL
        // contains at least one indicator URL, does not contain HELP, and resolveTabType returns a
        // tab; otherwise the action bar is left as it is.
        String url = browser.getUrl();
        xuanguUrl = url;
        if (url != null
                && (!(url.indexOf(kdjTechUrl) == -1) || !(url.indexOf(macdTechUrl) == -1)
                || !(url.indexOf(wrTechUrl) == -1) || !(url.indexOf(rsiTechUrl) == -1))
                && url.indexOf(HELP) == -1) {
            int tabType = resolveTabType(url);
            if (tabType != -1) {
                makeSpecialCustomTitleView(tabType);
            }
        }
    }

    @Override
    public void updateCustomTitleView(String originUrl) {
        if (PatchProxy.proxy(new Object[]{originUrl}, this, changeQuickRedirect, false, 18551,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // From API 14 the action bar is used: a matching URL gets the special title view and
        // returns early, and anything else falls through to setDefaultCustomTitleView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (originUrl != null
                    && (!(originUrl.indexOf(kdjTechUrl) == -1) || !(originUrl.indexOf(macdTechUrl) == -1)
                    || !(originUrl.indexOf(wrTechUrl) == -1) || !(originUrl.indexOf(rsiTechUrl) == -1))
                    && originUrl.indexOf(HELP) == -1) {

                final int tabType = resolveTabType(originUrl);
                if (tabType != -1) {
                    makeSpecialCustomTitleView(tabType);
                    return;
                }
            }
            setDefaultCustomTitleView();
        } else {
            // Below API 14 the helpButton in the layout takes the place of the action bar button:
            // it is shown with a help handler on a match and made invisible otherwise.
            if (originUrl != null
                    && (!(originUrl.indexOf(kdjTechUrl) == -1) || !(originUrl.indexOf(macdTechUrl) == -1)
                    || !(originUrl.indexOf(wrTechUrl) == -1) || !(originUrl.indexOf(rsiTechUrl) == -1))
                    && originUrl.indexOf(HELP) == -1) {

                // This older branch resolves from originUrl, like the newer one.
                final int tabType = resolveTabType(originUrl);
                if (tabType != -1) {
                    helpButton.setVisibility(View.VISIBLE);
                    // tabType is final so the click listener can capture it; for example, tab 3
                    // makes the click load the rsi help page.
                    helpButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18557,
                                    new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            loadHelpPage(tabType);
                        }

                    });
                    return;
                }
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            helpButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置特殊的标题栏
     *
     * @param tabType
     */
    public void makeSpecialCustomTitleView(final int tabType) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabType)}, this, changeQuickRedirect, false, 18555,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        ActionBar actionBar = null;
        if (MiddlewareProxy.getCurrentActivity2() != null)
            actionBar = MiddlewareProxy.getCurrentActivity2().getActionBar();
        // With no current activity or no action bar, nothing changes.
        if (actionBar != null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
            // A fresh custom view is inflated on every call and replaces any custom view already
            // on the action bar.
            View customView = mLayoutInflater.inflate(R.layout.action_bar_display_weituo_button, null);
            TextView menuButton = (TextView) customView.findViewById(R.id.menubutton);
            menuButton.setText(getContext().getString(R.string.induction));
            menuButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18558,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    loadHelpPage(tabType);
                }
            });
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Clears the horizontal gravity bits and sets RIGHT while keeping any vertical bits,
            // so the button sits at the right edge.
            layout.gravity = (layout.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.RIGHT;
            actionBar.setCustomView(customView, layout);
            // The page title is applied only when the browser has one; otherwise the existing
            // title stays.
            if (browser.getTitle() != null)
                actionBar.setTitle(browser.getTitle());
        }
    }

    public void setDefaultCustomTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18554, new Class[0],
                void.class).isSupported) {
            return;
        }
        ActionBar actionBar = null;
        if (MiddlewareProxy.getCurrentActivity2() != null)
            actionBar = MiddlewareProxy.getCurrentActivity2().getActionBar();
        if (actionBar != null) {
            // Setting the custom view to null removes any special button; without a page title,
            // the title falls back to the shakestock string resource.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(null);
            if (browser.getTitle() != null)
                actionBar.setTitle(browser.getTitle());
            else
                actionBar.setTitle(getContext().getString(R.string.shakestock));
        }
    }

    /**
     * 加载指定标签的帮助页面
     *
     * @param page 1:wr 2:kdj 3:rsi 4:macd
     */
    private void loadHelpPage(int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 18552,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A page outside 1 to 4 leaves tabName empty, and the help URL is still formatted and
        // loaded with that empty name.
        String tabName = "";
        switch (page) {
            case 1:
                tabName = "wr";
                break;
            case 2:
                tabName = "kdj";
                break;
            case 3:
                tabName = "rsi";
                break;
            case 4:
                tabName = "macd";
                break;
            default:
                break;
        }
        // Example: page 2 formats the help_web_url template with "kdj" and loads the result.
        String url = String.format(MiddlewareProxy.getServerString("help_web_url", R.string.help_web_url),
                tabName);
        browser.loadCustomerUrl(url);
    }

    /**
     * 判断当前URL属于哪个技术指标
     *
     * @param originUrl URL地址
     * @return -1表示不合法 1:wr 2:kdj 3:rsi 4:macd
     */
    private int resolveTabType(String originUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl}, this, changeQuickRedirect, false, 18553,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starts at -1, which is returned when there is no user info or no check matches.
        int tabType = -1;

        UserInfo info = MiddlewareProxy.getUserInfo();
        if (info == null)
            return tabType;

        // Each check needs both its URL fragment and its own payForWebCloud value (4, 2, 3 or 1).
        // Checks run in MACD, KDJ, RSI, WR order, and a later match overwrites an earlier one.
        // Example: a URL with param=kdj and a value of 2 gives 2; the same URL with a value of 4
        // gives -1 unless it also contains param=macd.
        if (!(originUrl.indexOf(MACD) == -1) && info.getPayForWebCloud() == 4) {
            tabType = 4;
        }

        if (!(originUrl.indexOf(KDJ) == -1) && info.getPayForWebCloud() == 2) {
            tabType = 2;
        }

        if (!(originUrl.indexOf(RSI) == -1) && info.getPayForWebCloud() == 3) {
            tabType = 3;
        }

        if (!(originUrl.indexOf(WR) == -1) && info.getPayForWebCloud() == 1) {
            tabType = 1;
        }

        return tabType;
    }

    @Override
    public void onSidChanged(String arg0, String arg1) {

    }

    @Override
    public void onNameChanged(String arg0, String arg1) {
        if (PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 18556,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Setting payForWebCloud to -1 after a name change means resolveTabType matches no tab
        // until that value changes again.
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null)
            userInfo.setPayForWebCloud(-1);
    }

    @Override
    public void onReceiveSid(String arg0) {

    }

    /**
     * This method and the container callbacks below it only return false or do nothing, so menu
     * items, inner back presses and bottom visibility are not handled here.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
