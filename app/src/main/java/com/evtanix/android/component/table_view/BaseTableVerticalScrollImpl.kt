/*
 * Keeps a window of loaded rows, from firstRow up to but not including lastRow, out of
 * totalRowCount, and loads a new window of cacheRowCount rows as the visible rows come near either
 * edge during a scroll. The tuning values are read once from SelfCodeVerticalScrollSetting when an
 * instance is built. preloadRows picks the new start, fillRangeAtSpeed drops it or checks row data
 * depending on speed, and fillRange moves the window and calls loadRows. Subclasses supply
 * canLoadRow and loadRows and keep cacheRowCount and totalRowCount current.
 */
package com.evtanix.android.component.table_view

abstract class BaseTableVerticalScrollImpl {
    /**
     * Read once per instance, so values saved later through the settings dialog only reach
     * instances built afterwards.
     */
    val setting = SelfCodeVerticalScrollSetting()
    val threshold = setting.getThreshold()
    val offset = setting.getOffset()
    val speedExceed = setting.getSpeedExceed()
    val speedRequest = setting.getSpeedRequest()

    /**
     * Scroll-tracking state is written only by the subclass's scroll handling; itemHeight 0 means
     * not yet measured.
     */
    var itemHeight = 0
    var scrollOffset = 0
    var lastScrollTime = 0L
    var lastFirstVisible = 0
    var scrolling = false

    var firstRow: Int = 0
    var lastRow: Int = 0
    var cacheRowCount = 0
    var totalRowCount = 0

    //从start行开始加载cacheRowCount行
    private fun fillRange(start: Int) {
        firstRow = start
        // When start + cacheRowCount reaches totalRowCount, lastRow is pinned to totalRowCount;
        // loadRows still gets start and the full cacheRowCount.
        lastRow = minOf(start + cacheRowCount, totalRowCount)
        loadRows(start, cacheRowCount)
    }

    abstract fun canLoadRow(position: Int): Boolean

    private fun fillRangeAtSpeed(start: Int, speed: Double) {
        // A start equal to the current firstRow would reload the same window, so it is skipped.
        if (start == firstRow) {
            return
        }
        val end = minOf(start + cacheRowCount, totalRowCount)
        // 行是否已有数据，如果已有则不加载
        if (speed >= speedRequest) {
            for (i in start until end) {
                if (!canLoadRow(i)) {
                    fillRange(start);
                    break;
                }
            }
        } else {
            fillRange(start);
        }
    }

    abstract fun loadRows(startRow: Int, rowCount: Int)

    fun isOutOfRange(start: Int, end: Int): Boolean {
        return (start < firstRow || end > lastRow)
    }

    // firstRow <= 可视区 <= lastRow 设定阈值判断是否需要加载新数据
    fun preloadRows(toTop: Boolean, firstVisiblePosition: Int, lastVisiblePosition: Int, speed: Double) {
        // An empty window, such as before any data model is applied, disables preloading.
        if (lastRow <= firstRow) {
            return
        }
        if (toTop) {
            if (firstRow != 0 && (firstVisiblePosition - firstRow) < threshold) {
                // The new window ends threshold rows past the visible bottom, e.g. lastVisible 50,
                // threshold 4, cacheRowCount 30 gives start 24.
                var start = lastVisiblePosition + threshold - cacheRowCount
                if (start < 0) {
                    start = 0
                }
                fillRangeAtSpeed(start , speed);
            }
        } else {
            // E.g. lastRow 60, lastVisiblePosition 57, threshold 4: 3 < 4, so a load starts
            // threshold rows above the first visible row, unless the window already reaches the
            // end.
            if (lastRow - lastVisiblePosition < threshold && !(lastRow >= totalRowCount)) {
                fillRangeAtSpeed(firstVisiblePosition - threshold, speed)
            }
        }
    }
}
