/*
 * Base model for a quote-area table: it keeps the location and stock info, while subclasses supply
 * data ids, titles, type and, optionally, span count and grouped ids and labels. The location
 * helpers compare against 1, 2 and 4.
 */
package com.evtanix.ifind.market.detail.handicap.view

import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableLocation
import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableType
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

abstract class AbstractHangQingTable(
        /**
         * 行情Area位置{@see HangQingTableLocation}
         */
        @HangQingTableLocation val location: Int, stockInfo: EQBasicStockInfo?
) {
    val stockInfo: EQBasicStockInfo? = stockInfo

    abstract val dataIds: IntArray

    abstract val titles: Array<String>

    /**
     * Table类型{@see HangQingTableType}
     */
    @get:HangQingTableType
    abstract val type: Int

    open val spanCount: Int
        get() = 0

    open val dataIdGroups: Array<Array<Int>>?
        get() = null

    open val labelGroups: Array<Array<String>>?
        get() = null

    fun isLocationTop(): Boolean {
        return location == 1
    }

    fun isLocationBottom(): Boolean {
        // Bottom is 4, the third location bit of HangQingTableLocation, as LOCATION_BOTTOM below.
        return location == 4
    }

    /**
     * Both groupings default to null, so this is false unless a subclass returns non-null values
     * for both; HangQingTableHk returns null for them in landscape.
     */
    fun hasData(): Boolean {
        return dataIdGroups != null && labelGroups != null
    }

    fun isLocationMiddle(): Boolean {
        return location == 2
    }

    companion object {

        const val LOCATION_MIDDLE = 2

        const val LOCATION_BOTTOM = 4
    }
}
