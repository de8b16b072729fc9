/*
 * Supplies a quote table with display mode 2 and table type 53, built from two parallel lists: a
 * field-id array and a title array of the same length. A caller reads getFieldIds and
 * getFieldTitles and pairs their entries by index. Both methods pick the alternate lists when
 * HexinUtils.isModuleEnabled() is true, and each reads the flag on its own, so the two results
 * match only while the flag holds steady between the calls.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableNotConvertibleBond(
    location: Int,
    stockInfo: EQBasicStockInfo?
) : AbstractHangQingTable(location, stockInfo) {

    override fun getDisplayMode(): Int = 2

    override fun getFieldIds(): IntArray {
            // With the flag on, the 14-entry alternate list is used instead; it has no -2
            // "divider" entries and pads with -1, e.g. 3014 久期 at index 10 is followed by -1
            // "null".
            return if (HexinUtils.isModuleEnabled()) {
                altColumnIds
            } else {
                columnIds
            }
        }

    override fun getFieldTitles(): Array<String> {
            return if (HexinUtils.isModuleEnabled()) {
                altColumnTitles
            } else {
                columnTitles
            }
        }

    override fun getTableType(): Int = 53

    companion object {
        // Field ids line up index by index with the titles that follow them
        private val columnIds = intArrayOf(
            8,
            7,
            9,
            6,
            13,
            -1, -2, -2, 450,
            3002, 461, 3004,
            477, 3014, 474, 3015
        )
        private val columnTitles = arrayOf(
            "最高",
            "今开",
            "最低",
            "昨收",
            "成交量",
            "null",
            "divider",
            "divider",
            "全价",
            "最新YTM",
            "净价",
            "涨跌BP",
            "中证估值",
            "久期",
            "中债估值",
            "凸性"
        )
        private val altColumnIds = intArrayOf(
            8, 7, 9, 6,
            13, -1, 450, 3002,
            461, 3004, 3014,
            -1, 3015, -1
        )
        private val altColumnTitles = arrayOf(
            "最高", "今开", "最低", "昨收", "成交量", "null", "全价", "最新YTM", "净价", "涨跌BP",
            "久期", "null", "凸性", "null"
        )
    }
}
