/*
 * Classifies a gesture on the web content by finger velocity and, for a vertical fling, lets
 * ancestor scroll containers take over. Each event goes to a VelocityTracker that is created on
 * demand and recycled at up or cancel. Down blocks ancestors and resets scrollState. Move locks
 * the direction once the speed on one axis passes 300 pixels per second and exceeds the speed on
 * the other. Every path returns false.
 */
package com.evtanix.hexinuilib.component.webview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebTouchProcess extends AbstractCustomTouchProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebTouchProcess(ViewGroup webContent) {
        super(webContent);
    }

    @Override
    public boolean processTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 57465, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Obtained lazily, so the first event after a recycle starts a new tracker whatever its
        // action.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollable(false);
                this.scrollState = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A unit of 1000 gives pixels per second. For example, yVelocity -800 with
                // xVelocity 200 locks vertical, while 250 and 100 are under the threshold and lock
                // nothing.
                this.velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = this.velocityTracker.getXVelocity();
                float yVelocity = this.velocityTracker.getYVelocity();
                if (Math.abs(yVelocity) > 300.0f && Math.abs(yVelocity) - Math.abs(xVelocity) > 0.0f) {
                    lockScrollDirection(2);
                    // The check matters because the lock keeps an earlier direction. If horizontal
                    // was locked first, a vertical fling does not release the parents.
                    if (isScrollVertical()) {
                        setParentScrollable(true);
                    }
                    return false;
                }
                if (Math.abs(xVelocity) > 300.0f && Math.abs(xVelocity) - Math.abs(yVelocity) > 0.0f) {
                    lockScrollDirection(1);
                    return false;
                }
                break;
        }
        return false;
    }
}
