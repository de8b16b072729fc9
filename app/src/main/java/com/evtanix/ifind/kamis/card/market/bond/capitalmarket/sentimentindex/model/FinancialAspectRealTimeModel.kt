/*
 * Models the real-time quote response. The shared base response carries the code and message
 * fields, and its data slot is typed as the nested Data. Data holds six optional string fields,
 * each bound to one JSON key for both Gson and Moshi.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
/**
 * 实时行情响应
 */
class FinancialAspectRealTimeModel: NewBaseResponseModel<FinancialAspectRealTimeModel.Data>() {



    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    /**
     * 实时行情响应数据单元
     */
    class Data {
        companion object {
            /**
             * Static hook field kept on Data; it is declared the same way as the
             * changeQuickRedirect fields in the adapter classes.
             */
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Each field declares the same key for Gson and Moshi, so renaming one annotation without
         * the other makes the two libraries read different keys. Values stay as the text received,
         * and nothing here parses them.
         */
        @SerializedName("allIndex")
        @Json(name = "allIndex")
        var allIndex: String? = null

        @SerializedName("largeBankIndex")
        @Json(name = "largeBankIndex")
        var largeBankIndex: String? = null

        @SerializedName("nonBankIndex")
        @Json(name = "nonBankIndex")
        var nonBankIndex: String? = null

        @SerializedName("smBankIndex")
        @Json(name = "smBankIndex")
        var smBankIndex: String? = null

        @SerializedName("tipText")
        @Json(name = "tipText")
        var tipText: String? = null

        @SerializedName("updateTimeText")
        @Json(name = "updateTimeText")
        var updateTimeText: String? = null
    }
}
