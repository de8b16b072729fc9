/*
 * Holds the assistant configuration as read from JSON: a trigger gap kept as a string, and a map
 * from string keys to page entries. Each page entry carries a description, key, voice-assistant
 * scene and type. Each field has matching Gson and Moshi name annotations, so both libraries use
 * the same JSON names.
 */
package com.evtanix.android.component.aime.model

import com.tordabex.chat.VoiceAssistantScene
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class AimeConfigModel {

    @SerializedName("reqTriggerGapS")
    @Json(name = "reqTriggerGapS")
    var reqTriggerGapS: String? = null

    @SerializedName("showPagesConfig")
    @Json(name = "showPagesConfig")
    var showPagesConfig: HashMap<String, PageBean>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class PageBean(des: String?) {
        @SerializedName("des")
        @Json(name = "des")
        var des: String? = des

        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null

        @SerializedName("scene")
        @Json(name = "scene")
        var scene: VoiceAssistantScene? = null

        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null

        /**
         * Unlike the primary constructor, which the Moshi adapter uses and which leaves key, scene
         * and type null, this constructor defaults scene to NAVIGATION and type to "page".
         */
        constructor(
            des: String?,
            key: String?,
            scene: VoiceAssistantScene? = VoiceAssistantScene.NAVIGATION,
            type: String? = "page"
        ) : this(des) {
            this.des = des
            this.key = key
            this.scene = scene
            this.type = type
        }
    }

}
