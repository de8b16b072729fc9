/*
 * Response model for a list of hot-topic entries. Each entry holds fund fields, index fields and
 * an info text, all as nullable strings. It extends NewBaseResponseModel with the list as its data
 * payload, and answers getDataList and getTotal from that payload. Both Gson, through
 * SerializedName, and Moshi, through Json, are given the same JSON keys, so either library maps
 * the same fields.
 */
package com.evtanix.ifind.market.first.page.fund.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HotTopicDataModel : NewBaseResponseModel<List<HotTopicDataModel.Data>>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getDataList(): List<Data>? {
        // Patch hook: a supported proxy result is returned in place of the payload.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81503,
                arrayOf(), List::class.java)
        if (result.isSupported) {
            return result.result as List<Data>?
        }
        // Returns the payload list itself, or null when the response carried no data.
        return data
    }

    override fun getTotal(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81504,
                arrayOf(), Int::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Int
        }
        // The total is the list size, and a null payload counts as 0; a payload of 3 entries gives
        // 3.
        try {
            return data?.size ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("fundCode")
        @Json(name = "fundCode")
        var fundCode: String? = null

        /**
         * The property name fundMarkId differs from the JSON key fundMarketId; both serializers
         * use the annotated key.
         */
        @SerializedName("fundMarketId")
        @Json(name = "fundMarketId")
        var fundMarkId: String? = null

        @SerializedName("fundName")
        @Json(name = "fundName")
        var fundName: String? = null

        @SerializedName("fundTemplate")
        @Json(name = "fundTemplate")
        var fundTemplate: String? = null

        @SerializedName("fundTemplateExt")
        @Json(name = "fundTemplateExt")
        var fundTemplateExt: String? = null

        /**
         * The JSON key is fundThsCode with a capital C, while the property is fundThscode.
         */
        @SerializedName("fundThsCode")
        @Json(name = "fundThsCode")
        var fundThscode: String? = null

        @SerializedName("indexCode")
        @Json(name = "indexCode")
        var indexCode: String? = null

        @SerializedName("indexMarketId")
        @Json(name = "indexMarketId")
        var indexMarketId: String? = null

        @SerializedName("indexName")
        @Json(name = "indexName")
        var indexName: String? = null

        /**
         * indexRate is held as a string and is not parsed into a number here.
         */
        @SerializedName("indexRate")
        @Json(name = "indexRate")
        var indexRate: String? = null

        @SerializedName("indexThsCode")
        @Json(name = "indexThsCode")
        var indexThscode: String? = null

        @SerializedName("info")
        @Json(name = "info")
        var info: String? = null
    }
}
