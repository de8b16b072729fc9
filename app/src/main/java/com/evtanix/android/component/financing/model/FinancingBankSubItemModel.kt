/*
 * Bean for one record in the recordList of FinancingBankSubListModel, adding its own nullable
 * string fields to those inherited from FinancingBaseItemModel. Each field carries a Gson and a
 * Moshi annotation with the same key, so either library maps the same JSON names.
 */
package com.evtanix.android.component.financing.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true asks Moshi's codegen to build a JsonAdapter for this class instead of
 * using reflection.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancingBankSubItemModel : FinancingBaseItemModel() {

    /**
     * Every field is a nullable var that starts null, so a key missing from the JSON leaves the
     * field null rather than failing the parse.
     */
    @SerializedName("zqid")
    @Json(name = "zqid")
    var zqid: String? = null

    @SerializedName("lcts")
    @Json(name = "lcts")
    var lcts: String? = null

    @SerializedName("tzpz")
    @Json(name = "tzpz")
    var tzpz: String? = null

    @SerializedName("bz")
    @Json(name = "bz")
    var bz: String? = null

    @SerializedName("bzdm")
    @Json(name = "bzdm")
    var bzdm: String? = null

    @SerializedName("tzpzdm")
    @Json(name = "tzpzdm")
    var tzpzdm: String? = null

    @SerializedName("tzzdx")
    @Json(name = "tzzdx")
    var tzzdx: String? = null

    /**
     * tzzdxCn and yzmsCn are tied to tzzdx and yzms only by key name; nothing in this class links
     * their values.
     */
    @SerializedName("tzzdxCn")
    @Json(name = "tzzdxCn")
    var tzzdxCn: String? = null

    @SerializedName("yzms")
    @Json(name = "yzms")
    var yzms: String? = null

    @SerializedName("yzmsCn")
    @Json(name = "yzmsCn")
    var yzmsCn: String? = null

    @SerializedName("gdflbl")
    @Json(name = "gdflbl")
    var gdflbl: String? = null

    @SerializedName("yh")
    @Json(name = "yh")
    var yh: String? = null

    @SerializedName("yqsyl")
    @Json(name = "yqsyl")
    var yqsyl: String? = null

    @SerializedName("xsqy")
    @Json(name = "xsqy")
    var xsqy: String? = null

    @SerializedName("fxqsr")
    @Json(name = "fxqsr")
    var fxqsr: String? = null

    @SerializedName("endDate")
    @Json(name = "endDate")
    var endDate: String? = null

    @SerializedName("fxzzr")
    @Json(name = "fxzzr")
    var fxzzr: String? = null
}
