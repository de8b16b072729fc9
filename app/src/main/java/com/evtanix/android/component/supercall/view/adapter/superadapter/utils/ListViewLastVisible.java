/*
 * Fires a callback when a list view comes to rest with its last visible row within a threshold
 * count of the end, holding back repeats with a debounce. attach builds an instance that installs
 * its own scroll listener on the view, and the instance lives on through that listener. The
 * triggered flag and the last trigger time carry over between idle events: the first arrival in
 * range fires at once, staying in range fires again only after the interval, and leaving the range
 * re-arms it.
 */
package com.evtanix.android.component.supercall.view.adapter.superadapter.utils;

import android.widget.AbsListView;

public class ListViewLastVisible {

    private final AbsListView listView;
    private final OnListViewLastItemVisibleListener lastItemListener;
    private int thresholdCount = 5;
    private long debounceInterval = 500L;
    private long lastTriggerTime = 0;
    /**
     * True from a firing until an idle check finds the view out of range again.
     */
    private boolean triggered = false;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the idle state is checked, so the check runs once scrolling stops rather than
            // on every scroll frame.
            if (scrollState != SCROLL_STATE_IDLE) {
                return;
            }

            // 计算距离底部的item个数
            int distanceFromLast = view.getLastVisiblePosition() - (view.getCount() - thresholdCount);

            // Example with 20 items and threshold 5: last visible position 15 gives 15 - 15 = 0,
            // which is in range; position 14 gives -1, which is out of range.
            if (distanceFromLast >= 0) {
                // A repeat within the threshold range fires only after the debounce interval has
                // passed since the last trigger. Leaving the range clears the flag, so the next
                // arrival fires at once.
                if (!triggered || System.currentTimeMillis() - lastTriggerTime > debounceInterval) {
                    triggered = true;
                    lastTriggerTime = System.currentTimeMillis();
                    if (lastItemListener != null) {
                        lastItemListener.onLastItemVisible(view);
                    }
                }
            } else if (triggered) {
                // 重置状态，允许在下一次满足条件时触发
                triggered = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private ListViewLastVisible(AbsListView listView, OnListViewLastItemVisibleListener lastItemListener) {
        this.listView = listView;
        this.lastItemListener = lastItemListener;
        // AbsListView holds a single scroll listener, so this replaces any listener set on the
        // view before.
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * 绑定监听器
     * @param listView
     * @param lastItemListener
     */
    public static void attach(AbsListView listView, OnListViewLastItemVisibleListener lastItemListener) {
        new ListViewLastVisible(listView, lastItemListener);
    }

    public interface OnListViewLastItemVisibleListener {
        void onLastItemVisible(AbsListView listView);
    }

    /**
     * 设置倒数第几个item可以触发回调
     * @param thresholdCount
     */
    public void setThresholdCount(int thresholdCount) {
        this.thresholdCount = thresholdCount;
    }

    /**
     * 设置防抖的间隔，默认500ms
     * @param debounceInterval
     */
    public void setDebounceInterval(long debounceInterval) {
        this.debounceInterval = debounceInterval;
    }
}
