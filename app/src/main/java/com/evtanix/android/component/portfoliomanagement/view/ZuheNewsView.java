/*
 * A LinearLayout that plugs into the frame's Component lifecycle; every callback is empty except
 * onFinishInflate, which only defers to the superclass once the PatchProxy check has let the call
 * through.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.PullToRefreshListView;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZuheNewsView extends LinearLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;


    private PullToRefreshListView listView;
    public ZuheNewsView(Context context) {
        super(context);
    }

    public ZuheNewsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZuheNewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When PatchProxy reports the call as supported through changeQuickRedirect, even the super
     * call is skipped.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28495, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * Always returns 0, whatever the incoming string.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Runtime parameters are ignored, so the view keeps no portfolio state.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }
}
