/*
 * Holds the response of a bond today-history request, whose payload type NewBaseResponseModel
 * takes as the nested Data class. Data is a flat set of nullable strings mapped for both Gson and
 * Moshi.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds this class's adapter at compile time instead of reading it by
 * reflection.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class TodayBrokerHandicapHistoryResponseModel : NewBaseResponseModel<TodayBrokerHandicapHistoryResponseModel.Data>() {
    /**
     * Each property carries matching Gson and Moshi names, so renaming a Kotlin property leaves
     * the wire key alone. Both annotations must be changed together, or one parser stops filling
     * the field. A key absent from the response leaves its property null.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * 同花顺债券代码
         */
        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode: String? = null

        /**
         * 最新成交类型
         */
        @SerializedName("lastDealType")
        @Json(name = "lastDealType")
        var lastDealType: String? = null

        /**
         * Like every value here, the yield is kept as text, so callers must parse it themselves
         * and handle null or non-numeric input.
         */
        @SerializedName("lastYield")
        @Json(name = "lastYield")
        var lastYield: String? = null

        /**
         * 最新成交时间
         */
        @SerializedName("lastDealTime")
        @Json(name = "lastDealTime")
        var lastDealTime: String? = null

        @SerializedName("lastChangeBp")
        @Json(name = "lastChangeBp")
        var lastChangeBp: String? = null

        /**
         * 最新成交笔数
         */
        @SerializedName("dealNum")
        @Json(name = "dealNum")
        var dealNum: String? = null

        /**
         * Source names come as strings separate from bidSource and ofrSource, and nothing in this
         * class checks that each pair matches.
         */
        @SerializedName("bidSourceName")
        @Json(name = "bidSourceName")
        var bidSourceName: String? = null

        @SerializedName("bestBuyVol")
        @Json(name = "bestBuyVol")
        var bestBuyVol: String? = null

        @SerializedName("bestSellPrice")
        @Json(name = "bestSellPrice")
        var bestSellPrice: String? = null

        @SerializedName("lastPrice")
        @Json(name = "lastPrice")
        var lastPrice: String? = null

        @SerializedName("cbValue")
        @Json(name = "cbValue")
        var cbValue: String? = null

        @SerializedName("bestBuyPrice")
        @Json(name = "bestBuyPrice")
        var bestBuyPrice: String? = null

        @SerializedName("csiValue")
        @Json(name = "csiValue")
        var csiValue: String? = null

        @SerializedName("ofrSourceName")
        @Json(name = "ofrSourceName")
        var ofrSourceName: String? = null

        @SerializedName("bestSellVol")
        @Json(name = "bestSellVol")
        var bestSellVol: String? = null

        /**
         * 报价对应源
         */
        @SerializedName("bidSource")
        @Json(name = "bidSource")
        var bidSource: String? = null

        /**
         * 最新成交量
         */
        @SerializedName("lastDealAmount")
        @Json(name = "lastDealAmount")
        var lastDealAmount: String? = null

        /**
         * The timestamp stays a string, so no time parsing happens, or can fail, during
         * deserialization.
         */
        @SerializedName("indexUpdateTimestamp")
        @Json(name = "indexUpdateTimestamp")
        var indexUpdateTimestamp: String? = null

        @SerializedName("lowYield")
        @Json(name = "lowYield")
        var lowYield: String? = null

        @SerializedName("ofrSource")
        @Json(name = "ofrSource")
        var ofrSource: String? = null

        /**
         * 最新成交最高点收益率
         */
        @SerializedName("highYield")
        @Json(name = "highYield")
        var highYield: String? = null

        @SerializedName("lastFullPrice")
        @Json(name = "lastFullPrice")
        var lastFullPrice: String? = null

        @SerializedName("openYield")
        @Json(name = "openYield")
        var openYield: String? = null

        @SerializedName("preCloseYield")
        @Json(name = "preCloseYield")
        var preCloseYield: String? = null

        /**
         * 最新成交净价
         */
        @SerializedName("lastNetPrice")
        @Json(name = "lastNetPrice")
        var lastNetPrice: String? = null

        /**
         * No property has a default other than null, so a payload holding only some keys still
         * deserializes, with the rest null.
         */
        @SerializedName("avgYield")
        @Json(name = "avgYield")
        var avgYield: String? = null
    }
}
