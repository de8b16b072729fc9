/*
 * Describes a response whose payload is a list of IPO entries, each a Bean of optional string
 * fields. Both classes carry Gson @SerializedName and Moshi @Json annotations with the same keys,
 * so either library maps the same JSON. Bean also turns its textual currentProcess into an Int
 * step through a Robust-patchable method.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ECStockIpoResponseModel : BaseResponseModel<List<ECStockIpoResponseModel.Bean>>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Bean {
        /**
         * Every Bean field is a nullable String with the same key for both libraries, so a missing
         * key leaves it null.
         */
        @SerializedName("code")
        @Json(name = "code")
        var code: String? = null
        @SerializedName("label")
        @Json(name = "label")
        var label: String? = null
        @SerializedName("currentProcess")
        @Json(name = "currentProcess")
        var currentProcess: String? = null
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null
        @SerializedName("price")
        @Json(name = "price")
        var price: String? = null
        @SerializedName("totalIssue")
        @Json(name = "totalIssue")
        var totalIssue: String? = null
        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        /**
         * Returns currentProcess as an Int, falling back to 1. For example, "3" gives 3, null
         * gives 1, and "abc" makes parseInt throw, which is caught, printed and turned into 1.
         */
        fun getCurrentProcess(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21063, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            } else {
                return try {
                    val currentProcess = this.currentProcess
                    if (currentProcess != null) Integer.parseInt(currentProcess) else 1
                } catch (e: Exception) {
                    e.printStackTrace()
                    1
                }

            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
