/*
 * Extends HMTableDataModel with a nullable stockList of EQBasicStockInfo, mapped to the JSON key
 * "stockList" for both Gson through SerializedName and Moshi through Json, while JsonClass asks
 * Moshi to provide an adapter for the class.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class HMTableDataStockModel : HMTableDataModel() {
    @SerializedName("stockList")
    @Json(name = "stockList")
    var stockList: ArrayList<EQBasicStockInfo>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
