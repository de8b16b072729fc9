/*
 * Declares the stock-card search response: an envelope from NewBaseResponseModel whose payload
 * Data holds seven nullable strings and a nullable EQBasicStockInfo. Every string property carries
 * matching Gson and Moshi key names, so both libraries map the same JSON keys.
 * SearchStockCardResponseModelJsonAdapter fills the inherited code, data, msg, subCode and subMsg.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchStockCardResponseModel : NewBaseResponseModel<SearchStockCardResponseModel.Data>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("kpj")
        @Json(name = "kpj")
        var kpj : String? = null
        @SerializedName("spj")
        @Json(name = "spj")
        var spj : String? = null
        @SerializedName("zd")
        @Json(name = "zd")
        var zd : String? = null
        @SerializedName("zdf")
        @Json(name = "zdf")
        var zdf : String? = null
        @SerializedName("zdj")
        @Json(name = "zdj")
        var zdj : String? = null
        @SerializedName("zgj")
        @Json(name = "zgj")
        var zgj : String? = null
        @SerializedName("zxj")
        @Json(name = "zxj")
        var zxj : String? = null
        /**
         * Without annotations this property keeps the key stockInfo, which
         * SearchStockCardResponseModel_DataJsonAdapter reads with its own EQBasicStockInfo
         * adapter.
         */
        var stockInfo : EQBasicStockInfo? = null
    }
}
