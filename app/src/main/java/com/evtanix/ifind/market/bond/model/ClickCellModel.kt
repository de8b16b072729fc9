/*
 * Mutable model that Gson and Moshi both map under identical keys, through @SerializedName and
 * @Json on each property. ClickCellModelJsonAdapter fills it one property at a time after the
 * no-arg constructor runs.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 点击单元格信息
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class ClickCellModel {
    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts as false, not null, so it stays false when the key is missing.
     */
    @SerializedName("blank")
    @Json(name = "blank")
    var blank: Boolean? = false

    @SerializedName("businessType")
    @Json(name = "businessType")
    var businessType: String? = null

    @SerializedName("column")
    @Json(name = "column")
    var column: Int? = null

    @SerializedName("extraSubscribeModels")
    @Json(name = "extraSubscribeModels")
    var extraSubscribeModels: List<String>? = null

    @SerializedName("row")
    @Json(name = "row")
    var row: Int? = null
}
