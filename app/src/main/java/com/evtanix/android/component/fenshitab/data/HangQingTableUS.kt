/*
 * Supplies a quote table of type 53 whose display mode and id/title lists switch on
 * HexinUtils.isModuleEnabled(): mode 3 with 15 pairs when the flag is on, mode 2 with 30 when it
 * is off. Each getter reads the flag itself, so the three agree only while it holds steady, and
 * ids pair with titles by index.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableUS(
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
         * Index 11 holds 92 beside 总市值. The list ends with 95 and 96 beside 52周最高 and 52周最低,
         * coming after the -3 "zoneStat" slot and the 今年 to 250日 entries.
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
            -2, -2, 34305, 92,
            34304, 34306, 2946,
            402, 3153, 407,
            1002, -1, -3, -1,
            36159, 34376, 3252,
            35277, 36158, 35281,
            95, 96
        )

        private val columnTitles = arrayOf(
            "最高",
            "今开", "最低", "昨收", "成交量", "换手率", "成交额", "均价", "divider", "divider", "市净率",
            "总市值", "PE_动", "流通值", "PE_静", "总股本", "PE_TTM", "流通股", "每股收益", "null",
            "zoneStat", "null", "今年", "5日", "20日", "60日", "120日", "250日", "52周最高",
            "52周最低"
        )
        /**
         * Keeps 7 and 13 first but drops 8 and 9, and pads the end with two -1 "null" slots to
         * match the 15 entries of altColumnTitles.
         */
        private val altColumnIds = intArrayOf(
            7, 13,
            6,          //昨收
            19,         //总额
            34312,      //换手
            54,         //均价
            34307,
            402,
            34304,
            34306,
            407,
            2946,
            34305, -1, -1
        )

        private val altColumnTitles = arrayOf(
            "今开", "成交量", "昨收",
            "成交额", "换手率", "均价", "总市值", "总股本", "PE_动", "流通值", "流通股", "PE_静",
            "市净率", "null", "null"
        )
    }

}
