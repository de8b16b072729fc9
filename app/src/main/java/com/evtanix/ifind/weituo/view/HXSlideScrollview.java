/*
 * Lets horizontal swipes reach slide lists inside the content of this vertical scroll view instead
 * of being taken for scrolling. Each down resets the last touch point and the summed movement.
 * Each move adds the absolute x and y deltas. When sideways travel so far exceeds vertical travel
 * and the touch lies over a non-empty, visible or animating HXSlideListView among the direct
 * children of the first child, interception is declined. Every other case is left to the base
 * class, and vertical over-scroll is capped at zero.
 */
package com.evtanix.ifind.weituo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.hexinuilib.widget.swipe.HXSlideListView;

public class HXSlideScrollview extends HXScrollView {
    private float lastX = 0;
    private float lastY = 0;
    private float totalDeltaY;
    private float totalDeltaX;

    public HXSlideScrollview(Context context) {
        super(context);
    }

    public HXSlideScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HXSlideScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 是否在滑动列表上
     */
    private boolean isTouchOnSlideList (View subTree, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Event coordinates are relative to this view, so the scroll offset is added to compare
        // them with hit rects of views inside the scrolled content.
        x = x + getScrollX();
        y = y + getScrollY();
        Rect rect = new Rect();
        if (subTree instanceof ViewGroup) {
            ViewGroup ll = (ViewGroup) subTree;
            int clildNum = ll.getChildCount();
            if (clildNum == 0)
                return false;
            // Children are walked from last to first, so the topmost drawn child is checked first;
            // only direct children of the subtree are examined, not deeper descendants.
            for (int i = (clildNum - 1); i >= 0; i--) {
                View v = ll.getChildAt(i);
                if (v instanceof HXSlideListView) {
                    HXSlideListView sl = (HXSlideListView) v;
                    // An empty slide list is skipped, and the search goes on to any list below it.
                    if (sl.getChildCount() == 0)
                        continue;
                    sl.getHitRect(rect);
                    if (rect.contains((int) x, (int) y)) {
                        // A list that is not VISIBLE still claims the touch while an animation is
                        // attached to it.
                        if (sl.getVisibility() == View.VISIBLE || sl.getAnimation() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking removes the pointer-index bits, so secondary-pointer actions compare by action
        // type alone.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE) {
            float curX = ev.getX();
            float curY = ev.getY();
            // Absolute deltas are summed, so back-and-forth motion accumulates: moves of (+5,+2)
            // then (-5,+2) give totalDeltaX 10 and totalDeltaY 4, which counts as horizontal.
            totalDeltaX += Math.abs(curX - lastX);
            totalDeltaY += Math.abs(curY - lastY);
            lastX = curX;
            lastY = curY;
            if (totalDeltaX > totalDeltaY) {
                // Returning false keeps the gesture flowing to the child list rather than this
                // scroll view.
                if (isTouchOnSlideList(getChildAt(0), ev))
                    return false;
            }
        }else if(action == MotionEvent.ACTION_DOWN){
            lastX = ev.getX();
            lastY = ev.getY();
            // Totals restart at each down, so every gesture is judged on its own movement.
            totalDeltaY = 0;
            totalDeltaX = 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Zero vertical over-scroll stops bouncing past the top or bottom, while the horizontal
        // limit passes through unchanged.
        maxOverScrollY = 0;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

}
