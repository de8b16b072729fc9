/*
 * Holds a filter page's configuration as read from JSON by Gson or Moshi: the available filter
 * definitions and the filters already chosen. Each FilterItem can point back to the
 * FilterConfigModel it came from through filterConfig. assembleSelectList walks that config's
 * option tree to turn a flat list of selected ids into a nested list of FilterSelectionItemModel.
 * clone builds a new item whose selectList entries and filterConfig are their own clone() results.
 * Every method first offers its call to PatchProxy and returns the proxy's result instead when the
 * proxy reports it as supported.
 */
package com.evtanix.android.component.lawsregulations.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses the adapter class named PageConfigModelJsonAdapter for this
 * type, so the Gson and Moshi key on each field must stay identical for both parsers to read the
 * same JSON.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class PageConfigModel {
    /**
     * Stays null when the key is missing from the JSON.
     */
    @SerializedName("filters")
    @Json(name = "filters")
    var filters: List<FilterConfigModel>? = null

    @SerializedName("selectFilterItems")
    @Json(name = "selectFilterItems")
    var selectFilterItems: List<FilterItem>? = null//已选过滤项列表


    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FilterItem {
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null  //字段名

        @SerializedName("searchCode")
        @Json(name = "searchCode")
        var searchCode: String? = null //网络搜索代码

        /**
         * This field and filterConfig carry no key annotations, so both parsers use the property
         * name itself, as the Moshi adapter's key list shows.
         */
        var selectList: MutableList<FilterSelectionItemModel>? = null  /* 全部选中项的列表*/

        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null   //类型

        @SerializedName("androidBuriedPointId")
        @Json(name = "androidBuriedPointId")
        var androidBuriedPointId: String? = null   //android埋点

        /**
         * The default means a JSON object without checkType yields a multi-select item.
         */
        @SerializedName("checkType")
        @Json(name = "checkType")
        var checkType: Int = CHECK_TYPE_MULTI //多选类型，多选，单选

        @SerializedName("position")
        @Json(name = "position")
        var position: String? = null

        /**
         * assembleSelectList searches only this config's items, so while this is null every
         * assembly yields an empty list.
         */
        var filterConfig: FilterConfigModel? = null//当前选项的来源


        /**
         * Null or empty ids return a new empty list at once, without looking at filterConfig.
         */
        fun assembleSelectList(selectIds: List<*>?): List<FilterSelectionItemModel> {
            // When the proxy reports the call as supported, its result is cast and returned and
            // the body below never runs.
            val result = PatchProxy.proxy(arrayOf<Any?>(selectIds), this, changeQuickRedirect, false, 26600,
                arrayOf<Class<*>>(List::class.java), List::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as List<FilterSelectionItemModel>
            }
            if (selectIds == null || selectIds.isEmpty()) {
                return mutableListOf()
            }
            return innerAssembleSelectList(selectIds, filterConfig?.items)
        }


        /**
         * Recursive walk over the option tree. An option whose id is selected is taken whole and
         * marked all-selected, and its children are not searched. Otherwise its children are
         * searched, and the option is kept only if some descendant matched, with its items
         * replaced by just those matches. Example: ids [b1] over options A{a1} and B{b1,b2} give
         * [B{b1}], with b1 marked all-selected and A dropped.
         */
        private fun innerAssembleSelectList(selectIds: List<*>, items: List<FilterConfigModel.SelectionItem>?): MutableList<FilterSelectionItemModel> {
            val result = PatchProxy.proxy(arrayOf<Any?>(selectIds, items), this, changeQuickRedirect, false, 26601,
                arrayOf<Class<*>>(List::class.java, List::class.java), List::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as MutableList<FilterSelectionItemModel>
            }
            val selectList = mutableListOf<FilterSelectionItemModel>()
            items?.forEach {
                // contains compares by equals, so selectIds must hold values of the same type as
                // the option ids or nothing matches.
                val selectModel: FilterSelectionItemModel? = if (selectIds.contains(it.id)) {
                    it.toFilterSelectionItemModel()
                            .also { m ->
                                m.setAllSelectStatus(true)
                            }
                } else {
                    // A null children list gives an empty result, which drops this branch.
                    val allSelectedItems = innerAssembleSelectList(selectIds, it.items)
                    if (allSelectedItems.isNotEmpty()) {
                        it.toFilterSelectionItemModel()
                                .also { m ->
                                    m.items = allSelectedItems
                                }
                    } else {
                        null
                    }
                }
                // Unmatched branches give null and leave no entry, and kept entries follow the
                // order of items.
                selectModel?.let { l ->
                    selectList.add(l)
                }
            }
            return selectList
        }

        /**
         * Scalar fields are copied as they are. A null selectList stays null, and an empty one
         * also ends up null, because the new list is created only on the first element.
         */
        fun clone(): FilterItem {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26602,
                arrayOf<Class<*>>(), FilterItem::class.java)
            if (result.isSupported) {
                return result.result as FilterItem
            }
            val newFilterItem = FilterItem()

            newFilterItem.name = name
            newFilterItem.searchCode = searchCode
            newFilterItem.type = type
            newFilterItem.androidBuriedPointId = androidBuriedPointId
            newFilterItem.checkType = checkType
            newFilterItem.position = position
            selectList?.forEach {
                if (newFilterItem.selectList == null) {
                    newFilterItem.selectList = mutableListOf()
                }
                newFilterItem.selectList!!.add(it.clone())
            }
            newFilterItem.filterConfig = filterConfig?.clone()
            return newFilterItem
        }

        /**
         * Any value other than CHECK_TYPE_MULTI, including CHECK_TYPE_SINGLE, returns false.
         */
        fun isSupportMultiSelect(): Boolean = checkType == CHECK_TYPE_MULTI

        companion object {
            const val CHECK_TYPE_MULTI = 1//多选
            const val CHECK_TYPE_SINGLE = 2//单选

            /**
             * Passed to each PatchProxy.proxy call in FilterItem's methods.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
