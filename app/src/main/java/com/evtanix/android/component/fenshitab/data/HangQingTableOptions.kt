/*
 * Supplies a fixed ten-column quote table in display mode 2: ids and titles are paired by
 * position, so 50 sits at index 5 beside 振幅, and no flag or stock check alters either list.
 */
package com.evtanix.android.component.fenshitab.data

import android.annotation.SuppressLint
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableOptions(
    location: Int,
    stockInfo: EQBasicStockInfo?
) : AbstractHangQingTable(location, stockInfo) {
    override fun getDisplayMode(): Int = 2

    override fun getFieldIds(): IntArray = columnIds

    override fun getFieldTitles(): Array<String> = columnTitles

    /**
     * Suppresses Android Lint's WrongConstant check on the 0 returned as the table type.
     */
    @SuppressLint("WrongConstant")
    override fun getTableType(): Int = 0

    companion object {
        private val columnIds = intArrayOf(
            8,
            7,
            9,
            6,
            13,
            50,
            19,
            54,
            69,
            70
        )
        private val columnTitles = arrayOf(
            "最高",
            "今开", "最低", "昨收", "成交量", "振幅", "成交额", "均价", "涨停", "跌停"
        )
    }
}
