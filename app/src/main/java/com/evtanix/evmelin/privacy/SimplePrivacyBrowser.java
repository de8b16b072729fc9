/*
 * Shows a web page with a failure page as fallback, and keeps a title bar view in step with it.
 * parseRuntimeParam takes the url, title and flags from an EQParam, either a SimpleBrowserParams
 * or a JSON string, and then calls loadContent. loadContent shows the browser when the network is
 * up and the failure page otherwise; that page's retry calls loadContent again. onFinishInflate
 * must have bound browser and failedPage before any load starts. Most methods first let PatchProxy
 * handle the call through changeQuickRedirect and return at once if it reports isSupported.
 */
package com.evtanix.evmelin.privacy;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class SimplePrivacyBrowser extends RelativeLayout implements ComponentContainer, Component {

    /**
     * Title value that makes getTitleStruct show a blank title and let loaded page titles replace
     * it; getTitleStruct compares against the same literal, not this constant.
     */
    public static final String TYPE_DEFAULT = "Default";
    /**
     * Fallback bar text used by getTitleStruct when title is null or empty.
     */
    private static final String defaultTitle = "网页";
    /**
     * Redirect passed to every PatchProxy call in this class; when a call reports isSupported, the
     * method returns the patch's result (or just returns, for void methods).
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView titleView;
    protected Browser browser;
    protected String title;
    protected String url;
    private CommonPage failedPage;

    /**
     * Makes onInnerBack consume back presses; parseRuntimeParam sets it to true only for value
     * type 132 and to false for any other SimpleBrowserParams value.
     */
    protected boolean internalBackEnabled = false;
    private boolean showLeftClose = false;
    /**
     * Copied from SimpleBrowserParams; onForeground only ever turns fitsSystemWindows on because
     * of it, never off.
     */
    private boolean immerse = false;

    /**
     * Set only by getTitleStruct when title is "Default"; the page-title listener changes the bar
     * text only while this is true.
     */
    private boolean useDefaultTitle;

    /**
     * Created only by the two-argument constructor and bound to the looper of the thread that ran
     * it; changeTitle posts its title updates here.
     */
    protected Handler handler;

    public SimplePrivacyBrowser(Context context) {
        super(context, null);

    }

    public SimplePrivacyBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();

    }

    /**
     * Checks connectivity once per call. When online it loads the url after passing it through the
     * middleware's getUrlProperty, shows the browser and hides failedPage; when offline it does
     * the reverse. Both views must already be bound.
     */
    private void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HXNetworkManager.isNetworkAvailable()) {
            browser.loadCustomerUrl(EvmeLinMiddlewareProxy.INSTANCE.getUrlProperty(url));
            browser.setVisibility(View.VISIBLE);
            failedPage.setVisibility(View.GONE);
        } else {
            browser.setVisibility(View.GONE);
            failedPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posting lets page-title callbacks update the view on the handler's thread. If getTitleStruct
     * has not yet created titleView, the update is dropped and the title field stays unchanged
     * too.
     */
    public void changeTitle(final String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 59396, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59411, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (titleView != null) {
                    SimplePrivacyBrowser.this.title = title;
                    titleView.setText(SimplePrivacyBrowser.this.title);
                }
            }
        });
    }

    /**
     * Older-API counterpart of onApplyWindowInsets: it zeroes the top inset in the caller's Rect
     * before delegating, so no padding is added for the status bar.
     */
    @Override
    public boolean fitSystemWindows(Rect insets) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 59402, new Class[]{Rect.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a new title TextView on every call and replaces titleView, the view that changeTitle
     * writes to. With title "Default", the bar shows " ", title becomes " " and useDefaultTitle
     * turns on. With a null or "" title, it shows 网页. Otherwise it shows the title as given. The
     * left close button is only ever switched on here, never explicitly off.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59408, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        if ("Default".equals(this.title)) {
            this.titleView = (TextView) HxViewUtil.createTitleText(getContext(), " ");
            this.title = " ";
            this.useDefaultTitle = true;
        } else {
            String str = this.title;
            if (str == null || str.equals("")) {
                this.titleView = (TextView) HxViewUtil.createTitleText(getContext(), defaultTitle);
            } else {
                this.titleView = (TextView) HxViewUtil.createTitleText(getContext(), this.title);
            }
        }
        titleBarStruct.setMiddleView(this.titleView);
        if (this.showLeftClose) {
            titleBarStruct.setTitleBarLeftCloseVisible(true);
        }
        return titleBarStruct;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * On API 20 and up, passes on the insets with the top set to 0 and left, right and bottom
     * kept. For example, (0, 72, 0, 48) becomes (0, 0, 0, 48). Below 20, the insets are returned
     * untouched.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{windowInsets}, this, changeQuickRedirect, false, 59401, new Class[]{WindowInsets.class}, WindowInsets.class);
        return proxy.isSupported ? (WindowInsets) proxy.result : Build.VERSION.SDK_INT >= 20 ? super.onApplyWindowInsets(windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(), 0, windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom())) : windowInsets;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Asks for insets again on attach so that the top-stripping override above (or
        // fitSystemWindows on older APIs) is applied to this view.
        if (Build.VERSION.SDK_INT >= 20) {
            requestApplyInsets();
        } else {
            requestFitSystemWindows();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing the browser is skipped when it is not bound, but the dialog call below still
        // runs.
        Browser browser = this.browser;
        if (browser != null) {
            browser.onBackGround();
        }
        PrivacyDialogFactory.showCurrentDialog(getContext(), null);
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the back-on-top listener that onComponentContainerForeground registered.
        TitleBar titleBar = EvmeLinMiddlewareProxy.INSTANCE.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = EvmeLinMiddlewareProxy.INSTANCE.getTitleBar(getContext());
        if (titleBar != null) {
            // Lets the title bar's top-level back action go to the browser while this container is
            // in the foreground.
            titleBar.setOnBackActionOnTopListener(this.browser);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Binds the views from the layout; parseRuntimeParam and loadContent depend on these
        // fields being set first.
        this.browser = (Browser) findViewById(R.id.browser);
        this.browser.setFocusable(true);
        this.browser.setFocusableInTouchMode(true);
        // Gives the web view focus so that key input reaches it.
        this.browser.requestFocus();
        this.browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageTitleLoad(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 59412, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Page titles replace the bar text only when the configured title was "Default".
                if (useDefaultTitle) {
                    changeTitle(str);
                }
            }
        });
        this.failedPage = (CommonPage) findViewById(R.id.common_failed);
        this.failedPage.setRetryListener(new ICommonPageRetryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59413, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (browser != null) {
                    // Retrying reloads only once the browser is bound; loadContent checks the
                    // network again, so the failure page stays visible while still offline.
                    loadContent();
                }
            }

            @Override
            public void onLinkClick() {
                // Passes this listener to CommonPageRetryNotifier.notifyRetry.
                CommonPageRetryNotifier.notifyRetry(this);
            }
        });
        this.failedPage.failed();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.immerse) {
            setFitsSystemWindows(true);
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public boolean onInnerBack() {
        // Returns true, meaning the back press is handled, only when internalBackEnabled. Then it
        // goes back one page in the browser history if it can, or else calls refreshAppContext.
        // When internalBackEnabled is false it returns false and the caller handles back.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59409, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean z = false;
        if (this.internalBackEnabled) {
            if (this.browser.canGoBack()) {
                this.browser.goBack();
            } else {
                EvmeLinMiddlewareProxy.INSTANCE.refreshAppContext(getContext());
            }
            z = true;
        }
        return z;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 59410, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // No key handling of its own beyond the patch hook.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Leaves every menu item unhandled.
        return false;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 59397, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = motionEvent.getAction();
        // On ACTION_DOWN (0) or ACTION_UP (1), focus goes back to the browser if it has lost it,
        // so later key input reaches the page; the event is still passed to the superclass.
        if ((action == 0 || action == 1) && this.browser != null && !this.browser.hasFocus()) {
            this.browser.requestFocus();
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 59404, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The second branch below runs whenever this one does and overwrites url and title, so for
        // a SimpleBrowserParams the title ends up as getTitle() rather than getShareTitle().
        Object value = eQParam.getValue();
        if (value instanceof SimpleBrowserParams) {
            SimpleBrowserParams simpleBrowserParams = (SimpleBrowserParams) value;
            this.url = simpleBrowserParams.getUrl();
            this.title = simpleBrowserParams.getShareTitle();
        }
        if (value != null && (value instanceof SimpleBrowserParams)) {
            if (132 == eQParam.getValueType()) {
                this.internalBackEnabled = true;
            } else {
                this.internalBackEnabled = false;
            }
            SimpleBrowserParams simpleBrowserParams2 = (SimpleBrowserParams) value;
            this.url = simpleBrowserParams2.getUrl();
            this.title = simpleBrowserParams2.getTitle();
            this.showLeftClose = simpleBrowserParams2.isShowLeftCloseAndBack();
            // Logs the value left from the previous call, because immerse is assigned on the next
            // line.
            Log.i("MyTest", "isImmerse :" + this.immerse);
            this.immerse = simpleBrowserParams2.isImmerse();
        } else if (eQParam.getValueType() == 171 && (eQParam.getValue() instanceof String)) {
            try {
                String str = (String) eQParam.getValue();
                Map map = (Map) HexinUtils.getGson().fromJson(str, Map.class);
                this.title = (String) map.get("title");
                this.url = (String) map.get("url");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        Browser browser = this.browser;
        // Loading needs both a bound browser and a url, and the log records which one is missing.
        // A param of any other type leaves url unchanged, so a url set earlier is loaded again.
        if (browser == null || this.url == null) {
            if (browser == null) {
                Log.debug("Option", "browser");
                return;
            } else {
                Log.debug("Option", "url");
                return;
            }
        }
        loadContent();
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Returns 0 for every url; the container callbacks below do nothing or return a fixed
        // false.
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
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
    public void unlock() {
    }
}
