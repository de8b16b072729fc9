/*
 * Click listener that drops clicks arriving within 250 ms of the last accepted one and forwards
 * the rest to onSingleClick.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import android.view.View;

/**
 * default interval is 250ms
 */
public abstract class AbstractOnSingleClickListener implements View.OnClickListener {

    private long mLastClickTime;
    private long timeInterval = 250L;

    protected abstract void onSingleClick();

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // mLastClickTime starts at 0, so the first click always passes. Only accepted clicks
        // update it: clicks at t, t+200 and t+260 run at t and t+260, while a gap of exactly 250
        // is dropped.
        long cost = currentTimeMillis - mLastClickTime;
        //如果两次点击时间间隔大于设定值，才执行点击后的事件
        if (cost > timeInterval) {
            onSingleClick();
            mLastClickTime = currentTimeMillis;
        }
    }
}
