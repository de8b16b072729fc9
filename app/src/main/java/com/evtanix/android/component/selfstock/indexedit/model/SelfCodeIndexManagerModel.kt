/*
 * Holds a response made of a status code, a status message and a data object listing modules, each
 * with module, version and content strings. Every property is nullable and starts as null. Each
 * property carries both a Gson and a Moshi name annotation.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

/**
 * For the two status fields, Gson reads the snake_case keys status_code and status_msg while Moshi
 * reads statusCode and statusMsg. The same JSON text therefore fills those fields under only one
 * of the two libraries.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class SelfCodeIndexManagerModel {

    /**
     * 状态码
     */
    @SerializedName("status_code")
    @Json(name = "statusCode")
    var statusCode: String? = null

    /**
     * 状态消息
     */
    @SerializedName("status_msg")
    @Json(name = "statusMsg")
    var statusMsg: String? = null

    @SerializedName("data")
    @Json(name = "data")
    var data: Data? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {

        /**
         * Stays null, not empty, when the key is missing from the input.
         */
        @SerializedName("modules")
        @Json(name = "modules")
        var modules: ArrayList<DataBean>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        /**
         * 模块名字
         */
        @SerializedName("module")
        @Json(name = "module")
        var module: String? = null

        @SerializedName("version")
        @Json(name = "version")
        var version: String? = null

        @SerializedName("content")
        @Json(name = "content")
        var content: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
