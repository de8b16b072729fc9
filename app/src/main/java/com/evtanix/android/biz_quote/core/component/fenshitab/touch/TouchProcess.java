/*
 * Abstract base that holds the gesture state shared by the touch handlers: the locked direction,
 * the down point, the velocity tracker and whether the parent may intercept. Subclasses implement
 * processTouchEvent and steer the parent through setParentScrollable and lockScrollDirection.
 * Direction is set at most once until a subclass resets it on down.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.touch;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public abstract class TouchProcess extends com.evtanix.hexinuilib.component.webview.TouchProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int DIRECTION_NONE2 = 0;
    public static final int DIRECTION_HORIZONTAL2 = 1;
    public static final int DIRECTION_VERTICAL2 = 2;

    protected static final int SCROLL_VELOCITY_THRESHOLD = 300;
    protected static final int VELOCITY_UNITS = 1000;

    /**
     * Holds 0 (none), 1 (horizontal) or 2 (vertical). It is set by lockScrollDirection and reset
     * to 0 directly by subclasses.
     */
    protected int scrollDirection2;
    /**
     * True when the parent was last allowed to intercept.
     */
    protected boolean intercepting;
    protected ViewGroup viewGroup2;

    protected float downX2;
    protected float downY2;
    protected VelocityTracker velocityTracker2;

    public TouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
        // This check runs after the super constructor has already received the same argument.
        Objects.requireNonNull(viewGroup, "viewGroup is null");
        viewGroup2 = viewGroup;
    }

    @Override
    public boolean isScrollHorizontal() {
        return scrollDirection2 == DIRECTION_HORIZONTAL2;
    }

    @Override
    public boolean isScrollVertical() {
        return scrollDirection2 == DIRECTION_VERTICAL2;
    }

    @Override
    public void handleInterceptTouch(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = TouchProcess.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11991, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int action = ev.getAction();
        // On down, the parent is barred from intercepting and the touch-down point is recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            setParentScrollable(false);
            this.downX2 = ev.getX();
            this.downY2 = ev.getY();
        }
    }

    @Override
    public void setParentScrollable(boolean flag) {
        ChangeQuickRedirect changeQuickRedirect = TouchProcess.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11992, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = this.viewGroup2;
        // Without a parent, nothing is requested and intercepting keeps its old value.
        if (viewGroup != null && viewGroup.getParent() != null) {
            this.intercepting = flag;
            // The flag is inverted. Passing true means do not disallow, so the parent may
            // intercept the gesture.
            this.viewGroup2.getParent().requestDisallowInterceptTouchEvent(!flag);
        }
    }

    @Override
    public void lockScrollDirection(int curScrollDirection) {
        // The lock is first-wins: a later call with another direction is ignored until the field
        // is reset to 0.
        if (this.scrollDirection2 == 0) {
            this.scrollDirection2 = curScrollDirection;
        }
    }

    @Override
    public abstract boolean processTouchEvent(MotionEvent event);
}
