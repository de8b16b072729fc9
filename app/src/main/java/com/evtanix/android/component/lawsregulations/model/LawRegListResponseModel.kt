/*
 * Models a list response whose inherited data field holds a nullable list of DataBean records,
 * each with nullable agency, date, seq, title and url strings. Both classes carry matching Moshi
 * @Json and Gson @SerializedName names, so either library maps the same keys, and @JsonClass asks
 * Moshi to generate their adapters.
 */
package com.evtanix.android.component.lawsregulations.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class LawRegListResponseModel : NewBaseResponseModel<List<LawRegListResponseModel.DataBean>?>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean() {
        /**
         * 机构名字
         */
        @SerializedName("agency")
        @Json(name = "agency")
        var agency: String? = null

        /**
         * 发布日期
         */
        @SerializedName("date")
        @Json(name = "date")
        var date: String? = null

        /**
         * 唯一标识
         */
        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        /**
         * 标题
         */
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        /**
         * 正文url
         */
        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Returns the inherited data list unchanged, unless PatchProxy.proxy reports isSupported, in
     * which case it returns the proxy's result instead.
     */
    override fun getDataList(): List<DataBean>? {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26593, arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as List<DataBean>?
        } else return data
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
