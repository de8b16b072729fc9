/*
 * Describes the JSON shape of a news search reply for both Gson and Moshi. The reply's data holds
 * a news object, which holds a list of DataBean entries, and every entry field is kept as a
 * string. getDataList walks that chain to the list, and the DataBean getters turn the view and
 * comment counts into numbers.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchNewsResponseModel : SearchBaseResponseModel<SearchNewsResponseModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("news")
        @Json(name = "news")
        var news: News? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class News {
        @SerializedName("data")
        @Json(name = "data")
        var data: MutableList<DataBean>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        @SerializedName("comments")
        @Json(name = "comments")
        var comments: String? = null

        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName("source")
        @Json(name = "source")
        var source: String? = null

        @SerializedName("summary")
        @Json(name = "summary")
        var summary: String? = null

        @SerializedName("timeTmp")
        @Json(name = "timeTmp")
        var timeTmp: String? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        @SerializedName("views")
        @Json(name = "views")
        var views: String? = null

        /**
         * Returns views as an Int. Null gives 0, and text that toInt rejects, such as "12.5", is
         * logged and also gives 0, so a caller cannot tell a bad value from a real zero.
         */
        fun getViews(): Int {
            return try {
                views?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * Parses comments the same way as getViews: null or unparsable text yields 0.
         */
        fun getComments(): Int {
            return try {
                comments?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    }

    /**
     * Returns null if data or its news object is missing; otherwise it returns the list itself, so
     * a caller's changes to it show up in this model.
     */
    override final fun getDataList(): MutableList<DataBean>? {
        return data?.news?.data
    }
}
