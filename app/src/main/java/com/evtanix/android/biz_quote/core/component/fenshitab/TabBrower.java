/*
 * Hosts a web page inside a quote tab and sizes the view to fit the page's content. When a page
 * finishes loading, a delayed main-thread task runs a JavaScript snippet that reports the document
 * body height through the HTMLOUT interface registered in init. The reported value is scaled to
 * pixels and posted back to the main thread, where reSetWebViewHeight clamps it and writes it into
 * the layout params. On attach the view caches its TabCommonBrowserLayout parent and the bottom
 * bar of the enclosing GGBasePage, which onMeasure and getWebViewHeight then use. Over-scroll
 * state feeds the sticky-scroll gesture check, and top-view mode is forwarded to the
 * TopModeTouchProcess.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_hangqing.subbiz.JianKuangTabBrowserLayout;
import com.evtanix.android.biz_quote.charts.v14.GGBasePage;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.ITopViewModeListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.touch.TopModeTouchProcess;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.listener.onBrowserLoadFinished;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.IGestureScroller;
import com.zenvivo.android.b2c.libandroid.GestureScrollNotifier;

public class TabBrower extends Browser implements ITopViewModeListener, onBrowserLoadFinished, IGestureScroller {

    /**
     * Robust hot-patch redirect that PatchProxy consults at the start of methods; when the proxy
     * reports isSupported, the method returns early, with the proxy's result if it returns a
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 表明y轴发生过度滚动
     */
    public static final int Y_OVER_SCROLL = 1;
    /**
     * Value of overScrollState whenever the last over-scroll was not clamped on the Y axis.
     */
    public static final int SCROLL_FLAG_OTHER = -1;
    public static final String TAG = "TabBrower";
    private static final int reloadDelayMillis = 500;
    private static final int heightPadding = 15;
    private TabCommonBrowserLayout tabCommonBrowserLayout;
    /**
     * Main-looper handler that receives the JavaScript height callback and the delayed height
     * query; onDetachedFromWindow and destroy clear its pending callbacks.
     */
    private Handler handler2 = new Handler(Looper.getMainLooper());
    /**
     * Starts true and is only cleared by forbidShowAds; nothing shown sets it back.
     */
    private boolean showAds = true;
    /**
     * While false, onInterceptTouchEvent never intercepts, whatever the base class would decide.
     */
    private boolean disableParentInterceptTouch = true;
    private TabBrowserOverrideUrlListener overrideUrlListener = null;

    //webview内容实际需要的高度
    private int contentHeight = 0;
    private MeasureRunnable measureRunnable = new MeasureRunnable();
    /**
     * Zero means onMeasure keeps the incoming height spec; any other value replaces the spec's
     * size but keeps its mode.
     */
    private int forcedMeasureHeight = 0;
    /**
     * Holds Y_OVER_SCROLL after a Y-clamped over-scroll, otherwise SCROLL_FLAG_OTHER; read by
     * canScrollVerticalWhenSticky.
     */
    private int overScrollState = SCROLL_FLAG_OTHER;
    /**
     * Set in onAttachedToWindow from the enclosing GGBasePage; stays null when no such page or bar
     * exists, which makes getWebViewHeight fall back to the full screen height.
     */
    private GGButton bottomBarButton;

    public TabBrower(Context context) {
        super(context);
    }

    public TabBrower(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBrower(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Goes through this class's loadUrl, so the query is dropped after destroy and clears history
     * first; the page can only answer once init has registered HTMLOUT.
     */
    private void getWebViewContentByJs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11382, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadUrl("javascript:window.HTMLOUT.getContentHeight(document.body.clientHeight)");
    }

    /**
     * Space left for the page between the tab bar, title bar, bottom area and status bar, e.g.
     * screen 2400 with the bottom bar at y 2200 and bottomHei 150 gives a cap of 2350, and 2350 -
     * 120 tab - 140 title - 150 bottom - 80 status = 1860.
     */
    private int getWebViewHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11388, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        int[] location = new int[2];
        int screenHeight = UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication());
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.fenshi_tabbar_height);
        // Uses the live title bar's measured height when one exists, otherwise the title bar
        // dimension resource.
        int h = MiddlewareProxy.getTitleBar(getContext()) != null ? MiddlewareProxy.getTitleBar(getContext()).getMeasuredHeight() : DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.titlebar_height);
        int bottomHei = DimensHelper.Companion.getDimensionPixelOffset(com.evtanix.form.R.dimen.stock_bottom_height);
        int statusBarHeightForActivity = UIFrameworkConfig.getStatusBarHeightForActivity(HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity());

        // GGButton is used here as a LinearLayout only to read its position on screen.
        LinearLayout linearLayout = bottomBarButton;

        int bottomHeight = -1;
        if (linearLayout != null) {
            linearLayout.getLocationOnScreen(location);
            bottomHeight = location[1] + bottomHei;
        }

        // Caps the usable height at the bar's top plus its height, but only when that lies above
        // the screen bottom.
        if (bottomHeight != -1 && screenHeight > bottomHeight) {
            screenHeight = bottomHeight;
        }

        return screenHeight - dimensionPixelSize - h - bottomHei - statusBarHeightForActivity;
    }

    /**
     * Exposes a "HTMLOUT" object to the page so the script sent by getWebViewContentByJs can call
     * getContentHeight; does nothing for a null view.
     */
    private void addHeightJsInterface(final WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 11377, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(new Object() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @JavascriptInterface
            public void getContentHeight(String height) {
                if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 11395, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Adds 15 to the reported CSS height before scaling by density, e.g. "800" at
                // density 3 gives (800 + 15) * 3 = 2445 px; a non-numeric string yields 0.
                final int contentHeightPx = (int) ((StringUtils.isNumeric(height) ? Integer.valueOf(height).intValue() + 15 : 0) * EQConstants.screenDensity);
                TabBrower.this.contentHeight = contentHeightPx;
                // WebView calls JavascriptInterface methods on a background thread, so the layout
                // change is posted to the main-looper handler instead of being made here.
                if (TabBrower.this.handler2 != null) {
                    TabBrower.this.handler2.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11396, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            TabBrower.this.reSetWebViewHeight(contentHeightPx);
                        }
                    });
                }
            }
        }, "HTMLOUT");
    }

    /**
     * Clamps the height between getMinContentHeight and the screen height, e.g. with minimum 600
     * and screen 2400, 2445 becomes 2400 and 0 becomes 600. Existing layout params must be
     * RelativeLayout.LayoutParams or null; null gets fresh MATCH_PARENT-wide params.
     */
    public void reSetWebViewHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 11378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        int min = Math.min(Math.max(height, getMinContentHeight()), UIFrameworkConfig.getScreenHeight(getContext()));
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, min);
        }
        layoutParams.height = min;
        setLayoutParams(layoutParams);
    }

    /**
     * The tab content dimension, raised to the parent layout's minimum height when a
     * TabCommonBrowserLayout parent is cached.
     */
    private int getMinContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11379, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.tabCommonBrowserLayout != null ? Math.max(this.tabCommonBrowserLayout.getMinimumHeight(), getResources().getDimensionPixelSize(com.evtanix.ifind.market.R.dimen.fenshi_tabcontent_height)) : getResources().getDimensionPixelSize(com.evtanix.ifind.market.R.dimen.fenshi_tabcontent_height);
    }

    /**
     * Walks up the parent chain recursively and returns the first GGBasePage, or null once a
     * parent is not a ViewGroup.
     */
    private ViewGroup findGGBasePageParent(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11390, new Class[]{View.class}, ViewGroup.class);
        if (proxy.isSupported) {
            return (ViewGroup) proxy.result;
        }

        ViewGroup viewGroup = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (viewGroup == null) {
            return null;
        }
        if (viewGroup instanceof GGBasePage) {
            return viewGroup;
        }

        return findGGBasePageParent(viewGroup);
    }

    /**
     * Must run before notifyTopViewMode or notifyParentOverScroll, since those cast the inherited
     * touchProcess, which is set here, to TopModeTouchProcess. It also registers the JavaScript
     * height interface and starts with the web view not in top mode.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setIsNeedProgressBar(false);
        isWebviewOnTop = false;
        this.touchProcess = new TopModeTouchProcess(this);
        setLayerType(View.LAYER_TYPE_NONE, null);

        addHeightJsInterface(this);

        setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg));
    }

    /**
     * Entry point for views built in code; inflated views get the same setup from onFinishInflate.
     */
    public void initTabBrowserByNew() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        init();
    }

    /**
     * Keeps the inherited isWebviewOnTop flag and the touch processor's top-mode state in step.
     */
    @Override
    public void notifyTopViewMode(boolean isTopViewMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTopViewMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11385, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isWebviewOnTop = isTopViewMode;
        ((TopModeTouchProcess) this.touchProcess).setInTopViewMode(isTopViewMode);
    }

    /**
     * Forwards the parent's over-scroll state to the touch processor, which needs init to have run
     * first.
     */
    @Override
    public void notifyParentOverScroll(boolean isOverScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOverScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11386, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TopModeTouchProcess) this.touchProcess).onParentOverScroll(isOverScroll);
    }


    public class MeasureRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        int pendingHeight;
        int pendingWidth;

        private MeasureRunnable() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11398, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TabBrower.this.getParent();
        }
    }

    /**
     * Measures normally, possibly with a forced height, then overrides the measured height in two
     * cases.
     */
    @Deprecated
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.forcedMeasureHeight != 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(forcedMeasureHeight,
                    MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For these two frame ids the height becomes getWebViewHeight, and the parent's minimum
        // height is lowered to it when larger, so that the parent does not demand more space than
        // the view reports.
        if (MiddlewareProxy.getCurrentFrameId() == 2351 ||
                MiddlewareProxy.getCurrentFrameId() == 2352) {
            if (tabCommonBrowserLayout != null) {
                int webViewHeight = getWebViewHeight();
                //最小高度自适应
                int minHeight = tabCommonBrowserLayout.getMinHeight();
                if (minHeight > webViewHeight) {
                    tabCommonBrowserLayout.setMinHeight(webViewHeight);
                }
                setMeasuredDimension(getMeasuredWidth(), webViewHeight);
            } else {
                // Without a cached parent layout the measure ends here, so the JianKuang
                // adjustment below is skipped as well.
                return;
            }
        }

        // Inside a JianKuangTabBrowserLayout the measured height follows that layout's tab content
        // height.
        if (this.tabCommonBrowserLayout instanceof JianKuangTabBrowserLayout) {
            applyMeasuredHeight(widthMeasureSpec, heightMeasureSpec,
                    ((JianKuangTabBrowserLayout) this.tabCommonBrowserLayout).getTabContentHeight());
        }

    }

    /**
     * Records the given height as the view's minimum height and rebuilds a height spec from it
     * using the incoming mode.
     */
    private void applyMeasuredHeight(int widthMeasureSpec, int heightMeasureSpec, int height) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 11387, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.getMode(heightMeasureSpec));
        setMinimumHeight(height);
        setMeasuredDimension(widthMeasureSpec, makeMeasureSpec);
    }

    /**
     * Ignored after destroy; history is cleared before every load, including the javascript:
     * height query, so back navigation never reaches earlier pages.
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11389, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.destroyed) {
            return;
        }
        clearHistory();
        super.loadUrl(url);
    }

    /**
     * On long screens the view is resized to the last reported content height; otherwise 0 is
     * passed, which reSetWebViewHeight raises to the minimum content height.
     */
    public void onBrowserActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reSetWebViewHeight(ScreenUtils.isLongScreen() ? contentHeight : 0);
    }

    public void forbidShowAds() {
        this.showAds = false;
    }

    public TabCommonBrowserLayout getTabCommonBrowserLayout() {
        return this.tabCommonBrowserLayout;
    }

    public boolean isShowAds() {
        return this.showAds;
    }

    /**
     * Runs the JavaScript query 500 ms later rather than at once; the call does nothing when the
     * handler is null.
     */
    public void getWebViewContentHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11381, new Class[0], Void.TYPE).isSupported || this.handler2 == null) {
            return;
        }

        this.handler2.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11397, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TabBrower.this.getWebViewContentByJs();
            }
        }, 500);
    }

    /**
     * Caches the direct TabCommonBrowserLayout parent and the enclosing page's bottom bar, both of
     * which later measuring depends on; neither is cleared on detach.
     */
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (getParent() instanceof TabCommonBrowserLayout) {
            this.tabCommonBrowserLayout = (TabCommonBrowserLayout) getParent();
        }

        ViewGroup parent = findGGBasePageParent(this);
        if (parent instanceof GGBasePage) {
            this.bottomBarButton = (GGButton) ((GGBasePage) parent).findViewById(com.evtanix.ifind.android.R.id.bottom_bar);
        }
    }

    /**
     * Drops pending height queries and callbacks so none run after the view leaves the window.
     */
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.handler2;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Inflated views get their setup here, after super.onFinishInflate.
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init();
    }

    /**
     * Intercepts only when the flag is set and the base class also decides to intercept.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 11391, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.disableParentInterceptTouch && super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Each finished load schedules a new content-height query, so the view resizes after every
     * page.
     */
    public void onLoadFinished(String pageTitle, String url) {
        if (PatchProxy.proxy(new Object[]{pageTitle, url}, this, changeQuickRedirect, false, 11392, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getWebViewContentHeight();
    }

    /**
     * Cancels pending callbacks and removes the view from its parent before the base class
     * destroys the WebView.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.handler2;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        super.destroy();
    }

    public void setDisableParentInterceptTouch(boolean disable) {
        this.disableParentInterceptTouch = disable;
    }

    public void setOnTabBrowserOverrideUrlListener(TabBrowserOverrideUrlListener tabBrowserOverrideUrlListener) {
        this.overrideUrlListener = tabBrowserOverrideUrlListener;
    }

    /**
     * Records whether this scroll hit the vertical limit; the state is refreshed on every call, so
     * a later unclamped scroll resets it.
     */
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Object[] args = {new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        Class booleanType = Boolean.TYPE;
        paramTypes[2] = booleanType;
        paramTypes[3] = booleanType;
        if (PatchProxy.proxy(args, this, redirect, false, 11394, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY) {
            this.overScrollState = Y_OVER_SCROLL;
        } else {
            this.overScrollState = SCROLL_FLAG_OTHER;
        }
    }

    /**
     * Reset is implemented as a gesture-scroll notification for this view.
     */
    @Override
    public void reset() {
        GestureScrollNotifier.notifyGestureScroll(this);
    }

    @Override
    public boolean useGesture() {
        return true;
    }

    /**
     * Blocks vertical scrolling in sticky mode only while the last over-scroll was clamped on Y;
     * the direction argument is ignored.
     */
    @Override
    public boolean canScrollVerticalWhenSticky(int direction) {
        return this.overScrollState != Y_OVER_SCROLL;
    }

    public interface TabBrowserOverrideUrlListener {
        void onUrlOverride();
    }
}
