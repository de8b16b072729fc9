/*
 * Keeps an enclosing scrollable parent from taking over a gesture while the user swipes
 * horizontally inside the given view group, and each touch event must be passed to
 * handleTouchEvent. ACTION_DOWN records the start point and blocks interception. Each move
 * compares horizontal and vertical distance from that point, and once a horizontal move is seen,
 * interception stays blocked until the next down. Robust's PatchProxy checks at the top of each
 * method let a loaded patch replace that method's body.
 */
package com.evtanix.ifind.market.detail.warrant.tool;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HorizontalSlideHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start point recorded on ACTION_DOWN. Every later move is measured against it.
     */
    private float startX = 0;

    private float startY = 0;

    /**
     * Becomes true on the first horizontal move and is reset only by the next ACTION_DOWN.
     */
    private boolean isSliding = false;

    private ViewGroup parentView;

    public HorizontalSlideHelper(@NonNull final ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Counts as horizontal only when the x distance is strictly larger. A tie, such as 10 px each
     * way, is treated as vertical.
     */
    private boolean isHorizontalSwipe(float x, float y) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 79447, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : Math.abs(x - startX) > Math.abs(y - startY);
    }

    public void handleTouchEvent(MotionEvent ev) {
        // Does nothing when there is no view or no parent to tell.
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 79448, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || this.parentView == null || this.parentView.getParent() == null) {
            return;
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.startX = ev.getX();
            this.startY = ev.getY();
            this.isSliding = false;
            this.parentView.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Until a horizontal move is seen, each move is tested again, and a mostly vertical
            // move hands interception back to the parent.
            if (!this.isSliding) {
                boolean isHorizontal = isHorizontalSwipe(ev.getX(), ev.getY());
                if (!this.isSliding && isHorizontal) {
                    this.isSliding = true;
                }
                this.parentView.getParent().requestDisallowInterceptTouchEvent(isHorizontal);
                return;
            }
            this.parentView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
