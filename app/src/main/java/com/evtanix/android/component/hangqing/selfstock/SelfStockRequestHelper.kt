/*
 * Decides which self-stock table columns to request data for as the list scrolls sideways.
 * needsRefresh first recomputes the visible column range from columnWidths and the scroll offset,
 * padded by four columns on each side. Only when that range is not inside the cached one does it
 * rebuild the socket and Wencai header lists, adding headers with mobileId 10 or 6 when special
 * headers need them. In fenshi mode it skips headers, and computeColumnWidths returns a fixed id
 * set instead of the collected mobileIds.
 */
package com.evtanix.android.component.hangqing.selfstock

import com.evtanix.android.component.selfcode.tableHead.model.AddSelfHead
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead
import com.evtanix.hexinuilib.util.UIFrameworkConfig

/**
 * 自选股请求助手类
 */
internal class SelfStockRequestHelper(private val selfStockTable: SelfStockTable) : ARequestHelper() {
    /**
     * This is the width of the scrollable area: the screen width minus the fixed column.
     */
    private val scrollWidth = UIFrameworkConfig.getScreenWidth(selfStockTable.context) - selfStockTable.fixColumnWidth

    private val fenshiIds by lazy {
        intArrayOf(4, 55, 10, 34818, 36103, 34393)
    }
    /**
     * The state stays -1 until the first range update, then becomes STATE_HEADER_LIST or
     * STATE_FENSHI.
     */
    private var state = -1
    private val socketHeads = ArrayList<SocketHead>()

    override fun needsRefresh(): Boolean {
        val isChanged = updateRange()
        if (!isChanged) {
            return false
        }
        when (state) {
            STATE_HEADER_LIST -> {
                this.socketHeads.clear()
                this.wencaiHeads.clear()
                var hasSixId = false
                var hasTenId = false
                for (i in startIndex..endIndex) {
                    // 跳过filterIndex中的下标，换算出表头下标
                    var headerIndex = i + 1
                    for (filterIndex in selfStockTable.filterIndex) {
                        if (headerIndex < filterIndex) {
                            break
                        }
                        headerIndex++
                    }
                    when (collectHeaderWidth(selfStockTable.mShowHeaders[headerIndex])) {
                        6 -> hasSixId = true
                        10 -> hasTenId = true
                        199152 -> hasSpecialHeaderOne = true
                        199153 -> hasSpecialHeaderTwo = true
                    }
                }
                // Filtered headers are collected whatever the range is, so their ids are always
                // requested.
                for (index in selfStockTable.filterIndex) {
                    when (collectHeaderWidth(selfStockTable.mShowHeaders[index])) {
                        6 -> hasSixId = true
                        10 -> hasTenId = true
                    }
                }
                // A special header without a mobileId-10 header gets one added, and the second
                // special header also needs mobileId 6.
                if (!hasTenId && hasAnySpecialHeader()) {
                    collectHeaderWidth(createSecondSocketHead())
                }
                if (hasSpecialHeaderTwo && !hasSixId) {
                    collectHeaderWidth(createFirstSocketHead())
                }
            }
            STATE_FENSHI -> {
                // ignore
            }
        }

        return true
    }

    /**
     * 更新显示的列表范围。成功更新范围（与缓存的[startIndex]和[endIndex]不同即为成功）则返回`true`。
     *
     * @return <b>true</b>-表示成功更新，range:[startIndex, endIndex]已被更新。<b>false</b>-表示未更新，range:[startIndex, endIndex]不变。
     */
    private fun updateRange(): Boolean {
        val columnWidths = columnWidths ?: return false
        val count = columnWidths.size
        if (count <= 0) {
            return false
        }
        if (selfStockTable.selfStockListView.isInFenshi) {
            if (state != STATE_FENSHI) {
                state = STATE_FENSHI
                startIndex = -1
                endIndex = -1
                return true
            }
            return false
        }
        var scrollX = selfStockTable.listView?.itemScrollX ?: 0

        var startIndex = 0
        var endIndex = count - 1
        var matched = false

        for (index in 0 until count) {
            scrollX -= columnWidths[index]
            // Columns use up the scroll offset until it reaches zero. That column starts the
            // range, scrollWidth is added, and the next column to reach zero ends it. For example,
            // widths 100 each, scrollX 150 and scrollWidth 200 give start 1 and end 3.
            if (scrollX > 0) {
                continue
            }

            if (!matched) {
                startIndex = index
                matched = true
                scrollX += scrollWidth
                continue
            }

            endIndex = index
            // 已匹配到[startIndex, endIndex]
            break
        }

        // A range inside the cached padded one needs no request, while the state check forces an
        // update after fenshi mode or on the first call.
        if (startIndex >= this.startIndex && endIndex <= this.endIndex && state == STATE_HEADER_LIST) {
            return false
        }

        // Padding of PADDING_COLUMNS on each side, clamped to valid indices, lets small scrolls
        // stay inside the cache.
        this.startIndex = (startIndex - PADDING_COLUMNS).coerceAtLeast(0)
        this.endIndex = (endIndex + PADDING_COLUMNS).coerceAtMost(count - 1)
        state = STATE_HEADER_LIST
        return true
    }

    private fun collectHeaderWidth(header: BaseHead): Int {
        return when (header) {
            is SocketHead -> {
                // An AddSelfHead still returns its mobileId for the flags but is left out of the
                // request list.
                if (header !is AddSelfHead) {
                    socketHeads.add(header)
                }
                header.mobileId
            }
            is WencaiHead -> {
                // Wencai headers return 0, so they never set a flag.
                wencaiHeads.add(header); 0 }
            else -> 0
        }
    }

    override fun computeColumnWidths(): IntArray {
        return when (state) {
            // Ids come out in collection order, with duplicates kept.
            STATE_HEADER_LIST -> IntArray(socketHeads.size) { socketHeads[it].mobileId }
            STATE_FENSHI -> fenshiIds
            else -> fenshiIds
        }
    }

    private companion object {
        const val PADDING_COLUMNS = 4

        const val STATE_HEADER_LIST = 1
        const val STATE_FENSHI = 2
    }
}
