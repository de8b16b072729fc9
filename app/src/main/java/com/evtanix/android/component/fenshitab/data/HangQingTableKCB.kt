/*
 * Builds the quote table's field ids and titles as parallel arrays. With
 * HexinUtils.isModuleEnabled(), it returns the fixed 24-entry all arrays for three columns.
 * Otherwise, it assembles two-column groups: default, valuation and special, each padded to even
 * length and separated by divider pairs, followed by the period group. The first group is reset
 * from the defaults on each call. It loses id 75 and its title when permission 12 is missing.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils

class HangQingTableKCB(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {
    private var intIds = defaultIntIds
    /**
     * The second and third groups are used as they stand; only the first group varies with
     * permission.
     */
    private var activeSecondaryIntIds = secondaryIntIds
    private var activeTailIntIds = tailIntIds
    private var activeColumnNames = defaultColumnNames
    private var activeValuationColumnNames = valuationColumnNames
    private var activeSpecialColumnNames = specialColumnNames

    override fun getTableType(): Int = 53

    // Pads to a full row of display columns
    private fun padIntIds(dataId: IntArray): IntArray {
        var result = dataId
        // With display mode 2, one -1 completes the row: the three tail ids become four.
        if (result.size % getDisplayMode() != 0) {
            result += -1
        }
        return result
    }

    private fun padColumnNames(dataName: Array<String>): Array<String> {
        var result = dataName
        if (result.size % getDisplayMode() != 0) {
            result += "null"
        }
        return result
    }

    /**
     * With permission: 18 + 2 + 10 + 2 + 4 + 10 = 46 ids. Without it, the first group has 16 and
     * the total is 44. lastIntIds is appended unpadded, since its 10 entries already fill five
     * rows.
     */
    private fun buildIntIds(): IntArray = padIntIds(intIds) + -2 + -2 + padIntIds(activeSecondaryIntIds) + -2 + -2 + padIntIds(activeTailIntIds) + lastIntIds

    override fun getFieldIds(): IntArray {
        if (HexinUtils.isModuleEnabled()) {
            return allIntIds
        }
        intIds = defaultIntIds
        if (!MiddlewareProxy.hasUserPermission(12)) {
            // intIds is rebuilt from the defaults on each call, so id 75 is removed only while the
            // permission is missing.
            intIds = intIds.filter { it != 75 }.toIntArray()
        }
        return buildIntIds()
    }

    /**
     * Mirrors buildIntIds slot for slot: "divider" pairs match the -2 pairs, and periodColumnNames
     * matches lastIntIds.
     */
    private fun buildColumnNames(): Array<String> = padColumnNames(activeColumnNames) + "divider" + "divider" + padColumnNames(activeValuationColumnNames) + "divider" + "divider" + padColumnNames(activeSpecialColumnNames) + periodColumnNames

    override fun getFieldTitles(): Array<String> {
        if (HexinUtils.isModuleEnabled()) {
            return allColumnNames
        }
        activeColumnNames = defaultColumnNames
        if (!MiddlewareProxy.hasUserPermission(12)) {
            // This title is at index 15, the same slot as id 75 in defaultIntIds, so both arrays
            // shrink from 17 to 16 and stay aligned.
            activeColumnNames = activeColumnNames.filter { it != "盘后成交笔数" }.toTypedArray()
        }
        return buildColumnNames()
    }

    override fun getDisplayMode(): Int = if (HexinUtils.isModuleEnabled()) 3 else 2

    companion object {
        private val defaultIntIds = intArrayOf(8, 7, 9, 6, 13, 34312, 19, 54, 15, 34311, 14, 53, 69, 70, 74, 75, 747474)
        private val secondaryIntIds = intArrayOf(34305, 34307, 34304, 34306, 2946, 402, 3153, 407, 264650, 1002)
        private val tailIntIds = intArrayOf(84, 83, -100)
        private val lastIntIds = intArrayOf(-3, -1, 36159, 34376, 3252, 35277, 36158, 35281, 95, 96)
        private val defaultColumnNames = arrayOf("最高", "今开", "最低", "昨收", "成交量", "换手率", "成交额", "均价", "内盘", "量比", "外盘", "委比", "涨停", "跌停", "盘后量", "盘后成交笔数", "盘后额")
        private val valuationColumnNames = arrayOf("市净率", "总市值", "PE_动", "流通值", "PE_静", "总股本", "PE_TTM", "流通股", "PE_预测", "每股收益")
        private val specialColumnNames = arrayOf("表决权差异", "注册制", "限制减持")
        private val periodColumnNames = arrayOf("zoneStat", "null", "今年", "5日", "20日", "60日", "120日", "250日", "52周最高", "52周最低")
        /**
         * Already 24 entries, eight full rows of three, so it is returned without padding; each -1
         * pairs with a "null" title.
         */
        private val allIntIds = intArrayOf(7, 69, 13, 6, 70, 19, 34312, 15, 34311, 54, 14, 53, 34307, 402, 34304, 34306, 407, 2946, 34305, -1, -1, 84, 83, -100)
        private val allColumnNames = arrayOf("今开", "涨停", "成交量", "昨收", "跌停", "成交额", "换手率", "内盘", "量比", "均价", "外盘", "委比", "总市值", "总股本", "PE_动", "流通值", "流通股", "PE_静", "市净率", "null", "null", "表决权差异", "注册制", "限制减持")
    }
}
