/*
 * Maps a list item's JSON onto a nullable style node of type T and a nullable data node of type V.
 * Each field carries both Gson and Moshi name annotations, so either library maps the same JSON
 * names. ListStyle holds three string settings. BaseData keeps page info as a raw string-keyed
 * map, and getPageInfoModel turns that map into a typed PageInfo on demand. BaseData's method
 * first consults PatchProxy with its class's changeQuickRedirect field.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * F9 列表子项里面的 data 节点的JSON对象
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
open class BaseListViewModel<T : Any, V> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The concrete type of style is set by whoever builds the adapter;
     * BaseListViewModelJsonAdapter reads it with the adapter for its first type argument.
     */
    @SerializedName("style")
    @Json(name = "style")
    var style: T? = null

    /**
     * Read with the adapter for the second type argument, so any JSON shape the caller's V
     * supports lands here.
     */
    @SerializedName("data")
    @Json(name = "data")
    var data: V? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ListStyle {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 下拉刷新
         */
        @SerializedName("downRefresh")
        @Json(name = "downRefresh")
        var downRefresh: String? = null

        /**
         * 列表类型
         */
        @SerializedName("listType")
        @Json(name = "listType")
        var listType: String? = null

        /**
         * 上拉刷新
         */
        @SerializedName("pullRefresh")
        @Json(name = "pullRefresh")
        var pullRefresh: String? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    open class PageInfo {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Every PageInfo field is nullable; null means the map lacked the key, held null, or held
         * a value of another type.
         */
        @SerializedName("isFirstPage")
        @Json(name = "isFirstPage")
        var isFirstPage: Boolean? = null
        @SerializedName("isLastPage")
        @Json(name = "isLastPage")
        var isLastPage: Boolean? = null
        @SerializedName("requestSuccess")
        @Json(name = "requestSuccess")
        var requestSuccess: Boolean? = null
        @SerializedName("page")
        @Json(name = "page")
        var page: Int? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    open class BaseData {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Kept as an untyped map so any pageInfo object parses; callers read it through
         * getPageInfoModel rather than this map directly.
         */
        @SerializedName("pageInfo")
        @Json(name = "pageInfo")
        var pageInfo: Map<String, Any>? = null

        /**
         * Builds a new PageInfo on every call, so later changes to pageInfo show up on the next
         * call; a null pageInfo gives a model with all four fields null.
         */
        fun getPageInfoModel(): PageInfo {
            // When PatchProxy reports the call as supported, its result is returned and the map is
            // not read.
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                77812, arrayOf<Class<*>>(), PageInfo::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as PageInfo
            }
            val model = PageInfo()
            // The check also passes for null, so a missing key assigns null; a non-Boolean such as
            // the string "true" fails it and the field stays null.
            if(pageInfo?.get("isFirstPage") is Boolean?) {
                model.isFirstPage = pageInfo?.get("isFirstPage") as Boolean?
            }

            if(pageInfo?.get("isLastPage") is Boolean?) {
                model.isLastPage = pageInfo?.get("isLastPage") as Boolean?
            }

            if(pageInfo?.get("requestSuccess") is Boolean?) {
                model.requestSuccess = pageInfo?.get("requestSuccess") as Boolean?
            }

            // Any number or null is copied. A number held as another type, such as Double or Long,
            // is converted to Int; a non-number fails the check and page stays null.
            if(pageInfo?.get("page") is Number?) {
                // Moshi reads untyped JSON numbers as Double, so 3 arrives as 3.0 and becomes 3;
                // toInt truncates, so 2.9 becomes 2.
                model.page = (pageInfo?.get("page") as Number?)?.toInt()
            }
            return model
        }
    }
}
