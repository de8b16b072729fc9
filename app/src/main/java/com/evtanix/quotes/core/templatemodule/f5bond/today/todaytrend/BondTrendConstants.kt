/*
 * Holds shared constants for the bond today-trend view: item and index positions, kind codes,
 * quote-side keys and valuation labels. It also holds preset groupings of positions 0 through 21.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend

import com.meituan.robust.ChangeQuickRedirect

object BondTrendConstants {
    const val ITEM_7 = 7
    const val ITEM_8 = 8
    const val ITEM_9 = 9
    const val ITEM_10 = 10
    const val ITEM_11 = 11
    const val ITEM_12 = 12
    const val ITEM_13 = 13
    const val ITEM_14 = 14
    const val ITEM_15 = 15
    const val ITEM_16 = 16
    const val ITEM_17 = 17
    const val ITEM_18 = 18
    const val ITEM_19 = 19
    const val ITEM_20 = 20
    const val ITEM_21 = 21
    const val MULTI_TYPE = "multi"
    const val INDEX_0 = 0
    const val INDEX_1 = 1
    const val INDEX_2 = 2
    const val INDEX_3 = 3
    const val INDEX_4 = 4
    const val INDEX_5 = 5
    const val INDEX_6 = 6
    const val INDEX_7 = 7
    const val INDEX_8 = 8
    const val INDEX_9 = 9
    const val INDEX_10 = 10
    const val TRADE_LABEL = "成交"
    const val CSI_VALUATION_LABEL = "中证估值"
    const val CHINABOND_VALUATION_LABEL = "中债估值"
    const val OFFER_KEY = "Ofr"
    const val BID_KEY = "Bid"
    const val SHCH_VALUATION_LABEL = "上清所估值"
    const val CFETS_VALUATION_LABEL = "CFETS估值"
    const val KIND_0 = 0
    const val KIND_1 = 1
    const val KIND_2 = 2
    const val KIND_3 = 3
    const val KIND_4 = 4
    const val KIND_5 = 5
    const val KIND_6 = 6

    /**
     * Robust hotfix hook field, null by default.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * All 22 positions, 0 through 21; the entries after INDEX_10 are plain literals with the same
     * values.
     */
    val allIndexes = arrayOf(
        INDEX_0, INDEX_1, INDEX_2, INDEX_3, INDEX_4, INDEX_5, INDEX_6, INDEX_7, INDEX_8, INDEX_9, INDEX_10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21
    )
    val firstSixIndexes = arrayOf(INDEX_0, INDEX_1, INDEX_2, INDEX_3, INDEX_4, INDEX_5)
    /**
     * With firstSixIndexes, this list and the next three split 0..21 with no overlap: 0-5, then
     * even 6-12, odd 7-13, even 14-20 and odd 15-21, four entries each. The 8 and 10 here are
     * literals equal to INDEX_8 and INDEX_10.
     */
    val sixToTwelveEven = listOf(INDEX_6, 8, 10, ITEM_12)
    val sevenToThirteenOdd = listOf(ITEM_7, ITEM_9, ITEM_11, ITEM_13)
    val fourteenToTwentyEven = listOf(ITEM_14, ITEM_16, ITEM_18, ITEM_20)
    val fifteenToTwentyoneOdd = listOf(ITEM_15, ITEM_17, ITEM_19, ITEM_21)
}
