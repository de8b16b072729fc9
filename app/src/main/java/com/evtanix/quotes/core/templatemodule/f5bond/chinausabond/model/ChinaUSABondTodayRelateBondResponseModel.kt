/*
 * Describes a response whose data payload is a list of related bond rows, and both Moshi and Gson
 * can read it because every field carries a name annotation for each library. Each Data row holds
 * string fields plus an optional nested StockInfo. Almost every string getter returns "--" when
 * its stored value is null or empty, so display code can show it without a null check.
 * Data.thsCode and Data.stockInfo have no such fallback and can still return null.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use ChinaUSABondTodayRelateBondResponseModelJsonAdapter for
 * this type instead of reflection.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ChinaUSABondTodayRelateBondResponseModel : NewBaseResponseModel<List<ChinaUSABondTodayRelateBondResponseModel.Data>>() {

    /**
     * One row of the list, built with the no-arg constructor and then filled through its mutable
     * properties.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @Json(name = "jg")
        @SerializedName("jg") var jg: String? = null
            get() {
                // Only the getter substitutes the placeholder and the backing field keeps the raw
                // value, so an empty "" set here still reads back as "--".
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "lx")
        @SerializedName("lx") var lx: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "ly")
        @SerializedName("ly") var ly: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "orgName")
        @SerializedName("orgName") var orgName: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "sj")
        @SerializedName("sj") var sj: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "syl")
        @SerializedName("syl") var syl: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "syqx")
        @SerializedName("syqx") var syqx: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "zd")
        @SerializedName("zd") var zd: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "zdf")
        @SerializedName("zdf") var zdf: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "zlajc")
        @SerializedName("zlajc") var zlajc: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "zqdm")
        @SerializedName("zqdm") var zqdm: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "zqjc")
        @SerializedName("zqjc") var zqjc: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        /**
         * Has no fallback, so it is null whenever the row has no "stockInfo" object.
         */
        @Json(name = "stockInfo")
        @SerializedName("stockInfo") var stockInfo: StockInfo? = null

        /**
         * Unlike StockInfo.thsCode, this getter has no "--" fallback and may return null.
         */
        @Json(name = "thsCode")
        @SerializedName("thsCode") var thsCode: String? = null
    }


    /**
     * Nested object of a row; every property on it falls back to "--" when null or empty.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class StockInfo {
        @Json(name = "hqCode")
        @SerializedName("hqCode") var hqCode: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "marketId")
        @SerializedName("marketId") var marketId: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        /**
         * The Kotlin name differs from the JSON key "other", so renaming the property is safe but
         * changing the annotation values changes the wire format.
         */
        @Json(name = "other")
        @SerializedName("other") var templateExt: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "stockName")
        @SerializedName("stockName") var stockName: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        @Json(name = "thsCode")
        @SerializedName("thsCode") var thsCode: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }

        /**
         * Same mapping as above: the JSON key "tpl" is read into the property template.
         */
        @Json(name = "tpl")
        @SerializedName("tpl") var template: String? = null
            get() {
                return if (field.isNullOrEmpty()) "--" else field
            }
    }
}
