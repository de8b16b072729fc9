/*
 * Holds one tab's configuration as read from JSON, with Gson and Moshi annotations naming the same
 * keys. Each tab also carries the filter items shown on it and nested child tabs of the same type.
 * FilterItem describes one filter with its selection list and optional filter config. Both classes
 * offer clone methods that copy their lists element by element, so a copy's lists can be edited
 * without touching the original's. The tab clone recurses through child and selectFilterItems.
 * clone and isOfficialAccountNews first ask PatchProxy and return its result when supported.
 */
package com.evtanix.ifind.researchreport.center.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ResearchReportTabConfigModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        //全量研报
        const val TAB_TYPE_ALL_REPORT = "1"
        //公众号资讯
        const val TAB_TYPE_OFFICIAL_ACCOUNT_NEWS = "2"
    }

    @SerializedName("androidBuriedPointId")
    @Json(name = "androidBuriedPointId")
    var androidBuriedPointId: String? = null

    @SerializedName("iosBuriedPointId")
    @Json(name = "iosBuriedPointId")
    var iosBuriedPointId: String? = null

    @SerializedName("level")
    @Json(name = "level")
    var level = 0

    //tab页的name
    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    @SerializedName("nodeId")
    @Json(name = "nodeId")
    var nodeId: String? = null

    //tab页的展示顺序
    @SerializedName("sequence")
    @Json(name = "sequence")
    var sequence = 0

    //筛选项信息
    @SerializedName("selectFilterItems")
    @Json(name = "selectFilterItems")
    var selectFilterItems: MutableList<FilterItem>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class FilterItem {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            /**
             * 多选类型
             */
            const val CHECK_TYPE_MULTI = 1

            /**
             * 单选类型
             */
            const val CHECK_TYPE_SINGLE = 2


        }
        /**
         * This property has no JSON name annotation, so each library maps it by its property name.
         * clone copies it through its own clone call.
         */
        var filterConfig: ResearchReportFilterConfigModel? = null

        /**
         * 筛选项名
         */
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        /**
         * 筛选项类型
         */
        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null

        /**
         * 搜索关键字
         */
        @SerializedName("searchCode")
        @Json(name = "searchCode")
        var searchCode: String? = null

        /**
         * 多选 or 单选。
         * CHECK_TYPE_MULTI 多选
         * CHECK_TYPE_SINGLE 单选
         */
        @SerializedName("checkType")
        @Json(name = "checkType")
        var checkType = CHECK_TYPE_MULTI

        /**
         * 筛选项列表
         */
        var selectList: MutableList<FilterSelectionItemModel>? = null

        @SerializedName("androidBuriedPointId")
        @Json(name = "androidBuriedPointId")
        var androidBuriedPointId: String? = null

        @SerializedName("cbasId")
        @Json(name = "cbasId")
        var cbasId: String? = null

        /**
         * Copies the listed scalar fields and clones each selection item and the filter config.
         * The copy's selectList is created only when the loop adds an element, so an empty source
         * list yields null rather than an empty list.
         */
        fun clone(): FilterItem {
            val PatchProxy: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83770, arrayOf(), FilterItem::class.java)
            if (PatchProxy.isSupported) return PatchProxy.result as FilterItem
            val item = FilterItem()
            item.name = name
            item.searchCode = searchCode
            item.type = type
            item.androidBuriedPointId = androidBuriedPointId
            item.checkType = checkType

            selectList?.run {
                for (selectionItem in this) {
                    if (null == item.selectList) {
                        item.selectList = ArrayList()
                    }
                    item.selectList!!.add(selectionItem.clone())
                }
            }

            item.filterConfig = filterConfig?.clone()
            return item
        }

        /**
         * Only checkType 1 counts as multi-select; 2, or any other value such as 0, returns false.
         */
        fun isSupportMultiSelect() : Boolean {
            return checkType == CHECK_TYPE_MULTI
        }

    }

    @SerializedName("tabType")
    @Json(name = "tabType")
    var tabType: String? = null

    /**
     * These are nested tabs of this same type, and clone walks the whole tree through them.
     */
    @SerializedName("child")
    @Json(name = "child")
    var child: MutableList<ResearchReportTabConfigModel>? = null

    //是否用于搜索
    @SerializedName("useForSearch")
    @Json(name = "useForSearch")
    var useForSearch: Int = 0

    /**
     * Returns true only when tabType is exactly "2"; a null or "1" tabType gives false.
     */
    fun isOfficialAccountNews() : Boolean {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83768, arrayOf(), Boolean::class.javaPrimitiveType)
        if (patchProxy.isSupported) return patchProxy.result as Boolean

        return tabType == TAB_TYPE_OFFICIAL_ACCOUNT_NEWS
    }

    /**
     * Builds a deep copy: scalars are assigned, each filter item is cloned, and each child tab is
     * cloned recursively, so recursion depth follows the depth of the child tree. As in
     * FilterItem.clone, an empty selectFilterItems or child list becomes null in the copy, because
     * the list is created only when an element is added.
     */
    fun clone(): ResearchReportTabConfigModel {
        val PatchProxy: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83769, arrayOf(), ResearchReportTabConfigModel::class.java)
        if (PatchProxy.isSupported) return PatchProxy.result as ResearchReportTabConfigModel
        val model = ResearchReportTabConfigModel()
        model.androidBuriedPointId = androidBuriedPointId
        model.iosBuriedPointId = iosBuriedPointId
        model.level = level
        model.name = name
        model.nodeId = nodeId
        model.sequence = sequence
        model.useForSearch = useForSearch
        model.tabType = tabType

        selectFilterItems?.run {
            for (item in this) {
                if (null == model.selectFilterItems) {
                    model.selectFilterItems = ArrayList()
                }
                model.selectFilterItems!!.add(item.clone())
            }
        }

        child?.run {
            for (item in this) {
                if (null == model.child) {
                    model.child = ArrayList()
                }
                model.child!!.add(item.clone())
            }
        }

        return model
    }
}
