/*
 * Adds a top-view mode flag to the web touch behaviour and consults it in handleMoveEvent. Outside
 * that mode, a move with a vertical lock lets the parent intercept. Inside that mode, a move made
 * while the parent is allowed to intercept bars it again.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.touch;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopModeTouchProcess extends WebTouchProcess {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only through setInTopViewMode and read on move events.
     */
    private boolean inTopViewMode;

    public TopModeTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
    }

    public void onParentOverScroll(boolean isParentOverScroll) {
    }

    public void handleMoveEvent(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = TopModeTouchProcess.changeQuickRedirect;
        // Only move events go past this check.
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11990, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || ev.getAction() != MotionEvent.ACTION_MOVE) {
            return;
        }
        // Outside top-view mode, a vertical lock hands scrolling to the parent, and any other
        // direction leaves the parent as it is.
        if (!this.inTopViewMode) {
            if (isScrollVertical()) {
                setParentScrollable(true);
                return;
            }
            return;
        }
        // The intercepting flag mirrors the last value passed to setParentScrollable.
        if (this.intercepting) {
            setParentScrollable(false);
        }
    }

    public void setInTopViewMode(boolean isInTopViewMode) {
        this.inTopViewMode = isInTopViewMode;
    }
}
