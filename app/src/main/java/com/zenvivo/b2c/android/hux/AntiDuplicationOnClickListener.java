/*
 * Forwards a click to onSingleClick only when more than 500 ms have passed since the last
 * forwarded click.
 */
package com.zenvivo.b2c.android.hux;

import android.view.View;

public abstract class AntiDuplicationOnClickListener implements View.OnClickListener {

    protected static final int MIN_CLICK_INTERVAL = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks at 0, 300 and 501 ms run, drop and run, since a dropped click leaves
        // lastClickTime unchanged and exactly 500 ms is not enough.
        if (lastClickTime <= 0 || (currentTimeMillis - lastClickTime) > MIN_CLICK_INTERVAL) {
            onSingleClick(v);
            lastClickTime = currentTimeMillis;
        }
    }

    protected abstract void onSingleClick(View v);
}
