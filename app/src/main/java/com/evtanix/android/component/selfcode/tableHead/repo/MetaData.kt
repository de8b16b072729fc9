/*
 * Gson-mapped metadata holding a data id, a status and market units, from which it derives the
 * first market's timestamp and an invalid flag.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import com.google.gson.annotations.SerializedName

data class MetaData(
    @SerializedName("data_id")
    val dataId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("markets")
    val markets: List<MartetInfoUnit>? = null,
) {

    /**
     * 第一个市场单位的时间戳，没有市场数据时为 null
     */
    val firstTimestamp: String?
        get() {
            if (markets.isNullOrEmpty()) return null
            val firstUnit = markets[0]
            return firstUnit?.timestamp
        }

    /**
     * This is an exact, case-sensitive match, so a null status is not invalid.
     */
    val isInvalid: Boolean
        get() = "invalid" == status


}
