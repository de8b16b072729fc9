/*
 * Supplies the Hong Kong ETF quote table's data ids and titles as overrides of the base table's
 * properties, choosing a full layout when the location is the middle one and a shorter layout
 * otherwise.
 */
package com.evtanix.ifind.market.detail.handicap.view

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * ETF
 */
class HangQingTableHkETF : AbstractHangQingTableHk {

    constructor(location: Int, stockInfo: EQBasicStockInfo?) : super(location , stockInfo) {}

    /**
     * Each read re-checks the location, so ids and titles always come from the same layout.
     */
    override val dataIds: IntArray get() {
        return if (isLocationMiddle()) {
            columnIds
        } else {
            simpleColumnIds
        }
    }

    override val titles: Array<String> get() {
        return if (isLocationMiddle()) {
            columnTitles
        } else {
            simpleColumnTitles
        }
    }

    companion object {

        /**
         * This list is index-matched to columnTitles. Each -1 pairs with "null" and each -2 pairs
         * with "divider", so adding or removing an id needs the same change in the titles.
         */
        private val columnIds = intArrayOf(13, 6, 53, 54, 15, 50, 14, 34311, 36133, -1, -2, -2, 36135, 2049, 93, 94, 970, 971, 36137, -1)
        private val columnTitles = arrayOf("成交量", "昨收", "委比", "均价", "内盘", "振幅", "外盘", "量比", "换手率", "null", "divider", "divider", "资产类别", "总发行量", "每手", "交易货币", "52周最高", "52周最低", "股息率", "null")


        /**
         * This shorter layout has no null or divider entries, and it moves 36133 (换手率) to the end.
         */
        private val simpleColumnIds = intArrayOf(13, 6, 53, 54, 15, 50, 14, 34311, 36135, 2049, 93, 94, 970, 971, 36137, 36133)
        private val simpleColumnTitles = arrayOf("成交量", "昨收", "委比", "均价", "内盘", "振幅", "外盘", "量比", "资产类别", "总发行量", "每手", "交易货币", "52周最高", "52周最低", "股息率", "换手率")

    }
}
