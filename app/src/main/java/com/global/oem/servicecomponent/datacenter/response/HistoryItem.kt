package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * 变更历史
 **/
data class HistoryItem(
    @SerializedName("reason")
    var reason: String?,

    @SerializedName("sec_id")
    var secId: String?,

    @SerializedName("declare_date")
    var declareDate: String?,

    @SerializedName("change_date")
    var changeDate: String?,

    @SerializedName("total_capital")
    var totalCapital: String?
)
