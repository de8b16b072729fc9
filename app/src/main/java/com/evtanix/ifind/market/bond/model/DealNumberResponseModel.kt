/*
 * Models a deal-number response as a NewBaseResponseModel carrying a Data payload. Data holds
 * summary price figures plus a list of ItemData rows. Each property has the same key for Gson and
 * Moshi, and the JsonClass annotations request generated Moshi adapters. Every value is a nullable
 * string that starts as null, so a key missing from the response leaves its property null.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
@KeepNotProguard
class DealNumberResponseModel : NewBaseResponseModel<DealNumberResponseModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {

        @SerializedName("averagePrice")
        @Json(name = "averagePrice")
        var averagePrice: String? = null

        /**
         * Null, not an empty list, when the response has no data key.
         */
        @SerializedName("data")
        @Json(name = "data")
        var data: ArrayList<ItemData>? = null

        @SerializedName("highestPrice")
        @Json(name = "highestPrice")
        var highestPrice: String? = null

        @SerializedName("lowestPrice")
        @Json(name = "lowestPrice")
        var lowestPrice: String? = null

        @SerializedName("sumPrice")
        @Json(name = "sumPrice")
        var sumPrice: String? = null

        /**
         * Totals and prices are kept as text, so any arithmetic needs them parsed first.
         */
        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null
    }

    /**
     * One row of the data list. It shares several keys with DealDetailResponseModel.ItemData but
     * is a separate type that adds date, source and display-name fields.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ItemData {

        @SerializedName("bondType")
        @Json(name = "bondType")
        var bondType: String? = null

        @SerializedName("bondTypeShow")
        @Json(name = "bondTypeShow")
        var bondTypeShow: String? = null

        @SerializedName("date")
        @Json(name = "date")
        var date: String? = null

        @SerializedName("dateTime")
        @Json(name = "dateTime")
        var dateTime: String? = null

        @SerializedName("dateTimeSort")
        @Json(name = "dateTimeSort")
        var dateTimeSort: String? = null

        @SerializedName("dealId")
        @Json(name = "dealId")
        var dealId: String? = null

        @SerializedName("dealPrice")
        @Json(name = "dealPrice")
        var dealPrice: String? = null

        @SerializedName("dealStatus")
        @Json(name = "dealStatus")
        var dealStatus: String? = null

        @SerializedName("dealType")
        @Json(name = "dealType")
        var dealType: String? = null

        @SerializedName("isValid")
        @Json(name = "isValid")
        var isValid: String? = null

        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName("source")
        @Json(name = "source")
        var source: String? = null

        @SerializedName("sourceName")
        @Json(name = "sourceName")
        var sourceName: String? = null

        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode: String? = null

        @SerializedName("time")
        @Json(name = "time")
        var time: String? = null
    }
}
