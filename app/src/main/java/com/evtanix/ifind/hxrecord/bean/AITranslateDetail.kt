/*
 * Holds a result whose answer is a list of AITranslateItemDetail entries, with tl, newFlag,
 * traceId and taskId alongside. Every field is bound to the same JSON name for both Gson and
 * Moshi.
 */
package com.evtanix.ifind.hxrecord.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class AITranslateDetail {
    /**
     * Stays null when the key is absent, so readers must handle null as well as an empty list.
     */
    @SerializedName("answer")
    @Json(name = "answer")
    var answer: ArrayList<AITranslateItemDetail>? = null// 答案

    @SerializedName("tl")
    @Json(name = "tl")
    var tl: String? = null

    /**
     * Defaults to false when the JSON omits it.
     */
    @SerializedName("newFlag")
    @Json(name = "newFlag")
    var newFlag = false

    @SerializedName("traceId")
    @Json(name = "traceId")
    var traceId: String? = null

    @SerializedName("taskId")
    @Json(name = "taskId")
    var taskId: String ?= null


    /**
     * Each field is nullable, so a key missing from the JSON leaves that property null.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    open class AITranslateItemDetail( //{"spk":1,"text":"当","ed":0.21,"bg":0.1,"pinyin":"dang4","modal":"auto"}
    ) {

        @SerializedName("spk")
        @Json(name = "spk")
        var spk: Int? = null

        @SerializedName("text")
        @Json(name = "text")
        var text: String? = null

        @SerializedName("ed")
        @Json(name = "ed")
        var ed: String? = null

        @SerializedName("bg")
        @Json(name = "bg")
        var bg: String? = null

        @SerializedName("pinyin")
        @Json(name = "pinyin")
        var pinyin: String? = null

        @SerializedName("modal")
        @Json(name = "modal")
        var modal: String? = null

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
