/*
 * Describes a table whose flat layout depends on location. Location 2 gets a two-column layout
 * with -1 and -2 marker slots, and every other location gets a plain list of the same 16 real ids.
 * Each getter checks isLocationTwo on its own, keeping ids and titles paired by index. Grouped
 * data is not overridden, so hasTableData is false.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableHkETF(location: Int, stockInfo: EQBasicStockInfo?) :
    AbstractHangQingTableHk(location, stockInfo) {

    /**
     * A location of 2 picks the 20-slot column layout, and any other value, such as 1 or 4, picks
     * the 16-slot list.
     */
    override fun getFieldIds(): IntArray {
        return if (isLocationTwo()) {
            fieldIdsLocationTwo
        } else {
            fieldIds
        }
    }

    override fun getFieldTitles(): Array<String> {
        return if (isLocationTwo()) {
            fieldTitlesLocationTwo
        } else {
            fieldTitles
        }
    }

    companion object {
        /**
         * Column 1 has nine ids then -1, -2, -2, and column 2 has seven ids then a trailing -1.
         * Titles match by index, with "null" for -1 and "divider" for -2.
         */
        private val fieldIdsLocationTwo = intArrayOf(
            //column 1
            13,//成交量
            6,//昨收
            53,//委比
            54,//均价
            15,//内盘
            50,//振幅
            14,//外盘
            34311,//量比
            36133,//换手率
            -1,
            -2,
            -2,
            //column 2
            36135,//资产类别
            2049,//总发行量
            93,//每手
            94,//交易货币
            970,//一年最高
            971,//一年最低
            36137,//股息率
            -1
        )

        private val fieldTitlesLocationTwo = arrayOf(
            //column 1
            "成交量",
            "昨收",
            "委比",
            "均价",
            "内盘",
            "振幅",
            "外盘",
            "量比",
            "换手率",
            "null",
            "divider",
            "divider",
            //column 2
            "资产类别",
            "总发行量",
            "每手",
            "交易货币",
            "52周最高",
            "52周最低",
            "股息率",
            "null",
        )
        /**
         * The same 16 ids without markers, with 36133 moved from the end of column 1 to the last
         * slot, where fieldTitles also ends with its title.
         */
        private val fieldIds = intArrayOf(
            13,//成交量
            6,//昨收
            53,//委比
            54,//均价
            15,//内盘
            50,//振幅
            14,//外盘
            34311,//量比
            36135,//资产类别
            2049,//总发行量
            93,//每手
            94,//交易货币
            970,//一年最高
            971,//一年最低
            36137,//股息率
            36133,//换手率
        )

        private val fieldTitles = arrayOf(
            "成交量",
            "昨收",
            "委比",
            "均价",
            "内盘",
            "振幅",
            "外盘",
            "量比",
            "资产类别",
            "总发行量",
            "每手",
            "交易货币",
            "52周最高",
            "52周最低",
            "股息率",
            "换手率",
        )
    }
}
