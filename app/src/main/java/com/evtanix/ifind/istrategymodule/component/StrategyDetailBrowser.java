/*
 * Web-view detail page sized at inflation to the screen height minus the navigation, button-group
 * and tab bars and the status bar. It reads the strategy id from runtime params. It replaces the
 * browser's own progress bar with a progress view toggled by MyBrowserClient on page start and
 * finish. Touch handling is shared with the parent: while isParentOverScrolled is set, the parent
 * is told not to intercept. The over-scroll listener that clears the flag when the page reaches
 * its top is only registered between onForeground and onBackground.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class StrategyDetailBrowser extends SimpleBrowser implements Browser.OnOverScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one value is shared by every instance and set through setIsBackFromEdit.
     */
    protected static boolean isBackFromEdit = false; // 是否是从编辑页面跳转回来的
    public String strategyId;
    private Browser.BrowserClientListener browserClientListener;

    private View progressView;

    /**
     * Set from outside through setIsParentOverScrolled. While true, each intercept pass keeps the
     * parent from stealing the gesture; onBrowserOverScrolled clears it when the page scrolls back
     * to the top.
     */
    private boolean isParentOverScrolled = false;

    public StrategyDetailBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setIsBackFromEdit(boolean isBackFromEdit) {
        StrategyDetailBrowser.isBackFromEdit = isBackFromEdit;
    }

    public WebView getWebView() {
        return this.browser;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        int screenHeight = 0;
        // The module result is cast to int, so it must be an Integer. Example: 1920 minus bars of
        // 128, 100 and 120 and a 60 status bar leaves 1512 for the page.
        screenHeight = (int) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(50));
        int result2 = getContext().getResources().getDimensionPixelOffset(R.dimen.navigate_bar_height);
        int result3 = getContext().getResources().getDimensionPixelOffset(R.dimen.strategy_detail_button_group_height);
        int result4 = getContext().getResources().getDimensionPixelOffset(R.dimen.tab_bar_heigth);
        int statusBarHeight = ModuleProxy.getStatusBarHeight();
        screenHeight = screenHeight - result2 - result3 - result4 - statusBarHeight;
        // Relies on layout params already assigned by the parent during inflation; the height is
        // overwritten with the computed value.
        ViewGroup.LayoutParams webViewLayoutParams = getLayoutParams();
        webViewLayoutParams.height = screenHeight;
        setLayoutParams(webViewLayoutParams);
        browserClientListener = new MyBrowserClient();
        // The browser's built-in progress bar is turned off because progressView, driven by
        // MyBrowserClient, shows loading instead.
        this.browser.setIsNeedProgressBar(false);
        this.browser.setBrowserClientListener(browserClientListener);
        progressView = findViewById(R.id.view_progress);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        browser.addOnOverScrollListener(this);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the progress-bar setting and detaches the client listener added in
        // onFinishInflate before the parent's removal work.
        browser.setIsNeedProgressBar(true);
        browser.removeBrowserClientListener(browserClientListener);
        super.onRemove();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 63943, new Class[]{EQParam.class }, Void.TYPE).isSupported) {
            return;
        }
        // Only a HashMap value is read, taking its "id" entry; any other param leaves strategyId
        // unchanged.
        if (param != null && param.getValue() instanceof HashMap) {
            strategyId = ((HashMap<String, String>) param.getValue()).get("id");
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        browser.removeOnOverScrollListener(this);
    }

    @Override
    public void onBrowserOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63944, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // 滚动到顶部时，交还父容器的触摸拦截
        if (scrollY <= 0 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
            // Cleared here so the next onInterceptTouchEvent stops barring the parent from
            // intercepting.
            isParentOverScrolled = false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 63945, new Class[]{MotionEvent.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Re-asserted on every intercept pass while the flag holds, so the web view keeps
        // receiving the gesture; getParent must be non-null here.
        if (isParentOverScrolled) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIsParentOverScrolled(boolean isParentOverScrolled) {
        this.isParentOverScrolled = isParentOverScrolled;
    }

    public boolean getIsParentOverScrolled(boolean isParentOverScrolled) {
        return this.isParentOverScrolled;
    }

    /**
     * Shows progressView when a page starts loading and hides it when loading finishes, after the
     * base class has handled each event.
     */
    public class MyBrowserClient extends Browser.BrowserClientListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyBrowserClient() {
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 63946, new Class[]{WebView.class, String.class, Bitmap.class }, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, url, favicon);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 63947, new Class[]{WebView.class, String.class }, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
        }

    }

}
