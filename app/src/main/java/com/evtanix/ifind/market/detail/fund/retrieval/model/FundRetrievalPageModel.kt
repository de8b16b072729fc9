/*
 * Holds the fund retrieval filter state: the available filters, the chosen filter items and the
 * order of the selected conditions. Each is a nullable list that starts as null. The @JsonClass
 * flag makes Moshi use FundRetrievalPageModelJsonAdapter, while @SerializedName gives Gson the
 * same key names.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SupportSubFilterConfigModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 基金检索检索条件Model
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundRetrievalPageModel {
    @Json(name = "filters")
    @SerializedName("filters")
    var filters: ArrayList<SupportSubFilterConfigModel>? = null
    @Json(name = "selectFilterItems")
    @SerializedName("selectFilterItems")
    var selectFilterItems: ArrayList<BaseTabFilterModel.FilterItem>? = null
    @Json(name = "selectedConditionOrder")
    @SerializedName("selectedConditionOrder")
    var selectedConditionOrder: ArrayList<String>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
