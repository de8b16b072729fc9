/*
 * Passes a click on to onSafeClick only when more than minClickIntervalMillis has passed since the
 * last click that was let through, and drops the rest.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AntiDuplicationOnClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero means no click has been accepted yet, so the first click always passes. For example,
     * after a click accepted at 1000, a click at 1500 is dropped (500 ≤ 550) and a click at 1600
     * passes.
     */
    private long lastClickTime = 0;
    protected static final int minClickIntervalMillis = 550;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 49274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final long now = System.currentTimeMillis();
        // Clicks arriving within the interval after the last accepted one are ignored
        if (lastClickTime <= 0 || (now - lastClickTime) > minClickIntervalMillis) {
            this.onSafeClick(v);
            lastClickTime = now;
        }
    }

}
