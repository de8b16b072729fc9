/*
 * Supplies a quote table with matching arrays of field ids and display titles, plus a table type
 * and a display mode, and picks one of two layouts from HexinUtils.isModuleEnabled(). getFieldIds
 * and getFieldTitles each read that flag on their own call. Each returns a companion array matched
 * to the other by index, so an id and its title must sit at the same position.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableConvertibleBond(location: Int, stockInfo: EQBasicStockInfo?) :
        AbstractHangQingTable(location, stockInfo) {

    override fun getTableType() = 53

    /**
     * Returns 3 when the module flag is on and 2 when it is off; the same flag picks the alternate
     * field layout.
     */
    override fun getDisplayMode(): Int {
        return if (HexinUtils.isModuleEnabled()) 3 else 2
    }

    override fun getFieldIds(): IntArray {
        return if (HexinUtils.isModuleEnabled()) {
            alternateDataIds
        } else {
            defaultDataIds
        }
    }

    override fun getFieldTitles(): Array<String> {
        return if (HexinUtils.isModuleEnabled()) {
            alternateDataNames
        } else {
            defaultDataNames
        }
    }

    companion object {
        /**
         * 28 entries, matched by index with defaultDataNames. The two -2 entries line up with the
         * two "divider" titles, and the trailing -1 lines up with "null", which brings the count
         * to an even 28.
         */
        private val defaultDataIds = intArrayOf(
                8,
                7,
                9,
                6,
                69,
                13,
                70,
                19,
                54,
                34312,
                -2,
                -2,
                450,
                498,
                453,
                497,
                3014,
                34512,
                3015,
                2039,
                477,
                34513,
                474,
                34517,
                34503,
                35098,
                2025,
                -1
        )

        private val defaultDataNames = arrayOf(
                "最高", "今开", "最低", "昨收", "涨停", "成交量", "跌停", "成交额", "均价", "换手率",
                "divider", "divider", "全价", "转股比例", "应计利息", "转股价格", "久期", "转股价值", "凸性", "纯债价值",
                "中证估值", "转股溢价率", "中债估值", "纯债溢价率", "发行总额", "套利空间", "债券余额", "null"
        )

        /**
         * 21 entries with no divider or padding ids, matched by index with alternateDataNames, so
         * any reorder here needs the same reorder there.
         */
        private val alternateDataIds = intArrayOf(
                8,
                7,
                69,
                9,
                6,
                70,
                13,
                19,
                34312,
                450,
                3014,
                34503,
                453,
                3015,
                2025,
                498,
                34512,
                34513,
                497,
                2039,
                34517
        )

        private val alternateDataNames = arrayOf(
                "最高", "今开", "涨停", "最低", "昨收", "跌停", "成交量", "成交额", "换手率",
                "全价", "久期", "发行总额", "应计利息", "凸性", "债券余额", "转股比例", "转换价值", "转股溢价率",
                "转股价格", "纯债价值", "纯债溢价率"
        )
    }
}
