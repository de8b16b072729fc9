/*
 * Base description of a quote table: each subclass supplies a table type, flat field id and title
 * arrays, and optional grouped id and title arrays, while the stored location lets subclasses pick
 * variants. hasTableData is true only when both group getters return non-null, and the defaults
 * here both return null.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

abstract class AbstractHangQingTable(@HangQingTableLocation val location: Int, val stockInfo: EQBasicStockInfo?) {
    open fun getDisplayMode(): Int = 0

    @HangQingTableType
    abstract fun getTableType(): Int

    abstract fun getFieldIds(): IntArray
    abstract fun getFieldTitles(): Array<String>

    open fun getFieldIdGroups(): Array<Array<Int>>? = null
    open fun getFieldTitleGroups(): Array<Array<String>>? = null

    companion object {
        const val LOCATION_TWO = 2
        const val LOCATION_THREE = 3
    }

    fun isLocationOne() = location == 1

    fun isLocationTwo() = location == 2

    fun isLocationFour() = location == 4

    fun hasTableData(): Boolean {
        return getFieldIdGroups() != null && getFieldTitleGroups() != null
    }
}
