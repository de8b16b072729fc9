/*
 * The shape of one pushed trade-hours item. It has no fromJson of its own, so Gson fills it by the
 * SerializedName keys.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

data class TradeHoursSubscribeData (
    @SerializedName("data_class")
    var dataClass: String?,
    @SerializedName("code")
    var code: String?,
    @SerializedName("market")
    var market: String?,
    @SerializedName("current_trade_hours")
    var currentTradeHours: TradeHours?,
    @SerializedName("next_trade_hours")
    var nextTradeHours: TradeHours?,
)
