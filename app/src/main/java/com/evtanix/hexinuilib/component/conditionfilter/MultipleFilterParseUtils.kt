/*
 * Builds filter configuration lists from tab filter data in two steps. attachSubFilterConfigs
 * links each selected item to a cloned filter with the same searchCode. toFilterConfigList then
 * turns each item into a FilterConfigModel, reading flags and option lists from that linked copy.
 * Items with no linked copy get false flags and empty option lists.
 */
package com.evtanix.hexinuilib.component.conditionfilter

import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.MultipleFilterModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MultipleFilterParseUtils {

    /**
     * Hot-patch hook: each method first asks PatchProxy, and if the result reports isSupported it
     * returns early, using the proxy's result where a value is expected.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 将二级支持多选的配置关联起来
     */
    fun attachSubFilterConfigs(multipleFilterModel: MultipleFilterModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(multipleFilterModel), this, changeQuickRedirect, false, 52984, arrayOf<Class<*>>(MultipleFilterModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Compares every selected item with every filter. A null model or null list does nothing,
        // and when several filters share a searchCode the last one's clone is kept.
        multipleFilterModel?.selectFilterItems?.forEach { item ->
            multipleFilterModel.filters?.forEach {
                if (item.searchCode == it.searchCode) {
                    // Stores a clone, so the item shares no state with the filters list.
                    item.supportSubFilterConfig = it.clone()
                }
            }
        }
    }

    /**
     * 将筛选项转换为筛选配置模型列表
     */
    fun toFilterConfigList(selectFilterItems: List<BaseTabFilterModel.FilterItem>?): List<FilterConfigModel> {
        val result = PatchProxy.proxy(arrayOf<Any?>(selectFilterItems), this, changeQuickRedirect, false, 52985, arrayOf<Class<*>>(List::class.java), List::class.java)
        if (result.isSupported) {
            return result.result as List<FilterConfigModel>
        }
        val list = mutableListOf<FilterConfigModel>()
        selectFilterItems?.forEach { filterItem ->
            list.add(FilterConfigModel().apply {
                id = filterItem.searchCode
                name = filterItem.name
                frontName = filterItem.frontName
                type = filterItem.type
                cbas = filterItem.androidBuriedPointId
                tip = filterItem.tip
                supportMultiSelect = filterItem.supportSubFilterConfig?.supportMultiSelect ?: false
                subSupportMultiSelect = filterItem.supportSubFilterConfig?.isSubSupportMultiSelect() ?: false
                position = filterItem.position
                defSpreadHeight = filterItem.defSpreadHeight
                allList = mutableListOf()
                subFilterConfigModel = mutableListOf()
                // Converts the linked copy once. With no copy this is null, and the fields below
                // fall back to null, false, -1 and empty lists.
                val filterConfigModel = filterItem.supportSubFilterConfig?.toFilterConfigModel()
                allSelectedName = filterConfigModel?.allSelectedName
                isMustSelect = filterConfigModel?.isMustSelect ?: false
                isFilterHeaderShowSelectedItemName = filterConfigModel?.isFilterHeaderShowSelectedItemName ?: false
                defaultSelectIndex = filterConfigModel?.defaultSelectIndex ?: -1
                allList = filterConfigModel?.allList ?: mutableListOf()
                subFilterConfigModel = filterConfigModel?.subFilterConfigModel ?: mutableListOf()
            })
        }
        // Holds one config per input item, in input order; null input gives an empty list.
        return list
    }

}
