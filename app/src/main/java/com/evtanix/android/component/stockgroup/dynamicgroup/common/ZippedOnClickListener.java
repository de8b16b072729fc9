/*
 * Debounces clicks. onClick always calls onPreClick first, then hands the click to onZippedClick
 * if at least interval milliseconds have passed since the last accepted click, and to onRapidClick
 * otherwise. Subclasses implement onZippedClick. Each instance keeps its own lastClickTime.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * OnClickListener implementation preventing rapid clicks.
 */
public abstract class ZippedOnClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long defaultInterval = 500;

    private long interval = 0;
    private long lastClickTime = 0;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        // Zero or negative values are stored as 0, which turns throttling off in onClick.
        if (interval > 0) {
            this.interval = interval;
        } else {
            this.interval = 0;
        }
    }

    public ZippedOnClickListener() {
        this.setInterval(defaultInterval);
    }

    public ZippedOnClickListener(int intervalInMillis) {
        this.setInterval(intervalInMillis);
    }

    public void onPreClick(View v) {
    }

    public abstract void onZippedClick(View v);

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33487, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onPreClick(v);
        if (interval <= 0) {
            onZippedClick(v);
            return;
        }

        long now = System.currentTimeMillis();
        // With the default 500, clicks at 1000 and 1300 differ by 300, so the second is rapid and
        // lastClickTime stays 1000.
        if (now - lastClickTime < interval) {
            onRapidClick(v);
        } else {
            lastClickTime = now;
            onZippedClick(v);
        }
    }

    public void onRapidClick(View v) {
    }

}
