/*
 * Models a paged list response: DataBean carries the page's items and total, EDBBean is one entry,
 * and getDataList and getTotal read both from the inherited data field that NewBaseResponseModel
 * types as DataBean. Each method first calls PatchProxy.proxy with the shared changeQuickRedirect,
 * and when the result reports isSupported that result is returned in place of the normal body.
 * Every field carries both a Moshi Json name and a Gson SerializedName with the same key, so
 * either library maps the same JSON.
 */
package com.evtanix.android.component.edb.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class EDBListResponseModel : NewBaseResponseModel<EDBListResponseModel.DataBean>() {

    companion object {
        // Robust hot-fix redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns data?.items, so the result is null both when the response has no data object and
     * when data lacks items.
     */
    override fun getDataList(): List<EDBBean>? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            21212,
            arrayOf<Class<*>>(),
            List::class.java
        )
        if (result.isSupported) {
            // Generic types are erased, so this cast checks only that the value is a List; a wrong
            // element type fails later, when an element is read as EDBBean.
            @Suppress("UNCHECKED_CAST")
            return result.result as List<EDBBean>?
        }
        return data?.items
    }

    override fun getTotal(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            21213,
            arrayOf<Class<*>>(),
            Int::class.javaObjectType
        )
        if (result.isSupported) {
            // The redirected value must be a boxed Integer, matching the Int::class.javaObjectType
            // passed as the return type above.
            return result.result as Int
        }
        // Falls back to 0 when data or total is null, e.g. {"data":{"items":[]}} gives 0; any
        // exception while reading is printed and also gives 0.
        return try {
            data?.total ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * One page of results; both fields stay null when their key is absent.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DataBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Json(name = "items")
        @SerializedName("items")
        var items: List<EDBBean>? = null
        @Json(name = "total")
        @SerializedName("total")
        var total: Int? = null
    }

    /**
     * One list entry; each field maps to the JSON key in its annotations, and the Kotlin name
     * differs from the key for parent_id, module_name, val, is_tree and topId.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class EDBBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Json(name = "id")
        @SerializedName("id")
        var id: String? = null
        @Json(name = "displayid")
        @SerializedName("displayid")
        var displayid: String? = null
        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null
        @Json(name = "type")
        @SerializedName("type")
        var type: String? = null
        @Json(name = "node")
        @SerializedName("node")
        var node: String? = null
        @Json(name = "frequency")
        @SerializedName("frequency")
        var frequency: String? = null
        @Json(name = "decimal")
        @SerializedName("decimal")
        var decimal: String? = null
        @Json(name = "parent_id")
        @SerializedName("parent_id")
        var parentId: String? = null
        @Json(name = "country")
        @SerializedName("country")
        var country: String? = null
        @Json(name = "unit")
        @SerializedName("unit")
        var unit: String? = null
        @Json(name = "datasource")
        @SerializedName("datasource")
        var datasource: String? = null
        @Json(name = "sdate")
        @SerializedName("sdate")
        var sdate: String? = null
        @Json(name = "module")
        @SerializedName("module")
        var module: String? = null
        @Json(name = "module_name")
        @SerializedName("module_name")
        var moduleName: String? = null
        /**
         * JSON key "val" is stored as num.
         */
        @Json(name = "val")
        @SerializedName("val")
        var num: String? = null
        @Json(name = "edate")
        @SerializedName("edate")
        var edate: String? = null
        @Json(name = "udate")
        @SerializedName("udate")
        var udate: String? = null
        @Json(name = "is_tree")
        @SerializedName("is_tree")
        var isTree: String? = null
        /**
         * Unlike the String fields, collectTime, isReminds and isFavorite are non-null with
         * defaults, so a missing key leaves 0 or false.
         */
        @Json(name = "collectTime")
        @SerializedName("collectTime")
        var collectTime: Long = 0
        @Json(name = "isReminds")
        @SerializedName("isReminds")
        var isReminds: Boolean = false
        @Json(name = "isFavorite")
        @SerializedName("isFavorite")
        var isFavorite: Boolean = false
        @Json(name = "detailUrl")
        @SerializedName("detailUrl")
        var detailUrl: String? = null
        /**
         * JSON key "topId" is stored as topTime and read by isTop.
         */
        @Json(name = "topId")
        @SerializedName("topId")
        var topTime: Long? = 0L

        /**
         * True only when topTime is positive: 5 gives true, while null (treated as 0), 0 or a
         * negative value gives false.
         */
        fun isTop(): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                21214,
                arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            return (topTime ?: 0L) > 0
        }
    }
}
