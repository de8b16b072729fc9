/*
 * Tracks which columns of a horizontally scrolled self-stock table are on screen and collects the
 * heads needed to request their data. `needsRefresh` calls `adjustVisibleRange`. Only when that
 * range widens does it rebuild `socketHeads` and `wencaiHeads` from the visible columns plus the
 * filtered columns, then add extra socket heads depending on which mobile ids were seen.
 * `computeColumnWidths` returns the collected socket heads' mobile ids in collection order.
 */
package com.evtanix.android.component.hangqing

import com.evtanix.android.component.hangqing.selfstock.ARequestHelper
import com.evtanix.android.component.hangqing.selfstock.HangQingSelfcodeTableLandscape
import com.evtanix.android.component.selfcode.tableHead.model.AddSelfHead
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import kotlin.math.max
import kotlin.math.min

internal class SelfStockRequestHelper(selfStockTable: HangQingSelfcodeTableLandscape) : ARequestHelper() {

    private val stockTable = selfStockTable
    /**
     * Screen width minus the table's fixed columns, computed once at construction.
     */
    private val availableWidth = UIFrameworkConfig.getScreenWidth(selfStockTable.context) - selfStockTable.getFixColumnWidth()
    /**
     * Rebuilt on each refresh, and never contains `AddSelfHead` entries.
     */
    private val socketHeads = ArrayList<SocketHead>()

    override fun computeColumnWidths(): IntArray {
        return IntArray(socketHeads.size) { socketHeads[it].mobileId }
    }

    override fun needsRefresh(): Boolean {
        var hasSingleHead = false
        var hasMixHead = false
        if (adjustVisibleRange()) {
            socketHeads.clear()
            wencaiHeads.clear()
            for (index in startIndex..endIndex) {
                // 偏移1并跳过被过滤的列，得到表头下标
                var iterIndex = index + 1
                for (i in stockTable.filterIndex) {
                    if (iterIndex >= i) {
                        iterIndex++
                    } else {
                        break
                    }
                }
                val header = stockTable.mShowHeaders[iterIndex]
                // `collectHeader` returns the mobile id for socket heads and 0 for anything else.
                // Ids 6, 10, 199152 and 199153 set the flags that decide the extra heads below.
                when (collectHeader(header)) {
                    6 -> {
                        hasSingleHead = true
                    }
                    10 -> {
                        hasMixHead = true
                    }
                    199152 -> {
                        hasSpecialHeaderOne = true
                    }
                    199153 -> {
                        hasSpecialHeaderTwo = true
                    }
                }
            }
            // Filtered columns are collected whatever the scroll position, but they only set the 6
            // and 10 flags.
            for (index in stockTable.filterIndex) {
                val header = stockTable.mShowHeaders[index]
                when (collectHeader(header)) {
                    6 -> {
                        hasSingleHead = true
                    }
                    10 -> {
                        hasMixHead = true
                    }
                }
            }

            // The second socket head is added only when a special header was seen and no head with
            // id 10 was. The first is added when special header two was seen and no head with id 6
            // was.
            if (!hasMixHead) {
                if (hasSpecialHeaderOne || hasSpecialHeaderTwo) {
                    collectHeader(createSecondSocketHead())
                }
            }
            if (hasSpecialHeaderTwo && !hasSingleHead) {
                collectHeader(createFirstSocketHead())
            }
            return true
        }
        return false
    }

    private fun adjustVisibleRange(): Boolean {
        var needResetRange = false
        val widths = columnWidths ?: return needResetRange
        val columns = widths.size
        if (columns <= 0) {
            return needResetRange
        }
        // The scroll offset is consumed column by column. The column where it first reaches ≤0 is
        // the start, then the screen width is added and the next such column is the end. Example:
        // widths of 100 each, scroll 150 and `availableWidth` 250 give start 1 and end 3. If the
        // end is never reached, it stays at the last column.
        var residualWidth = stockTable.listView?.itemScrollX ?: 0
        var startIndex = 0
        var endIndex = columns - 1
        var hasMerged = false
        for (i in 0..(columns - 1)) {
            residualWidth -= widths[i]
            if (residualWidth <= 0) {
                if (!hasMerged) {
                    startIndex = i
                    hasMerged = true
                    residualWidth += availableWidth
                } else {
                    endIndex = i
                    break
                }
            }
        }
        // The stored range only changes when the new range falls outside it, and then it is
        // padded. Start 1 and end 3 over 8 columns become 0 and 7.
        if (startIndex < this.startIndex || endIndex > this.endIndex) {
            this.startIndex = max(0, startIndex - SCROLL_PADDING_COLUMNS)
            this.endIndex = min(columns - 1, endIndex + SCROLL_PADDING_COLUMNS)
            needResetRange = true
        }
        return needResetRange
    }

    private fun collectHeader(header: BaseHead?): Int {
        if (header is SocketHead) {
            if (header !is AddSelfHead) {
                socketHeads.add(header)
            }
            return header.mobileId
        } else if (header is WencaiHead) {
            wencaiHeads.add(header)
        }
        return 0
    }

    companion object {
        private const val SCROLL_PADDING_COLUMNS = 4
    }
}
