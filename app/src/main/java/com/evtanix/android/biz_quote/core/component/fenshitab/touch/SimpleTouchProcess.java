/*
 * Hands a horizontal drag to the parent container. It keeps a velocity tracker and records the
 * down point. On each move, if horizontal speed beats vertical speed, it lets the parent intercept
 * and returns true. There is no speed threshold and no direction lock here. The tracker is
 * recycled only on cancel, and every other path returns false.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.touch;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SimpleTouchProcess extends TouchProcess {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SimpleTouchProcess";

    public SimpleTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public boolean processTouchEvent(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = SimpleTouchProcess.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11989, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.velocityTracker2 == null) {
            this.velocityTracker2 = VelocityTracker.obtain();
        }
        this.velocityTracker2.addMovement(ev);
        // The down point is stored in the shared base fields.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX2 = ev.getX();
            this.downY2 = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.velocityTracker2.computeCurrentVelocity(1000);
            float xVelocity = this.velocityTracker2.getXVelocity();
            float yVelocity = this.velocityTracker2.getYVelocity();
            // Example: x = 100 and y = 80 gives 100 - 80 > 0, so the move is horizontal. Equal
            // speeds fall through.
            if (Math.abs(xVelocity) - Math.abs(yVelocity) > 0.0f) {
                setParentScrollable(true);
                // True is the only consumed result and is reached only from this branch.
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The tracker is recycled only on cancel, so after an up the tracker is reused by the
            // next gesture.
            VelocityTracker velocityTracker = this.velocityTracker2;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker2 = null;
            }
        }
        return false;
    }
}
