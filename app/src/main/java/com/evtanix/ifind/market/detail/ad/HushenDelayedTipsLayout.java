/*
 * Shows a dismissible tip bar whose text comes from ServerSwitchDataManager under the key "l0".
 * After inflation it binds the text and close views and loads the tip. The text is reloaded each
 * time the layout is made visible, so a changed tip appears when the bar reappears. Tapping the
 * close icon hides the bar and stores false through ServerSwitchDataManager.setShowHsDelayedTips.
 */
package com.evtanix.ifind.market.detail.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.jgb.authmanager.ServerSwitchDataManager;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 沪深延时行情提示。
 */
public class HushenDelayedTipsLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView ivClose;

    private TextView tvTips;

    public HushenDelayedTipsLayout(Context context) {
        super(context);
    }

    public HushenDelayedTipsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HushenDelayedTipsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // When a hot patch supplies this method, PatchProxy reports isSupported and the body below
        // is skipped; the same guard opens each guarded method that follows.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Both views must exist in the inflated layout, because refreshTips and the close listener
        // use them without null checks.
        tvTips = findViewById(R.id.tv_tips);
        ivClose = findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 71396, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides the bar through the overridden setVisibility, which does not refresh for
                // GONE, and then stores false for the delayed-tips flag.
                setVisibility(GONE);
                ServerSwitchDataManager.setShowHsDelayedTips(false);
            }
        });
        refreshTips();
    }

    public void refreshTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the tip text again on every call instead of keeping a copy.
        tvTips.setText(ServerSwitchDataManager.getTips("l0"));
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 71394, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refreshing before the superclass call puts the new text in place before the view is
        // shown; hiding the bar leaves its text untouched.
        if (visibility == VISIBLE) {
            refreshTips();
        }
        super.setVisibility(visibility);
    }
}
