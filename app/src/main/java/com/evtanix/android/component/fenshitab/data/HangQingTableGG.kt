/*
 * Builds the stock quote table's field ids and titles, matched by index. With
 * HexinUtils.isModuleEnabled() on, it returns one of two fixed companion layouts, chosen by
 * isTradableMarket. With the flag off, getFieldIds and getFieldTitles first overwrite the instance
 * fields extraIds and specialNames according to the market id. They then assemble the base group,
 * the valuation group and that market-specific group, each padded to an even length and separated
 * by divider pairs, followed by a fixed range section. Each method rewrites only its own field
 * before building, so the two can be called in either order and still agree.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.util.HexinUtils

class HangQingTableGG(location: Int, stockInfo: EQBasicStockInfo?) :
        AbstractHangQingTable(location, stockInfo) {

    override fun getTableType(): Int {
        return 53
    }

    override fun getDisplayMode(): Int {
        return if (HexinUtils.isModuleEnabled()) 3 else 2
    }

    /**
     * Example with the module flag off and a stock-like tradable market: 14 base ids, two -2, 10
     * valuation ids, two -2, four extra ids and 10 secondary ids give 42 entries, the same count
     * getFieldTitles produces for that market.
     */
    override fun getFieldIds(): IntArray {
        if (HexinUtils.isModuleEnabled()) {
            return if (StockMarketUtils.isTradableMarket(stockInfo?.marketId)) {
                extendedDataIds
            } else {
                fullDataIds
            }
        } else {
            // Side effect: this replaces extraIds for this instance. The market checks run in the
            // same order as in getFieldTitles, so this group matches specialNames in length and
            // order, and -100 pairs with "限制减持". A null stockInfo passes a null marketId to each
            // check.
            extraIds = if (StockMarketUtils.isIndexOrMarket18(stockInfo?.marketId)) {
                if (StockMarketUtils.isTradableMarket(stockInfo?.marketId)) {
                    intArrayOf(84, 83, -100)
                } else {
                    intArrayOf(84, 83)
                }
            } else if (StockMarketUtils.isStockLikeMarket(stockInfo?.marketId)) {
                if (StockMarketUtils.isTradableMarket(stockInfo?.marketId)) {
                    intArrayOf(35040, 35042, 35043, -100)
                } else {
                    intArrayOf(35040, 35042, 35043)
                }
            } else {
                // An empty group has even length, so it gets no padding and the total drops to 38
                // entries.
                intArrayOf()
            }
            return buildIds()
        }
    }

    override fun getFieldTitles(): Array<String> {
        if (HexinUtils.isModuleEnabled()) {
            return if (StockMarketUtils.isTradableMarket(stockInfo?.marketId)) {
                extendedDataNames
            } else {
                fullDataNames
            }
        } else {
            specialNames = if (StockMarketUtils.isIndexOrMarket18(stockInfo?.marketId)) {
                if (StockMarketUtils.isTradableMarket(stockInfo?.marketId)) {
                    arrayOf("表决权差异", "注册制", "限制减持")
                } else {
                    arrayOf("表决权差异", "注册制")
                }
            } else if (StockMarketUtils.isStockLikeMarket(stockInfo?.marketId)) {
                if (StockMarketUtils.isTradableMarket(stockInfo?.marketId)) {
                    arrayOf("表决权差异", "注册制", "VIE架构", "限制减持")
                } else {
                    arrayOf("表决权差异", "注册制", "VIE架构")
                }
            } else {
                arrayOf()
            }
            return buildNames()
        }
    }

    /**
     * Mutable per-instance copies of the companion groups. Only specialNames and extraIds are
     * reassigned, by getFieldTitles and getFieldIds.
     */
    private var specialNames = specialStatusNames
    private var baseIds = baseDataIds
    private var finanIds = finDataIds
    private var extraIds = exchangeDataIds
    private var baseNames = baseDataNames
    private var finanNames = valuationNames

    // Pads an odd-length group with -1 so it fills whole rows of two
    private fun possibleIdLength(dataId: IntArray): IntArray {
        return if (dataId.size % 2 != 0) dataId.plus(-1)
        else dataId
    }

    /**
     * Pads with "null" exactly where possibleIdLength pads with -1, because paired id and name
     * groups have equal sizes; for example, a three-entry special group becomes four names.
     */
    private fun possibleNameLength(dataName: Array<String>): Array<String> {
        return if (dataName.size % 2 != 0) dataName.plus("null") else dataName
    }

    // -2 marks a divider entry between the groups
    private fun buildIds(): IntArray {
        // secondaryDataIds is appended without padding; its -3 and -1 line up with "zoneStat" and
        // "null" in rangeNames.
        return possibleIdLength(baseIds)
                .plus(-2)
                .plus(-2)
                .plus(possibleIdLength(finanIds))
                .plus(-2)
                .plus(-2)
                .plus(possibleIdLength(extraIds))
                .plus(secondaryDataIds)
    }

    /**
     * This must follow buildIds step for step: the same groups, the same padding, and "divider"
     * wherever buildIds places -2.
     */
    private fun buildNames(): Array<String> {
        return possibleNameLength(baseNames)
                .plus("divider")
                .plus("divider")
                .plus(possibleNameLength(finanNames))
                .plus("divider")
                .plus("divider")
                .plus(possibleNameLength(specialNames))
                .plus(rangeNames)
    }

    companion object {
        /**
         * 14 ids paired with baseDataNames; the length is even, so no padding is added.
         */
        private val baseDataIds =
                intArrayOf(8, 7, 9, 6, 13, 34312, 19, 54, 15, 34311, 14, 53, 69, 70)
        private val finDataIds = intArrayOf(
                34305,
                34307,
                34304,
                34306,
                2946,
                402,
                3153,
                407,
                264650,
                1002
        )
        private val exchangeDataIds = intArrayOf(84, 83, 35043)
        private val secondaryDataIds = intArrayOf(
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

        private val baseDataNames = arrayOf(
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
                "跌停"
        )
        private val valuationNames =
                arrayOf("市净率", "总市值", "PE_动", "流通值", "PE_静", "总股本", "PE_TTM", "流通股", "PE_预测", "每股收益")
        private val specialStatusNames = arrayOf("表决权差异", "注册制", "VIE架构")
        private val rangeNames = arrayOf(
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
         * 24 entries paired with fullDataNames, including two -1 and "null" pairs in the middle;
         * extendedDataIds is this list plus -100 at the end.
         */
        private val fullDataIds = intArrayOf(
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
                -1,
                -1,
                84,
                83,
                35043
        )
        private val fullDataNames = arrayOf(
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
                "null",
                "null",
                "表决权差异",
                "注册制",
                "VIE"
        )
        private val extendedDataIds = intArrayOf(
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
                -1,
                -1,
                84,
                83,
                35043,
                -100
        )
        private val extendedDataNames = arrayOf(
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
                "null",
                "null",
                "表决权差异",
                "注册制",
                "VIE",
                "限制减持"
        )
    }
}
