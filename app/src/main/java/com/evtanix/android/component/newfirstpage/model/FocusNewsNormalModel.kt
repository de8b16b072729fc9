/*
 * Models a focus-news list response: the base response wraps a list of ResultBean items, and each
 * item holds an article's id, title, link, time, source, author, picture, tag, type, comment
 * count, live status, related stocks and sort score. Field names are mapped both for Gson through
 * SerializedName and for Moshi through Json, and Moshi generates the adapter. convertToImportBean
 * turns a ResultBean into a FocusNewsImportantModel.ResultBean by copying the shared fields one at
 * a time. Each class keeps a static changeQuickRedirect that PatchProxy consults before a patched
 * method runs its own body.
 */
package com.evtanix.android.component.newfirstpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FocusNewsNormalModel : NewBaseResponseModel<List<FocusNewsNormalModel.ResultBean>>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    open class ResultBean {
        // 文章id
        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        // 标题
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        // 链接地址（跳转地址）
        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        // 发布时间
        @SerializedName("ctime")
        @Json(name = "ctime")
        var ctime: String? = null

        //  文章数据来源
        @SerializedName("source")
        @Json(name = "source")
        var source: String? = null

        //  作者
        @SerializedName("author")
        @Json(name = "author")
        var author: String? = null

        //  图片地址，可能为空
        @SerializedName("picUrl")
        @Json(name = "picUrl")
        var picUrl: String? = null

        // 标记
        @SerializedName("tag")
        @Json(name = "tag")
        var tag: String? = null

        // 类型
        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null

        @SerializedName("commentAmount")
        @Json(name = "commentAmount")
        var commentAmount: String? = null // 评论

        @SerializedName("liveStatus")
        @Json(name = "liveStatus")
        var liveStatus: String? = null // 直播状态

        @SerializedName("stocks")
        @Json(name = "stocks")
        var stocks: List<FinancialBreakfastContentModel>? = null // 相关股票

        /**
         * This property and the two below it have no name annotation, so any JSON key that matches
         * them is simply the property name.
         */
        var isCjzc: Boolean = false

        var isNewsLiving: Boolean = false
        var newsLivingData: List<AllDayNewsListResponseModel.NewsBean>? = null

        @SerializedName("sortScore")
        @Json(name = "sortScore")
        var sortScore: String? = null // 排序score

        /**
         * The four-argument constructor delegates here, so every field is at its default before it
         * assigns any values.
         */
        constructor() : super() {}

        /**
         * Sets only id, title, url and type; ctime, stocks and the other nullable fields stay
         * null, and both flags stay false.
         */
        constructor(id: String?, title: String?, url: String?, type: String?) : this() {
            this.id = id
            this.title = title
            this.url = url
            this.type = type
        }

        /**
         * The article id is copied into contentId rather than id, and isCjzc, isNewsLiving and
         * newsLivingData are not carried over at all.
         */
        fun convertToImportBean(): FocusNewsImportantModel.ResultBean {
            // If PatchProxy reports the call as supported, its result is returned in place of the
            // copy below.
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27433,
                arrayOf<Class<*>>(), FocusNewsImportantModel.ResultBean::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as FocusNewsImportantModel.ResultBean
            }
            val importantResultBean = FocusNewsImportantModel.ResultBean()
            importantResultBean.contentId = this.id
            importantResultBean.title = this.title
            importantResultBean.url = this.url
            importantResultBean.ctime = this.ctime
            importantResultBean.source = this.source
            importantResultBean.author = this.author
            importantResultBean.picUrl = this.picUrl
            importantResultBean.tag = this.tag
            importantResultBean.type = this.type
            importantResultBean.commentAmount = this.commentAmount
            importantResultBean.liveStatus = this.liveStatus
            importantResultBean.stocks = this.stocks
            importantResultBean.sortScore = this.sortScore
            return importantResultBean
        }

        /**
         * Static hook that PatchProxy.proxy reads; it is null unless something assigns it.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Holds a market id, a stock code and a stock name under their own JSON keys.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class StockBean {
        // 市场
        @SerializedName("marketId")
        @Json(name = "marketId")
        var marketId: String? = null

        @SerializedName("stockCode")
        @Json(name = "stockCode")
        var stockCode: String? = null

        @SerializedName("stockName")
        @Json(name = "stockName")
        var stockName: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
