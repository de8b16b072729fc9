/*
 * Extends the column-draggable list so that, when a horizontal drag is released or cancelled, the
 * row scroll glides to the nearest column edge. initColumnData must run first. It stores the
 * widths and builds the running sums of right edges that the snap lookup searches. A release goes
 * through snapToColumnDestination, which dispatches on scrollDirection to one of two open hooks,
 * and each hook picks the visible area's right or left edge as the point to snap.
 * startAttractScroll turns the computed offset into a scroller animation, and subclasses override
 * the two hooks to add their own stopping points.
 */
package com.evtanix.android.component.dragabletable.selfcode

import android.content.Context
import android.util.AttributeSet
import com.evtanix.hexinuilib.component.table.ColumnDragableListView
import com.evtanix.ifind.tool.log.Log
import kotlin.math.abs

/**
 * 列表拖动松开时，吸附到列宽的左右边界
 */
open class DraggableAttractListView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : ColumnDragableListView(context, attrs) {
    /**
     * 最大列宽
     */
    private var columnWidthMax = 0

    /**
     * 各列的宽度（业务方提供）
     */
    private var columnWidthList: MutableList<Int> = mutableListOf()
    /**
     * Right edge of each column measured from the row start, the running sum of columnWidthList:
     * widths [100, 80, 120] give [100, 180, 300]. It must match columnWidthList in length, or the
     * snap lookup gives up.
     */
    private var columnRightList: MutableList<Int> = mutableListOf()

    private companion object {
        // Doubles as a zero offset, so a failed lookup starts no snap scroll.
        private const val COLUMN_NO_FOUND = 0
        private const val TAG = "DraggableAttractListView"
    }

    /**
     * A cancelled drag is snapped the same way as a released one, and the snap starts before the
     * superclass's own cancel handling.
     */
    override fun actionCancel() {
        if (dragging) {
            snapToColumnDestination()
        }
        super.actionCancel()
    }

    /**
     * If the list cannot scroll horizontally, or no direction was recorded, only the idle state 0
     * is reported. Otherwise the direction picks a hook, and then it is cleared, so a later call
     * falls into the else branch unless a new direction is recorded.
     */
    override fun snapToColumnDestination() {
        if (isCanScrollAble()) {
            when (scrollDirection) {
                1 -> {
                    Log.i("AM_HQ_TABLE", "${TAG}.snapToColumnDestination Direction left")
                    snapToColumnLeftScroll()
                }

                2 -> {
                    Log.i("AM_HQ_TABLE", "${TAG}.snapToColumnDestination Direction right")
                    snapToColumnRightScroll()
                }

                else -> notifyScrollStateChanged(0)
            }
            scrollDirection = 0
        } else {
            notifyScrollStateChanged(0)
        }
    }

    /**
     * 开始吸附滑动
     * @param currentX 当前X轴滑动的偏移量
     */
    private fun startAttractScroll(currentX: Int) {
        // The offset is measured from currentX, but the animation starts from the real scroll
        // position, so the whole row moves by that offset.
        val attractDeltaX = getAttractToCurrentColumnScrollX(
            currentX,
            columnWidthList,
            columnRightList
        )
        if (attractDeltaX != 0) {
            // The duration is twice the distance in milliseconds, so a 30 px snap runs for 60 ms.
            // A zero offset starts nothing.
            scroller.startScroll(getMoveItemScrollX(), 0, attractDeltaX, 0, abs(attractDeltaX) * 2)
            invalidate()
        }
    }

    private fun resetColumnData() {
        columnWidthList.clear()
        columnRightList.clear()
        columnWidthMax = 0
    }

    /**
     * 初始化各列的宽度（业务方提供）
     */
    fun initColumnData(columnWidths: IntArray) {
        resetColumnData()
        // The width list is replaced by the new array, while columnRightList was cleared above and
        // is refilled below, so calling this again rebuilds all three values from scratch.
        this.columnWidthList = columnWidths.toMutableList()
        var accumulateColumnWidth = 0
        this.columnWidthList.forEach {
            if (it > columnWidthMax) {
                columnWidthMax = it
            }
            accumulateColumnWidth += it
            this.columnRightList.add(accumulateColumnWidth)
        }

        Log.i(
            "AM_HQ_TABLE",
            "${TAG}.initColumnData" +
                    "\ncolumnWidthList ${this.columnWidthList}" +
                    "\ncolumnRightList ${this.columnRightList}" +
                    "\ncolumnWidthMax $columnWidthMax"
        )
    }

    /**
     * 计算从 currentX 吸附到所在列最近边界所需的位移量
     * @param currentX 当前X轴滑动的偏移量
     * @param columnWidthList 当前各列的宽度信息
     * @param columnWidthSumList 当前各列的右边界（宽度累加）
     */
    private fun getAttractToCurrentColumnScrollX(
        currentX: Int,
        columnWidthList: List<Int>,
        columnWidthSumList: List<Int>
    ): Int {
        // Offsets before the first column cannot be matched to a column.
        if (currentX < 0) {
            Log.d(
                "AM_HQ_TABLE",
                "${TAG}.getAttractToCurrentColumnScrollX currentX < $COLUMN_NO_FOUND"
            )
            return COLUMN_NO_FOUND
        }
        if (columnWidthList.size != columnWidthSumList.size) {
            Log.d(
                "AM_HQ_TABLE",
                "${TAG}.getAttractToCurrentColumnScrollX data size error"
            )
            return COLUMN_NO_FOUND
        }
        // 按最大列宽估算起始检索的列下标
        var currentColumnIndex = 0
        if (columnWidthMax > 0) {
            // Every column is at most columnWidthMax wide, so the first k columns end at or before
            // k * columnWidthMax. The column holding currentX therefore has an index of at least
            // currentX / columnWidthMax, and the scan never starts past it. With max 120 and
            // currentX 150 the scan starts at index 1.
            currentColumnIndex = currentX / columnWidthMax
        }
        // 检索 currentX 所在的列
        while (currentColumnIndex < columnWidthSumList.size) {
            val currentColumnEndScroll = columnWidthSumList[currentColumnIndex]
            if (currentColumnEndScroll > currentX) {
                val currentColumnLeftScroll = columnWidthSumList[currentColumnIndex] - currentX
                val currentColumnWidth = columnWidthList[currentColumnIndex]
                Log.i(
                    "AM_HQ_TABLE",
                    "${TAG}.getAttractToCurrentColumnScrollX width $currentColumnWidth"
                )
                // Snaps to whichever edge is closer. With right edges [100, 180, 300], currentX
                // 150 falls in column 1 (width 80), 30 from its right edge, and 30 < 40 returns
                // +30. currentX 110 is 70 from edge 180, and 70 >= 40 returns 70 - 80 = -10, back
                // to edge 100.
                return if (currentColumnLeftScroll < currentColumnWidth / 2) {
                    currentColumnLeftScroll
                } else {
                    currentColumnLeftScroll - currentColumnWidth
                }
            }
            currentColumnIndex++
        }
        Log.d(
            "AM_HQ_TABLE",
            "${TAG}.getAttractToCurrentColumnScrollX column no found"
        )
        // Reached when currentX is at or beyond the last right edge, so nothing snaps.
        return 0
    }

    /**
     * 以可视区域左边界吸附到最近的列边界
     */
    fun attractToLeft() {
        enableChildrenCache()
        startAttractScroll(getMoveItemScrollX())
    }

    /**
     * 以可视区域右边界吸附到最近的列边界
     */
    fun attractToRight() {
        enableChildrenCache()
        // Snaps the point at the far edge of the visible area, so the last fully visible column
        // ends on a boundary.
        startAttractScroll(getMoveItemScrollX() + getVisiableForScroll())
    }

    /**
     * 向左滑动松开后的吸附
     */
    open fun snapToColumnLeftScroll() {
        // The idle state is reported as soon as the snap animation starts, not when it ends.
        attractToRight()
        notifyScrollStateChanged(0)
    }

    /**
     * 向右滑动松开后的吸附
     */
    open fun snapToColumnRightScroll() {
        attractToLeft()
        notifyScrollStateChanged(0)
    }
}
