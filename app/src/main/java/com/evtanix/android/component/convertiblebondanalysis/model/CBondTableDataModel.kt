/*
 * Carries the column layout of a convertible bond table in six nullable fields: four string lists,
 * one map of string lists and a ListClickModel. @SerializedName names each field for Gson and
 * @Json names it for Moshi, and CBondTableDataModelJsonAdapter fills the model on the Moshi side.
 * Every field starts null, and a key missing from the JSON leaves its field null.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList
import java.util.HashMap

@KeepNotProguard
@JsonClass(generateAdapter = true)
class CBondTableDataModel {
    @SerializedName("headerTitles")
    @Json(name = "headerTitles")
    var headerTitles: ArrayList<String>? = null

    @SerializedName("listClick")
    @Json(name = "listClick")
    var listClick: ListClickModel? = null

    @SerializedName("sortIds")
    @Json(name = "sortIds")
    var sortIds: ArrayList<String>? = null

    @SerializedName("subHeaderTitles")
    @Json(name = "subHeaderTitles")
    var subHeaderTitles: HashMap<String, ArrayList<String>>? = null

    @SerializedName("subValueKey")
    @Json(name = "subValueKey")
    var subValueKey: ArrayList<String>? = null

    @SerializedName("valueKey")
    @Json(name = "valueKey")
    var valueKey: ArrayList<String>? = null

    companion object {
        /**
         * Static Robust hook slot that is null unless set from outside; it is separate from the
         * adapter's own changeQuickRedirect, which is the one the adapter's PatchProxy calls pass.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
