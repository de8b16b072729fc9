/*
 * Describes one column's layout setup as read from JSON by either Gson or Moshi under the same
 * field names. stockInfo and control are @Transient, so Gson skips them and the Moshi adapter
 * never reads or writes them, leaving them to be set at run time.
 */
package com.evtanix.ifind.market.detail.base

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ThirdContentColumnConfigModel {

    @Json(name = "marginTop")
    @SerializedName("marginTop")
    var marginTop:Int = 0

    @Json(name = "view")
    @SerializedName("view")
    var view: String? = null

    @Json(name = "dataKey")
    @SerializedName("dataKey")
    var dataKey: String? = null // 数据对应的key

    @Json(name = "ext")
    @SerializedName("ext")
    var ext: Map<String, String>? = null

    @Json(name = "relatedKey")
    @SerializedName("relatedKey")
    var relatedKey: List<String>? = null // 主数据体对应的相关key

    @Transient
    var stockInfo: EQBasicStockInfo? = null

    @Transient
    var control: ThirdContentAbstractControl? = null

    /**
     * Returns null for a null key, a null or empty ext, or a missing key; with ext {"title":
     * "Revenue"}, getExtValue("title") gives "Revenue".
     */
    fun getExtValue(key: String?): String? {
        // A patch installed through changeQuickRedirect may answer instead of the body below.
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 71534, arrayOf<Class<*>>(
                        String::class.java), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String?
        }
        if (key == null || ext.isNullOrEmpty()) {
            return null
        }
        return ext?.get(key)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
