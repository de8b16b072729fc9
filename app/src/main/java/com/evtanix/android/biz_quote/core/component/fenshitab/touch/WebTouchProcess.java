/*
 * Decides for web content, on each touch event, whether the parent may intercept. It follows the
 * list handler's velocity logic with a 300 px/s threshold and the dominant-axis test. The
 * difference is that a vertical lock lets the parent intercept. A horizontal lock only records the
 * direction and leaves the parent barred from the down event. Up or cancel recycles the tracker,
 * and the method returns false.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.touch;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebTouchProcess extends TouchProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public boolean processTouchEvent(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = WebTouchProcess.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11993, new Class[]{MotionEvent.class}, Boolean.TYPE);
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
                // Velocities are in pixels per second.
                this.velocityTracker2.computeCurrentVelocity(1000);
                float xVelocity = this.velocityTracker2.getXVelocity();
                float yVelocity = this.velocityTracker2.getYVelocity();
                // Example: y = 400 and x = 100 gives 400 > 300 and 300 > 0, so the direction is
                // vertical and the parent takes over.
                if (Math.abs(yVelocity) > 300.0f && Math.abs(yVelocity) - Math.abs(xVelocity) > 0.0f) {
                    lockScrollDirection(2);
                    if (isScrollVertical()) {
                        setParentScrollable(true);
                    }
                } else if (Math.abs(xVelocity) > 300.0f && Math.abs(xVelocity) - Math.abs(yVelocity) > 0.0f) {
                    // The parent is not touched here, so it stays barred as set on down.
                    lockScrollDirection(1);
                }
            }
        } else {
            setParentScrollable(false);
            // Clearing the lock lets each gesture choose its direction again.
            this.scrollDirection2 = 0;
        }
        return false;
    }
}
