/*
 * Gives a fixed quote-table layout that never switches: 16 field ids matched by index to 16
 * titles, table type 70 and display mode 2.
 */
package com.evtanix.android.component.fenshitab.data

import android.annotation.SuppressLint
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableAssetsE(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {

    companion object {
        /**
         * The first six ids are single fields, the -2 pair lines up with the two "divider" titles,
         * and the last eight run through the moving-average titles. Adding an id means adding its
         * title at the same index.
         */
        private val columnIds = intArrayOf(
            8,
            7,
            9,
            6,
            54,
            52,
            -2,
            -2,
            35022,
            35023,
            35024,
            35025,
            35026,
            35027,
            35100,
            35101
        )

        private val columnNames = arrayOf(
            "最高",
            "今开",
            "最低",
            "昨收",
            "加权平均",
            "前加权",
            "divider",
            "divider",
            "5日均价",
            "10日均价",
            "20日均价",
            "60日均价",
            "120日均价",
            "250日均价",
            "500日均价",
            "750日均价"
        )
    }

    override fun getFieldIds(): IntArray {
        return columnIds
    }

    override fun getFieldTitles(): Array<String> {
        return columnNames
    }

    @SuppressLint("WrongConstant")
    override fun getTableType(): Int {
        return 70
    }

    override fun getDisplayMode(): Int {
        return 2
    }
}
