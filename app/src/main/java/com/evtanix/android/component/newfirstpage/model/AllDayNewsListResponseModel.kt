/*
 * Maps a news-list response whose data is a list of NewsBean, with total kept as a string; each
 * NewsBean carries one item's text, time fields, importance flag and related StockBean entries,
 * and adds an expand flag and derived display values.
 */
package com.evtanix.android.component.newfirstpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each field carries both Moshi and Gson names, so either library maps the same JSON keys.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class AllDayNewsListResponseModel : NewBaseResponseModel<List<AllDayNewsListResponseModel.NewsBean>>() {

    @Json(name = "total")
    @SerializedName("total")
    var total: String? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class NewsBean {
        @Json(name = "abstract")
        @SerializedName("abstract")
        var digest: String? = null

        @Json(name = "detailUrl")
        @SerializedName("detailUrl")
        var url: String? = null

        @Json(name = "time")
        @SerializedName("time")
        var time: String? = null

        @Json(name = "date")
        @SerializedName("date")
        var date: String? = null

        @Json(name = "week")
        @SerializedName("week")
        var week: String? = null

        @Json(name = "import")
        @SerializedName("import")
        var `import`: String? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "seq")
        @SerializedName("seq")
        var seq: String? = null

        @Json(name = "id")
        @SerializedName("id")
        var id: Int? = null

        @Json(name = "stockcodes")
        @SerializedName("stockcodes")
        var stock: List<StockBean>? = null

        /**
         * Has no JSON name annotation and starts false on each new item.
         */
        var isExpand: Boolean = false

        /**
         * Swaps every dash for a slash, so "a-b-c" reads "a/b/c"; a null time gives null.
         */
        val timeStr: String?
            get() = time?.replace("-", "/")

        /**
         * True only when the import value is exactly the string "3"; null or any other value gives
         * false.
         */
        val isImportant: Boolean
            get() = "3" == `import`

    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class StockBean {
        @Json(name = "stockCode")
        @SerializedName("stockCode")
        var stockCode: String? = null

        @Json(name = "stockMarket")
        @SerializedName("stockMarket")
        var stockMarket: String? = null

        @Json(name = "tagName")
        @SerializedName("tagName")
        var tagName: String? = null

        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null
    }

}
