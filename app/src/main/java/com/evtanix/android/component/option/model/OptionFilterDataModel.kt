/*
 * Describes the nested response payload: data is a list of Data entries, each holding an
 * exchangeName and a varietys list of VarietyData. Each VarietyData holds a contracts list of
 * ContractData. Every property is nullable and starts as null. Each property carries matching
 * Moshi @Json and Gson @SerializedName names, so both libraries read and write the same keys.
 * Values that look numeric or flag-like, such as minChangeDigit, isMainForce and isSeries, stay
 * strings, and nothing here parses them.
 */
package com.evtanix.android.component.option.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The code, data, msg, subCode and subMsg properties come from NewBaseResponseModel.
 * OptionFilterDataModelJsonAdapter fills all five, with data typed as List<Data>.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class OptionFilterDataModel:NewBaseResponseModel<List<OptionFilterDataModel.Data>>(){
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data{
        @Json(name = "exchangeName")
        @SerializedName("exchangeName")
        var exchangeName: String? = null
        /**
         * The key is spelled varietys, and the Data adapter's options list repeats that spelling,
         * so a rename must change both.
         */
        @Json(name = "varietys")
        @SerializedName("varietys")
        var varietys:ArrayList<VarietyData>? =null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class VarietyData {
        @Json(name = "contracts")
        @SerializedName("contracts")
        var contracts:ArrayList<ContractData>? =null
        @Json(name = "minChangeDigit")
        @SerializedName("minChangeDigit")
        var minChangeDigit:String? =null
        @Json(name = "varietyName")
        @SerializedName("varietyName")
        var varietyName:String? =null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ContractData {
        @Json(name = "contractName")
        @SerializedName("contractName")
        var contractName:String? =null
        /**
         * The Kotlin property is date but the JSON key is hydqyf. Renaming either side alone
         * breaks the mapping in both directions.
         */
        @Json(name = "hydqyf")
        @SerializedName("hydqyf")
        var date:String? =null
        @Json(name = "hexinCode")
        @SerializedName("hexinCode")
        var hexinCode:String? =null
        @Json(name = "isMainForce")
        @SerializedName("isMainForce")
        var isMainForce:String? =null
        @Json(name = "isSeries")
        @SerializedName("isSeries")
        var isSeries:String? =null
        @Json(name = "marketId")
        @SerializedName("marketId")
        var marketId:String? =null
        @Json(name = "stockName")
        @SerializedName("stockName")
        var stockName:String? =null
        @Json(name = "stockcode")
        @SerializedName("stockcode")
        var stockcode:String? =null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


}
