/*
 * Base touch handler for a wrapped ViewGroup that records where a gesture starts, controls whether
 * the parent may intercept touches, and locks the gesture to one scroll axis. Subclasses supply
 * processTouchEvent. On ACTION_DOWN, handleInterceptTouch blocks the parent and stores downX and
 * downY. Subclasses may then call lockScrollDirection and setParentScrollable as motion arrives.
 */
package com.evtanix.hexinuilib.component.webview;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractCustomTouchProcess extends TouchProcess {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final int MAX_DURATION_MILLIS = 1000;
    protected static final int DELAY_MILLIS = 300;

    public static final int STATE_NONE = 0;
    public static final int STATE_HORIZONTAL = 1;
    public static final int STATE_VERTICAL = 2;
    /**
     * Holds one of the STATE_ constants. Once it leaves STATE_NONE, lockScrollDirection keeps it
     * until it is set back to STATE_NONE.
     */
    protected int scrollState;

    public AbstractCustomTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean isScrollHorizontal() {
        return scrollState == STATE_HORIZONTAL;
    }

    @Override
    public boolean isScrollVertical() {
        return scrollState == STATE_VERTICAL;
    }

    @Override
    public void handleInterceptTouch(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57151, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //默认父View不能滚动，除非手势拦截事件明确允许
            setParentScrollable(false);
            downX = ev.getX();
            downY = ev.getY();
        }
    }

    @Override
    public void setParentScrollable(boolean scrollable) {
        if (PatchProxy.proxy(new Object[]{new Byte(scrollable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57152, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewGroup == null || viewGroup.getParent() == null) {
            return;
        }
        parentScrollable = scrollable;
        // The value is inverted: true lets the parent intercept and scroll, and false makes the
        // parent leave this gesture to the child.
        viewGroup.getParent().requestDisallowInterceptTouchEvent(!scrollable);
    }

    @Override
    public void lockScrollDirection(int curScrollDirection) {
        // The first direction wins: locking STATE_HORIZONTAL and then STATE_VERTICAL leaves
        // STATE_HORIZONTAL, so isScrollHorizontal stays true.
        if (scrollState == STATE_NONE) {
            scrollState = curScrollDirection;
        }
    }

    @Override
    public abstract boolean processTouchEvent(MotionEvent ev);
}
