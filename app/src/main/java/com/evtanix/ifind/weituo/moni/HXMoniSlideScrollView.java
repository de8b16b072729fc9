/*
 * ScrollView that decides on each move whether to take the gesture for vertical scrolling or leave
 * it to its content. From the down onward it sums the absolute x and y travel. It does not
 * intercept when horizontal travel leads, or when the touch lies on a non-empty slide list among
 * the direct children of its content view, so rows can still be swiped. It also turns off vertical
 * overscroll.
 */
package com.evtanix.ifind.weituo.moni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.hexinuilib.widget.swipe.HXSlideListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXMoniSlideScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last pointer position seen, reset on each down and updated on each move.
     */
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    /**
     * Total absolute travel per axis since the down, not the net displacement, so back-and-forth
     * movement still adds up.
     */
    private float totalDeltaX;
    private float totalDeltaY;

    public HXMoniSlideScrollView(Context context) {
        super(context);
    }

    /**
     * Checks the direct children of view, from last to first, for an HXSlideListView that has
     * rows, is visible or animating, and whose hit rect contains the touch point shifted by this
     * view's scroll offset.
     */
    private boolean isInnerSlideTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 95338, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float scrollX = x + getScrollX();
        float scrollY = y + getScrollY();
        Rect rect = new Rect();
        int touchX = (int) scrollX;
        int touchY = (int) scrollY;
        // A view that is not a group, or a group with no children, cannot contain a slide list.
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        if (childCount == 0) {
            return false;
        }
        for (int index = childCount - 1; index >= 0; index--) {
            View childAt = viewGroup.getChildAt(index);
            if (childAt instanceof HXSlideListView) {
                LinearLayout slideListView = (WeituoLoginMoniMatchItemView) childAt;
                // An empty slide list is skipped, and the search goes on to further children.
                if (slideListView.getChildCount() == 0) {
                    continue;
                }
                slideListView.getHitRect(rect);
                if (rect.contains(touchX, touchY) && (slideListView.getVisibility() == 0 || slideListView.getAnimation() != null)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 95337, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            this.lastX = motionEvent.getX();
            this.lastY = motionEvent.getY();
            this.totalDeltaY = 0.0f;
            this.totalDeltaX = 0.0f;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            this.totalDeltaX += Math.abs(x - this.lastX);
            this.totalDeltaY += Math.abs(y - this.lastY);
            this.lastX = x;
            this.lastY = y;
            // For example, moves of (+6, +2) then (-4, +3) give totals of 10 and 5, so horizontal
            // travel leads and the move goes to the children. Ties go on to the next check.
            if (this.totalDeltaX > this.totalDeltaY) {
                return false;
            }
            // getChildAt(0) is the ScrollView's content. A vertical move over a slide list is also
            // left to the content.
            if (isInnerSlideTouch(getChildAt(0), motionEvent)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 95339, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        // maxOverScrollY is replaced with 0, so vertical scrolling stops at the content edges. If
        // PatchProxy supports the call, its result is used instead.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
    }

    public HXMoniSlideScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HXMoniSlideScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
