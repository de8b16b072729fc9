/*
 * Holds one node of a nested filter configuration that Gson or Moshi fill from JSON, with child
 * nodes in items and extItems. clone deep-copies a node by recursing into both child lists and
 * merging them into the copy's items. toFilterConfigModel recursively turns a node into a
 * FilterConfigModel: children without their own items become selection items in allList, and
 * children with items become nested sub configs. The toFilterSelectionItemModel overloads build
 * the display item for one leaf, with or without parent id and name.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class SupportSubFilterConfigModel (
    @SerializedName("searchCode") @Json(name = "searchCode") var searchCode: String?,
    @SerializedName("url") @Json(name = "url") var url: String?
) : IToFilterSelectionItemModel {
    /**
     * Child nodes; toFilterConfigModel treats a child whose items are null or empty as a leaf and
     * any other child as a nested config.
     */
    @SerializedName("items")
    @Json(name = "items")
    var items: MutableList<SupportSubFilterConfigModel>? = null

    /**
     * When converting, exObject wins and exObjects is used only when exObject is null.
     */
    @SerializedName("exObject") @Json(name = "exObject") var exObject: Any? = null
    @SerializedName("exObjects") @Json(name = "exObjects") var exObjects: Any? = null
    /**
     * Not read by toFilterConfigModel; clone appends copies of these to the copy's items and
     * leaves the copy's extItems null.
     */
    @SerializedName("extItems") @Json(name = "extItems") var extItems: MutableList<SupportSubFilterConfigModel>? = null
    @SerializedName("id") @Json(name = "id") var id: String? = null
    @SerializedName("name") @Json(name = "name") var name: String? = null
    @SerializedName("subName") @Json(name = "subName") var subName: String? = null
    @SerializedName("type") @Json(name = "type") var type: String? = null
    @SerializedName("styleType") @Json(name = "styleType") var styleType: Int = 0
    @SerializedName("requestKey") @Json(name = "requestKey") var requestKey: String? = null
    @SerializedName("allSelectedName") @Json(name = "allSelectedName") var allSelectedName: String? = null
    //是否items有相同的id
    @SerializedName("itemsHaveSameId") @Json(name = "itemsHaveSameId") var itemsHaveSameId = false
    @SerializedName("supportMultiSelect") @Json(name = "supportMultiSelect") var supportMultiSelect = false
    /**
     * Kept as a string; only the exact value "1" makes isSubSupportMultiSelect true, so null, "0"
     * or "true" all give false.
     */
    @SerializedName("subSupportMultiSelect") @Json(name = "subSupportMultiSelect") var subSupportMultiSelect: String? = null
    @SerializedName("secGridSupportMultiSelect") @Json(name = "secGridSupportMultiSelect") var secGridSupportMultiSelect: Boolean = false
    @SerializedName("thrGridSupportMultiSelect") @Json(name = "thrGridSupportMultiSelect") var thrGridSupportMultiSelect: Boolean = false
    @SerializedName("isMustSelect") @Json(name = "isMustSelect") var isMustSelect = false
    @SerializedName("isFilterHeaderShowSelectedItemName") @Json(name = "isFilterHeaderShowSelectedItemName") var isFilterHeaderShowSelectedItemName = false
    /**
     * Kept as a string and parsed in toFilterConfigModel: "2" gives 2, while null or a value
     * HexinUtils.isNumeric rejects gives -1.
     */
    @SerializedName("defaultSelectIndex") @Json(name = "defaultSelectIndex") var defaultSelectIndex: String? = null
    /**
     * Defaults to 2 and is passed to selection items unchanged.
     */
    @SerializedName("thrColumn") @Json(name = "thrColumn") var thrColumn: Int = 2
    @SerializedName("level") @Json(name = "level") var level: String? = null//当前层级

    @SerializedName("tagName")
    @Json(name = "tagName")
    var tagName: String? = null

    @SerializedName("tagColor")
    @Json(name = "tagColor")
    var tagColor: String? = null

    /**
     * 是否多选
     * @return true:是 false:否
     */
    fun isSubSupportMultiSelect() = subSupportMultiSelect == "1"

    /**
     * Scalars are copied by value, but exObject and exObjects are shared references, not copies.
     * Example: items [A, B] and extItems [C] give a copy whose items are [A', B', C'] and whose
     * extItems is null; with items null and extItems [C], the copy's items are [C'].
     */
    fun clone():SupportSubFilterConfigModel{
        val configModel = SupportSubFilterConfigModel(this.searchCode,this.url)
        configModel.id = this.id
        configModel.name = this.name
        configModel.requestKey = this.requestKey
        configModel.allSelectedName = this.allSelectedName
        configModel.itemsHaveSameId = this.itemsHaveSameId
        configModel.subName = this.subName
        configModel.type = this.type
        configModel.styleType = this.styleType
        configModel.exObject = this.exObject
        configModel.exObjects = this.exObjects
        configModel.supportMultiSelect = this.supportMultiSelect
        configModel.subSupportMultiSelect = this.subSupportMultiSelect
        configModel.secGridSupportMultiSelect = this.secGridSupportMultiSelect
        configModel.thrGridSupportMultiSelect = this.thrGridSupportMultiSelect
        configModel.isMustSelect = this.isMustSelect
        configModel.isFilterHeaderShowSelectedItemName = this.isFilterHeaderShowSelectedItemName
        configModel.defaultSelectIndex = this.defaultSelectIndex
        configModel.thrColumn = this.thrColumn
        configModel.level = this.level
        configModel.tagName = this.tagName
        configModel.tagColor = this.tagColor
        this.items?.let {
            configModel.items = mutableListOf()
            it.forEach {subItem ->
                configModel.items!!.add(subItem.clone())
            }
        }
        this.extItems?.let {
            // The list is created only when items was null, so extItems copies always follow any
            // items copies.
            if (configModel.items == null){
                configModel.items = mutableListOf()
            }
            it.forEach {subItem ->
                configModel.items!!.add(subItem.clone())
            }
        }
        return configModel
    }

    /**
     * 转化成FilterConfigModel
     */
    fun toFilterConfigModel(parentId:String = "",parentName:String = "") : FilterConfigModel{
        val filterConfigModel = FilterConfigModel()
        filterConfigModel.id = this.id
        filterConfigModel.name = this.name
        filterConfigModel.requestKey = requestKey
        filterConfigModel.type = type
        filterConfigModel.allSelectedName = allSelectedName
        filterConfigModel.itemsHaveSameId = itemsHaveSameId
        // Same precedence as in toFilterSelectionItemModel: exObject if present, otherwise
        // exObjects.
        filterConfigModel.ext = if (exObject != null) exObject else exObjects
        filterConfigModel.supportMultiSelect = supportMultiSelect
        filterConfigModel.isMustSelect = isMustSelect
        filterConfigModel.isFilterHeaderShowSelectedItemName = isFilterHeaderShowSelectedItemName
        // The isNumeric check guards toInt, and the elvis covers a null string, so any unusable
        // value falls back to -1.
        filterConfigModel.defaultSelectIndex = if (HexinUtils.isNumeric(defaultSelectIndex)) defaultSelectIndex?.toInt() ?: -1 else -1
        filterConfigModel.subSupportMultiSelect = isSubSupportMultiSelect()
        filterConfigModel.level = level
        this.items?.let {
            // An empty items list leaves subFilterConfigModel and allList as FilterConfigModel
            // created them.
            if (it.isNotEmpty()){
                val filterConfigList: MutableList<FilterConfigModel> = mutableListOf()
                val allList: MutableList<FilterSelectionItemModel> = mutableListOf()
                it.forEach {subItem ->
                    if (subItem.items.isNullOrEmpty()){
                        allList.add(subItem.toFilterSelectionItemModel(parentId,parentName))
                    }else{
                        // A child with itemsHaveSameId passes its own id and name down as the
                        // parent of its leaves; otherwise its leaves get empty strings. Example:
                        // child id "x", name "X", flag true gives its leaves parentId "x" and
                        // parentName "X".
                        val id = if (subItem.itemsHaveSameId) (subItem.id ?: "") else ""
                        val name = if (subItem.itemsHaveSameId) (subItem.name ?: "") else ""
                        filterConfigList.add(subItem.toFilterConfigModel(id,name))
                    }
                }
                // The results are added with + to what the new FilterConfigModel already holds
                // rather than replacing it.
                filterConfigModel.subFilterConfigModel = filterConfigModel.subFilterConfigModel + filterConfigList
                filterConfigModel.allList = filterConfigModel.allList + allList
            }
        }
        return filterConfigModel
    }

    /**
     * Leaves parentId and parentName unset; the overload below fills them.
     */
    override fun toFilterSelectionItemModel() : FilterSelectionItemModel{
        val selectionItemModel = FilterSelectionItemModel(id,name,subName)
        selectionItemModel.type = type
        selectionItemModel.styleType = styleType
        selectionItemModel.exObject = if (exObject != null) exObject else exObjects
        selectionItemModel.secGridSupportMultiSelect = secGridSupportMultiSelect
        selectionItemModel.thrGridSupportMultiSelect = thrGridSupportMultiSelect
        selectionItemModel.thrColumn = this.thrColumn
        selectionItemModel.level = level

        selectionItemModel.tagName = tagName
        selectionItemModel.tagColor = tagColor
        return selectionItemModel
    }

    /**
     * Used by toFilterConfigModel for leaf children so each item records which parent grouping it
     * came from.
     */
    fun toFilterSelectionItemModel(parentId: String?,parentName:String?): FilterSelectionItemModel {
        val selectionItemModel = toFilterSelectionItemModel()
        selectionItemModel.parentId = parentId
        selectionItemModel.parentName = parentName
        return selectionItemModel
    }
}
