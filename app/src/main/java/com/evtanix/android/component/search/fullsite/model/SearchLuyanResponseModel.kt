/*
 * Models a search response whose payload type, passed to BaseResponseModel, is the nested Data,
 * which wraps a list of Data1 entries and a total. Every nested class carries
 * @JsonClass(generateAdapter = true), so Moshi uses a separate adapter class for each, while
 * @SerializedName gives Gson the same keys. All fields are nullable strings, including counts and
 * times, so any arithmetic or date handling needs a parse and a null check.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchLuyanResponseModel :
    BaseResponseModel<SearchLuyanResponseModel.Data?>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {

        @SerializedName("data")
        @Json(name = "data")
        var data: List<Data1>? = null

        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data1 {

        @SerializedName("businessType")
        @Json(name = "businessType")
        var businessType: String? = null

        @SerializedName("detail")
        @Json(name = "detail")
        var detail: String? = null

        /**
         * The JSON key is img but the property is imgUrl; renaming the property leaves the wire
         * key unchanged because both annotations pin it.
         */
        @SerializedName("img")
        @Json(name = "img")
        var imgUrl: String? = null

        @SerializedName("isPrivate")
        @Json(name = "isPrivate")
        var isPrivate: String? = null

        @SerializedName("isSpread")
        @Json(name = "isSpread")
        var isSpread: String? = null

        @SerializedName("jumpUrl")
        @Json(name = "jumpUrl")
        var jumpUrl: String? = null

        @SerializedName("personNum")
        @Json(name = "personNum")
        var personNum: String? = null

        @SerializedName("roadShowNum")
        @Json(name = "roadShowNum")
        var roadShowNum: String? = null

        @SerializedName("roadShowType")
        @Json(name = "roadShowType")
        var roadShowType: String? = null

        /**
         * The underscore form is used unchanged as both the JSON key and the property name.
         */
        @SerializedName("roadShow_live_dateTime")
        @Json(name = "roadShow_live_dateTime")
        var roadShow_live_dateTime: String? = null

        @SerializedName("roadShow_live_dayTime")
        @Json(name = "roadShow_live_dayTime")
        var roadShow_live_dayTime: String? = null

        @SerializedName("startTime")
        @Json(name = "startTime")
        var startTime: String? = null

        @SerializedName("status")
        @Json(name = "status")
        var status: String? = null

        @SerializedName("time")
        @Json(name = "time")
        var time: String? = null

        @SerializedName("timeTmp")
        @Json(name = "timeTmp")
        var timeTmp: String? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null

        @SerializedName("userStatus")
        @Json(name = "userStatus")
        var userStatus: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
