/*
 * Describes the bond latest-valuation response as a list of Data rows in the base model's data
 * field, with each row made of nullable string fields. Gson and Moshi annotations name the same
 * JSON keys, so either parser fills the same properties. getDataList and getTotal read that list
 * for callers.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BondLatestValuationResponseModel: NewBaseResponseModel<List<BondLatestValuationResponseModel.Data?>?>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("valuation") @Json(name = "valuation") var valuation: String? = null
        @SerializedName("debtFloorYTM") @Json(name = "debtFloorYTM") var debtFloorYTM: String? = null
        @SerializedName("stockConversionPR") @Json(name = "stockConversionPR") var stockConversionPR: String? = null
        @SerializedName("optionValue") @Json(name = "optionValue") var optionValue: String? = null
        @SerializedName("fullPrice") @Json(name = "fullPrice") var fullPrice: String? = null
        @SerializedName("accruedInterest") @Json(name = "accruedInterest") var accruedInterest: String? = null
        /**
         * The JSON key yield is read into the property yieldd, so code must use the property name.
         */
        @SerializedName("yield") @Json(name = "yield") var yieldd: String? = null
        @SerializedName("pureBondPR") @Json(name = "pureBondPR") var pureBondPR: String? = null
        @SerializedName("date") @Json(name = "date") var date: String? = null
        @SerializedName("netBondPrice") @Json(name = "netBondPrice") var netBondPrice: String? = null
        @SerializedName("netPrice") @Json(name = "netPrice") var netPrice: String? = null
        @SerializedName("fullBondPrice") @Json(name = "fullBondPrice") var fullBondPrice: String? = null
        @SerializedName("name") @Json(name = "name") var name: String? = null
        /**
         * Kept as a string exactly as received, not as a boolean.
         */
        @SerializedName("hadPermission") @Json(name = "hadPermission") var hadPermission: String? = null
        @SerializedName("type") @Json(name = "type") var type: String? = null
    }

    /**
     * Retypes the list from List<Data?> to List<Data> without checking or removing any element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDataList(): List<Data>? = super.data as List<Data>?

    override fun getTotal(): Int {
        // Returns 0 when data is null, and also when reading the size throws.
        return try {
            super.data?.size ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
