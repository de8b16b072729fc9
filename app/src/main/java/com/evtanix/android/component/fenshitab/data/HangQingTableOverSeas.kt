/*
 * Supplies a quote table in display mode 2 with table type 66, picking one of three id/title list
 * pairs from the stock's market and a module flag. getFieldIds and getFieldTitles test the same
 * conditions in the same order. So for one stockInfo and one flag state, they return lists of
 * equal length that pair by index.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.util.HexinUtils

class HangQingTableOverSeas(
    location: Int,
    stockInfo: EQBasicStockInfo?
) : AbstractHangQingTable(location, stockInfo) {

    override fun getDisplayMode(): Int = 2

    override fun getFieldIds(): IntArray {
            return when {
                // The market check runs first, so an HW or TW stock gets the eight-entry extended
                // list, ending in 34307 总市值, whatever the module flag says.
                StockMarketUtils.isStockHwStock(stockInfo) || StockMarketUtils.isTwStock(stockInfo) -> extendedColumnIds
                HexinUtils.isModuleEnabled() -> altColumnIds
                else -> columnIds
            }
        }

    override fun getFieldTitles(): Array<String> {
            return when {
                StockMarketUtils.isStockHwStock(stockInfo) ||
                        StockMarketUtils.isTwStock(stockInfo) -> extendedColumnTitles
                HexinUtils.isModuleEnabled() -> altColumnTitles
                else -> columnTitles
            }
        }

    override fun getTableType(): Int = 66

    companion object {
        private val columnIds = intArrayOf(
            8,
            7,
            9,
            6,
            13,
            50,
            19
        )
        private val columnTitles = arrayOf(
            "最高", "今开", "最低", "昨收", "成交量", "振幅", "成交额"
        )
        private val extendedColumnIds = intArrayOf(
            8,
            7,
            9,
            6,
            13,
            50,
            19,
            34307
        )
        private val extendedColumnTitles = arrayOf(
            "最高", "今开", "最低", "昨收", "成交量", "振幅", "成交额", "总市值"
        )
        /**
         * Holds the same seven ids as columnIds, so the flag changes nothing here for stocks
         * outside the HW and TW markets.
         */
        private val altColumnIds = intArrayOf(
            8,
            7,
            9,
            6,
            13,
            50,
            19
        )
        private val altColumnTitles = arrayOf(
            "最高", "今开", "最低", "昨收", "成交量", "振幅", "成交额"
        )
    }

}
