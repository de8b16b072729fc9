/*
 * Holds the result of editing a self-selected list: which function entries are switched on, which
 * index codes belong to each group, and the display layout type. Each property carries both a
 * Moshi @Json name and a Gson @SerializedName with the same key, so both libraries map identical
 * JSON keys. EditResultModelJsonAdapter reads and writes the top-level object for Moshi, and every
 * stored property starts as null.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @ClassName   EditResultModel
 * @Description  自由选编辑结果模型：功能配置、指标分组配置与布局配置。
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class EditResultModel {

    /** 功能可控 */
    @Json(name = "functionConfig")
    @SerializedName(value = "functionConfig")
    var functionConfig: FunctionData? = null

    /** 指标分组可控 */
    @Json(name = "groupConfig")
    @SerializedName(value = "groupConfig")
    var groupConfig: GroupConfigData? = null

    /** 布局可控 */
    @Json(name = "layoutConfig")
    @SerializedName(value = "layoutConfig")
    var layoutConfig: LayoutData? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class GroupConfigData {
        /**
         * Maps a group id to its ordered list of index codes.
         */
        @Json(name = "groupIndexs")
        @SerializedName(value = "groupIndexs")
        var groupIndexs: HashMap<String, ArrayList<String>>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class LayoutData {
        @Json(name = "showType")
        @SerializedName(value = "showType")
        var showType: String? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        @Json(name = "content")
        @SerializedName(value = "content")
        var content: String? = null

        @Json(name = "module")
        @SerializedName(value = "module")
        var module: String? = null

        @Json(name = "version")
        @SerializedName(value = "version")
        var version: String? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FunctionData {
        @Json(name = "functions")
        @SerializedName(value = "functions")
        var functions: ArrayList<FunctionDataBean>? = null

        @Json(name = "sortEdit")
        @SerializedName(value = "sortEdit")
        var sortEdit: String? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FunctionDataBean {
        @Json(name = "function")
        @SerializedName(value = "function")
        var function: String? = null

        /**
         * Kept as a string instead of a boolean; only "1" counts as on.
         */
        @Json(name = "switch")
        @SerializedName(value = "switch")
        var switch: String? = null

        /**
         * Any other value, including null, gives false. The config manager's getFunctionBeans sets
         * "1", so its defaults read as checked.
         */
        val isChecked: Boolean
            get() = "1" == switch
    }
}
