/*
 * Chooses field ids and header labels for a kline head view by drawIdType: 1 reads the 13-entry
 * kline tables, 0 reads the 10-entry focus tables, and any other value gets the fixed default
 * arrays. getDataTable and getLabels branch the same way. For the two-row tables, selectTable and
 * selectLabelTable pick the row, so ids and labels stay paired index by index.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata

class UsKlineHeadViewData : SuperGGKlineHeadViewData() {

    override fun getDataTable(): IntArray {
        // The branches test drawIdType in order; for example, 2 or -1 matches neither and returns
        // defaultDrawIds without calling selectTable.
        return when {
            drawIdType == 1 -> selectTable(klineHeadIds)
            drawIdType == 0 -> selectTable(headFocusIds)
            else -> defaultDrawIds
        }
    }

    /**
     * The branches must mirror getDataTable so that each label row pairs with the id row of the same
     * length.
     */
    override fun getLabels(): Array<String>? {
        return when {
            drawIdType == 1 -> selectLabelTable(klineHeadLabels)
            drawIdType == 0 -> selectLabelTable(headFocusLabels)
            else -> defaultDrawLabels
        }
    }

    companion object {

        /**
         * Row one lists 19 before 34312, unlike HkKlineHeadViewData; klineHeadLabels follows the
         * same order, so 额 at index 8 pairs with id 19.
         */
        private val klineHeadIds : Array<IntArray> = arrayOf(
            intArrayOf(
                11, 36944, 36908, 1, 8,
                9, 7, 13, 19, 34312,
                34306, 34307, 36049
            ),
            intArrayOf(
                11, 36944,
                36908, 1, 8, 9, 7,
                34306, 13, 34312, 19, 36049, 34307
            )
        )

        private val klineHeadLabels : Array<Array<String>> = arrayOf(
            arrayOf(
                "", "",
                "", "",
                "高",
                "低", "开",
                "量",
                "额", "换手",
                "流通", "市值",
                "市盈_TTM"
            ),
            arrayOf(
                "",
                "", "",
                "", "高",
                "低", "开",
                "流通", "量",
                "换手", "额",
                "市盈_TTM",
                "市值"
            )
        )

        /**
         * Focus rows hold 10 ids and neither includes 36049; the first row leaves out 7 and 34312,
         * and the second leaves out 34306 and 34307.
         */
        private val headFocusIds = arrayOf(
            intArrayOf(
                11, 36944,
                36908, 1, 8, 9,
                13, 19, 34306, 34307
            ),
            intArrayOf(
                11,
                36944, 36908, 1, 8, 9,
                7, 13, 34312, 19
            )
        )

        private val headFocusLabels = arrayOf(
            arrayOf(
                "", "",
                "", "",
                "高", "低",
                "量", "额",
                "流通", "市值"
            ),
            arrayOf(
                "",
                "", "",
                "", "高",
                "低",
                "开", "量",
                "换手", "额"
            )
        )

        /**
         * This single row is returned as is, and defaultDrawLabels matches it index by index, so
         * 34312 pairs with 换.
         */
        private val defaultDrawIds = intArrayOf(
            11, 36944, 36908, 1, 8,
            9, 7, 34312, 13, 19
        )

        private val defaultDrawLabels = arrayOf(
            "", "", "",
            "", "高", "低",
            "开", "换",
            "量", "额"
        )
    }
}
