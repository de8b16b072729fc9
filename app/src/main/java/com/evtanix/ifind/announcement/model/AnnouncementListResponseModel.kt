/*
 * Models a paged announcement list response: the envelope's Data holds counts and a list of
 * DataBean rows, and getDataList exposes that list directly. Each DataBean maps server keys to
 * properties, some of them under different names. Three URL fields pass through
 * AppProvider.instance.completeUrl each time they are read. A row also picks its display title
 * from a local flag and builds the AnnouncementJumpModel that a detail page opens from.
 */
package com.evtanix.ifind.announcement.model

import com.google.gson.annotations.SerializedName
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.news.AnnouncementJumpModel
import com.evtanix.ifind.tool.news.IAnnouncementJumpModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 公告
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class AnnouncementListResponseModel : NewBaseResponseModel<AnnouncementListResponseModel.Data>() {

    /**
     * Returns null both when data is absent and when its list is absent, so callers see the same
     * result in both cases.
     */
    override fun getDataList(): List<DataBean>? {
        return data?.list
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {

        @Json(name = ("totalNum"))
        @SerializedName("totalNum")
        var totalNum: Int? = null

        @Json(name = ("list"))
        @SerializedName("list")
        var list: List<DataBean>? = null

        @Json(name = ("totalPage"))
        @SerializedName("totalPage")
        var totalPage: Int? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean : IAnnouncementJumpModel {

        @Json(name = ("marketId"))
        @SerializedName("marketId")
        var marketId: String? = null
        @Json(name = ("chineseTitle"))
        @SerializedName("chineseTitle")
        var chineseTitle: String? = null
        @Json(name = ("title"))
        @SerializedName("title")
        var title: String? = null
        @Json(name = ("hqCode"))
        @SerializedName("hqCode")
        var hqCode: String? = null
        @Json(name = ("uid"))
        @SerializedName("uid")
        var uid: String? = null
        /**
         * Filled from the server key "secname". Because the property name differs, renaming the
         * property does not change the wire format.
         */
        @Json(name = ("secname"))
        @SerializedName("secname")
        var stockName: String? = null
        // 这个用于标识 chineseTitle 是否可用
        var showChineseTitle: Boolean = false
        @Json(name = ("date"))
        @SerializedName("date")
        var date: String? = null
        @Json(name = ("pubtime"))
        @SerializedName("pubtime")
        var pubtime: String? = null
        @Json(name = ("noteTypeDesc"))
        @SerializedName("noteTypeDesc")
        var noteTypeDesc: String? = null

        /**
         * Only the raw server value is stored. The getter completes it on every read, so each
         * reader, including the jump model, sees the completed form.
         */
        @Json(name = ("mobileViewUrl"))
        @SerializedName("mobileViewUrl")
        var mobileDetail: String? = null
            get() {
                return AppProvider.instance.completeUrl(field)
            }

        @Json(name = ("thscode"))
        @SerializedName("thscode")
        var thsCode: String? = null

        /**
         * Stored raw from "mobileOtherUrl" and completed on each read, in the same way as
         * mobileDetail.
         */
        @Json(name = ("mobileOtherUrl"))
        @SerializedName("mobileOtherUrl")
        var url: String? = null
            get() {
                return AppProvider.instance.completeUrl(field)
            }

        @Json(name = ("releaseTime"))
        @SerializedName("releaseTime")
        var releaseTime: String? = null
        @Json(name = ("releaseDate"))
        @SerializedName("releaseDate")
        var releaseDate: String? = null

        /**
         * Completed on read like the other URLs, and this completed value becomes the jump model's
         * pdfUrl.
         */
        @Json(name = ("mobileDownloadUrl"))
        @SerializedName("mobileDownloadUrl")
        var downloadUrl: String? = null
            get() {
                return AppProvider.instance.completeUrl(field)
            }

        @Json(name = ("seq"))
        @SerializedName("seq")
        var seq: String? = null

        /**
         * showChineseTitle starts false, so title is returned until something sets the flag, even
         * when chineseTitle is filled.
         */
        fun getDisplayTitle(): String? {
            return if (showChineseTitle) chineseTitle else title
        }

        /**
         * The detail page reads the H5 address from detailUrl (where mobileDetail is set), the PDF
         * from pdfUrl and the announcement's id from seq. A new model is built on every call, and
         * it is never null here.
         */
        override fun getAnnouncementJumpModel(): AnnouncementJumpModel? {

            val jumpModel = AnnouncementJumpModel()
            jumpModel.stockName = stockName
            jumpModel.announcementId = seq
            jumpModel.mobileDetail = mobileDetail
            // mobileDetail and detailUrl both receive the completed address, because each
            // assignment reads through the getter.
            jumpModel.detailUrl = mobileDetail
            // The jump model gets the raw title rather than getDisplayTitle, so the
            // showChineseTitle flag has no effect here.
            jumpModel.title = title
            jumpModel.pdfUrl = downloadUrl

            return jumpModel
        }

    }

}
