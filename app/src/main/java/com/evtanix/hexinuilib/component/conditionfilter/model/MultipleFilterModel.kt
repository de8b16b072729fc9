package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * 复合筛选model
 */
class MultipleFilterModel {

    /*选择完成后应该保留显示的项*/
    @SerializedName("selectFilterItems")
    @Json(name = "selectFilterItems")
    var selectFilterItems: ArrayList<BaseTabFilterModel.FilterItem>? = null

    /*两种形式的筛选组合筛选*/
    @SerializedName("filters")
    @Json(name = "filters")
    var filters: ArrayList<SupportSubFilterConfigModel>? = null

    /*两种形式的筛选组合筛选*/
    @SerializedName("combinedFilter")
    @Json(name = "combinedFilter")
    var combinedFilter: CombinedFilterModel? = null
}
