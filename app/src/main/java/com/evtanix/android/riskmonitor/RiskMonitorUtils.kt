/*
 * Turns stored filter parameter strings into FilterConfigModel trees and picks the parameter key
 * for a business type. parseFilterConfig reads two formats. For key judicialType it takes a
 * comma-separated id list. For any other key it takes a JSON array of objects, whose nested items
 * parseSubItems parses recursively. getBizTypeParamKey returns judicialType for the law-risk type,
 * and that is the key that selects the comma-separated path. Each function first offers its call
 * to PatchProxy and returns the patched result when supported.
 */
package com.evtanix.android.riskmonitor

import com.evtanix.android.riskmonitor.model.RiskMonitorDataManager
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList

object RiskMonitorUtils {
    const val KEY_ID: String = "id"

    /**
     * Each child gets the parent's id as parentId and selectStatus true, and the recursion follows
     * every nested items array to any depth. A non-object element makes getJSONObject throw a
     * JSONException, which reaches the catch in parseFilterConfig.
     */
    @Throws(JSONException::class)
    private fun parseSubItems(
        parentItem: FilterSelectionItemModel, itemsJSONArray: JSONArray
    ): MutableList<FilterSelectionItemModel> {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(parentItem, itemsJSONArray),
            this,
            changeQuickRedirect,
            false,
            42450,
            arrayOf<Class<*>>(FilterSelectionItemModel::class.java, JSONArray::class.java),
            MutableList::class.java
        )
        if (patch.isSupported) {
            return patch.result as MutableList<FilterSelectionItemModel>
        }
        val selectList: MutableList<FilterSelectionItemModel> = ArrayList()
        var i = 0
        val size = itemsJSONArray.length()
        // The size guard keeps the do-while from running on an empty array, which then yields an
        // empty list.
        if (size > 0) {
            do {
                val itemSub = itemsJSONArray.getJSONObject(i++)

                val bsNodeItemBeanSub = FilterSelectionItemModel()
                bsNodeItemBeanSub.id = itemSub.optString(KEY_ID)
                bsNodeItemBeanSub.parentId = parentItem.id
                bsNodeItemBeanSub.selectStatus = true
                if (itemSub.has("items")) {
                    val subItemArray = itemSub.getJSONArray("items")
                    // selectAllItems is set only when items exists, and only the integer 1 makes
                    // it true; a missing value defaults to 0, which gives false.
                    bsNodeItemBeanSub.selectAllItems = (itemSub.optInt(
                        "selectAllItems", 0
                    ) == 1)
                    bsNodeItemBeanSub.items = parseSubItems(bsNodeItemBeanSub, subItemArray)
                }
                selectList.add(bsNodeItemBeanSub)
            } while (i < size)
        }
        return selectList
    }

    fun parseFilterConfig(key: String, paramString: String): FilterConfigModel {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(key, paramString),
            this,
            changeQuickRedirect,
            false,
            42449,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            FilterConfigModel::class.java
        )
        if (patch.isSupported) {
            return patch.result as FilterConfigModel
        }
        val filterConfig = FilterConfigModel()
        // An empty parameter returns a fresh FilterConfigModel with nothing added to it.
        if (paramString.isEmpty()) return filterConfig
        if ("judicialType" == key) {
            // The split does not trim: "3,7" gives ids "3" and "7", while "3, 7" keeps the leading
            // space in " 7".
            val split =
                paramString.split(",")
            val selectList: MutableList<FilterSelectionItemModel> = ArrayList()
            for (s in split) {
                val filterItem = FilterSelectionItemModel()
                filterItem.id = s
                selectList.add(filterItem)
            }
            filterConfig.selectList = selectList
            return filterConfig
        }
        // Any parse error is caught and printed, not rethrown, so the config keeps every item
        // appended before the bad element; a malformed third element leaves the first two in
        // selectList.
        try {
            val array = JSONArray(paramString)
            var i = 0
            val size = array.length()
            if (size > 0) {
                do {
                    val item = array.getJSONObject(i++)
                    val bsNodeItemBean = FilterSelectionItemModel()
                    bsNodeItemBean.id = item.optString(KEY_ID)

                    // Unlike children, top-level items get no parentId here and their selectStatus
                    // is left unset.
                    if (item.has("items")) {
                        val secondArray = item.getJSONArray("items")
                        bsNodeItemBean.selectAllItems = (item.optInt(
                            "selectAllItems", 0
                        ) == 1)
                        bsNodeItemBean.items = parseSubItems(bsNodeItemBean, secondArray)
                    }
                    filterConfig.selectList += bsNodeItemBean
                } while (i < size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filterConfig
    }

    fun getBizTypeParamKey(bizType: String?): String {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(bizType),
            this,
            changeQuickRedirect,
            false,
            42448,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        if (patch.isSupported) {
            return patch.result as String
        }
        // A null or unmatched type gives an empty string; == compares the strings by value.
        return if (bizType == RiskMonitorDataManager.badNewsType) {
            "riskId"
        } else if (bizType == RiskMonitorDataManager.eventReminderType) {
            "eventType"
        } else if (bizType == RiskMonitorDataManager.violationPenaltyType) {
            "punishType"
        } else if (bizType == RiskMonitorDataManager.lawRiskType) {
            "judicialType"
        } else ""
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
