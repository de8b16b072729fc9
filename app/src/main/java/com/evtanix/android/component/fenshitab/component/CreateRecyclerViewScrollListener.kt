/*
 * Watches a RecyclerView driven by a LinearLayoutManager and asks the page to load more items once
 * the last item is fully on screen. It checks in two places: when scrolling comes to rest, and on
 * every downward scroll step, so the page's loadMoreIfNeeded can be called several times for one
 * arrival at the end.
 */
package com.evtanix.android.component.fenshitab.component

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CreateRecyclerViewScrollListener (
    private val manager: LinearLayoutManager,
    private val page: QuoteThreeToOneAnnouncementPage,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Checking on idle also covers flings and drags that stop exactly at the end, even when
        // the last onScrolled step did not meet the test.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 当前数量
            val totalItemCount: Int = manager.itemCount
            // 获取最后一个可见View的位置
            val lastVisibleItemPosition: Int =
                manager.findLastCompletelyVisibleItemPosition()
            // On an empty list both sides are -1 (itemCount 0, and NO_POSITION returned), so this
            // is true and a load is requested. A partly visible last item does not count.
            val isLastItem = lastVisibleItemPosition == totalItemCount - 1
            if (isLastItem) {
                //滑动到最后一个item自动加载数据
                page.loadMoreIfNeeded()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only positive dy, meaning content moving up toward later items, is checked; upward
        // scrolls and dy of 0 are ignored.
        if(dy>0){
            // 当前数量
            val totalItemCount: Int = manager.itemCount
            // 获取最后一个可见View的位置
            val lastVisibleItemPosition: Int =
                manager.findLastCompletelyVisibleItemPosition()
            val isLastItem = lastVisibleItemPosition == totalItemCount - 1
            if (isLastItem) {
                //滑动到最后一个item自动加载数据
                page.loadMoreIfNeeded()
            }
        }
    }
}
