/*
 * Supplies a quote table of type 53 whose display mode and id/title lists switch on
 * HexinUtils.isModuleEnabled(): mode 3 with 21 pairs when the flag is on, mode 2 with 30 when it
 * is off. Ids and titles pair by index. Because each getter reads the flag on its own, the lists
 * match only while the flag holds steady. Compared with the SB table, both sets here add 15 内盘, 14
 * 外盘 and 2012 货币单位.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableUK(
    location: Int,
    stockInfo: EQBasicStockInfo?
) : AbstractHangQingTable(location, stockInfo) {
    override fun getDisplayMode(): Int = if (HexinUtils.isModuleEnabled()) 3 else 2

    override fun getFieldIds(): IntArray {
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
        /**
         * The trailing -2, -2, 2012, -1 puts a second pair of "divider" entries before 2012 货币单位,
         * so moving an id here means moving its title to the same index in columnTitles.
         */
        private val columnIds = intArrayOf(
            8,
            7,          //开盘
            9,          //最低
            6,          //昨收
            13,         //量
            34312,      //换手
            19,         //总额
            54,         //均价
            15,         //内盘
            34311,      //量比
            14,         //外盘
            53,         //委比
            95,
            96,
            -2, -2, 34305, 34307,
            34304, 34306, 2946,
            402, 3153,
            407, 1002, -1, -2,
            -2, 2012, -1
        )

        private val columnTitles = arrayOf(
            "最高", "今开", "最低", "昨收", "成交量", "换手率", "成交额", "均价", "内盘",
            "量比", "外盘", "委比", "52周最高", "52周最低", "divider", "divider", "市净率",
            "总市值", "PE_动", "流通值", "PE_静", "总股本", "PE_TTM", "流通股", "每股收益",
            "null", "divider", "divider", "货币单位", "null"
        )
        /**
         * Ends in -1, 2012, -1, -1, which places three "null" slots around 货币单位 and keeps this
         * list the same length, 21, as altColumnTitles.
         */
        private val altColumnIds = intArrayOf(
            7,          //开盘
            13,         //量
            6,          //昨收
            19,         //总额
            34312,      //换手
            15,         //内盘
            34311,      //量比
            54,         //均价
            14,         //外盘
            53,         //委比
            34307, 402,
            34304, 34306,
            407, 2946, 34305, -1, 2012, -1, -1
        )
        private val altColumnTitles = arrayOf(
            "今开", "成交量", "昨收", "成交额", "换手率", "内盘", "量比", "均价", "外盘", "委比",
            "总市值", "总股本", "PE_动", "流通值", "流通股", "PE_静", "市净率", "null", "货币单位", "null", "null"
        )

    }

}
