/*
 * Holds one header tab's settings as nullable properties that start as null, so a missing JSON key
 * leaves its property null. Each property carries matching Gson and Moshi name annotations;
 * defaultSortField and defaultSortWay are stored under the JSON names defSortKey and defSortOrder.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundHeaderTagModel {
    /**
     * 标签名称
     */
    @SerializedName(value = "tabName")
    @Json(name = "tabName")
    var tabName: String? = null

    /**
     * 标签id
     */
    @SerializedName(value = "tabType")
    @Json(name = "tabType")
    var tabType: String? = null

    /**
     * 默认排序字段
     */
    @SerializedName(value = "defSortKey")
    @Json(name = "defSortKey")
    var defaultSortField: String? = null

    /**
     * 默认排序方式  asc 正序  desc 倒序
     */
    @SerializedName(value = "defSortOrder")
    @Json(name = "defSortOrder")
    var defaultSortWay: String? = null

    /**
     * 接口获取标题数据的key
     */
    @SerializedName(value = "tabCbas")
    @Json(name = "tabCbas")
    var tabCbas: String? = null

    /**
     * 表头字段
     */
    @SerializedName(value = "headerKeys")
    @Json(name = "headerKeys")
    var headerKeys: ArrayList<String>? = null

    /**
     * Robust patch hook, null until a patch is installed.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
