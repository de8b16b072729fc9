/*
 * Supplies fund quote-table field ids and titles. It picks the alternate or default layout from
 * HexinUtils.isModuleEnabled(), then drops the id 80 and "IOPV" pair unless
 * StockMarketUtils.isExtFirstDigitEight(stockInfo) holds.
 */
package com.evtanix.android.component.fenshitab.data

import android.annotation.SuppressLint
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.util.HexinUtils

class HangQingTableFundA(location: Int, stockInfo: EQBasicStockInfo?) :
        AbstractHangQingTable(location, stockInfo) {

    @SuppressLint("WrongConstant")
    override fun getTableType(): Int {
        return 0
    }

    override fun getFieldIds(): IntArray {
        val ids = if (HexinUtils.isModuleEnabled()) {
            alternateDataIds
        } else {
            defaultDataIds
        }
        // Filtering builds a new array and leaves the companion arrays untouched; for example, the
        // 8 default ids become 7 and the 10 alternate ids become 9.
        return if (StockMarketUtils.isExtFirstDigitEight(stockInfo)) {
            ids
        } else {
            ids.filter { it != 80 }.toIntArray()
        }
    }

    override fun getFieldTitles(): Array<String> {
        val names = if (HexinUtils.isModuleEnabled()) {
            alternateDataNames
        } else {
            defaultDataNames
        }
        // This must mirror getFieldIds. "IOPV" sits at the same index as id 80 in both layouts, so
        // removing both keeps the titles aligned with the ids.
        return if (StockMarketUtils.isExtFirstDigitEight(stockInfo)) {
            names
        } else {
            names.filter { it != "IOPV" }.toTypedArray()
        }
    }

    override fun getDisplayMode(): Int {
        return 2
    }

    companion object {
        /**
         * Matched by index with defaultDataNames; id 80 pairs with "IOPV".
         */
        private val defaultDataIds =
                intArrayOf(54, 50, 69, 34312, 70, 34311, 80, 3053)
        private val defaultDataNames = arrayOf(
                "均价",
                "振幅",
                "涨停",
                "换手率",
                "跌停",
                "量比",
                "IOPV",
                "溢价率"
        )
        private val alternateDataIds =
                intArrayOf(69, 54, 70, 50, 34307, 34312, 407, 34311, 80, 3053)
        private val alternateDataNames = arrayOf(
                "涨停",
                "均价",
                "跌停",
                "振幅",
                "市值",
                "换手率",
                "份额",
                "量比",
                "IOPV",
                "溢价率"
        )
    }
}
