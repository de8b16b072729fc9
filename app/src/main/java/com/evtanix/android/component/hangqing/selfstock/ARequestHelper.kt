/*
 * Holds the shared state a request helper uses to pick which table columns to request: the column
 * widths, the cached visible range, collected WencaiHead headers and two special-header flags. A
 * subclass recomputes the range and collects headers in needsRefresh, and computeColumnWidths then
 * returns the ids to request.
 */
package com.evtanix.android.component.hangqing.selfstock

import com.evtanix.android.component.selfcode.tableHead.model.SocketHead
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead

/**
 * 请求数据时的助手工具类。
 *
 */
internal abstract class ARequestHelper {
    /**
     * 各列的宽度，设置时会重置[startIndex]和[endIndex]。
     */
    var columnWidths: IntArray? = null
        set(value) {
            // Both bounds go back to -1 so that, in SelfStockRequestHelper, the next range check
            // never finds the new range inside the cached one.
            startIndex = -1
            endIndex = -1
            field = value
        }

    /**
     * 收集到的[WencaiHead]列头集合
     */
    val wencaiHeads = ArrayList<WencaiHead>()

    /**
     * 需要特殊显示头部的标记
     */
    var hasSpecialHeaderOne = false
    var hasSpecialHeaderTwo = false

    var startIndex = -1
    var endIndex = -1

    /**
     * 创建mobileId为6的头部
     */
    fun createFirstSocketHead(): SocketHead = SocketHead().apply {
        mobileId = 6
        pcId = 20486
        type = 2
    }

    /**
     * 创建mobileId为10的头部
     */
    fun createSecondSocketHead(): SocketHead = SocketHead().apply {
        mobileId = 10
        pcId = 20490
        type = 1
    }

    /**
     * 是否含有特殊头部
     */
    fun hasAnySpecialHeader(): Boolean = hasSpecialHeaderOne || hasSpecialHeaderTwo

    /**
     * 是否需要刷新，即进行数据请求。
     */
    abstract fun needsRefresh(): Boolean

    /**
     * 获取需要请求的数据id集合。
     */
    abstract fun computeColumnWidths(): IntArray

}
