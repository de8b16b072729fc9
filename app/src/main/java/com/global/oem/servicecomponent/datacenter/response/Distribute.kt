package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * 成交分布
 */
data class Distribute(
    @SerializedName("price") var price: Double?,
    @SerializedName("sell") var sell: Double?,
    @SerializedName("buy") var buy: Double?,
    @SerializedName("unknow") var unknow: Double?,
    @SerializedName("total") var total: Double?) {
}
