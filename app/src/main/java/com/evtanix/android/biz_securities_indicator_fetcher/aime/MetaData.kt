/*
 * Gson-mapped response metadata with helpers for reading the first market entry and checking the
 * status.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

import com.google.gson.annotations.SerializedName

data class MetaData(
    @SerializedName("data_id")
    val dataId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("markets")
    val markets: List<MartetInfoUnit>? = null
) {
    fun getFirstMarketName() : String? {
        if (markets == null || markets.isEmpty()) {
            return null
        }
        // A null or empty list yields null; otherwise the first entry's timestamp is returned.
        return markets[0]?.timestamp
    }

    fun isInvalid() = "invalid"==status
}
