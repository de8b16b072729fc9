/*
 * Holds pie chart data as a NewBaseResponseModel whose payload is a list of Data entries, each
 * with an end date, a value and a name.
 */
package com.evtanix.ifind.market.detail.fund.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

/**
 * 饼状图的数据
 */
@KeepNotProguard
class BasePieChartResponseModel: NewBaseResponseModel<List<BasePieChartResponseModel.Data>>() {

    @KeepNotProguard
    class Data {
        /**
         * Gson and Moshi annotations name the same JSON key, so either parser fills these nullable
         * fields.
         */
        @SerializedName("enddate")
        @Json(name = "enddate")
        var enddate: String? = null

        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null
    }



}
