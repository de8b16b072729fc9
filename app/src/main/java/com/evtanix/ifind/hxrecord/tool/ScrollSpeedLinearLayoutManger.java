/*
 * Makes RecyclerView smooth scrolls run at a fixed pace and stop with the target item centred in
 * the visible area. Each smoothScrollToPosition call builds a fresh CenterSmoothScroller, which
 * takes its scroll direction from the enclosing layout manager.
 */
package com.evtanix.ifind.hxrecord.tool;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带有滑动速度的LinearLayoutmanger
 */

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Defaults to a vertical, non-reversed list.
     */
    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 控制滚动速度
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // startSmoothScroll stops a smooth scroll still running from an earlier call before this
        // one begins.
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);

    }


    /**
     * 利用系统先有的支持类
     */
    public class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating lets the outer manager's orientation and reverse-layout setting decide
            // which way to move toward the target.
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }


        //每个像素的滚动速度
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, not scaled by screen density, so a 1000-pixel scroll takes
            // about 200 ms on any display.
            return 0.2f;
        }

        @Override
        public int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Distance between view centre and box centre, e.g. box 0..1000 and view
            // 800..1000 gives 500 - 900 = -400; the snap preference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
