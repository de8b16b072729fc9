/*
 * Describes the Hong Kong stock quote table and chooses which Hong Kong table class to build.
 * dataIds and titles return fixed 30-entry arrays read in parallel by position, and the grouped
 * ids and labels are offered only in portrait. createHkTable picks the subclass from the stock's
 * market code, so the caller gets an AbstractHangQingTableHk or null.
 */
package com.evtanix.ifind.market.detail.handicap.view

import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableLocation
import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableType
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils

/**
 * 港股行情报价表格
 */
class HangQingTableHk : AbstractHangQingTableHk {

    constructor(location: Int, stockInfo: EQBasicStockInfo?) : super(location, stockInfo) {

    }

    override val dataIds: IntArray
        get() = DATA_IDS

    override val titles: Array<String>
        get() = TITLES

    /**
     * Re-evaluated on every read, so the result follows the orientation at that moment: landscape
     * returns the base null, which makes hasData false.
     */
    override val dataIdGroups: Array<Array<Int>>?
        get() {
            if (ModuleProxy.isActivityLandscape()) {
                return super.dataIdGroups
            }
            return DATA_ID_GROUPS
        }

    /**
     * Mirrors dataIdGroups, so ids and labels are both present in portrait and both null in
     * landscape.
     */
    override val labelGroups: Array<Array<String>>?
        get() {
            if (ModuleProxy.isActivityLandscape()) {
                return super.labelGroups
            }
            return LABEL_GROUPS
        }

    /**
     * DATA_IDS and TITLES align by index: each -2 sits under "divider" and each -1 under "null",
     * e.g. index 17 is -1 with "null". The two DATA_ID_GROUPS rows hold the same 15 ids in
     * different orders, and the two LABEL_GROUPS rows the same 13 labels in different orders.
     */
    companion object {

        /**
         * 港股行情表格字段
         */
        private val DATA_IDS = intArrayOf(
                //1 第一行
                13, 6, 53, 54,
                15, 50, 14, 34311,
                -2, -2,

                //2 第二行
                407, 402, 34306, 34307,
                970, 971, 93, -1,
                -2, -2,

                //3 第三行
                91, 34861, 34304, 34857,
                36049, 34305, 34859, 34858,
                34860, -1)

        /**
         * 港股行情表格对应字段
         */
        private val TITLES = arrayOf("成交量", "昨收", "委比", "均价",
                "内盘", "振幅", "外盘", "量比",
                "divider", "divider",

                "流通股", "总股本", "流通值", "总市值",
                "52周最高", "52周最低", "每手股数", "null",
                "divider", "divider",

                "市盈率(静)", "市销率", "市盈率(动)", "市现率",
                "市盈率TTM", "市净率", "股息LFY", "股息率LFY",
                "企业倍数", "null")

        /**
         * 港股行情表DataId排布
         */
        private val DATA_ID_GROUPS = arrayOf(
                arrayOf(10,
                        34318, 34315, 35000, 8,
                        34311, 34307, 9, 34312,
                        34306, 7, 19, 36049, 36103, 34393),

                arrayOf(10,
                        34318, 34315, 35000, 8,
                        34311, 9, 34312, 7,
                        19, 34306, 36049, 34307, 36103, 34393))

        /**
         * 港股行情表Label排布
         */
        private val LABEL_GROUPS = arrayOf(
                arrayOf("", "", "", "",
                        "高", "量比", "市值", "低",
                        "换手", "流通", "开", "金额", "市盈_TTM"),

                arrayOf("", "", "", "",
                        "高", "量比", "低", "换手",
                        "开", "金额", "流通", "市盈_TTM", "市值"))

        /**
         * 创建港股行情表
         *
         * @param type         {@see HangQingTableType}
         * @param location     {@see HangQingTableLocation}
         * @param stockInfo    {@see EQBasicStockInfo}
         */
        fun createHkTable(@HangQingTableType type: Int,
                          @HangQingTableLocation location: Int,
                          stockInfo: EQBasicStockInfo?): AbstractHangQingTableHk? {
            var hangQingTable: AbstractHangQingTableHk? = null
            // Only type 2 builds a table; any other type leaves the result null.
            when (type) {
                2 -> {
                    if (null != stockInfo) {
                        // Market checks run in the order 177/178, 179, 182, and any other market
                        // falls through to the ETF table.
                        if (StockMarketUtils.isMarket177Or178(stockInfo.mMarket)) {
                            //港股个股
                            hangQingTable = HangQingTableHk(location, stockInfo)
                        } else if (StockMarketUtils.isMarket179(stockInfo.mMarket)) {
                            //港股权证
                            hangQingTable = HangQingTableHkWarrants(location, stockInfo)
                        } else if (StockMarketUtils.isMarket182(stockInfo.mMarket)) {
                            //牛熊证
                            hangQingTable = HangQingTableHkCBBC(location, stockInfo)
                        } else {
                            //港股ETF
                            hangQingTable = HangQingTableHkETF(location, stockInfo)
                        }
                    } else if (location != 1) {
                        // Without stock info a table is built only away from location 1: location
                        // 4 gives an ETF table with null info, while location 1 returns null.
                        hangQingTable = HangQingTableHkETF(location, stockInfo)
                    }
                }
            }
            return hangQingTable
        }
    }

}
