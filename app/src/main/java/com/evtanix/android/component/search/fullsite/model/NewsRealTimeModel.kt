/*
 * Describes a response whose data is a list of RealTime entries, each a flat record of nullable
 * fields. Moshi reads the outer type through NewsRealTimeModelJsonAdapter and each entry through
 * NewsRealTimeModel_RealTimeJsonAdapter, while Gson can read the same keys through the
 * @SerializedName tags.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class NewsRealTimeModel : NewBaseResponseModel<List<NewsRealTimeModel.RealTime>>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class RealTime {
        @Json(name = "dialogFlag")
        @SerializedName("dialogFlag")
        var dialogFlag: Int? = null

        @Json(name = "heat")
        @SerializedName("heat")
        var heat: String? = null

        @Json(name = "newsUrl")
        @SerializedName("newsUrl")
        var newsUrl: String? = null

        @Json(name = "publishTime")
        @SerializedName("publishTime")
        var publishTime: String? = null

        @Json(name = "seq")
        @SerializedName("seq")
        var seq: Long? = null

        @Json(name = "summ")
        @SerializedName("summ")
        var summ: String? = null

        @Json(name = "timestamp")
        @SerializedName("timestamp")
        var timestamp: Long? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "url")
        @SerializedName("url")
        var url: String? = null
    }
}
