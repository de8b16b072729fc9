/*
 * Holds one radio list item, read from JSON by Gson and by Moshi under the same field names.
 * content, time, isReaded and isPlaying have no name annotations, so JSON maps them by property
 * name. The adapter sets isPlaying and reads time for the date label.
 */
package com.evtanix.android.component.zixun.radio

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ZixunRadioListModel {
    @SerializedName("contentType")
    @Json(name = "contentType")
    var contentType: String? = null

    @SerializedName("newsType")
    @Json(name = "newsType")
    var newsType: String? = null

    /**
     * Item identity: the adapter compares it with the manager's curPlayingSeq and sends it as
     * itemId.
     */
    @SerializedName("seq")
    @Json(name = "seq")
    var seq: String? = null

    @SerializedName("source")
    @Json(name = "source")
    var source: String? = null

    @SerializedName("timeStamp")
    @Json(name = "timeStamp")
    var timeStamp: String? = null

    @SerializedName("title")
    @Json(name = "title")
    var title: String? = null

    @SerializedName("url")
    @Json(name = "url")
    var url: String? = null

    var content: String? = null
    var time: String? = null

    //标题是否已读
    var isReaded = false

    //音频播放状态
    var isPlaying = false
}
