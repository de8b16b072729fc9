/*
 * Describes one second-level node of the F9 page as read from JSON: its id, view and view type,
 * tab title, refresh and node type, request URL key and parameters, and a list of child items.
 * Gson, through @SerializedName, and Moshi, through @Json and the generated adapter, map the same
 * JSON keys onto these properties. Serializable lets an instance travel through Java
 * serialization.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * generateAdapter = true pairs this class with F9SecondLevelDataModuleJsonAdapter. That adapter
 * calls the no-argument constructor and then overwrites only the keys it finds, so the defaults
 * below remain whenever a key is absent.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class F9SecondLevelDataModule : Serializable {
    @SerializedName("nodeId")
    @Json(name = "nodeId")
    var nodeId: String? = null
    @SerializedName("catalogIgnore")
    @Json(name = "catalogIgnore")
    var catalogIgnore: Boolean = false
    @SerializedName("cbas")
    @Json(name = "cbas")
    var cbas: String? = null
    @SerializedName("isNeedNotifyAllData")
    @Json(name = "isNeedNotifyAllData")
    var isNeedNotifyAllData: Boolean = false
    @SerializedName("view")
    @Json(name = "view")
    var view: String? = null
    @SerializedName("requestUrlKey")
    @Json(name = "requestUrlKey")
    var requestUrlKey: String? = null
    /**
     * 刷新类型
     */
    @SerializedName("refreshType")
    @Json(name = "refreshType")
    var refreshType: String? = null
    /**
     * 节点类型
     */
    @SerializedName("nodeType")
    @Json(name = "nodeType")
    var nodeType: String? = null
    @SerializedName("tabTitle")
    @Json(name = "tabTitle")
    var tabTitle: String? = null
    @SerializedName("viewType")
    @Json(name = "viewType")
    var viewType: String? = null
    @SerializedName("items")
    @Json(name = "items")
    var items: ArrayList<F9NodeItemsDataModule>? = null
    /**
     * requestParams is never null and starts as an empty map. Its setter writes the field only
     * when PatchProxy reports that no patch claims the call.
     */
    @SerializedName("requestParams")
    @Json(name = "requestParams")
    var requestParams: HashMap<String, String> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this,
                            changeQuickRedirect, false, 77915,
                            arrayOf<Class<*>>(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * isNeedMarginBottom stays true unless the JSON sets it to false, unlike catalogIgnore and
     * isNeedNotifyAllData, which default to false.
     */
    @SerializedName("isNeedMarginBottom")
    @Json(name = "isNeedMarginBottom")
    var isNeedMarginBottom: Boolean = true

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
