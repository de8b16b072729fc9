/*
 * Describes the push-setting response: a NewBaseResponseModel whose data is a list of sections,
 * each a name plus rows of switch entries. Both Gson and Moshi annotations are present on each
 * field, so either parser maps the same JSON keys. For Moshi, @JsonClass(generateAdapter = true)
 * selects the generated adapters named after each class.
 */
package com.evtanix.android.component.systemconfig.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class PushSettingModel : NewBaseResponseModel<List<PushSettingModel.PushSettingBean>>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class PushSettingBean {
        @SerializedName("sectionName")
        @Json(name = "sectionName")
        var sectionName: String? = null

        @SerializedName("rows")
        @Json(name = "rows")
        var rows: MutableList<PushSwitchBean>? = null

        companion object {
            /**
             * Public, static and mutable, null until assigned elsewhere.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class PushSwitchBean {
        @SerializedName("showBottomLine")
        @Json(name = "showBottomLine")
        var showBottomLine: Boolean = true

        @SerializedName("content")
        @Json(name = "content")
        var content: String? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("messageType")
        @Json(name = "messageType")
        var messageType: String? = null

        /**
         * Key and property share this spelling; Gson and Moshi both look for exactly "checkifind".
         */
        @SerializedName("checkifind")
        @Json(name = "checkifind")
        var checkifind: String? = null

        /**
         * Like the other fields below, state is kept as a raw string with no parsing or checking
         * in this class.
         */
        @SerializedName("state")
        @Json(name = "state")
        var state: String? = null

        @SerializedName("showswitch")
        @Json(name = "showswitch")
        var showswitch: String? = null

        /**
         * begTime, isNextDay and endTime are independent strings; nothing here relates them or
         * checks their format.
         */
        @SerializedName("begTime")
        @Json(name = "begTime")
        var begTime: String? = null

        @SerializedName("isNextDay")
        @Json(name = "isNextDay")
        var isNextDay: String? = null

        @SerializedName("endTime")
        @Json(name = "endTime")
        var endTime: String? = null

        @SerializedName("rightText")
        @Json(name = "rightText")
        var rightText: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
