/*
 * Assembles a quote-table layout from index-matched groups of ids and titles: a main group, a
 * valuation group and a status group, each padded to even length and followed by a -2/"divider"
 * pair, then a fixed tail. Each call to getFieldIds or getFieldTitles resets the main group and,
 * when MiddlewareProxy.hasUserPermission(12) is false, drops one entry before concatenating. When
 * HexinUtils.isModuleEnabled() is true, both return the flat alternate arrays instead and
 * getDisplayMode gives 3.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils

/**
 * 创业板看盘表
 * 包含
 * 0. 主表
 * 1. 估值
 * 2. 限制状态
 * 3. 周期统计
 */
class HangQingTableCYB(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {

    companion object {
        /**
         * This group has 17 ids, an odd count, so buildIds pads it to 18. Index 15 holds 75, the
         * id removed without permission, which matches "盘后成交笔数" at index 15 of mainNames.
         */
        private val mainIds = intArrayOf(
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

            74,
            75,
            747474
        )

        private val finIds = intArrayOf(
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

        private val tradeIds = intArrayOf(
            35040,
            35042,
            35043,
            -100
        )

        /**
         * Appended last with no padding and no leading divider. Its ten ids pair with the ten
         * tailNames.
         */
        private val tailIds = intArrayOf(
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

        private val mainNames = arrayOf(
            "最高",
            "今开",
            "最低",
            "昨收",
            "成交量", "换手率", "成交额", "均价", "内盘", "量比", "外盘", "委比", "涨停", "跌停",
            "盘后量", "盘后成交笔数", "盘后额"
        )
        private val valuationNames = arrayOf("市净率", "总市值", "PE_动", "流通值", "PE_静", "总股本", "PE_TTM", "流通股", "PE_预测", "每股收益")
        private val statusNames = arrayOf("表决权差异", "注册制", "VIE架构", "限制减持")
        private val tailNames = arrayOf("zoneStat", "null", "今年", "5日", "20日", "60日", "120日", "250日", "52周最高", "52周最低")

        /**
         * These 27 entries are a multiple of three. Each -1 pairs with a "null" title at the same
         * position in altNames.
         */
        private val altIds = intArrayOf(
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
            35040,
            35042,
            35043,
            -100,
            -1,
            -1
        )

        private val altNames = arrayOf(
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
            "限制减持",
            "null",
            "null"
        )
    }

    /**
     * These hold the working copies of the arrays. columnIds and columnNames are rebuilt from the
     * defaults on each call, so the permission filter applies only while the permission is missing.
     */
    private var columnIds = mainIds
    private var finColumnIds = finIds
    private var tradeColumnIds = tradeIds
    private var columnNames = mainNames
    private var valuationColumnNames = valuationNames
    private var statusColumnNames = statusNames

    // 奇数个时补一个空位，保证两列对齐
    private fun padIds(dataId: IntArray): IntArray {
        // Example: 17 main ids become 18 by appending -1, while 16 ids (after the permission
        // filter) pass through unchanged.
        return if (dataId.size % 2 != 0)
            dataId.plus(-1)
        else dataId
    }

    private fun padNames(dataName: Array<String>): Array<String> {
        return if (dataName.size % 2 != 0)
            // Grows the title list exactly as padIds grows the id list, so positions stay aligned.
            dataName.plus("null")
        else dataName
    }

    /**
     * With permission this yields 18 + 2 + 10 + 2 + 4 + 10 = 46 ids. Without it the main group
     * shrinks to 16 and the total to 44.
     */
    private fun buildIds(): IntArray {
        return padIds(columnIds) +
            -2 +
            -2 +
            padIds(finColumnIds) +
            -2 +
            -2 +
            padIds(tradeColumnIds) +
            tailIds
    }

    /**
     * Mirrors buildIds group for group, so the two results match in length only when columnNames
     * and columnIds were filtered alike.
     */
    private fun buildNames(): Array<String> {
        return padNames(columnNames) +
            "divider" +
            "divider" +
            padNames(valuationColumnNames) +
            "divider" +
            "divider" +
            padNames(statusColumnNames) +
            tailNames
    }

    override fun getDisplayMode(): Int {
        return if (HexinUtils.isModuleEnabled()) {
            3
        } else {
            2
        }
    }

    override fun getFieldIds(): IntArray {
        if (HexinUtils.isModuleEnabled()) {
            return altIds
        }
        columnIds = mainIds
        // 无权限时隐藏盘后成交笔数
        if (!MiddlewareProxy.hasUserPermission(12)) {
            // filter returns a new list, so mainIds itself keeps 75 for later calls.
            columnIds = columnIds.filter { id: Int -> id != 75 }.toIntArray()
        }

        return buildIds()
    }

    override fun getFieldTitles(): Array<String> {
        if (HexinUtils.isModuleEnabled()) {
            return altNames
        }
        columnNames = mainNames
        // This makes its own permission check, separate from getFieldIds. If the two answers
        // differed, titles would be offset by one from index 15 onward.
        if (!MiddlewareProxy.hasUserPermission(12)) {
            columnNames = columnNames.filter { name: String ->
                name != "盘后成交笔数"
            }.toTypedArray()
        }
        return buildNames()
    }

    override fun getTableType(): Int {
        return 53
    }
}
