/*
 * A page view for the screen shown when creation is complete; it joins the app's component
 * framework through the Component and ComponentContainer callbacks, most of which are empty or
 * return fixed values. getTitleStruct builds a title bar with a centred title text and a
 * right-hand end view. onPageFinishInflate looks up the send and cancel buttons and routes their
 * clicks to this view's onClick. Both button fields stay null until onPageFinishInflate runs.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 策略创建完成页面
 */

public class PlotComplete extends LinearLayout implements Component, ComponentContainer, View.OnClickListener {
    /**
     * Static redirect handle read by the PatchProxy.proxy calls below; when a call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in onPageFinishInflate and null before it.
     */
    private Button sendButton;
    private Button cancelButton;

    public PlotComplete(Context context) {
        super(context);
    }


    public PlotComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlotComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68413, new Class[0], TitleBarStruct.class);
            if (proxyResult.isSupported) {
                return (TitleBarStruct) proxyResult.result;
            }
        }
        // Each call builds a new struct with new views, so callers get separate title views every
        // time.
        TitleBarStruct titleBarStruct = new TitleBarStruct();

        View middleView = HxViewUtil.createTitleText(getContext(), "创建完成");
        titleBarStruct.setMiddleView(middleView);

        View endView = HxViewUtil.createFitSmallTitleView(getContext(), "结束", new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        // Only right padding is set; the global_10 dimension is read in pixels and cut to a whole
        // int.
        endView.setPadding(0, 0, (int) getContext().getResources().getDimension(R.dimen.global_10), 0);
        titleBarStruct.setRightView(endView);
        return titleBarStruct;
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Returns 0 for any url.
        return 0;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        // Returns false on every call.
        return false;
    }

    public void onPageFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68414, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Both ids must be in the inflated layout, because the lines after this call
        // setOnClickListener on both fields.
        sendButton = (Button) findViewById(R.id.complete_btn_send);
        cancelButton = (Button) findViewById(R.id.complete_btn_cancel);
        // The same listener serves both buttons, so onClick has to tell them apart by view id.
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68415, new Class[]{View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        v.getId();

    }
}
