/*
 * Hosts an embedded Browser as a review page whose title bar offers a close button.
 * onPageFinishInflate looks up the browser. getTitleStruct builds a blank left view and a right
 * view that calls PublicInterface.goBack. Once the browser exists, onForeground and onBackground
 * forward visibility changes to it. Each method with logic consults PatchProxy first and skips its
 * body when the call is reported as supported; the remaining framework callbacks do nothing or
 * return fixed values.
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
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 内嵌H5页面，路演点评回顾（ID=5024）
 */
public class LuyanCommentReview extends RelativeLayout implements ComponentContainer, Component {
    /**
     * PatchProxy slot for this class's own methods; the close listener passes a separate slot of
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in onPageFinishInflate; it stays null if that call is patched away or
     * findViewById finds no view with id browser.
     */
    private Browser browser;

    public LuyanCommentReview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanCommentReview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LuyanCommentReview(Context context) {
        super(context);
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65528, new Class[0], void.class).isSupported) {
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65531, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        // The left slot gets a fitted view with empty text and a null listener, so it shows no
        // label and no tap handler is attached.
        View leftView = HxViewUtil.createFitTitleView(getContext(), "", null);
        // The right slot is the close button, labelled with luyan_comment_review_close; its tap
        // calls PublicInterface.goBack.
        View rightView = HxViewUtil.createFitTitleView(getContext(), getResources().getString(R.string.luyan_comment_review_close), new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65532, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                PublicInterface.goBack();
            }
        });
        titleStruct.setLeftView(leftView);
        titleStruct.setRightView(rightView);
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
        // Returns false in every case; this view offers no inner back step of its own.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65530, new Class[0], void.class).isSupported) {
            return;
        }
        // The browser may still be null here if inflation has not run yet.
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65529, new Class[0], void.class).isSupported) {
            return;
        }
        // Same null guard before passing the background event on.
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
}
