/*
 * Describes a response whose payload is a list of Data rows, each a flat set of optional string
 * fields such as the per-source yields and net prices, the deal and quote ids, and the time
 * stamps. The outer class declares no fields of its own. The adapter assigns code, msg, subCode
 * and subMsg, so these are inherited from NewBaseResponseModel along with data.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class TodayBrokerTrendHistoryResponseModel : NewBaseResponseModel<List<TodayBrokerTrendHistoryResponseModel.Data>>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @Json(name = "cfetsYield")
        @SerializedName("cfetsYield")
        var cfetsYield: String? = null

        @Json(name = "cfetsNetPrice")
        @SerializedName("cfetsNetPrice")
        var cfetsNetPrice: String? = null

        @Json(name = "sseYield")
        @SerializedName("sseYield")
        var sseYield: String? = null

        @Json(name = "sseNetPrice")
        @SerializedName("sseNetPrice")
        var sseNetPrice: String? = null

        @Json(name = "cbYield")
        @SerializedName("cbYield")
        var cbYield: String? = null

        @Json(name = "cbNetPrice")
        @SerializedName("cbNetPrice")
        var cbNetPrice: String? = null

        @Json(name = "ofrYield")
        @SerializedName("ofrYield")
        var ofrYield: String? = null

        @Json(name = "ofrNetPrice")
        @SerializedName("ofrNetPrice")
        var ofrNetPrice: String? = null

        @Json(name = "bidYield")
        @SerializedName("bidYield")
        var bidYield: String? = null

        @Json(name = "bidNetPrice")
        @SerializedName("bidNetPrice")
        var bidNetPrice: String? = null

        @Json(name = "dealYield")
        @SerializedName("dealYield")
        var dealYield: String? = null

        @Json(name = "dealNetPrice")
        @SerializedName("dealNetPrice")
        var dealNetPrice: String? = null

        @Json(name = "dealPriceTypeShow")
        @SerializedName("dealPriceTypeShow")
        var dealPriceTypeShow: String? = null

        @Json(name = "csiYield")
        @SerializedName("csiYield")
        var csiYield: String? = null

        @Json(name = "csiNetPrice")
        @SerializedName("csiNetPrice")
        var csiNetPrice: String? = null

        @Json(name = "subType")
        @SerializedName("subType")
        var subType: String? = null

        @Json(name = "dataFlag")
        @SerializedName("dataFlag")
        var dataFlag: String? = null

        @Json(name = "dateTime")
        @SerializedName("dateTime")
        var dateTime: String? = null

        @Json(name = "time")
        @SerializedName("time")
        var time: String? = null

        @Json(name = "dealId")
        @SerializedName("dealId")
        var dealId: String? = null

        @Json(name = "thsCode")
        @SerializedName("thsCode")
        var thsCode: String? = null

        @Json(name = "ofrId")
        @SerializedName("ofrId")
        var ofrId: String? = null

        @Json(name = "bidId")
        @SerializedName("bidId")
        var bidId: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
