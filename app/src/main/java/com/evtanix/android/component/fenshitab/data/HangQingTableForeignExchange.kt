/*
 * Provides a fixed quote-table layout of six field ids and six titles matched by index, with table
 * type 0 and display mode 2; neither a flag nor stockInfo changes the result.
 */
package com.evtanix.android.component.fenshitab.data

import android.annotation.SuppressLint
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableForeignExchange(location: Int, stockInfo: EQBasicStockInfo?) :
        AbstractHangQingTable(location, stockInfo) {

    @SuppressLint("WrongConstant")
    override fun getTableType() = 0

    override fun getFieldIds() = defaultDataIds

    override fun getFieldTitles() = defaultDataNames

    override fun getDisplayMode(): Int = 2

    companion object {
        private val defaultDataIds = intArrayOf(8, 7, 9, 6, 20, 21)
        private val defaultDataNames = arrayOf("最高", "今开", "最低", "昨收", "买入", "卖出")
    }
}
