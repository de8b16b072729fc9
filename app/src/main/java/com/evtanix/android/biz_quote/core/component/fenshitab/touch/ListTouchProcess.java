/*
 * Decides for a list, on each touch event, whether the parent container may intercept the gesture.
 * A velocity tracker collects the gesture's movement. On down, the parent is barred and the
 * direction lock is cleared. On move, the first axis that is faster than 300 px/s and faster than
 * the other axis gets locked. A vertical lock keeps the parent barred, and a horizontal lock hands
 * scrolling to the parent. Up or cancel recycles the tracker. The method ends by returning false.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.touch;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ListTouchProcess extends TouchProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public boolean processTouchEvent(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = ListTouchProcess.changeQuickRedirect;
        // When a patch is installed for this method, its result replaces the whole body.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11988, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The tracker is created lazily because up and cancel recycle it and set it to null.
        if (this.velocityTracker2 == null) {
            this.velocityTracker2 = VelocityTracker.obtain();
        }
        this.velocityTracker2.addMovement(ev);
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                VelocityTracker velocityTracker = this.velocityTracker2;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker2 = null;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // With units of 1000, the velocities come out in pixels per second.
                this.velocityTracker2.computeCurrentVelocity(1000);
                float xVelocity = this.velocityTracker2.getXVelocity();
                float yVelocity = this.velocityTracker2.getYVelocity();
                // Example: y = -500 and x = 200 gives 500 > 300 and 500 - 200 > 0, so the gesture
                // counts as vertical.
                if (Math.abs(yVelocity) > 300.0f && Math.abs(yVelocity) - Math.abs(xVelocity) > 0.0f) {
                    // The lock only takes effect if no direction is set yet, so the first
                    // direction seen in a gesture wins.
                    lockScrollDirection(2);
                    if (isScrollVertical()) {
                        setParentScrollable(false);
                    }
                } else if (Math.abs(xVelocity) > 300.0f && Math.abs(xVelocity) - Math.abs(yVelocity) > 0.0f) {
                    lockScrollDirection(1);
                    if (isScrollHorizontal()) {
                        setParentScrollable(true);
                    }
                }
            }
        } else {
            setParentScrollable(false);
            // Clearing the lock on down lets each new gesture choose its own direction.
            this.scrollDirection2 = 0;
        }
        return false;
    }
}
