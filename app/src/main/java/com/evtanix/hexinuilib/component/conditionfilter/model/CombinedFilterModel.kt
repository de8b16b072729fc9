/*
 * Holds one combined-filter entry as four nullable strings, mapped to identical JSON keys for both
 * Gson and Moshi. isSelectedFlag turns the string isSelected into a Boolean after first offering
 * the call to PatchProxy.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CombinedFilterModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("id")
    @Json(name = "id")
    var id: String? = null

    @SerializedName("isSelected")
    @Json(name = "isSelected")
    var isSelected: String? = null

    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    @SerializedName("searchCode")
    @Json(name = "searchCode")
    var searchCode: String? = null

    fun isSelectedFlag(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52998,
            arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only the exact string "1" counts as selected; null, "0", "true" or " 1" all give false.
        return isSelected == "1"
    }
}
