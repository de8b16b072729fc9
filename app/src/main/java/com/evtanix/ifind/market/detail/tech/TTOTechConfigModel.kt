/*
 * Holds a technical-indicator configuration that can be read from JSON by Moshi, through the
 * generated adapter requested by @JsonClass, or by Gson, through the @SerializedName keys. Every
 * property is nullable and starts as null, so a key missing from the file leaves it null. The
 * deprecated "all" list and four flat order lists sit beside the keyed maps so that older config
 * files still parse.
 */
package com.evtanix.ifind.market.detail.tech

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedList

@JsonClass(generateAdapter = true)
@KeepNotProguard
class TTOTechConfigModel {

    /**
     * 兼容旧格式配置文件
     */
    @Json(name = "all")
    @SerializedName("all")
    @Deprecated(message = "兼容旧格式配置文件")
    var all: List<MyTechStruct>? = null

    @Json(name = "function")
    @SerializedName("function")
    var function: Map<String?, LinkedList<String>?>? = null

    /**
     * Keys are Ints, but JSON object names are always strings, so each name is read back as an Int
     * by the map adapter.
     */
    @Json(name = "indexList")
    @SerializedName("indexList")
    var indexList: MutableMap<Int, MyTechStruct?>? = null

    @Json(name = "indexOrder")
    @SerializedName("indexOrder")
    var indexOrder: MutableMap<String?, LinkedList<Int>?>? = null

    /**
     * 兼容旧格式配置文件
     */
    @Json(name = "order_fenshi_all")
    @SerializedName("order_fenshi_all")
    @Deprecated(message = "兼容旧格式配置文件")
    var order_fenshi_all: LinkedList<Int>? = null

    /**
     * 兼容旧格式配置文件
     */
    @Json(name = "order_fenshi_normal")
    @SerializedName("order_fenshi_normal")
    @Deprecated(message = "兼容旧格式配置文件")
    var order_fenshi_normal: LinkedList<Int>? = null

    /**
     * 兼容旧格式配置文件
     */
    @Json(name = "order_kline_all")
    @SerializedName("order_kline_all")
    @Deprecated(message = "兼容旧格式配置文件")
    var order_kline_all: LinkedList<Int>? = null

    /**
     * 兼容旧格式配置文件
     */
    @Json(name = "order_kline_normal")
    @SerializedName("order_kline_normal")
    @Deprecated(message = "兼容旧格式配置文件")
    var order_kline_normal: LinkedList<Int>? = null

    @Json(name = "version")
    @SerializedName("version")
    var version: String? = null

    companion object {
        /**
         * Robust patch hook for this class, checked by PatchProxy.
         */
        @Transient
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
