/*
 * Maps the ad API response, whose data is a map from an ad-type key to a list of NewAdModel
 * entries. The manager looks up this map with KAIPING_KEY or JIAONANG_KEY. It also serializes the
 * whole model as the cache file content and parses it back on reload.
 */
package com.evtanix.android.component.adnew

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 广告接口返回数据
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class NewAdResponseModel : NewAdBaseResponseModel<Map<String, List<NewAdResponseModel.NewAdModel>>>() {
    /**
     * One ad entry. Each field carries both a Gson and a Moshi name for the same JSON key, so
     * either library maps it the same way.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class NewAdModel {
        /**
         * startTime and endTime are Long values that default to 0 when their key is absent.
         */
        @SerializedName("starttime")
        @Json(name = "starttime")var startTime: Long?  = 0L

        @SerializedName("md5file")
        @Json(name = "md5file")var md5File: String?  = null

        @SerializedName("showtime")
        @Json(name = "showtime")var showTime: String?  = null

        @SerializedName("id")
        @Json(name = "id")var id: String?  = null

        @SerializedName("fatigueswitch")
        @Json(name = "fatigueswitch")var fatigueSwitch: String?  = null

        @SerializedName("priority")
        @Json(name = "priority")var priority: Int?  = 0

        @SerializedName("endtime")
        @Json(name = "endtime")var endTime: Long?  = 0L

        @SerializedName("videoUrl")
        @Json(name = "videoUrl")var videoUrl: String?  = null

        /**
         * 图片地址
         */
        @SerializedName("imgurl")
        @Json(name = "imgurl")var imgUrl: String?  = null
        /**
         * 跳转地址
         */
        @SerializedName("jumpurl")
        @Json(name = "jumpurl")var jumpUrl: String?  = null

        /**
         * 图标显示文字
         */
        @SerializedName("buttonText")
        @Json(name = "buttonText")var buttonText: String?  = null

        /**
         * 展示形式
         */
        @SerializedName("displayFormat")
        @Json(name = "displayFormat")var displayFormat: String?  = "1"

        override fun toString(): String = ("NewAdModel(startTime=$startTime, md5File=$md5File, showTime=$showTime, id=$id, " +
                "fatigueSwitch=$fatigueSwitch, priority=$priority, endTime=$endTime, videoUrl=$videoUrl, " +
                "imgUrl=$imgUrl, jumpUrl=$jumpUrl, displayFormat=$displayFormat, buttonText=$buttonText)")
    }

    companion object {
        const val FULL_SCREEN_AD_FLAG = "3" //全屏广告判断

        /**
         * Each key is sent as the adtype query parameter and is also the key of the response data
         * map, the in-memory list and the cache file name.
         */
        const val KAIPING_KEY = "ifindkaiping"     //开屏广告 请求参数

        const val JIAONANG_KEY = "ifindjiaonang"   //胶囊广告 请求参数
    }
}
