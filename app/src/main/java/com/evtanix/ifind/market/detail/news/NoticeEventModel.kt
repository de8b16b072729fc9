/*
 * Holds one notice event as parsed from JSON, with annotations so that Moshi's generated adapter
 * and Gson map the same keys. MarketNoticeEventRequest fills it through Gson and then writes date,
 * year and expandListModels from timeTmp, so on that path those three come from code rather than
 * from the server. It also implements IAnnouncementJumpModel by building an AnnouncementJumpModel
 * from its own fields.
 */
package com.evtanix.ifind.market.detail.news

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.news.AnnouncementJumpModel
import com.evtanix.ifind.tool.news.IAnnouncementJumpModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class NoticeEventModel : IAnnouncementJumpModel {
        @Json(name = "append") @SerializedName("append") var append: String? = null
        @Json(name = "cate") @SerializedName("cate") var cate: String? = null
        @Json(name = "code") @SerializedName("code") var code: String? = null
        @Json(name = "number") @SerializedName("number") var number: Int = 0
        @Json(name = "summ") @SerializedName("summ") var summ: String? = null
        @Json(name = "name") @SerializedName("name") var name: String? = null
        /**
         * Unix time in seconds kept as text. Code that formats it converts it with toLong and
         * multiplies by 1000.
         */
        @Json(name = "timeTmp") @SerializedName("timeTmp") var timeTmp: String? = null
        @Json(name = "guid") @SerializedName("guid") var guid: String? = null
        @Json(name = "source") @SerializedName("source") var source: String? = null
        @Json(name = "seq") @SerializedName("seq") var seq: String? = null
        @Json(name = "title") @SerializedName("title") var title: String? = null
        @Json(name = "uid") @SerializedName("uid") var uid: String? = null
        @Json(name = "url") @SerializedName("url") var url: String? = null
        @Json(name = "date") @SerializedName("date") var date: String? = null
        @Json(name = "year") @SerializedName("year") var year: String? = null
        /**
         * Both flags start false when the JSON omits them.
         */
        @Json(name = "isExpand") @SerializedName("isExpand") var isExpand: Boolean = false
        @Json(name = "hasExpand") @SerializedName("hasExpand") var hasExpand: Boolean = false
        /**
         * Starts empty. After parsing, MarketNoticeEventRequest replaces it with a single
         * SingleNoticeModel when timeTmp is present.
         */
        @Json(name = "expandListModels") @SerializedName("expandListModels") var expandListModels: MutableList<SingleNoticeModel> = mutableListOf()
        @Json(name = "mobileDetail") @SerializedName("mobileDetail") var mobileDetail: String? = null

    /**
     * Always returns a new, non-null model despite the nullable return type.
     */
    override fun getAnnouncementJumpModel(): AnnouncementJumpModel? {
       return AnnouncementJumpModel().apply {
            announcementId = this@NoticeEventModel.title
            title = this@NoticeEventModel.url
            mobileDetail = this@NoticeEventModel.mobileDetail
        }
    }
}
