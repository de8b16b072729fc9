/*
 * Gson and Moshi target for the config file: the tabs key fills tabFilters and the filters key
 * fills filters, and each stays null when its key is absent.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseFilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.squareup.moshi.Json

class AllMarketTabWithFilterModel {
    @SerializedName("tabs")
    @Json(name = "tabs")
    var tabFilters: List<BaseTabFilterModel>? = null

    @SerializedName("filters")
    @Json(name = "filters")
    var filters: List<BaseFilterConfigModel>? = null
}
