/*
 * Response model whose payload is a list of Data entries, each with an end date, security name and
 * code, industry and its code, market code, jzb and jsq values, and a list of dated jzb history
 * entries. Every field carries matching Gson and Moshi key annotations.
 */
package com.evtanix.ifind.market.detail.fund.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

import java.util.ArrayList

@KeepNotProguard
class OrganIndustryResponseModel : NewBaseResponseModel<List<OrganIndustryResponseModel.Data>>(){

    @KeepNotProguard
    class Data {
        @SerializedName("enddate")
        @Json(name = "enddate")
        var enddate: String? = null

        /**
         * From here on, property names differ from the JSON keys, so a property can be renamed
         * only if its annotation strings keep the wire names.
         */
        @SerializedName("secname")
        @Json(name = "secname")
        var stockName: String? = null

        @SerializedName("thsCodeHq")
        @Json(name = "thsCodeHq")
        var stockCode: String? = null

        @SerializedName("industry")
        @Json(name = "industry")
        var industry: String? = null

        @SerializedName("industryCode")
        @Json(name = "industryCode")
        var hexinCode: String? = null

        @SerializedName("marketCode")
        @Json(name = "marketCode")
        var marketId: String? = null

        @SerializedName("jzb")
        @Json(name = "jzb")
        var jzb: String? = null

        @SerializedName("jsq")
        @Json(name = "jsq")
        var jsq: String? = null

        /**
         * Starts as an empty list, so it is non-null on a freshly built instance.
         */
        @SerializedName("history")
        @Json(name = "history")
        var history: List<HistoryData> = ArrayList()

    }
    /**
     * Declared beside Data rather than inside it; each entry pairs an end date with a jzb value.
     */
    @KeepNotProguard
    class HistoryData {

        @SerializedName("enddate")
        @Json(name = "enddate")
        var enddate: String? = null

        @SerializedName("jzb")
        @Json(name = "jzb")
        var jzb: String? = null

    }

}
