/*
 * Hosts an embedded Browser as a preview page whose only action is the title bar's right button,
 * which shows a fixed toast and submits nothing. The framework first calls onPageFinishInflate to
 * look up the browser, then getTitleStruct to build the title bar; later, onForeground and
 * onBackground pass visibility changes on to the browser. Each method with logic first asks
 * PatchProxy whether the call is supported and, if so, returns at once or returns the proxied
 * result, skipping its own body. The remaining framework callbacks are empty or return fixed
 * values.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 内嵌H5页面，路演点评预览（ID=5025）
 */
public class LuyanCommentPreview extends RelativeLayout implements ComponentContainer, Component {

    /**
     * Slot passed to each PatchProxy.proxy call made by this class's methods; the anonymous click
     * listener below passes its own slot instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onPageFinishInflate finds the view with id browser, which is why both lifecycle
     * methods check it before use.
     */
    private Browser browser;

    public LuyanCommentPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanCommentPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LuyanCommentPreview(Context context) {
        super(context);
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65522, new Class[0], void.class).isSupported) {
            return;
        }
        browser = (Browser) findViewById(R.id.browser);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65525, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        // Only the right slot is filled: a fitted title view labelled with the
        // luyan_comment_preview string, whose tap goes through the listener to showPublishToast.
        titleStruct.setRightView(HxViewUtil.createFitTitleView(getContext(), getResources().getString(R.string.luyan_comment_preview), new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65527, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                LuyanCommentPreview.this.showPublishToast();
            }
        }));
        return titleStruct;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65524, new Class[0], void.class).isSupported) {
            return;
        }
        // Guards against a foreground call that arrives before inflation has assigned browser.
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65523, new Class[0], void.class).isSupported) {
            return;
        }
        // Same null guard, for a background call before inflation.
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Only feedback for the title button: shows the fixed text 发布 on the main thread with 500 as
     * the duration argument, and sends nothing.
     */
    private void showPublishToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65526, new Class[0], void.class).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), "发布", 500);
    }
}
