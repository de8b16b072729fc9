/*
 * Describes a quote-table layout as index-matched arrays of field ids and titles, with table type
 * 53. When HexinUtils.isModuleEnabled() returns true, getDisplayMode, getFieldIds and
 * getFieldTitles all switch to the 21-entry alternate set and mode 3. Otherwise they return the
 * 40-entry default set and mode 2. Each getter makes its own check, so pairing ids with titles
 * relies on the check answering the same way for both calls.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableBJ(
    location: Int,
    stockInfo: EQBasicStockInfo?
) : AbstractHangQingTable(location, stockInfo) {
    companion object {
        /**
         * The default layout comes in groups. There are 14 main ids, then a -2 pair, then 10 ids.
         * Next is a block of six in which -2 matches "divider", -100 matches "限制减持", -1 matches
         * "null" and -3 matches "zoneStat". Six period ids and two 52-week ids follow.
         */
        private val columnIds = intArrayOf(
            8,
            7,
            9,
            6,
            13,
            34312,
            19,
            54,
            15,
            34311,
            14,
            53,
            69,
            70,
            -2,
            -2,

            34305,
            34307,
            34304,
            34306,
            2946,
            402,
            3153,
            407,
            264650,
            1002,

            -2,
            -2,
            -100,
            -1,
            -3,
            -1,

            36159,
            34376,
            3252,
            35277,
            36158,
            35281,

            95,
            96
        )
        private val columnNames = arrayOf(
            "最高",
            "今开",
            "最低",
            "昨收",
            "成交量",
            "换手率",
            "成交额",
            "均价",
            "内盘",
            "量比",
            "外盘",
            "委比",
            "涨停",
            "跌停",
            "divider",
            "divider",

            "市净率",
            "总市值",
            "PE_动",
            "流通值",
            "PE_静",
            "总股本",
            "PE_TTM",
            "流通股",
            "PE_预测",
            "每股收益",

            "divider",
            "divider",
            "限制减持",
            "null",
            "zoneStat",
            "null",

            "今年",
            "5日",
            "20日",
            "60日",
            "120日",
            "250日",

            "52周最高",
            "52周最低"
        )

        /**
         * This 21-entry subset, a multiple of three, is drawn from the default ids. It drops every
         * negative marker except -100 and one -1. Its order differs from the default, so
         * altColumnNames must list titles in exactly this sequence.
         */
        private val altColumnIds = intArrayOf(
            7,
            69,
            13,
            6,
            70,
            19,
            34312,
            15,
            34311,
            54,
            14,
            53,
            34307,
            402,
            34304,
            34306,
            407,
            2946,
            34305,
            -100,
            -1
        )

        private val altColumnNames = arrayOf(
            "今开",
            "涨停",
            "成交量",
            "昨收",
            "跌停",
            "成交额",
            "换手率",
            "内盘",
            "量比",
            "均价",
            "外盘",
            "委比",
            "总市值",
            "总股本",
            "PE_动",
            "流通值",
            "流通股",
            "PE_静",
            "市净率",
            "限制减持",
            "null"
        )
    }

    override fun getDisplayMode(): Int {
        return if (HexinUtils.isModuleEnabled()) {
            3
        } else {
            2
        }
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
}
