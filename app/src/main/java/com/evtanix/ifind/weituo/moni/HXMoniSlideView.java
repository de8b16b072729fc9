/*
 * Horizontal row that reveals a trailing menu of width menuWidth by scrolling its content left. It
 * does not read touches itself: a parent calls onRequireTouchEvent. That method records the press
 * on down, drags through scrollByDrag on moves, and on up or cancel lets settleScroll choose fully
 * open or fully closed. The chosen position is animated through the Scroller, which computeScroll
 * advances each frame. Setting canBeOpened to false makes the row ignore forwarded events.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXMoniSlideView extends LinearLayout {
    private static final int SLIDE_MODE = 2;
    private static final String TAG = "HXMoniSlideView";
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean canBeOpened;
    private int lastX;
    private int lastY;
    /**
     * Largest scroll offset in pixels, read from a dimension resource. Dragging clamps the offset
     * to the range 0 to menuWidth.
     */
    private int menuWidth;
    /**
     * X position of the down, used by settleScroll to tell the swipe direction.
     */
    private int pressX;
    private Scroller scroller;

    public HXMoniSlideView(Context context) {
        super(context);
        this.menuWidth = getResources().getDimensionPixelSize(R.dimen.selfcodedit_name_width);
        this.lastX = 0;
        this.lastY = 0;
        this.canBeOpened = true;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.scroller = new Scroller(getContext());
        // The menu lies to the right of the content.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Moves the content by the x change since the previous event, opposite to the finger's
     * direction, but only when horizontal movement is at least twice the vertical. For example, dx
     * -10 with dy 4 scrolls 10 px further open, while dx -6 with dy 4 is ignored.
     */
    private void scrollByDrag(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 95343, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int deltaX = x - this.lastX;
        int deltaY = y - this.lastY;
        if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
            return;
        }
        int scrollX = getScrollX() - deltaX;
        if (deltaX != 0) {
            if (scrollX < 0) {
                scrollX = 0;
            } else if (scrollX > this.menuWidth) {
                scrollX = this.menuWidth;
            }
            scrollTo(scrollX, 0);
        }
    }

    /**
     * A gesture ending left of or at the press opens the row once the offset is past 20% of
     * menuWidth, and one ending right of the press stays open only past 80%. With a menuWidth of
     * 100, a left swipe at scrollX 25 opens, a right swipe at 85 stays open, and a right swipe at
     * 70 closes.
     */
    private void settleScroll(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 95344, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int scrollX = getScrollX();
        boolean swipedLeft = x <= this.pressX;
        int destX = 0;
        if (swipedLeft && scrollX - (this.menuWidth * 0.2d) > 0.0d) {
            destX = this.menuWidth;
        }
        if (!swipedLeft && scrollX - (this.menuWidth * 0.8d) > 0.0d) {
            destX = this.menuWidth;
        }
        smoothScrollTo(destX);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the animation runs, each frame applies the Scroller's position and requests
        // another frame.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    public boolean isCanOpened() {
        return this.canBeOpened;
    }

    public boolean isOpened() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95341, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Open means scrolled more than 20 px, so a partial drag of 15 px reads as closed.
        return getScrollX() > 20;
    }

    public void onRequireTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 95342, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || !this.canBeOpened) {
            return;
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        Log.debug(TAG, "x=" + x + "  y=" + y);
        // Cases 0 to 3 are the MotionEvent DOWN, UP, MOVE and CANCEL actions.
        switch (motionEvent.getAction() & 255) {
            case 0:
                // A new press stops any settling animation, so the drag starts from the current
                // offset.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                this.pressX = x;
                break;
            case 1:
                settleScroll(x);
                break;
            case 2:
                scrollByDrag(x, y);
                break;
            case 3:
                settleScroll(x);
                break;
        }
        // Updated after every event, so the next move's delta is measured per event rather than
        // since the down.
        this.lastX = x;
        this.lastY = y;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Animates back to the closed position. HXMoniSlideListView calls this when a new touch
        // begins.
        smoothScrollTo(0);
    }

    public void setCanBeOpened(boolean canBeOpened) {
        this.canBeOpened = canBeOpened;
    }

    private void smoothScrollTo(int destX) {
        if (PatchProxy.proxy(new Object[]{new Integer(destX)}, this, changeQuickRedirect, false, 95345, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int scrollX = getScrollX();
        int deltaX = destX - scrollX;
        // The duration is 3 ms per pixel moved, so closing from 100 px takes 300 ms. invalidate
        // starts the computeScroll frames that drive the animation.
        this.scroller.startScroll(scrollX, 0, deltaX, 0, Math.abs(deltaX) * 3);
        invalidate();
    }

    public HXMoniSlideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.menuWidth = getResources().getDimensionPixelSize(R.dimen.selfcodedit_name_width);
        this.lastX = 0;
        this.lastY = 0;
        this.canBeOpened = true;
        initView();
    }
}
