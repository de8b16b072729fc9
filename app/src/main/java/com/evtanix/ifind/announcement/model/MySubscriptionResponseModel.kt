/*
 * Holds the subscription response: the inherited base response carries a Data payload whose
 * tabList lists subscribed tabs, and getDataList returns that list as untyped data.
 */
package com.evtanix.ifind.announcement.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 我的订阅
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class MySubscriptionResponseModel: NewBaseResponseModel<MySubscriptionResponseModel.Data?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The key is named for both Gson and Moshi as "tabList", so either library maps the same
     * field.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        /**
         * 已订阅的 tab 列表
         */
        @SerializedName("tabList")
        @Json(name = "tabList")
        var tabList: List<String?>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Gives null when data or tabList is null, and otherwise the same list object cast to
     * List<Any>, unless a Robust patch returns its own result.
     */
    override fun getDataList(): List<Any>? {
        val res:PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 61577, arrayOf(), List::class.java);
        if (res.isSupported) {
            return res.result as List<Any>?;
        }
        return data?.tabList as List<Any>?
    }



}
