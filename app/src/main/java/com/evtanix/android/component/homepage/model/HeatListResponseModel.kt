/*
 * Describes the JSON shape of a response whose payload is a mutable list of Data entries. Each
 * Data entry can carry Label entries in two forms: a flat list, and lists grouped under string
 * keys in a map. Every field has both a Gson @SerializedName and a Moshi @Json with the same key,
 * so either library maps the same JSON names. @JsonClass(generateAdapter = true) asks Moshi
 * codegen for adapters such as HeatListResponseModelJsonAdapter. Fields start as null, false or
 * 0.0, so keys absent from the JSON leave those starting values in place.
 */
package com.evtanix.android.component.homepage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HeatListResponseModel : NewBaseResponseModel<MutableList<HeatListResponseModel.Data>>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Label {

        @SerializedName("code")
        @Json(name = "code")
        var code: String? = null

        @SerializedName("hqCode")
        @Json(name = "hqCode")
        var hqCode: String? = null

        @SerializedName("idPath")
        @Json(name = "idPath")
        var idPath: String? = null

        /**
         * Unlike the String fields, isCompany, isConcept and score are non-nullable and start at
         * false, false and 0.0, so a missing key yields those values rather than null.
         */
        @SerializedName("isCompany")
        @Json(name = "isCompany")
        var isCompany = false

        @SerializedName("isConcept")
        @Json(name = "isConcept")
        var isConcept = false

        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null

        @SerializedName("market")
        @Json(name = "market")
        var market: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("namePath")
        @Json(name = "namePath")
        var namePath: String? = null

        @SerializedName("orgId")
        @Json(name = "orgId")
        var orgId: String? = null

        @SerializedName("reqId")
        @Json(name = "reqId")
        var reqId: String? = null

        @SerializedName("score")
        @Json(name = "score")
        var score = 0.0

        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        companion object {
            // Hot-patch hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {

        @SerializedName("classIds")
        @Json(name = "classIds")
        var classIds: List<String>? = null

        @SerializedName("contentLength")
        @Json(name = "contentLength")
        var contentLength: String? = null

        @SerializedName("dialogFlag")
        @Json(name = "dialogFlag")
        var dialogFlag: String? = null

        @SerializedName("fromSource")
        @Json(name = "fromSource")
        var fromSource: String? = null

        @SerializedName("heat")
        @Json(name = "heat")
        var heat: String? = null

        /**
         * Maps a string key to a list of Label, held separately from the flat labels list below;
         * nothing here keeps the two in step.
         */
        @SerializedName("label")
        @Json(name = "label")
        var label: Map<String, List<HeatListResponseModel.Label>>? = null

        @SerializedName("labels")
        @Json(name = "labels")
        var labels: List<HeatListResponseModel.Label>? = null

        @SerializedName("newsUrl")
        @Json(name = "newsUrl")
        var newsUrl: String? = null

        @SerializedName("publishTime")
        @Json(name = "publishTime")
        var publishTime: String? = null

        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        /**
         * Non-nullable and false by default, so an entry without this key reads as false.
         */
        @SerializedName("soared")
        @Json(name = "soared")
        var soared = false

        @SerializedName("sum")
        @Json(name = "sum")
        var sum: String? = null

        @SerializedName("timestamp")
        @Json(name = "timestamp")
        var timestamp: String? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        companion object {
            // Hot-patch hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
