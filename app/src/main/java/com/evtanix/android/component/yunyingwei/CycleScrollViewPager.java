/*
 * A ViewPager that claims every touch event for itself and, once a drag is clearly horizontal,
 * tells the nearest ScrollView above it to stop intercepting, then gives interception back when
 * the finger lifts or the gesture is cancelled. The touch-down position stored in downX and downY
 * decides whether a move counts as horizontal. parentInterceptEnabled makes sure the request is
 * sent once per gesture. Both constructors turn off the over-scroll glow.
 */
package com.evtanix.android.component.yunyingwei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CycleScrollViewPager extends FixedViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Touch-down coordinates in this view's pixels, compared against each later move event.
     */
    private int downX;

    private int downY;

    /**
     * True while the enclosing ScrollView may intercept; set false on the first horizontal move
     * and restored on up or cancel.
     */
    private boolean parentInterceptEnabled = true;

    public CycleScrollViewPager(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public CycleScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Walks up the parent chain to the first ScrollView, so wrappers in between are skipped; if a
     * parent that is not a View is reached first, nothing is changed. Passing false forbids the
     * ScrollView to intercept.
     */
    private void updateParentIntercept(View view, boolean updateParentIntercept) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(updateParentIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38604, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getParent() instanceof ScrollView) {
            view.getParent().requestDisallowInterceptTouchEvent(!updateParentIntercept);
        } else if (view.getParent() instanceof View) {
            updateParentIntercept((View) view.getParent(), updateParentIntercept);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 38603, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Super runs first so paging still works; its result is returned for events that do not
        // need to claim the gesture.
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Action codes are the MotionEvent constants: 0 down, 2 move, 1 up, 3 cancel.
        switch (motionEvent.getAction()) {
            case 0:
                this.downX = x;
                this.downY = y;
                return onTouchEvent;
            case 2:
                // A move counts as horizontal only past 20 px and steeper in x than in y: dx 30,
                // dy 10 claims; dx 15 does not; dx 30, dy 40 does not.
                if (Math.abs(x - this.downX) <= 20 || Math.abs(x - this.downX) <= Math.abs(y - this.downY)) {
                    return onTouchEvent;
                }
                if (!this.parentInterceptEnabled) {
                    return true;
                }
                this.parentInterceptEnabled = false;
                updateParentIntercept(this, false);
                return true;
            case 1:
            case 3:
                // Up or cancel returns interception to the ScrollView and reports the event
                // consumed.
                if (!this.parentInterceptEnabled) {
                    this.parentInterceptEnabled = true;
                    updateParentIntercept(this, true);
                }
                return true;
            default:
                return onTouchEvent;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning true for every event means child pages never receive touches; all of them
        // reach onTouchEvent.
        return true;
    }
}
