/*
 * Holds a response envelope with an integer code, a payload of type T, a message, and a sub-code
 * with its own message. Success depends on code alone. getTotal and getDataList are open and
 * return 0 and null here, so a subclass supplies real values by overriding them. getTotal's result
 * can also come from a Robust patch.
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
open class NewBaseResponseModel<T> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Stays 0 when the key is absent, and requestSuccess treats 0 as failure.
     */
    @SerializedName("code") @Json(name = "code") var code: Int = 0
    @SerializedName("data") @Json(name = "data") var data: T? = null
    @SerializedName("msg") @Json(name = "msg") var msg: String? = null
    @SerializedName("subCode") @Json(name = "subCode") var subCode: String? = null
    @SerializedName("subMsg") @Json(name = "subMsg") var subMsg: String? = null

    open fun getTotal(): Int? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            109484,
            arrayOf<Class<*>>(),
            Int::class.javaObjectType
        )
        // Without a patch the base answer is 0, not null, even though the return type allows null.
        if (result.isSupported) return result.result as Int?
        return 0
    }

    fun requestSuccess(): Boolean {
        // Only code 1 is success. Code 0 or 2 returns false whatever subCode holds. Unlike
        // getTotal, this check goes through no patch proxy.
        return code == 1
    }

    open fun getDataList(): List<Any>? {
        return null
    }
}
