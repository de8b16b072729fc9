/*
 * Abstract base for search responses that adds a string "total" field, bound under the same name
 * for both Gson and Moshi. getTotal turns that field into an Int, and subclasses supply
 * getDataList. Like the adapters, getTotal defers to PatchProxy when it reports the call
 * supported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json

@KeepNotProguard
abstract class SearchBaseResponseModel<T> : BaseResponseModel<T>() {

    @SerializedName("total")
    @Json(name = "total")
    var total: String? = null

    /**
     * Subclasses return the parsed item list here, or null when they have none.
     */
    abstract fun getDataList(): List<Any>?

    fun getTotal():Int{
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30305, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // A null total gives 0. A total that is not an integer also gives 0 after its stack trace
        // is printed. For example, "12" gives 12, while "1.5" or "abc" gives 0.
        var data = 0
        try {
            data = total?.toInt()?:0
        }catch (e:Exception){
            e.printStackTrace()
        }
        return data
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
