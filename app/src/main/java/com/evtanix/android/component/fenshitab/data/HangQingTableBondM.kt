/*
 * Supplies a fixed quote-table layout with table type 53 and display mode 2: 14 field ids paired
 * by index with 14 titles.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableBondM(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {
    companion object {
        /**
         * Six price fields come first, then a -2 pair aligned with the two "divider" titles, then
         * six moving-average fields. Both arrays must keep the same length and order.
         */
        private val columnIds = intArrayOf(
            8, 7, 9, 6, 123, 122,
            -2, -2,
            35022, 35023, 35024, 35025,
            35026, 35027

        )

        private val columnNames = arrayOf(
            "最高", "今开", "最低", "昨收", "全价", "净价",
            "divider", "divider",
            "5日均价", "10日均价", "20日均价", "60日均价", "120日均价", "250日均价"

        )
    }

    override fun getFieldIds(): IntArray {
        return columnIds
    }

    override fun getFieldTitles(): Array<String> {
        return columnNames
    }

    override fun getTableType(): Int {
        return 53
    }

    override fun getDisplayMode(): Int {
        return 2
    }
}
