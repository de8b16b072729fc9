/*
 * Describes the overview chart response for risk monitoring: a base response whose data is a list
 * of dated entries, each carrying per-category counts, with every field named for both Gson and
 * Moshi.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorOverviewChartModel : NewBaseResponseModel<List<RiskMonitorOverviewChartModel.Data>>() {
    /**
     * Returns data as is, so this is null whenever data is null.
     */
    override fun getDataList(): List<Any>? {
        return this.data
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("date")
        @Json(name = "date")
        var date: String? = null

        @SerializedName("count")
        @Json(name = "count")
        var count: Count? = null
    }

    class Count {
        @SerializedName(value = "eventType")
        @Json(name = "eventType")
        var eventType: Int = -1

        @SerializedName(value = "judicialType")
        @Json(name = "judicialType")
        var judicialType: Int = -1

        @SerializedName(value = "punishType")
        @Json(name = "punishType")
        var punishType: Int = -1

        @SerializedName(value = "riskId")
        @Json(name = "riskId")
        var riskId: Int = -1
    }
}
