/*
 * A LinearLayoutManager that multiplies each scroll delta by a ratio before passing it to the base
 * layout, so drags and flings move content farther or shorter than requested. Until a positive
 * ratio is set, scrolling is unchanged.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动速度可修改的 LayoutManager
 *
 */
public class RVScrollSpeedManager  extends LinearLayoutManager {
    /**
     * Zero by default, which turns scaling off; only positive values are ever stored.
     */
    private double scrollSpeedRatio;

    public RVScrollSpeedManager(Context context) {
        super(context);
    }

    public RVScrollSpeedManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RVScrollSpeedManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Zero or negative values are ignored, so once a ratio is set, this method cannot turn scaling
     * off again.
     */
    public void setScrollSpeedRatio(double scrollSpeedRatio) {
        if (scrollSpeedRatio > 0) {
            this.scrollSpeedRatio = scrollSpeedRatio;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollSpeedRatio > 0) {
            // 按比例滚动，若按比例的距离全部滚完，则返回原始距离
            int scrolled = super.scrollHorizontallyBy((int)(dx * scrollSpeedRatio), recycler, state);
            // Example: dx=10 with ratio 1.5 requests 15 px; if all 15 are scrolled, 10 is returned
            // so RecyclerView sees its own delta as fully consumed; if an edge stops it after 6, 6
            // is returned.
            return scrolled == (int)(dx * scrollSpeedRatio) ? dx : scrolled;
        } else {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollSpeedRatio > 0) {
            // 按比例滚动，若按比例的距离全部滚完，则返回原始距离
            int scrolled = super.scrollVerticallyBy((int)(dy * scrollSpeedRatio), recycler, state);
            // Same rule as the horizontal case, applied to dy.
            return scrolled == (int)(dy * scrollSpeedRatio) ? dy : scrolled;
        } else {
            return super.scrollVerticallyBy(dy, recycler, state);
        }
    }
}
