/*
 * Maps a sub-type string to an id: "fenshi" gives 1, "kline" gives 2, and null (the default) or
 * any other string gives 3.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple

class SubType {
    companion object {
        const val fenShiType = "fenshi"
        const val klineType = "kline"

        fun getSubTypeId(subType: String? = null): Int {
            return when (subType) {
                fenShiType -> {
                    1
                }
                klineType -> {
                    2
                }
                else -> {
                    3
                }
            }
        }
    }
}
