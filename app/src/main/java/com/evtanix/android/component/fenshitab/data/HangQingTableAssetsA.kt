/*
 * Defines one quote table for AbstractHangQingTable. It supplies parallel arrays of field ids and
 * column titles, plus a fixed display mode of 2 and a table type of 53.
 */
package com.evtanix.android.component.fenshitab.data

import android.annotation.SuppressLint
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableAssetsA constructor(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {
    override fun getFieldIds(): IntArray {
        return columnIds
    }

    override fun getFieldTitles(): Array<String> {
        return columnNames
    }

    override fun getDisplayMode(): Int {
        return 2
    }

    @SuppressLint(value = ["WrongConstant"])
    override fun getTableType(): Int {
        return 53
    }

    companion object {

        /**
         * columnIds and columnNames are matched by position, so both must keep the same length
         * (14) and order. Each -2 id pairs with a "divider" title.
         */
        private val columnIds = intArrayOf(8, 7, 9, 19, 91, 35034, -2, -2, 35022, 35023, 35024, 35025, 35026, 35027)

        private val columnNames = arrayOf("最高", "今开", "最低", "成交额", "加权平均", "前加权", "divider", "divider", "5日均价","10日均价", "20日均价", "60日均价", "120日均价", "250日均价")

    }
}
