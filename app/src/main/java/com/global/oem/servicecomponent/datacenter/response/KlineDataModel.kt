package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * Describes one kline series for one code, carrying price context and the matched trading-hours
 * group, with a Gson name for each field.
 */
data class KlineDataModel(
    @SerializedName("data_class")
    var dataClass: String? = null,

    @SerializedName("time_period")
    var timePeriod: String? = null,

    @SerializedName("time_zone")
    var timeZone: String? = null,

    @SerializedName("market")
    var market: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("pre_close_price")
    var preClosePrice: Double? = null,

    @SerializedName("open_price")
    var openPrice: Double? = null,

    @SerializedName("trade_hours_group")
    var tradeHoursGroup: TradeHoursGroup? = null,
) : DataFieldValueModel() {

    /**
     * Starts as an empty list, not null, until a caller replaces it.
     */
    var fieldValues: List<Map<String, Any?>>? = emptyList()
}
