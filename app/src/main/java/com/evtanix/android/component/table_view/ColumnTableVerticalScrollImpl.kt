/*
 * Turns an AbsListView's scroll events into a scroll direction and a speed in pixels per
 * millisecond, and passes both to the base class's preload logic. applyDataModel syncs the loaded
 * window and the total size from the table's data model. The listener set through setListener
 * reports whether a row has data and does the actual loading, so with no listener set nothing is
 * loaded and canLoadRow is false. The list must also send scroll state changes here, because speed
 * is only sampled while scrolling is true.
 */
package com.evtanix.android.component.table_view

import android.widget.AbsListView
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel

/**
 * @description 纵向列表的滑动加载数据逻辑
 */
class ColumnTableVerticalScrollImpl() : BaseTableVerticalScrollImpl(),
        AbsListView.OnScrollListener {

    interface ISelfCodeTableScrollListener {
        fun getDataModel(): AndroidColumnDragableTableModel?
        fun loadRows(startRow: Int, rowCount: Int)
    }

    private var listener: ISelfCodeTableScrollListener? = null

    public fun setListener(listener: ISelfCodeTableScrollListener) {
        this.listener = listener
    }

    public fun applyDataModel(dataModel: AndroidColumnDragableTableModel?) {
        if (dataModel == null) {
            return
        }
        // The window and totalRowCount are only overwritten when the model's window differs, so a
        // changed total with the same window is not picked up.
        if (firstRow != dataModel.scrollPos || lastRow != dataModel.scrollPos + dataModel.rowCount) {
            firstRow = dataModel.scrollPos
            lastRow = dataModel.scrollPos + dataModel.rowCount
            totalRowCount = dataModel.totalSize
        }
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (view == null || view.childCount == 0) {
            return
        }
        // Measured once from the first child, and the offset below treats every row as this
        // height.
        if (itemHeight == 0) {
            itemHeight = view.getChildAt(0).height
        }
        if (lastScrollTime == 0L) {
            lastScrollTime = System.currentTimeMillis()
        }
        // E.g. 10 visible rows with offset 10 gives 30, and any result below 24 is raised to 24.
        cacheRowCount = (visibleItemCount + offset * 2).coerceAtLeast(24)
        if (scrolling && itemHeight != 0) {
            val currentTime = System.currentTimeMillis()
            // Samples within 50 ms are dropped without updating lastScrollTime, so the next speed
            // covers the whole gap.
            if (currentTime - lastScrollTime <= 50) {
               return
            }
            val top = view.getChildAt(0).top
            // Absolute pixel offset of the list, e.g. itemHeight 100, firstVisibleItem 5, top -30
            // gives 530.
            val currentScrollOffset = itemHeight * firstVisibleItem - top
            val speed: Double = ((currentScrollOffset - scrollOffset) / (currentTime - lastScrollTime).toDouble())
            lastScrollTime = currentTime
            scrollOffset = currentScrollOffset
            // Scrolling at or above speedExceed skips preloading, but the sample above is already
            // recorded.
            if (Math.abs(speed) >= speedExceed) {
                return
            }
            var toTop: Boolean? = null
            // If the first visible row has not changed, the direction stays null and nothing is
            // preloaded.
            if (firstVisibleItem > lastFirstVisible) {
                toTop = false
            } else if (firstVisibleItem < lastFirstVisible) {
                toTop = true
            }
            lastFirstVisible = firstVisibleItem
            if (toTop != null) {
                // The last position passed is one past the last visible row.
                preloadRows(toTop, firstVisibleItem, firstVisibleItem + visibleItemCount, Math.abs(speed))
            }
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        // Any state other than idle, touch scrolling or flinging, enables speed sampling in
        // onScroll.
        scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
    }

    override fun canLoadRow(position: Int): Boolean {
        val dataModel = listener?.getDataModel()
        return dataModel != null && dataModel.hasStockName(position)
    }

    override fun loadRows(startRow: Int, rowCount: Int) {
        listener?.loadRows(startRow, rowCount)
    }
}
