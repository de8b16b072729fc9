/*
 * Describes a response whose data payload is a nullable list of risk event entries, each a Data
 * object made almost entirely of nullable strings. Every serialized property carries both a Gson
 * SerializedName and a Moshi Json annotation with the same key, so either library maps it to the
 * same JSON name.
 */
package com.evtanix.android.riskmonitor.model

import android.text.SpannableString
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorModel : NewBaseResponseModel<List<RiskMonitorModel.Data?>?>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        companion object {
            // Robust hot-fix redirect hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("companyName")
        @Json(name = "companyName")
        var company: String? = null

        @SerializedName("eventTime")
        @Json(name = "eventTime")
        var eventTime: String? = null


        /**
         * Several property names differ from their JSON keys: high is read into grade, eventType
         * into risk, eventAbstract into title and zqName into bond, so a search by JSON key must
         * go through the annotations.
         */
        @SerializedName("high")
        @Json(name = "high")
        var grade: String? = null

        @SerializedName("eventType")
        @Json(name = "eventType")
        var risk: String? = null

        @SerializedName("eventAbstract")
        @Json(name = "eventAbstract")
        var title: String? = null

        @SerializedName("zqName")
        @Json(name = "zqName")
        var bond: String? = null

        @SerializedName("source")
        @Json(name = "source")
        var source: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        @SerializedName("typeName")
        @Json(name = "typeName")
        var typeName: String? = null

        @SerializedName("bizType")
        @Json(name = "bizType")
        var bizType: String? = null

        /**
         * This is the only non-nullable serialized field, and it keeps 0 when the key is missing.
         */
        @SerializedName("maxLine")
        @Json(name = "maxLine")
        var maxLine: Int = 0

        /**
         * These three properties are marked transient, so neither library reads or writes them,
         * and every parsed Data starts with false and null here.
         */
        @Transient
        var isTitleOpen = false

        @Transient
        var elipseString: SpannableString? = null

        @Transient
        var notElipseString: SpannableString? = null

    }
}
