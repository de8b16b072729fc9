/*
 * Holds two optional lists: filter configurations and selected filter items. Each list is mapped
 * to the same JSON key for both Gson and Moshi, and generateAdapter = true has Moshi read the
 * class through FinancingFilterConfigModelJsonAdapter.
 */
package com.evtanix.android.component.financing.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SupportSubFilterConfigModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancingFilterConfigModel {

    /**
     *  待选筛选器
     */
    @SerializedName("filters")
    @Json(name = "filters")
    var filters: ArrayList<SupportSubFilterConfigModel>? = null

    /**
     * The list stays null when the key is absent from the input, and also when the input sends
     * JSON null.
     */
    @SerializedName("selectFilterItems")
    @Json(name = "selectFilterItems")
    var selectFilterItems: ArrayList<BaseTabFilterModel.FilterItem>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
