/*
 * Shows the support hotline and dials it when its row is tapped. onFinishInflate finds the row,
 * makes this view its click listener, keeps the hosting Activity, and fills the label from a
 * format string and the display form of the hotline. onClick then opens the dialer with the call
 * form of the number. The other Component callbacks do nothing.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChicangHelpLayout extends LinearLayout implements Component, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private RelativeLayout kefuLayout;

    public ChicangHelpLayout(Context context) {
        super(context);
    }

    public ChicangHelpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The row must exist in the inflated layout and the context must be an Activity, since
        // neither is checked before use.
        this.kefuLayout = (RelativeLayout) findViewById(R.id.kefu_number);
        this.kefuLayout.setOnClickListener(this);
        this.activity = (Activity) getContext();
        ((TextView) findViewById(R.id.kefu_number_text))
                .setText(String.format(ResFinder.getStringResource(getContext(), R.string.register_kefu), new Object[]{
                        GlobalAppInfoManager.Companion.getInstance().getHotlineShow()}));
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17859, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only the hotline row reacts. The dialed number is built from the kefu_num format and
            // getHotlineCall, separately from the shown text, and any failure to start the dialer
            // is ignored.
            if (v == this.kefuLayout) {
                this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(String.format(getContext().getResources().getString(R.string.kefu_num), new Object[]{GlobalAppInfoManager.Companion.getInstance().getHotlineCall()}))));
            }
        } catch (Exception e) {
        }
    }

    public void onRemove() {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    /**
     * Returns 0 whatever the token.
     */
    public int OnNotifyProcess(String token) {
        return 0;
    }

    public void unlock() {
    }

    public void onPageFinishInflate() {
    }

    public void parseRuntimeParam(EQParam param) {
    }

    public void onBackground() {
    }

    public void onForeground() {
    }
}
