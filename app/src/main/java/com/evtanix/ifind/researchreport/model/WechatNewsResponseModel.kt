/*
 * Holds a JSON response as a mutable object: a nullable list of DataBean entries under "data",
 * plus two string status fields, "errno" and "error". Each property carries the same key in Gson's
 * @SerializedName and in Moshi's @Json, so both libraries map it to the same JSON name. The
 * @JsonClass(generateAdapter = true) marks on both classes make Moshi use the matching
 * WechatNewsResponseModelJsonAdapter and WechatNewsResponseModel_DataBeanJsonAdapter classes.
 * Every property defaults to null, and a missing key leaves that null in place.
 */
package com.evtanix.ifind.researchreport.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class WechatNewsResponseModel {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("data")
    @Json(
        name = "data"
    )
    var data: List<DataBean>? = null
    @SerializedName("errno")
    @Json(
        name = "errno"
    )
    /**
     * Typed as String, so any numeric meaning of the status is left to callers.
     */
    var errno: String? = null
    @SerializedName("error")
    @Json(
        name = "error"
    )
    var error: String? = null

    /**
     * One element of the data list. All ten fields are nullable strings, including iscollected,
     * pubtime and time, so flags and times are not parsed into other types here.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("contentid")
        @Json(
            name = "contentid"
        )
        var contentid: String? = null
        @SerializedName("host")
        @Json(
            name = "host"
        )
        var host: String? = null
        @SerializedName("iscollected")
        @Json(
            name = "iscollected"
        )
        var iscollected: String? = null
        @SerializedName("pubtime")
        @Json(
            name = "pubtime"
        )
        var pubtime: String? = null
        @SerializedName("source")
        @Json(
            name = "source"
        )
        var source: String? = null
        @SerializedName("summ")
        @Json(
            name = "summ"
        )
        var summ: String? = null
        @SerializedName("time")
        @Json(
            name = "time"
        )
        var time: String? = null
        @SerializedName("title")
        @Json(
            name = "title"
        )
        var title: String? = null
        @SerializedName("uid")
        @Json(
            name = "uid"
        )
        var uid: String? = null
        @SerializedName("url")
        @Json(
            name = "url"
        )
        var url: String? = null
    }
}
