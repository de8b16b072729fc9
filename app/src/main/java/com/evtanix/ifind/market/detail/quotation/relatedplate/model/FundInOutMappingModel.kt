/*
 * Response model whose data is a map from string keys to DataBean entries. Each entry holds six
 * nullable strings: three prefixed onSite and three prefixed outSite, giving a stock code, a
 * market id and a Hexin code for each side.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundInOutMappingModel : NewBaseResponseModel<Map<String, FundInOutMappingModel.DataBean>>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        @Json(name = "onSiteStockCode")
        @SerializedName("onSiteStockCode")
        var onSiteStockCode: String? = null

        @Json(name = "onSiteMarketId")
        @SerializedName("onSiteMarketId")
        var onSiteMarketId: String? = null

        @Json(name = "onSiteHexinCode")
        @SerializedName("onSiteHexinCode")
        var onSiteHexinCode: String? = null

        @Json(name = "outSiteStockCode")
        @SerializedName("outSiteStockCode")
        var outSiteStockCode: String? = null

        @Json(name = "outSiteHexinCode")
        @SerializedName("outSiteHexinCode")
        var outSiteHexinCode: String? = null

        @Json(name = "outSiteMarketId")
        @SerializedName("outSiteMarketId")
        var outSiteMarketId: String? = null
    }
}
