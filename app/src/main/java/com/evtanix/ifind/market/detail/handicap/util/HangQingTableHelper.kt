/*
 * Maps a table type code to a quote table: type 2 goes to HangQingTableHk.createHkTable with the
 * location and stock info, and any other value, including null, gives null.
 */
package com.evtanix.ifind.market.detail.handicap.util

import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableLocation
import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableType
import com.evtanix.ifind.market.detail.handicap.view.AbstractHangQingTable
import com.evtanix.ifind.market.detail.handicap.view.HangQingTableHk
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 创建行情区域Table
 */
object HangQingTableHelper {

    /**
     * 创建行情Table
     *
     * @param type         {@see HangQingTableType}
     * @param location     {@see HangQingTableLocation}
     * @param stockInfo    {@see EQBasicStockInfo}
     * @return AbstractHangQingTable
     */
    @JvmStatic
    fun createTable(@HangQingTableType type: Int?,
                    @HangQingTableLocation location: Int,
                    stockInfo: EQBasicStockInfo?): AbstractHangQingTable? {
        when (type) {
            // 港股表格
            2 -> {
                // The literal 2 is passed, so createHkTable always takes its type-2 branch from
                // here, yet it can still return null, e.g. for null stock info at location 1.
                return HangQingTableHk.createHkTable(2, location, stockInfo)
            }

            else -> {
                return null
            }
        }
    }

}
