/*
 * Describes the JSON body of the important-notice feed. The response envelope holds a nullable
 * list of ResultBean items in data. Each item adds schedule entries, linked news and display
 * fields to the fields it inherits from FocusNewsNormalModel.ResultBean. Every property carries
 * the same key in both a Moshi @Json and a Gson @SerializedName annotation, so either library maps
 * the same JSON keys. All fields are nullable and start as null, so a missing key leaves them
 * null.
 */
package com.evtanix.android.component.newfirstpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 重要通知 data需求
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class FocusNewsImportantModel : NewBaseResponseModel<MutableList<FocusNewsImportantModel.ResultBean>?>() {

    /**
     * One item of the data list. Its inherited fields come from FocusNewsNormalModel.ResultBean
     * and are not declared here.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ResultBean : FocusNewsNormalModel.ResultBean() {
        /**
         * Null when the key is missing or null, while an empty JSON array gives an empty list, so
         * readers must handle both cases.
         */
        @Json(name = "schedule")
        @SerializedName("schedule")
        var schedule: MutableList<ScheduleBean>? = null

        @Json(name = "icon")
        @SerializedName("icon")
        var icon: String? = null

        @Json(name = "contentId")
        @SerializedName("contentId")
        var contentId: String? = null

        @Json(name = "scheduleSign")
        @SerializedName("scheduleSign")
        var scheduleSign: String? = null // 日程日历标志

        @Json(name = "linkNews")
        @SerializedName("linkNews")
        var linkNews: MutableList<LinkNewsBean>? = null

        @Json(name = "scheduleName")
        @SerializedName("scheduleName")
        var scheduleName: String? = null

        @Json(name = "columnStyle")
        @SerializedName("columnStyle")
        var columnStyle: String? = null // 栏目样式标志：栏目颜色，图标，文字等不同的显示效果

        @Json(name = "activityUrl")
        @SerializedName("activityUrl")
        var activityUrl: String? = null

        @Json(name = "clickAmount")
        @SerializedName("clickAmount")
        var clickAmount: String? = null // 阅读量
    }

    /**
     * One entry of ResultBean.schedule. Every value is kept as a String, including date, time and
     * order, so any parsing or sorting is done outside this class.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ScheduleBean {
        @Json(name = "event")
        @SerializedName("event")
        var event: String? = null

        @Json(name = "date")
        @SerializedName("date")
        var date: String? = null

        @Json(name = "id")
        @SerializedName("id")
        var id: String? = null

        @Json(name = "show")
        @SerializedName("show")
        var show: String? = null

        @Json(name = "order")
        @SerializedName("order")
        var order: String? = null

        @Json(name = "url")
        @SerializedName("url")
        var url: String? = null

        @Json(name = "refreshTime")
        @SerializedName("refreshTime")
        var refreshTime: String? = null

        @Json(name = "time")
        @SerializedName("time")
        var time: String? = null
    }

    /**
     * One item of ResultBean.linkNews. Because of generateAdapter, Moshi pairs it with
     * FocusNewsImportantModel_LinkNewsBeanJsonAdapter, which handles exactly these five keys, so a
     * field added here must also be added to that adapter's options, branches and writes.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class LinkNewsBean {
        @Json(name = "id")
        @SerializedName("id")
        var id: String? = null

        @Json(name = "tag")
        @SerializedName("tag")
        var tag: String? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "type")
        @SerializedName("type")
        var type: String? = null

        @Json(name = "url")
        @SerializedName("url")
        var url: String? = null
    }
}
