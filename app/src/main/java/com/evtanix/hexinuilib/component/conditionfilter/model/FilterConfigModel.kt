/*
 * Holds one filter's configuration, read from JSON by either Gson or Moshi under the same keys,
 * together with its option list (allList), its current selection (selectList) and any nested
 * sub-filters (subFilterConfigModel). From those fields it derives the strings sent with a
 * request: fullCbas joins the prefix and cbas, and selectedParam encodes the selection either as
 * comma-separated ids or as nested JSON, depending on type. toFilterSelectionItemModel wraps the
 * whole config as a single selectable item, and getRealAllList flattens the options across the
 * sub-filter tree. None of these values is cached, so each read reflects the fields as they are at
 * that moment.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONArray
import org.json.JSONObject

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FilterConfigModel {
    @Json(name = "id")
    @SerializedName(KEY_ID)
    var id: String? = null

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    @Json(name = "tip")
    @SerializedName("tip")
    var tip: String? = null

    @Json(name = "type")
    @SerializedName("type")
    var type: String? = null

    @Json(name = "level")
    @SerializedName("level")
    var level: String? = null

    @Json(name = "cbasId")
    @SerializedName("cbasId")
    var cbasId: String? = null

    @Json(name = "cbasPrefix")
    @SerializedName("cbasPrefix")
    var cbasPrefix: String? = null

    @Json(name = "cbas")
    @SerializedName("cbas")
    var cbas: String? = null

    @Json(name = "isMustSelect")
    @SerializedName("isMustSelect")
    var isMustSelect: Boolean = false

    @Json(name = "isUseUnCommitCondition")
    @SerializedName("isUseUnCommitCondition")
    var isUseUnCommitCondition: Boolean = false

    @Json(name = "filterHeaderType")
    @SerializedName("filterHeaderType")
    var filterHeaderType: Int = STYLE_HEADER_DEFAULT

    @Json(name = "supportMultiSelect")
    @SerializedName("supportMultiSelect")
    var supportMultiSelect: Boolean = false

    @Json(name = "allSelectedName")
    @SerializedName("allSelectedName")
    var allSelectedName: String? = null

    @Json(name = "frontName")
    @SerializedName("frontName")
    var frontName: String? = null

    @Json(name = "column")
    @SerializedName("column")
    var column: Int = 3

    @Json(name = "searchUrl")
    @SerializedName("searchUrl")
    var searchUrl: String? = null

    @Json(name = "subSupportMultiSelect")
    @SerializedName("subSupportMultiSelect")
    var subSupportMultiSelect: Boolean = false

    @Json(name = "isFilterHeaderShowSelectedItemName")
    @SerializedName("isFilterHeaderShowSelectedItemName")
    var isFilterHeaderShowSelectedItemName: Boolean = false

    @Json(name = "defSpreadHeight")
    @SerializedName("defSpreadHeight")
    var defSpreadHeight: Int? = null

    @Json(name = "filterIconName")
    @SerializedName("filterIconName")
    var filterIconName: String? = null

    @Json(name = "itemsHaveSameId")
    @SerializedName("itemsHaveSameId")
    var itemsHaveSameId: Boolean = false

    @Json(name = "requestKey")
    @SerializedName("requestKey")
    var requestKey: String? = null

    var ext: Any? = null

    var position: String? = null

    var showFromBottom: Boolean = false

    @SerializedName("defaultSelectIndex")
    @Json(name = "defaultSelectIndex")
    var defaultSelectIndex: Int = -1

    @SerializedName("allList")
    @Json(name = "allList")
    var allList: List<FilterSelectionItemModel> = ArrayList()
        set(value) {
            // If a Robust patch reports the call as supported, the setter returns without storing,
            // so the field keeps its previous list.
            if (PatchProxy.proxy(arrayOf<Any>(value) as Array<out Any?>?, this, changeQuickRedirect, false, 53002, arrayOf(List::class.java), Void.TYPE).isSupported) return
            field = value
        }

    @SerializedName("selectList")
    @Json(name = "selectList")
    var selectList: List<FilterSelectionItemModel> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value) as Array<out Any?>?, this, changeQuickRedirect, false, 53003, arrayOf(List::class.java), Void.TYPE).isSupported) return
            field = value
        }

    @SerializedName("subFilterConfigModel")
    @Json(name = "subFilterConfigModel")
    var subFilterConfigModel: List<FilterConfigModel> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value) as Array<out Any?>?, this, changeQuickRedirect, false, 53004, arrayOf(List::class.java), Void.TYPE).isSupported) return
            field = value
        }

    @SerializedName("isGenerateCondition")
    @Json(name = "isGenerateCondition")
    var isGenerateCondition: Boolean = true

    @SerializedName("parentIndex")
    @Json(name = "parentIndex")
    var parentIndex: Int = -1

    /**
     * A LinkedHashMap keeps entries in insertion order.
     */
    var configMap: Map<String, Any> = LinkedHashMap()
        set(value) {
            // The same patch short-circuit as the list setters: a supported patch leaves the old
            // map in place.
            if (PatchProxy.proxy(arrayOf<Any>(value) as Array<out Any?>?, this, changeQuickRedirect, false, 53005, arrayOf(Map::class.java), Void.TYPE).isSupported) return
            field = value
        }

    var initEmptyFilters: Boolean = false

    var isSubFilterItem: Boolean = false

    val fullCbas: String
        get() {
            // A supported patch supplies the result, and the body below does not run.
            val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<out Any?>?, this, changeQuickRedirect, false, 53006, arrayOfNulls<Class<*>?>(0) as Array<Class<*>?>, String::class.java)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as String
            }
            // The local copy means the emptiness check and the string template both read the same
            // value.
            val cbasPrefix = cbasPrefix
            val builder = StringBuilder()
            // For example, prefix "a" and cbas "b" give "a.b". A null or empty prefix gives just
            // "b", and a null cbas with prefix "a" gives "a.".
            builder.append(if (cbasPrefix.isNullOrEmpty()) "" else "$cbasPrefix.").append(cbas.orEmpty())
            return builder.toString()
        }

    val selectedParam: String
        get() {
            val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<out Any?>?, this, changeQuickRedirect, false, 53007, arrayOfNulls<Class<*>?>(0) as Array<Class<*>?>, String::class.java)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as String
            }
            val selectBuffer = StringBuilder()
            // Types "5" and "14" send the selection as nested JSON, the others as comma-separated ids
            if ("5" != type && "14" != type) {
                // Ids are joined in list order, so ids "1" and "2" give "1,2". An empty selectList
                // gives "".
                val iterator: Iterator<*> = selectList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next() as FilterSelectionItemModel
                    if (selectBuffer.isNotEmpty()) {
                        selectBuffer.append(",")
                    }
                    selectBuffer.append(item.id)
                }
            } else if (selectList.isNotEmpty()) {
                val jsonArray = JSONArray()
                assembleSelectedParam(selectList, jsonArray)
                selectBuffer.append(jsonArray.toString())
            }
            return selectBuffer.toString()
        }

    /**
     * Recursively turns each item into {"id": ...}, appending the objects to resultJson in list
     * order. When an item has child items, they are encoded the same way under "items". For
     * example, A with child B gives [{"id":"A","items":[{"id":"B"}]}]. The recursion goes as deep
     * as the items nest.
     */
    private fun assembleSelectedParam(selectedList: List<FilterSelectionItemModel>, resultJson: JSONArray) {
        if (PatchProxy.proxy(arrayOf<Any>(selectedList, resultJson) as Array<out Any?>?, this, changeQuickRedirect, false, 53008, arrayOf(List::class.java, JSONArray::class.java), Void.TYPE).isSupported) return
        selectedList.forEach { selectItem ->
            val itemObject = JSONObject()
            itemObject.put("id", selectItem.id)
            if (!selectItem.items.isNullOrEmpty()) {
                val itemArray = JSONArray()
                assembleSelectedParam(selectItem.items!!, itemArray)
                // The "selectAllItems":"1" flag is written only for items that have children; a
                // childless item never carries it, even if its flag is set.
                if (selectItem.selectAllItems) {
                    itemObject.put(KEY_SELECT_ALL_ITEMS, "1")
                }
                itemObject.put(KEY_ITEMS, itemArray)
            }
            resultJson.put(itemObject)
        }
    }

    fun toFilterSelectionItemModel(): FilterSelectionItemModel {
        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<out Any?>?, this, changeQuickRedirect, false, 53009, arrayOfNulls<Class<*>?>(0) as Array<Class<*>?>, FilterSelectionItemModel::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as FilterSelectionItemModel
        }
        // The new item takes this config's id, name, level and ext (as exObject).
        val model: FilterSelectionItemModel = FilterSelectionItemModel()
        model.id = id
        model.name = name
        model.exObject = ext
        model.level = level
        val list: MutableList<FilterSelectionItemModel> = ArrayList()
        // Each allList entry is passed through clone(), and the results go into a new list, so the
        // returned item's list is not the allList instance itself.
        val iterator: Iterator<*> = allList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next() as FilterSelectionItemModel
            list.add(item.clone() as FilterSelectionItemModel)
        }
        model.items = list
        return model
    }

    fun getRealAllList(): List<FilterSelectionItemModel> {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<out Any?>?, this, changeQuickRedirect, false, 53010, arrayOfNulls<Class<*>?>(0) as Array<Class<*>?>, List::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as List<FilterSelectionItemModel>
        }
        // Builds the list depth-first: this config's own allList comes first, then each
        // sub-filter's flattened list in order. For example, own [a] with sub-filters holding [b]
        // and [c, d] gives [a, b, c, d]. Duplicates are kept, and a new list is returned on every
        // call.
        val reaList: MutableList<FilterSelectionItemModel> = ArrayList()
        reaList.addAll(allList)
        if (subFilterConfigModel.size > 0) {
            subFilterConfigModel.forEach {
                val realAllList: List<FilterSelectionItemModel> = it.getRealAllList()
                reaList.addAll(realAllList)
            }
        }
        return reaList
    }

    companion object {
        /**
         * A single static slot shared by all instances, passed to every PatchProxy call in this
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val STYLE_HEADER_DEFAULT: Int = 0

        const val STYLE_HEADER_ONLY_EXPAND: Int = 1

        const val KEY_ID: String = "id"

        /**
         * KEY_SELECT_ALL_ITEMS and KEY_ITEMS are the JSON keys that assembleSelectedParam writes
         * into the nested selection.
         */
        const val KEY_SELECT_ALL_ITEMS: String = "selectAllItems"

        const val KEY_ITEMS: String = "items"

        const val POSITION_RIGHT: String = "right"
    }
}
