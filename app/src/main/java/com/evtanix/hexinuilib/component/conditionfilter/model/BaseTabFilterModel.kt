/*
 * Models a tab filter layout as a tree: each BaseTabFilterModel node holds its filter items and
 * child tabs. Every mapped field carries both Moshi @Json and Gson @SerializedName with the same
 * key, so either library reads the same JSON. FilterItem turns a list of selected ids into a tree
 * of FilterSelectionItemModel by recursing through filterConfig.items, and it can copy itself
 * through clone. As in the adapter, the non-trivial methods first ask PatchProxy, and they return
 * its result when it is supported.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Tab筛选布局模型
 * **/
class BaseTabFilterModel {

    //层级
    @Json(name = "level")
    @SerializedName("level")
    var level: Int = 0

    //名称
    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    //布局树nodeId
    @Json(name = "nodeid")
    @SerializedName("nodeid")
    var nodeId: String? = null

    //排序
    @Json(name = "sequence")
    @SerializedName("sequence")
    var sequence: Int = 0

    @Json(name = "useForSearch")
    @SerializedName("useForSearch")
    var useForSearch: Int = 0

    @Json(name = "tabType")
    @SerializedName("tabType")
    var tabType: String? = null

    //筛选项
    @Json(name = "selectFilterItems")
    @SerializedName("selectFilterItems")
    var selectFilterItems: List<FilterItem>? = null

    //子跳转
    @Json(name = "child")
    @SerializedName("child")
    var child: List<BaseTabFilterModel>? = null

    @Json(name = "iosBuriedPointId")
    @SerializedName("iosBuriedPointId")
    var iosBuriedPointId:String?=null

    @Json(name = "androidBuriedPointId")
    @SerializedName("androidBuriedPointId")
    var androidBuriedPointId:String?=null


    /**
     * filterConfig, supportSubFilterConfig and selectList have no name annotations, so they map by
     * property name.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class FilterItem{
        /**
         * 筛选项名称
         * */
        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null

        /**
         * 条件代码searchCode
         * */
        @Json(name = "searchCode")
        @SerializedName("searchCode")
        var searchCode: String? = null

        @Json(name = "type")
        @SerializedName("type")
        var type:String?=null


        /**
         * 筛选架构
         * **/
        var filterConfig: BaseFilterConfigModel? = null

        /**
         *支持二级联动筛选配置
         *
         * */
        var supportSubFilterConfig:SupportSubFilterConfigModel?=null

        @Json(name = "androidBuriedPointId")
        @SerializedName("androidBuriedPointId")
        var androidBuriedPointId:String?=null

        /**
         * The default of 1 equals CHECK_TYPE_MULTI, so an item whose JSON omits checkType counts
         * as multi-select.
         */
        @Json(name = "checkType")
        @SerializedName("checkType")
        var checkType:Int = 1

        @Json(name = "position")
        @SerializedName("position")
        var position:String?=null

        @Json(name = "defSpreadHeight")
        @SerializedName("defSpreadHeight")
        var defSpreadHeight:Int?=null

        @Json(name="tip")
        @SerializedName("tip")
        var tip:String?=null

        @Json(name="frontName")
        @SerializedName("frontName")
        var frontName:String?=null

        var selectList:MutableList<FilterSelectionItemModel>?=null




        /**
         * A null or empty id list returns a fresh empty list without touching filterConfig; a null
         * filterConfig or null items also ends in an empty list.
         */
        fun assembleSelectList(selectIds: List<Any>?): List<FilterSelectionItemModel> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(selectIds), this, changeQuickRedirect, false, 52992, arrayOf(List::class.java), List::class.java)
            if (result.isSupported) {
                return result.result as List<FilterSelectionItemModel>
            }
            return if (selectIds == null || selectIds.isEmpty()) {
                arrayListOf()
            } else {
                innerAssembleSelectList(selectIds, filterConfig?.items)
            }
        }

        /**
         * Keeps the original order and returns only the branches that lead to a selected id. For
         * example, with items A(id "a", children B "b", C "c") and selectIds ["c"], A does not
         * match, so its children are searched; only C matches, giving [A' whose items are [C' with
         * all selected]]. Matching uses equals, so an Int 1 in selectIds never matches the id "1".
         */
        private fun innerAssembleSelectList(selectIds: List<Any>, items: List<BaseFilterConfigModel.SelectionItem>?): List<FilterSelectionItemModel> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(selectIds, items), this, changeQuickRedirect, false, 52993, arrayOf(List::class.java, List::class.java), List::class.java)
            if (result.isSupported) {
                return result.result as List<FilterSelectionItemModel>
            }
            val selectList = arrayListOf<FilterSelectionItemModel>()
            items?.forEach { item ->
                if (selectIds.contains<Any?>(item.id)) {
                    // A matched item is marked fully selected and its children are not searched
                    // further.
                    item.toFilterSelectionItemModel().apply {
                        setAllSelectStatus(true)
                    }
                } else {
                    // An unmatched item is kept only when some descendant matched, and its
                    // children are replaced by just those matches.
                    innerAssembleSelectList(selectIds, item.items).run {
                        if (isNotEmpty()) {
                            item.toFilterSelectionItemModel().apply {
                                this.items = this@run.toMutableList()
                            }
                        } else {
                            null
                        }
                    }
                }?.run {
                    selectList.add(this)
                }
            }
            return selectList
        }

        /**
         * 是否是支持多选的
         * **/
        fun isSupportMultiSelect():Boolean{
            // Only exactly 1 counts as multi-select; 2 or any other value is treated as single.
            return checkType == 1
        }

        /**
         * supportSubFilterConfig, defSpreadHeight and frontName are not assigned here, so the
         * clone keeps their defaults.
         */
        public fun clone():FilterItem{
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 52994, arrayOfNulls<Class<*>?>(0), FilterItem::class.java)
            if (result.isSupported) {
                return result.result as FilterItem
            }
            var  model = FilterItem()
            model.name = this.name
            model.searchCode = this.searchCode
            model.type = this.type
            model.androidBuriedPointId = this.androidBuriedPointId
            model.checkType = this.checkType
            model.position = this.position
            model.tip = this.tip

            // An empty source list leaves the clone's selectList null rather than empty, because
            // the list is only created when the first element is added.
            if(selectList!=null){
                for(item in selectList!!){
                    if(model.selectList == null){
                        model.selectList = mutableListOf()
                    }
                    // Each selection item is cloned individually, so the copy's list does not
                    // share element objects with the original.
                    model.selectList!!.add(item.clone())
                }
            }
            model.filterConfig = filterConfig?.copy()
            return model
        }

        /**
         * The two checkType values read by isSupportMultiSelect.
         */
        companion object {
            const val CHECK_TYPE_MULTI = 1 //多选
            const val CHECK_TYPE_SINGLE = 2  //单选

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }


    }
}
