/*
 * Adds a top-view mode to WebTouchProcess. On move events it lets ancestors scroll once the
 * gesture is locked vertical, but while in top-view mode it takes scrolling back from them.
 */
package com.evtanix.hexinuilib.component.webview;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopModeTouchProcess extends WebTouchProcess {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean inTopViewMode;

    public TopModeTouchProcess(ViewGroup webContent) {
        super(webContent);
    }

    public void handleTopModeTouch(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57458, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!this.inTopViewMode) {
                if (isScrollVertical()) {
                    setParentScrollable(true);
                }
            } else if (this.parentScrollable) {
                setParentScrollable(false);
            }
        }
    }

    public void setInTopViewMode(boolean inTopViewMode) {
        this.inTopViewMode = inTopViewMode;
    }

    public void onParentOverScroll(boolean returnToTop) {
    }
}
