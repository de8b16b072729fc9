/*
 * Wraps a View.OnClickListener so that each click starts a 20-second cooldown: clickable goes
 * false, and a reset runnable is posted to GlobalHandler to set it back to true. isRefreshEnabled
 * reports the flag to the caller, and cancelCooldown ends the wait early. onClick does not check
 * the flag itself; it always starts the cooldown and then forwards the click.
 */
package com.evtanix.ifind.weituo.view;

import android.view.View;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 刷新按钮的点击处理器，用于处理刷新按钮的点击事件和间隔时间.
 */

public class CommonRefreshClickHandler implements RefreshButtonContainer.IRefreshClickHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 刷新间隔
     */
    private static final long REFRESH_INTERVAL_MS = 20000;

    /**
     * 能否执行刷新
     */
    private boolean clickable = true;

    /**
     * 重置刷新事件间隔的任务
     */
    private Runnable resetRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98082, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            clickable = true;
        }
    };
    private View.OnClickListener clickListener;

    public CommonRefreshClickHandler(View.OnClickListener listener) {
        clickListener = listener;
    }

    private void startCooldown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clickable = false;
        // 20000 ms is 20 s. The same runnable instance is posted each time, so cancelCooldown can
        // remove it by reference.
        GlobalHandler.postDelayed(resetRunnable, REFRESH_INTERVAL_MS);
    }

    @Override
    public boolean isRefreshEnabled() {
        return clickable;
    }

    public void cancelCooldown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the pending reset and sets clickable back to true, so refresh is enabled again.
        GlobalHandler.removeCallbacks(resetRunnable);
        clickable = true;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98079, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cooldown starts before forwarding, so the wrapped listener already sees
        // isRefreshEnabled() return false; with a null listener only the cooldown runs.
        startCooldown();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
