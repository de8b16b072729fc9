/*
 * Holds the common envelope of a response whose payload has type T: a data field plus errno and
 * error strings, mapped to JSON keys for both Gson and Moshi by the field annotations.
 * requestSuccess decides success from errno alone, unless a Robust patch set in
 * changeQuickRedirect supplies the answer.
 */
package com.evtanix.request.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 仅作为一个模板基类，统一reqeust基础部分的方法，不建议直接使用
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
open class BaseResponseModel<T> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("data")
    @Json(name = "data")
    var data: T? = null

    @SerializedName("errno")
    @Json(name = "errno")
    var errno: String? = null

    @SerializedName("error")
    @Json(name = "error")
    var error: String? = null


    fun requestSuccess(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            109472,
            arrayOf<Class<*>>(),
            Boolean::class.java
        )
        if (result.isSupported) return result.result as Boolean
        // Success only when errno is exactly "0", so a null, absent or "00" errno counts as
        // failure.
        return "0" == errno
    }
}
