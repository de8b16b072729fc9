/*
 * Holds the filter configuration payload: the sub-filter configs and the pre-selected filter
 * items. Each field carries the same key for Gson and Moshi, so either library maps the same JSON.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SupportSubFilterConfigModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both lists stay null until set, and CBondAnalysisFilterConfigModelJsonAdapter leaves them null
 * when their keys are absent.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class CBondAnalysisFilterConfigModel {
    @SerializedName("filters")
    @Json(name = "filters")
    var filters: ArrayList<SupportSubFilterConfigModel>? = null

    @SerializedName("selectFilterItems")
    @Json(name = "selectFilterItems")
    var selectFilterItems: ArrayList<BaseTabFilterModel.FilterItem>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
