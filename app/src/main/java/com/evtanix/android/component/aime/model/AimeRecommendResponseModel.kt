/*
 * Models a recommendation response whose data object holds a list of suggested queries, each with
 * its text and a tracking string. Every field carries both Gson and Moshi annotations with the
 * same JSON name, so either parser fills the same properties.
 */
package com.evtanix.android.component.aime.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class AimeRecommendResponseModel : NewBaseResponseModel<AimeRecommendResponseModel.Data>() {

    class Data {
        /**
         * The JSON key "list" maps here, and the property stays null when the key is absent.
         */
        @Json(name = "list")
        @SerializedName("list")
        var queries: List<Query>? = null
    }

    class Query {

        /**
         * 推荐语
         */
        @Json(name = "query")
        @SerializedName("query")
        var query: String? = null

        /**
         * 查询埋点
         */
        @Json(name = "buryPoint")
        @SerializedName("buryPoint")
        var buryPoint: String? = null
    }
}
