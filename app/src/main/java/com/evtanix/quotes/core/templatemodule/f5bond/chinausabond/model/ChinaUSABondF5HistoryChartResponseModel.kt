/*
 * Holds a history-chart response whose payload is a list of string-keyed string maps plus a total
 * kept as a string. The Moshi and Gson annotations bind the same JSON names, so either library
 * maps the same keys.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ChinaUSABondF5HistoryChartResponseModel : NewBaseResponseModel<ChinaUSABondF5HistoryChartResponseModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("data")
        @Json(name = "data")
        var data: List<Map<String, String>>? = null

        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null

    }
}
