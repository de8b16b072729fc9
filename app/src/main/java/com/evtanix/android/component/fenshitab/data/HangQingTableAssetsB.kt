/*
 * Supplies a quote-table layout as two arrays matched by index, field ids and their titles, with
 * the fixed table type 53. When HexinUtils.isModuleEnabled() returns true, getFieldIds,
 * getFieldTitles and getDisplayMode switch together to the 15-entry alternate set and mode 3;
 * otherwise they return the 18-entry default set and mode 2. Each getter runs that check on its
 * own, so ids and titles line up only if the check answers the same way for both calls.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableAssetsB(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {

    companion object {
        /**
         * Default layout of 18 entries: -1 pairs with the "null" title and each -2 with a
         * "divider". The -1 makes the group before the dividers ten long, so the divider pair
         * starts at an even index.
         */
        private val columnIds = intArrayOf(
            8,
            7,
            9,
            50,
            13,
            15,
            19,
            14,
            34311,
            -1,
            -2,
            -2,
            35022,
            35023,
            35024,
            35025,
            35026,
            35027
        )

        private val columnNames = arrayOf(
            "最高",
            "今开",
            "最低",
            "振幅",
            "成交量",
            "内盘",
            "成交额",
            "外盘",
            "量比",
            "null",
            "divider",
            "divider",
            "5日均价",
            "10日均价",
            "20日均价",
            "60日均价",
            "120日均价",
            "250日均价"
        )

        /**
         * These are the default ids without the -1 and -2 markers, in a different order.
         * altColumnNames must follow the same order, because titles are matched only by position.
         */
        private val altColumnIds = intArrayOf(
            8,
            7,
            13,
            9,
            50,
            19,
            15,
            14,
            34311,
            35022,
            35023,
            35024,
            35025,
            35026,
            35027
        )

        private val altColumnNames = arrayOf(
            "最高",
            "今开",
            "成交量",
            "最低",
            "振幅",
            "成交额",
            "内盘",
            "外盘",
            "量比",
            "5日均价",
            "10日均价",
            "20日均价",
            "60日均价",
            "120日均价",
            "250日均价"
        )
    }

    override fun getFieldIds(): IntArray {
        return if (HexinUtils.isModuleEnabled()) {
            altColumnIds
        } else {
            columnIds
        }
    }

    override fun getFieldTitles(): Array<String> {
        return if (HexinUtils.isModuleEnabled()) {
            altColumnNames
        } else {
            columnNames
        }
    }

    override fun getTableType(): Int {
        return 53
    }

    override fun getDisplayMode(): Int {
        return if (HexinUtils.isModuleEnabled()) {
            3
        } else {
            2
        }
    }
}
