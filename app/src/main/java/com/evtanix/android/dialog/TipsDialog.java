/*
 * Tips dialog that records its content view from every setContentView overload, so dismissDelayed
 * can post onto that view and getContentView can return it. setBackPressEnabled turns the back key
 * off, and onBackPressed then ignores it.
 */
package com.evtanix.android.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.moneyshot.R;

/**
 * 提示类弹框，增加以下能力
 * 1、延迟关闭（dismissDelayed / dismissWithDefaultDelay）
 * 2、可禁止通过返回键关闭弹框
 */
public class TipsDialog extends SafeDialog {

    /**
     * Default delay in milliseconds for dismissWithDefaultDelay.
     */
    private static final int HIDE_DELAY_MS = 150;

    private View contentView;
    private boolean backPressEnabled = true;

    public TipsDialog(Context context) {
        this(context, R.style.SafeDialog);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 延迟关闭，关闭的延迟时间是 HIDE_DELAY_MS
     */
    public void dismissWithDefaultDelay() {
        dismissDelayed(HIDE_DELAY_MS);
    }

    /**
     * 延迟关闭
     *
     * @param delayMillis 延迟时间（单位毫秒）
     */
    public void dismissDelayed(int delayMillis) {
        // If no content view was ever set, nothing is posted and the dialog stays open.
        if (contentView != null) {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog may already be closed by the time the delay ends, for example by
                    // a tap within the 150 ms, so it is only dismissed if still showing.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, delayMillis);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 可允许通过BackPress的方式关闭弹框
     *
     * @param isEnable true/false
     */
    public void setBackPressEnabled(boolean isEnable) {
        backPressEnabled = isEnable;
    }

    @Override
    public void onBackPressed() {
        // When disabled, the back key neither cancels nor dismisses; outside touches and bound
        // buttons still can.
        if (backPressEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Records the view so dismissDelayed has something to post onto.
        contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentView = view;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating here rather than in the base class keeps a reference to the root. With a null
        // parent, the root's XML layout params are not applied.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }
}
