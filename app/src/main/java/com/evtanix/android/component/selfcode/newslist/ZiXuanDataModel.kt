/*
 * Holds the response for a news list: a status code and message wrapping a page of items plus two
 * string-to-string maps. Each item carries timestamps, titles, links and stock fields. Fields
 * marked @Transient are left out of JSON by both Gson and Moshi, so they keep their defaults after
 * parsing. Each @Json and @SerializedName pair gives the same key to either library, and
 * cTimeSortValue lets a positive cTimeSortFlag replace ctime when items are ordered.
 */
package com.evtanix.android.component.selfcode.newslist

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ZiXuanDataModel {
    var code: Int = 0
    var msg: String? = null
    var data: InnerZXDataModel? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class InnerZXDataModel {
        var nlist: MutableList<InnerDataModel>? = null

        var count = 0

        /**
         * Starts at -1 rather than 0, so a payload that leaves out totalpages can be told apart
         * from one that reports zero pages.
         */
        var totalpages = -1
        /**
         * Both keys and values may be null, and the map stays null when the JSON has no such
         * object.
         */
        var hxcodemap: MutableMap<String?, String?>? = null
        var codemap: MutableMap<String?, String?>? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class InnerDataModel {
        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName("rtime")
        @Json(name = "rtime")
        var rtime: Long = 0

        @SerializedName("ctime")
        @Json(name = "ctime")
        var ctime: Long = 0
        /**
         * Carries no annotations, so both libraries use the property name as its JSON key. In
         * cTimeSortValue any value above zero wins over ctime: a flag of 5 with a ctime of 1700
         * gives 5, while a flag of 0 or below gives 1700.
         */
        var cTimeSortFlag = 0L

        /**
         * 为了排序  优先使用特殊的cTimeSortFlag
         */
        val cTimeSortValue: Long
            get() = if (cTimeSortFlag > 0) cTimeSortFlag else ctime

        @Json(name = "indextime")
        @SerializedName("indextime")
        var indextime: String? = null

        /**
         * Transient, so neither library reads or writes it despite the isRead key, and every
         * parsed item starts at false.
         */
        @Transient
        @SerializedName("isRead")
        @Json(name = "isRead")
        var isRead: Boolean = false

        /**
         * Named importance because import is a Kotlin keyword; the JSON key is still import.
         */
        @SerializedName("import")
        @Json(name = "import")
        var importance: String? = null

        @SerializedName("guid")
        @Json(name = "guid")
        var guid: String? = null

        /**
         * 股票代码
         */
        @SerializedName("stocks")
        @Json(name = "stocks")
        var stocks: String? = null

        @SerializedName("trend")
        @Json(name = "trend")
        var trend: String? = null

        @SerializedName("outfit")
        @Json(name = "outfit")
        var outfit: String? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("type")
        @Json(name = "type")
        var type: Array<String?>? = null

        @SerializedName("source")
        @Json(name = "source")
        var source: String? = null

        @SerializedName("orgname_pub")
        @Json(name = "orgname_pub")
        var orgname_pub: String? = null

        @SerializedName("isad")
        @Json(name = "isad")
        var isad: String? = null
        /**
         * Carries no annotations, so it maps to a JSON key spelled like the property and is parsed
         * with the announcement model's own shape.
         */
        var announcementDataBean: AnnouncementListResponseModel.DataBean? = null

        @SerializedName("downloadsize")
        @Json(name = "downloadsize")
        var downloadsize: Int? = null

        /**
         * 下载地址
         */
        @SerializedName("downloadurl")
        @Json(name = "downloadurl")
        var downloadurl: String? = null

        @SerializedName("weight")
        @Json(name = "weight")
        var weight: String? = null

        @SerializedName("level")
        @Json(name = "level")
        var level: String? = null

        @SerializedName("nature")
        @Json(name = "nature")
        var nature: String? = null

        @SerializedName("priceTop")
        @Json(name = "priceTop")
        var priceTop: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        @SerializedName("auth")
        @Json(name = "auth")
        var auth: String? = null

        @SerializedName("authid")
        @Json(name = "authid")
        var authid: String? = null

        /**
         * A plain Int that keeps 0 when the key is absent.
         */
        @SerializedName("bq")
        @Json(name = "bq")
        var bq = 0

        @SerializedName("zxInfo")
        @Json(name = "zxInfo")
        @Transient
        var zxInfo: String? = null

        /**
         * 股票名字
         */
        @SerializedName("stockName")
        @Json(name = "stockName")
        @Transient
        var stockName: String? = null

        /**
         * 股票代码
         */
        @SerializedName("stockCode")
        @Json(name = "stockCode")
        @Transient
        var stockCode: String? = null

        /**
         * 股票的hexincode
         */
        @SerializedName("hexinCode")
        @Json(name = "hexinCode")
        @Transient
        var hexinCode: String? = null

        /**
         * Not transient, unlike its neighbours, so it is read from and written to JSON.
         */
        @SerializedName("mobileDetail")
        @Json(name = "mobileDetail")
        var mobileDetail: String? = null

        /**
         * 涨幅
         */
        @SerializedName("zhangFu")
        @Json(name = "zhangFu")
        @Transient
        var zhangFu: String? = null

        @SerializedName("stockMarketId")
        @Json(name = "stockMarketId")
        @Transient
        var stockMarketId: String? = null
        @Transient
        @SerializedName("hqDataString")
        @Json(name = "hqDataString")
        var hqDataString: String? = null
    }
}
