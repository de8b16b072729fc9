/*
 * Shows a loading progress bar in the web page header, driven by the page's web view. On the first
 * draw it inflates the bar, switches off the web view's own progress bar and registers this bar as
 * the web view's progress listener. Every draw then detaches the bar and adds it again at full
 * width with a fixed height. onRemove unregisters the listener, and hiding or showing the header
 * icons does not affect the bar.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.BrowserProgressBar;
import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * h5网页加载过程的进度条
 */
public class FunctionWebViewProgressBar extends IWebViewFunction{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated once; this same instance is registered with the web view, and onRemove must
     * unregister it.
     */
    private BrowserProgressBar browserProgressBar;

    private static final String KEY_IMG_RES_ID = "imgResId";

    /**
     * 初始化进度条
     */
    private void initProgressBarView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50375, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no root, so it has no layout params until draw sets them.
        browserProgressBar = (BrowserProgressBar) LayoutInflater.from(context).inflate(R.layout.browser_progressbar, null);
        // The web view must be a Browser, or this cast throws.
        HxWebView hxWebView = (Browser)getWebView();
        // Turns off the web view's built-in progress bar so that only this bar follows the page
        // loading.
        hxWebView.setIsNeedProgressBar(false);
        hxWebView.addHxWebViewProgressBarListener(browserProgressBar);
    }

    @Override
    public void draw(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 50374, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (browserProgressBar == null) {
            initProgressBarView(parent.getContext());
        }
        if (parent == null || browserProgressBar == null) {
            return;
        }
        // 移除parent和widget之间的关系
        parent.removeView(browserProgressBar);
        removeParent(browserProgressBar);
        int h = parent.getContext().getResources().getDimensionPixelSize(R.dimen.browser_progressbar_height);
        int margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.global_6);
        if (parent instanceof LinearLayout) {
            // Inside a LinearLayout the bar fills the width, and its right margin and right
            // padding are both global_6, so the drawn bar ends 2 × global_6 from the parent's
            // right edge.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            params.setMargins(0, 0, margin, 0);
            browserProgressBar.setPadding(0,0,margin,0);
            browserProgressBar.setLayoutParams(params);
        } else {
            // Other parents get full width and the same height, with no margin or padding.
            browserProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        parent.addView(browserProgressBar);
    }

    @Override
    public void onCallBack(boolean isReturnOK, Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isReturnOK ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 50377, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(isReturnOK, data);
    }

    /**
     * Hiding the header icons leaves the progress bar as it is.
     */
    @Override
    public void removeHeadIcon() {

    }

    @Override
    public void showHeadIcon() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HxWebView hxWebView = (Browser)getWebView();
        // The bar is null if draw never ran, and in that case nothing was registered and there is
        // nothing to remove.
        if (hxWebView != null && browserProgressBar != null){
            hxWebView.removeHxWebViewProgressBarListener(browserProgressBar);
        }

    }

    public FunctionWebViewProgressBar() {
    }

    public FunctionWebViewProgressBar(int type) {
        super(type);
    }
}
