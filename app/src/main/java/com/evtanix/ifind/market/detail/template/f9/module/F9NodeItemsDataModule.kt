/*
 * Holds the configuration of one second-level F9 cell: its title, view, data key, request
 * parameters, cell settings and flags. It is filled from JSON by either Gson or Moshi through the
 * paired annotations on each field. Only control is runtime state. Because it is @Transient, Java
 * serialization, Gson and Moshi all skip it, and it stays null until something assigns it.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.market.detail.template.f9.cellcontrol.F9CellAbstractCtrl
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * f9二级数据原型
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class F9NodeItemsDataModule : Serializable {
    /**
     * 每个item的标题
     */
    @SerializedName("cellTitle")
    @Json(name = "cellTitle")
    var cellTitle: String? = null

    /**
     * view的类型
     */
    @SerializedName("viewType")
    @Json(name = "viewType")
    var viewType: String? = null

    /**
     * 要创建的view
     */
    @SerializedName("view")
    @Json(name = "view")
    var view: String? = null

    /**
     * cell数据请求的key
     */
    @SerializedName("dataKey")
    @Json(name = "dataKey")
    var dataKey: String? = null

    /**
     * 当手动请求数据时，是否需要在F9层面清空单个cell的数据
     */
    @SerializedName("isNeedClearDataWithRequest")
    @Json(name = "isNeedClearDataWithRequest")
    var isNeedClearDataWithRequest: Boolean = false

    /**
     * 请求参数配置
     */
    @SerializedName("paramters")
    @Json(name = "paramters")
    var paramters: HashMap<String, String> = LinkedHashMap<String, String>()
        set(value) {
            // When a Robust patch takes over this setter, it returns here without storing value,
            // leaving the previous map in place.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 77907, arrayOf<Class<*>>(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * cell 配置
     */
    @SerializedName("cellConfig")
    @Json(name = "cellConfig")
    var cellConfig: HashMap<String, Any?> = LinkedHashMap<String, Any?>()
        set(value) {
            // Same patch check as paramters: a call taken by a patch skips the assignment below.
            // Values are Any?, so a config can hold strings, numbers, booleans, lists or nested
            // maps.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 77908, arrayOf<Class<*>>(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 是否支持显示空数据面板
     */
    @SerializedName("supportShowNoDataView")
    @Json(name = "supportShowNoDataView")
    var supportShowNoDataView: Boolean = false


    /**
     * 是否需要通知全部数据
     */
    @SerializedName("isNeedNotifyAllData")
    @Json(name = "isNeedNotifyAllData")
    var isNeedNotifyAllData: Boolean = false

    /**
     * cell的控制类
     */
    @Transient
    var control: F9CellAbstractCtrl? = null


    /**
     * The setters above consult this static; while it is null no patch applies and every
     * assignment goes through.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
