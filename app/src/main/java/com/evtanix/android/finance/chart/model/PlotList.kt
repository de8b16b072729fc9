/*
 * Keeps chart rows ordered by their index field and answers lookups and value ranges over them.
 * rowAt and findRow binary-search by row index, and fall back to the nearest row on either side
 * when a MismatchDirection asks for it. minMaxForPlots clamps an index range to the data, turns it
 * into list positions through the lower and upper bounds, scans each requested value column and
 * merges the extremes. Every search assumes rows are sorted ascending by index; setRows replaces
 * the whole list and nothing here reorders it.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.helpers.LogUtils
import com.evtanix.android.finance.chart.helpers.lowerBound
import com.evtanix.android.finance.chart.helpers.upperBound
import kotlin.math.max
import kotlin.math.min

private const val TAG = "PlotList"

/**
 * 数值 列表
 * 用来处理其内容。
 */
class PlotList(items: List<PlotRow> = emptyList()) {

    /**
     * Replaced only through setRows; readers get the current list directly, while copyRows hands
     * out a snapshot.
     */
    var rows = items
        private set

    /**
     * 有数据的第一个 索引
     */
    fun firstIndex(): Int? {
        if (size() > 0) {
            return rows[0].index
        }
        return null
    }

    /**
     * 有数据的最后一个 索引
     */
    private fun lastIndex(): Int? {
        if (size() > 0) {
            return rows.last().index
        }
        return null
    }

    private fun lowerBoundIndex(index: Int): Int = lowerBound(rows, index, { row, bound ->
        row.index < bound
    })

    private fun upperBoundIndex(index: Int): Int = upperBound(rows, index, { bound, row ->
        row.index > bound
    })

    /**
     * Steps one position back from the lower bound and accepts it only when that row's index is
     * strictly below the request; the size check covers an empty list, where position 0 equals
     * size.
     */
    private fun nearestLeftIndex(index: Int): Int? {
        val i = lowerBoundIndex(index)
        val leftIndex = if (i > 0) i - 1 else i

        if (leftIndex != rows.size && rows[leftIndex].index < index) {
            return leftIndex
        }
        return null
    }

    /**
     * Accepts the upper-bound position only when it lies inside the list and its row index is
     * strictly above the request.
     */
    private fun nearestRightIndex(index: Int): Int? {
        val i = upperBoundIndex(index)

        if (i != rows.size && index < rows[i].index) {
            return i
        }
        return null
    }

    /**
     * 二分查找 index 所在的位置，不匹配时按 searchMode 取最接近的位置
     */
    private fun searchPosition(index: Int, searchMode: MismatchDirection): Int? {
        // Kotlin's binarySearch gives the position on a hit, or minus the insertion point minus
        // one on a miss, e.g. -3 for index 25 among rows indexed 10, 20, 30.
        val i = rows.binarySearch {
            it.index.compareTo(index)
        }

        if (i < 0 && searchMode != MismatchDirection.None) {
            //不匹配则通过searchMode 来获取最接近的值
            return when (searchMode) {
                MismatchDirection.NearestLeft -> nearestLeftIndex(index)
                MismatchDirection.NearestRight -> nearestRightIndex(index)
                else -> throw IllegalArgumentException("Unknown search mode")
            }
        }

        if (i >= 0) {
            return i
        }

        return null
    }

    /**
     * A null side acts as identity; ties keep the first item's value and index because both
     * comparisons are strict.
     */
    private fun mergeMinMax(item1: MinMax?, item2: MinMax?): MinMax? {
        if (item1 == null) {
            return item2
        }

        if (item2 == null) {
            return item1
        }

        var min = item1.min
        var max = item1.max
        var minIndex = item1.minIndex
        var maxIndex = item1.maxIndex

        if (item2.min < item1.min) {
            min = item2.min
            minIndex = item2.minIndex
        }
        if (item2.max > item1.max) {
            max = item2.max
            maxIndex = item2.maxIndex
        }

        return MinMax(min, max, minIndex, maxIndex)
    }

    /**
     * 按照 range 范围 获取 min max
     */
    private fun plotRangeMinMax(startIndex: Int, endIndex: Int, plotIndex: Int): MinMax? {
        // empty
        if (isEmpty()) {
            return null
        }

        // Clamping to the first and last data index keeps the bounds inside the list; the end
        // position is the upper bound minus one so the scan stays inclusive.
        val xFirstIndex = firstIndex() ?: return null
        val xLastIndex = lastIndex() ?: return null

        // merge
        return mergeMinMax(
                null,
                scanMinMax(
                        lowerBoundIndex(max(startIndex, xFirstIndex)),
                        upperBoundIndex(min(endIndex, xLastIndex)) - 1,
                        plotIndex
                )
        )
    }

    /**
     * plotMinMax
     * 扫描在索引区间范围内，指定参数的 最小值最大值
     */
    private fun scanMinMax(startIndex: Int, endIndex: Int, plotIndex: Int): MinMax? {
        var result: MinMax? = null

        // Inclusive range; when startIndex exceeds endIndex the loop never runs and the result
        // stays null.
        for (i in startIndex..endIndex) {
            if (!(rows.indices).contains(i)) {
                LogUtils.logWarn(TAG, "plotMinMax out of range, i is $i, itemRange is ${rows.indices}")
                continue
            }
            // plotIndex must lie within every scanned row's value array or this read throws.
            val v = rows[i].value[plotIndex]

            // NaN marks a gap and never becomes a minimum or maximum.
            if (v.isNaN()) {
                continue
            }

            if (result == null) {

                result = MinMax(v, v, rows[i].index, rows[i].index)
            } else {
                var min = result.min
                var max = result.max
                var minIndex = result.minIndex
                var maxIndex = result.maxIndex

                if (v < result.min) {
                    min = v
                    minIndex = rows[i].index
                }

                if (v > result.max) {
                    max = v
                    maxIndex = rows[i].index
                }
                result = MinMax(min, max, minIndex, maxIndex)
            }
        }
        return result
    }

    /**
     * 最后一个收盘价有效的行
     */
    fun lastRowWithClose(): PlotRow? {
        if (size() > 0) {
            // Walks from the last row backwards; getOrNull skips rows whose array lacks a Close
            // slot instead of throwing.
            return rows.reversed().firstOrNull {
                val close = it.value.getOrNull(PlotRowValueIndex.Close.index)
                close != null && !close.isNaN()
            }
        }
        return null
    }

    /**
     * 计算 范围区间内 最大值 最小值
     */
    fun minMaxForPlots(start: Int, end: Int, plotIndexes: List<Int>): MinMax? {

        if (isEmpty()) {
            return null
        }

        // Folding from null yields null when plotIndexes is empty or no column has a non-NaN value
        // in range.
        return plotIndexes.map { plotIndex ->
            plotRangeMinMax(start, end, plotIndex)
        }.fold(null) { acc: MinMax?, item: MinMax? ->
            mergeMinMax(acc, item)
        }
    }

    fun copyRows(): List<PlotRow> {
        return rows.toList()
    }

    /**
     * @return 如没有返回 null
     */
    fun rowAt(index: Int, searchMode: MismatchDirection = MismatchDirection.None): PlotRow? {
        val i = searchPosition(index, searchMode) ?: return null
        return rows.getOrNull(i)
    }

    /**
     * field set
     */
    fun setRows(plotRows: List<PlotRow>) {
        // Copies the caller's list so later changes to it do not reach this object.
        rows = plotRows.toList()
    }

    fun size(): Int {
        return rows.size
    }

    fun isEmpty(): Boolean {
        return size() == 0
    }

    /**
     * 查询 index
     * @return null 则无数据。
     */
    fun findRow(
            index: Int,
            direction: MismatchDirection = MismatchDirection.None
    ): PlotRow? {

        return rowAt(index, direction)
    }
}
