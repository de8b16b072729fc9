/*
 * Extends the shared scroller with a query for the scroll direction, a touch-state check, and
 * flags for page-index drawing, scroll locking and animation state. The screen indexes and touch
 * state it reads are inherited from the superclass.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewScroller extends com.evtanix.hexinuilib.component.viewscroller.ViewScroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean drawPageIndex2 = true;
    protected boolean scrollLocked = false;
    public static abstract interface OnScrollFinishedListener {
        public abstract void onScrollFinished(boolean scrollFinished);
    }
    protected boolean animationFinished = true;

    public ViewScroller(Context context) {
        super(context);
    }

    public ViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public boolean isAnimationFinished() {
        return animationFinished;
    }

    public boolean isChangeScreenToLeft() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45425, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The target is clamped into 0..childCount-1 only for the comparison with the current
        // screen, while the direction test uses the raw target. With 3 children and current screen
        // 2, a target of 0 returns true; with current 1 and target 1 the screens match, so the
        // result is false.
        final int whichScreen = Math.max(0, Math.min(targetScreen, getChildCount() - 1));
        boolean flag = (currentScreen != whichScreen) ? true : false;

        if (flag && targetScreen < currentScreen) {
            return true;
        }
        return false;
    }

    public boolean isScrolling() {
        // True only while the inherited touchState equals 1.
        return touchState == 1;
    }

    public void lockScroll() {
        this.scrollLocked = true;
    }

    public void setDrawPageIndex(boolean flag) {
        drawPageIndex2 = flag;
    }

    public void unLockScroll() {
        this.scrollLocked = false;
    }
}
