/*
 * Renders the search page of a discovery module: when its layout finishes inflating, it hides the
 * current activity's action bar and wires up the cancel label. Tapping that label navigates to
 * another frame through MiddlewareProxy. The Component lifecycle callbacks are empty, so the view
 * holds no state beyond the views it looks up.
 */
package com.evtanix.android.component.finddata;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 模块名称：发现-搜索
 */
public class FindDataSearch extends LinearLayout implements Component, View.OnClickListener {

    /**
     * Hook for the Robust patching library: when a loaded patch handles a guarded method,
     * PatchProxy.proxy reports isSupported and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context = null;
    private Activity activity = null;

    private EditText editText =null;
    private TextView cancelText =null;

    /**
     * Unlike the two-argument constructor, this one leaves context and activity null and does not
     * hide the action bar.
     */
    public FindDataSearch(Context context) {
        super(context);
    }

    public FindDataSearch(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
    }


    @Override
    public void parseRuntimeParam(EQParam e) {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("cheng","search onFinishInflate1111111");

        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        // The layout must contain find_data_find_cancel; otherwise findViewById returns null and
        // setting the listener on the next line throws.
        cancelText = (TextView) findViewById(R.id.find_data_find_cancel);

        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22318, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("cheng","findDataSearch--cancel");

        // The frame ids are passed as given, and the action runs against the activity resolved
        // from this view's context, not the one stored by the constructor.
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1,2901);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()),eqGotoFrameAction);
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }
}
