/*
 * Holds a response whose payload is a single DataBean of quote fields, all kept as nullable
 * strings. The response wrapper comes from NewBaseResponseModel.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  资金流向数据
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundOutBarModel : NewBaseResponseModel<FundOutBarModel.DataBean>() {
  @JsonClass(generateAdapter = true)
  @KeepNotProguard
  class DataBean{
    /**
     * 行情代码
     */
    @Json(name = "hqCode")
    @SerializedName(value = "hqCode")
    var hqCode: String? = null

    /**
     * 市场id
     */
    @Json(name = "marketId")
    @SerializedName(value = "marketId")
    var marketId: String? = null

    /**
     * 最新价
     */
    @Json(name = "latestPriceInDe")
    @SerializedName(value = "latestPriceInDe")
    var latestPriceInDe: String? = null

    /**
     * This field holds the raw JSON string, like the other fields; this class does no number
     * parsing.
     */
    @Json(name = "entval")
    @SerializedName(value = "entval")
    var entval: String? = null

    /**
     * 板块名称
     */
    @Json(name = "name")
    @SerializedName(value = "name")
    var name: String? = null

    @Json(name = "template")
    @SerializedName(value = "template")
    var template: String? = null

    @Json(name = "templateExt")
    @SerializedName(value = "templateExt")
    var templateExt: String? = null
  }
}
