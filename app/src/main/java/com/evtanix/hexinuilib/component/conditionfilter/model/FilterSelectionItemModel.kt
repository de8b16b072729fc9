/*
 * Models one node in a tree of filter options, with matching Moshi and Gson field names so either
 * library can read and write it. Each node keeps its own selectStatus and an optional items list
 * of child nodes. Selection checks recurse downward: getSelectedChild and isSelectedWithChild call
 * each other level by level. setAllSelectStatus pushes one status through the whole subtree. clone
 * copies the tree so a caller can change selection on the copy without touching the original's
 * children.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.selection.CommonTitleGridSelectionLayoutControl
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 一个选项item
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FilterSelectionItemModel constructor(

    @property:Json(name = "id")
    @SerializedName("id")
    var id: String? = null,

    /**
     * item 的名字
     */
    @property:Json(name = "name")
    @SerializedName("name")
    var name: String? = null,
    @property:Json(name = "subName")
    @SerializedName("subName")
    var subName: String? = null,
) {


    @Json(name = "content")
    @SerializedName("content")
    var content: String? = null

    /**
     * 点击后的状态
     */
    var selectStatus: Boolean = false

    @Json(name = "type")
    @SerializedName("type")
    var type: String? = null

    @Json(name = "styleType")
    @SerializedName("styleType")
    var styleType: Int = 0

    @Json(name = "exObject")
    @SerializedName("exObject")
    var exObject: Any? = null

    /**
     * The items list is rebuilt by cloning each child recursively, so each level gets its own
     * nodes. exObject is copied by reference, so the copy shares that object with the original.
     */
    fun clone(): FilterSelectionItemModel {
        val result = FilterSelectionItemModel(id, name, subName).also {
            it.selectStatus = selectStatus
            it.type = type
            it.styleType = styleType
            it.exObject = exObject
            it.isShowFilterHeaderIcon = isShowFilterHeaderIcon
            it.parentId = this.parentId
            it.parentName = this.parentName
            it.secGridSupportMultiSelect = this.secGridSupportMultiSelect
            it.thrGridSupportMultiSelect = this.thrGridSupportMultiSelect
            it.thrColumn = thrColumn
            it.level = level
            it.tagName = tagName
            it.tagColor = tagColor
            it.unSelectable = unSelectable
        }
        // A null items list stays null on the copy, while an empty list becomes a new empty list.
        // hasChild and isAllChildSelected treat these two cases differently.
        if (items != null) {
            result.items = mutableListOf()
            items?.forEach {
                result.items?.add(it.clone())
            }
        }
        return result
    }

    /**
     * 获取 选中的子选项
     */
    fun getSelectedChild(): List<FilterSelectionItemModel> {
        // Only direct children are returned. A child counts if it is selected itself or if any
        // node below it is selected, so one selected grandchild puts its parent child in this
        // list. When items is null the list is empty.
        val selectedItems = mutableListOf<FilterSelectionItemModel>()
        items?.forEach {
            if (it.isSelectedWithChild()) {
                selectedItems.add(it)
            }
        }
        return selectedItems
    }

    fun hasChild(): Boolean {
        // True only when items is non-null and has at least one entry.
        return items?.isNotEmpty() ?: false
    }

    /**
     * 获取到的当前类型是所有
     */
    fun isAllType(): Boolean {
        return this.type == TYPE_ALL
    }

    /**
     * 选项自身 或者 其子选项 是否被选中了
     */
    fun isSelectedWithChild(): Boolean {
        // For example, an unselected node whose only selected node is a grandchild still returns
        // true here, through the recursion in getSelectedChild.
        return if (selectStatus) {
            true
        } else {
            this.getSelectedChild().isNotEmpty()
        }
    }

    /**
     * selectStatus 或者 其子item 是否被选了
     */
    fun isSelected(): Boolean {
        // Gives the same result as isSelectedWithChild.
        return if (selectStatus) {
            true
        } else {
            return this.getSelectedChild().isNotEmpty()
        }
    }

    /**
     * 全选
     */
    fun selectAll() {
        this.setAllSelectStatus(true)
    }

    /**
     * 取消全选
     */
    fun unSelectAll() {
        this.setAllSelectStatus(false)
    }


    /**
     * 设置自身及所有子选项的选中状态
     */
    fun setAllSelectStatus(isSelect: Boolean) {
        // The node's own status is set first and then every descendant is set. unSelectable is not
        // checked on this path.
        selectStatus = isSelect
        if (items != null && items!!.isNotEmpty()) {
            items!!.forEach {
                it.setAllSelectStatus(isSelect)
            }
        }

    }

    /**
     * 子选项是否全部被选中；没有子选项时取自身的选中状态
     */
    fun isAllChildSelected(): Boolean {
        // Example: with three children, if all three are selected or have a selected descendant,
        // the count is 3, which equals the size, so the result is true. A null items list falls
        // back to selectStatus. An empty but non-null list gives a count of 0, so the result is
        // false even when the node itself is selected.
        val selectedChildCount = getSelectedChild().size
        if (items == null && selectStatus) {
            return true
        } else {
            if (selectedChildCount > 0 && selectedChildCount == items?.size) {
                return true
            }
        }
        return false
    }

    /**
     * item 是否显示一个标记
     */
    @Json(name = "isShowFilterHeaderIcon")
    @SerializedName("isShowFilterHeaderIcon")
    var isShowFilterHeaderIcon: Boolean = false

    @Json(name = "parentId")
    @SerializedName("parentId")
    var parentId: String? = null

    @Json(name = "parentName")
    @SerializedName("parentName")
    var parentName: String? = null

    /**
     * 三级菜单 每组内容是否支持多选
     */
    @Json(name = "secGridSupportMultiSelect")
    @SerializedName("secGridSupportMultiSelect")
    var secGridSupportMultiSelect: Boolean = false

    /**
     * 四级菜单 每个item 支持多选
     */
    @Json(name = "thrGridSupportMultiSelect")
    @SerializedName("thrGridSupportMultiSelect")
    var thrGridSupportMultiSelect: Boolean = false

    /**
     * 四级菜单每行展示的列数
     */
    @Json(name = "thrColumn")
    @SerializedName("thrColumn")
    var thrColumn = 2

    /**
     * 设置一个级别，做差异化
     */
    @Json(name = "level")
    @SerializedName("level")
    var level: String? = null

    @Json(name = "tagName")
    @SerializedName("tagName")
    var tagName: String? = null

    @Json(name = "tagColor")
    @SerializedName("tagColor")
    var tagColor: String? = null

    /**
     * 点击不可选中
     */
    @Json(name = "unSelectable")
    @SerializedName("unSelectable")
    var unSelectable: Boolean? = null

    fun isCustomInputType(): Boolean {
        // True when styleType equals either of the two style constants on
        // CommonTitleGridSelectionLayoutControl.
        return this.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType || this.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType
    }

    /**
     * 是否 可选择
     */
    fun isSelectable(): Boolean {
        // A null value counts as selectable. Only an explicit true blocks selection.
        return this.unSelectable != true
    }

    @Json(name = "items")
    @SerializedName("items")
    var items: MutableList<FilterSelectionItemModel>? = null

    var selectAllItems: Boolean = false

    @Json(name = "parentIndex")
    @SerializedName("parentIndex")
    var parentIndex = -1

    /**
     * 请求的内容 有的时候名字和请求的内容 不一致
     */
    @Json(name = "requestContent")
    @SerializedName("requestContent")
    var requestContent: String? = null


    companion object {
        /**
         * isAllType compares type against this value.
         */
        const val TYPE_ALL = "1"
    }
}
