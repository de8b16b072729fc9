/*
 * A RecyclerView that accumulates vertical scroll and, each time the total passes 50 pixels in
 * either direction, reports the last visible adapter position to a registered listener. The report
 * is made only while a listener is set and the layout manager is a LinearLayoutManager.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollToBottomRecyclerView extends RecyclerView {

    private static final int SCROLL_THRESHOLD = 50;

    private LastItemScrollListener lastItemScrollListener;
    /**
     * Signed running total of dy since the last report.
     */
    private long scrolledDistance = 0;

    public interface LastItemScrollListener {
        void onLastItemVisible(int lastVisibleItem);
    }

    public ScrollToBottomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ScrollToBottomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollToBottomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener when the view detaches, so it has to be set again after reattaching.
        lastItemScrollListener = null;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Without a listener, scroll is not accumulated at all.
        if (lastItemScrollListener == null) {
            return;
        }
        scrolledDistance += dy;
        // For example, dy values of 20, 20 and 20 reach 60, which exceeds 50, so the listener
        // fires and the total resets. Scrolling 30 down and then 30 up nets 0 and fires nothing.
        if (Math.abs(scrolledDistance) > SCROLL_THRESHOLD) {
            scrolledDistance = 0;
            LayoutManager layoutManager = getLayoutManager();
            // Any other layout manager resets the total without reporting.
            if (layoutManager instanceof LinearLayoutManager) {
                lastItemScrollListener.onLastItemVisible(((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
            }
        }
    }

    public void setLastItemScrollListener(LastItemScrollListener lastItemScrollListener) {
        this.lastItemScrollListener = lastItemScrollListener;
    }
}
