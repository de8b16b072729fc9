/*
 * Holds one selector entry whose name, key and type use the same JSON names under both Gson and
 * Moshi.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancialSummarySelectorBean(
    @SerializedName("name") @Json(name = "name") var name: String?,
    @SerializedName("key") @Json(name = "key") var key: String?,
) {
    @SerializedName("type") @Json(name = "type") var type: String? = null

    /**
     * Transient, so Gson skips it and the generated adapter never reads or writes it; it stays 0
     * until set in code.
     */
    @Transient
    var index: Int = 0

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
