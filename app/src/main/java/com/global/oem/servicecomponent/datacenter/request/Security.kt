package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.codeList
import com.google.gson.annotations.SerializedName

data class Security(
    @SerializedName("market") var market: String,
    @SerializedName("code") var code: String
) {
    /**
     * Aliases kept so requests can read code and market under these names.
     */
    val securityCode: String
        get() = code

    val marketCode: String
        get() = market

    /**
     * 判断市场是否在 codeList 列表中
     */
    fun isSupportedMarket(): Boolean {
        // Exact, case-sensitive match of the market string against codeList.
        return codeList.contains(market)
    }
}
