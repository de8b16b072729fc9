/*
 * Describes the response body: the base response carries a Data payload whose four nullable
 * sub-models and two status fields are filled from JSON keys by Gson through SerializedName or by
 * Moshi through FundCapitalModelJsonAdapter and FundCapitalModel_DataJsonAdapter.
 */
package com.evtanix.ifind.market.detail.zijin.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.market.detail.zijin.lhb.FundLongHuBangDataModel
import com.evtanix.ifind.market.detail.zijin.trade.BlockTradeData
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundCapitalModel : NewBaseResponseModel<FundCapitalModel.Data>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        /**
         * gzlx and rzlx both use CapitalFlowModel, so the Moshi Data adapter decodes both with one
         * shared adapter.
         */
        @Json(name = "gzlx")
        @SerializedName("gzlx")
        var gzlxModel: CapitalFlowModel? = null

        @Json(name = "rzlx")
        @SerializedName("rzlx")
        var rzlxModel: CapitalFlowModel? = null

        @Json(name = "lhb")
        @SerializedName("lhb")
        var lhbModel: FundLongHuBangDataModel? = null

        @Json(name = "dzjy")
        @SerializedName("dzjy")
        var dzjyModel: BlockTradeData? = null

        /**
         * Stays 0 when the key is absent, but under Moshi a JSON null here throws instead of
         * keeping 0.
         */
        @Json(name = "status_code")
        @SerializedName("status_code")
        var statusCode = 0

        /**
         * A JSON null or a missing key both leave this null.
         */
        @Json(name = "status_msg")
        @SerializedName("status_msg")
        var statusMsg: String? = null
    }
}
