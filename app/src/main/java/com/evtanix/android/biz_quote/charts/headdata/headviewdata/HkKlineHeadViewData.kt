/*
 * Supplies field ids and matching header labels for a kline head view by overriding the parent's
 * table lookups. When drawIdType is 1 and HexinUtils.isModuleEnabled() is false, both lookups take
 * a row from this class's own tables through selectTable and selectLabelTable; in every other case
 * the parent's tables are used.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata

import com.evtanix.util.HexinUtils

class HkKlineHeadViewData : SuperGGKlineHeadViewData() {

    override fun getDataTable(): IntArray {
        // Any drawIdType other than 1, or an enabled module, falls back to the parent; for
        // example, drawIdType 1 with the module off reads a row of klineHeadIds.
        return if (drawIdType != 1 || HexinUtils.isModuleEnabled()) {
            super.getDataTable()
        } else selectTable(klineHeadIds)
    }

    /**
     * This must use the same condition as getDataTable so that labels stay aligned with ids.
     */
    override fun getLabels(): Array<String>? {
        return if (drawIdType != 1 || HexinUtils.isModuleEnabled()) {
            super.getLabels()
        } else selectLabelTable(klineHeadLabels)
    }

    companion object {
        /**
         * There are two alternative 13-id layouts, and the second moves 34306, 34307 and 36049
         * relative to the first; selectTable decides which row is used.
         */
        private val klineHeadIds: Array<IntArray> = arrayOf(
            intArrayOf(
                11,
                36944,
                36908,
                1,
                8,
                9,
                7,
                13,
                34312,
                19,
                34307,
                34306,
                36049
            ), intArrayOf(
                11,
                36944,
                36908,
                1,
                8,
                9,
                7,
                34306,
                13,
                34312,
                19,
                36049,
                34307
            )
        )
        /**
         * Each label sits at the same index as its id in klineHeadIds, so moving an entry in one
         * row needs the same move in the matching row; the first four ids have empty labels.
         */
        private val klineHeadLabels: Array<Array<String>> = arrayOf(
            arrayOf(
                "",
                "",
                "",
                "",
                "高",
                "低",
                "开",
                "量",
                "换手",
                "金额",
                "市值",
                "流通",
                "市盈_TTM"
            ), arrayOf(
                "",
                "",
                "",
                "",
                "高",
                "低",
                "开",
                "流通",
                "量",
                "换手",
                "金额",
                "市盈_TTM",
                "市值"
            )
        )
    }
}
