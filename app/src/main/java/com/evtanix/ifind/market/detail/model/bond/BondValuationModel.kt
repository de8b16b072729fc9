/*
 * Describes a bond valuation response for both Gson and Moshi, using the same JSON name in each
 * annotation pair. The outer envelope carries code, msg, subCode and subMsg strings plus an
 * optional data block. The data block holds a list of dated entries, and each entry maps string
 * keys to an item whose yield, prices, interest and permission flag all arrive as strings. The
 * generateAdapter flag makes Moshi pair the outer class with BondValuationModelJsonAdapter.
 */
package com.evtanix.ifind.market.detail.model.bond

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
// 债券详情-价值评估
class BondValuationModel {
    /**
     * Stays null when the response has no data key; the adapter also keeps null when the key holds
     * JSON null.
     */
    @SerializedName("data")
    @Json(name = "data")
    var data: BondValuationData? = null

    /**
     * Defaults to an empty string so a missing key never leaves it null; msg, subCode and subMsg
     * follow the same rule.
     */
    @SerializedName("code")
    @Json(name = "code")
    var code: String = ""
        set(value) {
            field = value
        }

    @SerializedName("msg")
    @Json(name = "msg")
    var msg: String = ""
        set(value) {
            field = value
        }

    @SerializedName("subCode")
    @Json(name = "subCode")
    var subCode: String = ""
        set(value) {
            field = value
        }
    @SerializedName("subMsg")
    @Json(name = "subMsg")
    var subMsg: String = ""
        set(value) {
            field = value
        }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    open class BondValuationData {
        @SerializedName("datas")
        @Json(name = "datas")
        var datas: ArrayList<BondValuationDateValue>? = null

        /**
         * Kept as a raw string, like firstDate and lastDate, so callers must parse it themselves.
         */
        @SerializedName("hasReliability")
        @Json(name = "hasReliability")
        var hasReliability: String = ""
            set(value) {
                field = value
            }

        @SerializedName("firstDate")
        @Json(name = "firstDate")
        var firstDate: String = ""
            set(value) {
                field = value
            }

        @SerializedName("lastDate")
        @Json(name = "lastDate")
        var lastDate: String = ""
            set(value) {
                field = value
            }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    open class BondValuationDateValue {
        /**
         * Keyed by the JSON object's own member names; null when the entry has no values key.
         */
        @SerializedName("values")
        @Json(name = "values")
        var values: LinkedTreeMap<String, BondValuationItemValue>? = null

        @SerializedName("date")
        @Json(name = "date")
        var date: String = ""
            set(value) {
                field = value
            }

    }


    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    open class  BondValuationItemValue{
        /**
         * Reads and writes the JSON key yield through both annotations, so the property name
         * yieldd never appears in the JSON.
         */
        @SerializedName("yield")
        @Json(name = "yield")
        var yieldd: String = ""
            set(value) {
                field = value
            }
        @SerializedName("fullPrice")
        @Json(name = "fullPrice")
        var fullPrice: String = ""
            set(value) {
                field = value
            }

        @SerializedName("netPrice")
        @Json(name = "netPrice")
        var netPrice: String = ""
            set(value) {
                field = value
            }
        @SerializedName("accruedInterest")
        @Json(name = "accruedInterest")
        var accruedInterest: String = ""
            set(value) {
                field = value
            }
        @SerializedName("hadPermission")
        @Json(name = "hadPermission")
        var hadPermission: String = ""
            set(value) {
                field = value
            }
    }
}
