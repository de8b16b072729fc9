/*
 * Holds the research report center configuration, a list of tabs and a list of filter definitions,
 * with key names mapped for both Gson and Moshi.
 */
package com.evtanix.ifind.researchreport.center.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 研报中心配置
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ResearchReportConfigModel {

    @SerializedName("tabs")
    @Json(name  = "tabs")
    var tabs: List<ResearchReportTabConfigModel>? = null

    /**
     * Filters are attached to tab filter items by matching searchCode in
     * ResearchReportTabConfigManager.buildTabModels.
     */
    @SerializedName("filters")
    @Json(name  = "filters")
    var filters: List<ResearchReportFilterConfigModel>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null;
    }

}
