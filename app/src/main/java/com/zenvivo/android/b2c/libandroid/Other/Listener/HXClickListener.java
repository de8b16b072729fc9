/*
 * Click listener that drops clicks arriving within 500 ms of the last accepted one and passes the
 * rest to onSingleClick.
 */
package com.zenvivo.android.b2c.libandroid.Other.Listener;

import android.view.View;

public abstract class HXClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Timing is per instance and lastClickTime starts at 0, so the first click passes. A
        // dropped click does not move lastClickTime: after an accepted click, a click 300 ms later
        // is dropped and one 600 ms later is accepted.
        if (currentTimeMillis - lastClickTime > MIN_CLICK_INTERVAL) {
            onSingleClick();
            lastClickTime = currentTimeMillis;
        }
    }

    protected abstract void onSingleClick();

}
