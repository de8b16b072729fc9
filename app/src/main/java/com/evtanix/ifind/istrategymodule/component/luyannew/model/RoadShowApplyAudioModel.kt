/*
 * Holds the data returned by the road show audio apply request, as plain mutable classes that
 * either Gson or Moshi can fill. The outer model adds errno and is parameterized with Data, which
 * in turn nests a RoadShowDetail. Each field carries @SerializedName and @Json with the same key,
 * so both libraries map the same JSON names. @JsonClass(generateAdapter = true) makes Moshi look
 * up a generated adapter named after the nested class, such as
 * RoadShowApplyAudioModel_DataJsonAdapter.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 路演申请音频接口返回数据实体
 */
class RoadShowApplyAudioModel : NewBaseResponseModel<RoadShowApplyAudioModel.Data>() {
    /**
     * 接口返回的错误码
     */
    @SerializedName("errno")
    @Json(name = "errno")
    var errno : Int = 0

    /**
     * 路演申请返回的data数据
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data{
        /**
         * Every Data field starts as null and keeps that value when its key is missing, because
         * the generated adapter only overwrites fields whose keys it read.
         */
        @SerializedName("msg")
        @Json(name = "msg")
        var msg : String? = null
        /**
         * Decoded through its own generated adapter, so a missing key or a JSON null leaves this
         * null.
         */
        @SerializedName("roadShowDetail")
        @Json(name = "roadShowDetail")
        var roadShowDetail: RoadShowDetail? = null
        @SerializedName("service")
        @Json(name = "service")
        var service: String? = null
        @SerializedName("status")
        @Json(name = "status")
        var status : String? = null
    }

    /**
     * 路演详细信息
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class RoadShowDetail{
        /**
         * All seven detail fields, beginTime included, are kept as raw strings, and nothing here
         * parses them.
         */
        @SerializedName("authType")
        @Json(name = "authType")
        var authType: String? = null
        @SerializedName("beginTime")
        @Json(name = "beginTime")
        var beginTime: String? = null
        @SerializedName("roadShowChannel")
        @Json(name = "roadShowChannel")
        var roadShowChannel: String? = null
        @SerializedName("roadShowNum")
        @Json(name = "roadShowNum")
        var roadShowNum: String? = null
        @SerializedName("roadShowStatus")
        @Json(name = "roadShowStatus")
        var roadShowStatus: String? = null
        @SerializedName("roadShowType")
        @Json(name = "roadShowType")
        var roadShowType: String? = null
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null
    }

    /**
     * Five nullable strings under the same dual-annotation pattern as Data.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class UserActiveMsg{
        @SerializedName("card")
        @Json(name = "card")
        var card: String? = null
        @SerializedName("company")
        @Json(name = "company")
        var company: String? = null
        @SerializedName("companyType")
        @Json(name = "companyType")
        var companyType: String? = null
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null
        @SerializedName("position")
        @Json(name = "position")
        var position: String? = null
    }
}
