/*
 * Describes the response of the risk-monitor filter component. NewBaseResponseModel is the
 * envelope, and its data is a ComponentData holding a list of Data groups, each of which carries a
 * list of TagData. Every field has a Moshi @Json and a Gson @SerializedName with the same key, so
 * both libraries map the same JSON. All fields are mutable and start as null, so a key missing
 * from the JSON leaves null.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 风险监控筛选条件的组件返回model
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorSelectChangeComponentModel : NewBaseResponseModel<RiskMonitorSelectChangeComponentModel.ComponentData>() {

    /**
     * Payload under the envelope's data key. maxMonitorGroupNum is a String, so it has to be
     * parsed before it can be compared numerically with the size of list.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ComponentData {
        @Json(name = "list")
        @SerializedName("list")
        var list: List<Data>? = null

        @Json(name = "maxMonitorGroupNum")
        @SerializedName("maxMonitorGroupNum")
        var maxMonitorGroupNum: String? = null
    }

    /**
     * One monitor group. Identifiers and the createTime and updateTime timestamps are all kept as
     * raw strings, exactly as they arrive.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @Json(name = "abbreviation")
        @SerializedName("abbreviation")
        var abbreviation: String? = null

        @Json(name = "createTime")
        @SerializedName("createTime")
        var createTime: String? = null

        @Json(name = "groupId")
        @SerializedName("groupId")
        var groupId: String? = null

        @Json(name = "groupName")
        @SerializedName("groupName")
        var groupName: String? = null

        @Json(name = "orgId")
        @SerializedName("orgId")
        var orgId: String? = null

        @Json(name = "orgName")
        @SerializedName("orgName")
        var orgName: String? = null

        @Json(name = "tagList")
        @SerializedName("tagList")
        var tagList: List<TagData>? = null

        @Json(name = "thsCode")
        @SerializedName("thsCode")
        var thsCode: String? = null

        @Json(name = "updateTime")
        @SerializedName("updateTime")
        var updateTime: String? = null

        @Json(name = "userId")
        @SerializedName("userId")
        var userId: String? = null

    }

    /**
     * One tag of a group. Like the other numeric-looking fields, count is a String and needs
     * parsing before any arithmetic.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class TagData {
        @Json(name = "code")
        @SerializedName("code")
        var code: String? = null

        @Json(name = "count")
        @SerializedName("count")
        var count: String? = null

        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null

    }


}
