/*
 * Holds the CSI valuation payload: x and y value lists kept as strings, a unit, the yValueMax and
 * yValueMin bounds as strings, and a hadPermission string. All of them are nullable and default to
 * null. Each field declares the same JSON name for both Moshi and Gson, and the outer model passes
 * Data as the type argument of NewBaseResponseModel.
 */
package com.evtanix.ifind.market.detail.bondvaluation.csivaluation

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 中证估值数据
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class CSIBondValuationResponseModel : NewBaseResponseModel<CSIBondValuationResponseModel.Data>() {

  @JsonClass(generateAdapter = true)
  @KeepNotProguard
  class Data {
    @Json(name = "xValues")
    @SerializedName(value = "xValues")
    var xValues: List<String>? = null

    @Json(name = "yValues")
    @SerializedName(value = "yValues")
    var yValues: List<String>? = null

    @Json(name = "unit")
    @SerializedName(value = "unit")
    var unit: String? = null

    @Json(name = "yValueMax")
    @SerializedName(value = "yValueMax")
    var yValueMax: String? = null

    @Json(name = "yValueMin")
    @SerializedName(value = "yValueMin")
    var yValueMin: String? = null

    /**
     * Kept as a String, so callers must compare its text rather than test a boolean.
     */
    @Json(name = "hadPermission")
    @SerializedName(value = "hadPermission")
    var hadPermission: String? = null
  }

}
