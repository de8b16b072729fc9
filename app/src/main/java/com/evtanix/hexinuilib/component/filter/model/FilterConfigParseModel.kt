package com.evtanix.hexinuilib.component.filter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 当前筛选使用的公共Model
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FilterConfigParseModel {

    /**
     * 代表筛选具体的分组数据
     */
    @SerializedName("groups")
    @Json(name = "groups")
    var groups: List<FilterConfigGroupModel>? = null
}
