/*
 * Holds a list of EDBListResponseModel.EDBBean items together with a requestType string, both
 * nullable and both under JSON keys that match their names. Moshi reads and writes it through
 * EDBViewModelJsonAdapter, and the SerializedName annotations give Gson the same keys.
 */
package com.evtanix.android.component.edb.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
public class EDBViewModel {
    @Json(name = "items")
    @SerializedName(value = "items")
    var items: List<EDBListResponseModel.EDBBean>? = null

    @Json(name = "requestType")
    @SerializedName(value = "requestType")
    var requestType: String? = null

    /**
     * The adapters read the changeQuickRedirect field of their own companion through PatchProxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
