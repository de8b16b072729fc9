/*
 * Response model whose data payload is a GraphicFinancial holding nullable content, title and url
 * strings. Each field carries both a Moshi and a Gson name annotation with the same JSON key, and
 * Moshi adapter generation is requested for both classes.
 */
package com.evtanix.ifind.market.detail.financial.graphic

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class GraphicFinancialModel : BaseResponseModel<GraphicFinancialModel.GraphicFinancial?>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class GraphicFinancial {
        @Json(name = "content")
        @SerializedName("content")
        var content: String? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "url")
        @SerializedName("url")
        var url: String? = null
    }
}
