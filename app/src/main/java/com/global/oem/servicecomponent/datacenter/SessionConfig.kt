/*
 * Gson-mapped session settings: getSessionIdForMarket returns the sessionId of the first entry
 * whose marketIdList contains the market id. It returns defaultSessionId when the id is null or
 * empty, the list is null, or nothing matches.
 */
package com.global.oem.servicecomponent.datacenter

import com.google.gson.annotations.SerializedName

data class SessionConfig (
    @SerializedName("defaultSessionId")
    var defaultSessionId : String,

    @SerializedName("marketSessionConfig")
    var marketSessionConfig : List<MarketSessionConfig>? = null,
){

    fun getSessionIdForMarket(marketId: String? = null): String {
        if (marketId.isNullOrEmpty()) return defaultSessionId
        val config = marketSessionConfig?.find { it.marketIdList.contains(marketId) }
        return config?.sessionId ?: defaultSessionId
    }
}
