/*
 * Holds a default configuration read from JSON, made of a map of string lists, a list of index
 * groups and a map of HandicapBean lists, each null until set. The nested DefaultIndexConfig
 * groups IndexBean entries under a name together with a defaultHandicapType, and HandicapBean is
 * an id/name pair. Each mapped property carries the same key for Gson (@SerializedName) and for
 * Moshi (@Json), so both libraries use identical JSON names. The outer class's generated Moshi
 * adapter is SelfCodeDefaultConfigModelJsonAdapter.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import java.util.HashMap

@KeepNotProguard
@JsonClass(generateAdapter = true)
class SelfCodeDefaultConfigModel {
    @SerializedName("defaultClassification")
    @Json(name = "defaultClassification")
    var defaultClassification: HashMap<String, ArrayList<String>>? = null

    @SerializedName("selectionClassification")
    @Json(name = "selectionClassification")
    var selectionClassification: ArrayList<DefaultIndexConfig>? = null

    @SerializedName("indexHandicapClassification")
    @Json(name = "indexHandicapClassification")
    var indexHandicapClassification: HashMap<String, ArrayList<HandicapBean>>? = null

    /**
     * 指数完整配置
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DefaultIndexConfig {
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("indexs")
        @Json(name = "indexs")
        var indexs: ArrayList<IndexBean>? = null

        /**
         * 默认的盘口
         */
        @SerializedName("defaultHandicapType")
        @Json(name = "defaultHandicapType")
        var defaultHandicapType: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class IndexBean {
        @SerializedName("stockName")
        @Json(name = "stockName")
        var stockName: String? = null

        @SerializedName("stockShortName")
        @Json(name = "stockShortName")
        var stockShortName: String? = null

        @SerializedName("stockCode")
        @Json(name = "stockCode")
        var stockCode: String? = null

        @SerializedName("marketId")
        @Json(name = "marketId")
        var marketId: String? = null

        @SerializedName("handicapType")
        @Json(name = "handicapType")
        var handicapType: String? = null

        @SerializedName("template")
        @Json(name = "template")
        var template: String? = null

        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode: String? = null

        @SerializedName("templateExt")
        @Json(name = "templateExt")
        var templateExt: String? = null

        @SerializedName("permissionType")
        @Json(name = "permissionType")
        var permissionType: String? = null

        /**
         * These three have no name annotations, so any JSON mapping of them uses the property
         * names themselves.
         */
        var indexPrice: String? = null
        var indexRisePrice: String? = null
        var indexRisePercent: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class HandicapBean {
        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Static patch hook for PatchProxy; each nested class declares its own in the same way.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
