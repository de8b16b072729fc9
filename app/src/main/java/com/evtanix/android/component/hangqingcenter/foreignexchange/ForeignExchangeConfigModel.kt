/*
 * Declares the configuration tree for the list page so that both Gson and Moshi can read it. Each
 * field carries the same key in @SerializedName and @Json, and the classes carry @JsonClass for
 * generated Moshi adapters. A ForeignExchangeConfigModel holds top-level tabs, and each
 * ForeignExchangeTab can nest more tabs through items. A tab can also carry an AuthControl whose
 * authReplace is itself a tab, so the structure is recursive at two points.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ForeignExchangeConfigModel {
    /**
     * This is null when the JSON has no tabs key, because the generated adapter overwrites it only
     * when that key is present.
     */
    var tabs: List<ForeignExchangeTab>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ForeignExchangeTab {
        @Json(name = "type")
        @SerializedName("type")
        var type: String? = null

        @Json(name = "items")
        @SerializedName("items")
        var items: List<ForeignExchangeTab>? = null

        @Json(name = "key")
        @SerializedName("key")
        var key: String? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "jsonPath")
        @SerializedName("jsonPath")
        var jsonPath: String? = null

        /**
         * The Kotlin name is isSortable, but the JSON key is sortable; when the key is absent the
         * value stays false.
         */
        @Json(name = "sortable")
        @SerializedName("sortable")
        var isSortable = false

        /**
         * This is nullable, so an absent columnNum can be told apart from 0, unlike templateId,
         * pageId and frameId, which fall back to 0.
         */
        @Json(name = "columnNum")
        @SerializedName("columnNum")
        var columnNum: Int? = null

        @Json(name = "template")
        @SerializedName("template")
        var template: String? = null

        @Json(name = "templateId")
        @SerializedName("templateId")
        var templateId = 0

        @Json(name = "pageId")
        @SerializedName("pageId")
        var pageId = 0

        @Json(name = "frameId")
        @SerializedName("frameId")
        var frameId = 0

        @Json(name = "reqIds")
        @SerializedName("reqIds")
        var reqIds: List<Int>? = null

        @Json(name = "reqHeads")
        @SerializedName("reqHeads")
        var reqHeads: List<String>? = null

        @Json(name = "reqStr")
        @SerializedName("reqStr")
        var reqStr: String? = null

        @Json(name = "cbas")
        @SerializedName("cbas")
        var cbas: String? = null

        @Json(name = "authMap")
        @SerializedName("authMap")
        var authMap: AuthControl? = null

        /**
         * It has no name annotation, so both parsers map it only from a key literally named
         * jsonData, and otherwise it stays null until code assigns it.
         */
        var jsonData: String? = null // jsonPath 对应数据

        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class AuthControl {
            @Json(name = "authKey")
            @SerializedName("authKey")
            var authKey: String? = null

            @Json(name = "authReplace")
            @SerializedName("authReplace")
            var authReplace: ForeignExchangeTab? = null
        }
    }
}
