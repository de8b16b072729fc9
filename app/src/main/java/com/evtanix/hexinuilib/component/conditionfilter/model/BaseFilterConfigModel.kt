/*
 * Holds a filter's searchCode, url, multi-select flags and a tree of SelectionItem options, with
 * JSON names for both Gson and Moshi. copy and clone duplicate the option tree node by node.
 * toFilterSelectionItemModel walks the same tree to build FilterSelectionItemModel nodes that
 * record their parent's id and name.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  @Description : 基础模型，包含对应的列表
 */
class BaseFilterConfigModel(

    @SerializedName("searchCode")
    @Json(name = "searchCode")
    var searchCode: String?,

    @SerializedName("url")
    @Json(name = "url")
    var url: String?
) {
    /**
     * Hot-patch hook checked by PatchProxy at the start of copy; a result with isSupported set is
     * returned instead of running the body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("supportMultiSelect")
    @Json(name = "supportMultiSelect")
    var supportMultiSelect = false

    @SerializedName("subSupportMultiSelect")
    @Json(name = "subSupportMultiSelect")
    var subSupportMultiSelect = false

    @SerializedName("items")
    @Json(name = "items")
    var items: MutableList<SelectionItem>? = null

    /**
     * Returns a new model with the same searchCode and url whose items are cloned one by one.
     * Changing the copy's list or nodes leaves this model's tree untouched.
     */
    fun copy(): BaseFilterConfigModel {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52986, arrayOf<Class<*>>(), BaseFilterConfigModel::class.java)
        if (result.isSupported) return result.result as BaseFilterConfigModel
        val model = BaseFilterConfigModel(searchCode, url)
        val oldItem = items
        // A null items list stays null in the copy, and an empty list becomes a new empty list.
        if (oldItem != null) {
            model.items = mutableListOf<SelectionItem>()
            for (i in oldItem) {
                model.items!!.add(i.clone())
            }
        }
        return model
    }

    /**
     * One node of the option tree; items holds its child options, which can nest to any depth.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class SelectionItem(
        @SerializedName("id")
        @Json(name = "id")
        var id: String?,
        @SerializedName("name")
        @Json(name = "name")
        var name: String?,
        @SerializedName("subName")
        @Json(name = "subName")
        var subName: String?,
        @SerializedName("type")
        @Json(name = "type")
        var type: String?,

        ) : IToFilterSelectionItemModel {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        /**
         * Defaults to 2 when the JSON leaves it out.
         */
        @SerializedName("thrColumn")
        @Json(name = "thrColumn")
        var thrColumn = 2

        @SerializedName("styleType")
        @Json(name = "styleType")
        var styleType = 0

        @SerializedName("secGridSupportMultiSelect")
        @Json(name = "secGridSupportMultiSelect")
        var secGridSupportMultiSelect = false

        @SerializedName("thrGridSupportMultiSelect")
        @Json(name = "thrGridSupportMultiSelect")
        var thrGridSupportMultiSelect = false

        /**
         * Passed on as the same object reference by toFilterSelectionItemModel, not duplicated.
         */
        @SerializedName("exObject")
        @Json(name = "exObject")
        var exObject: Any? = null

        @SerializedName("items")
        @Json(name = "items")
        var items: MutableList<SelectionItem>? = null

        /**
         * Builds a new node with id, name, subName, type and styleType, then clones each child the
         * same way, so the whole subtree is duplicated.
         */
        fun clone(): SelectionItem {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52987, arrayOf<Class<*>>(), SelectionItem::class.java)
            if (result.isSupported) return result.result as SelectionItem
            val ele = SelectionItem(id, name, subName, type)
            ele.styleType = styleType
            val oldItems = items
            if (oldItems != null) {
                ele.items = mutableListOf<SelectionItem>()
                for (selectItem in oldItems) {
                    val i = selectItem.clone()
                    ele.items!!.add(i)
                }
            }
            return ele
        }

        /**
         * Copies this node's fields into a FilterSelectionItemModel and converts each child
         * recursively. Example: node "A" with child "B", which has child "C", gives A'. A' holds
         * B' with parentId "A", and B' holds C' with parentId "B".
         */
        override fun toFilterSelectionItemModel(): FilterSelectionItemModel {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52988, arrayOf<Class<*>>(), FilterSelectionItemModel::class.java)
            if (result.isSupported) return result.result as FilterSelectionItemModel
            val itemModel = FilterSelectionItemModel(id, name, subName).apply {
                this.type = this@SelectionItem.type
                this.styleType = this@SelectionItem.styleType
                this.exObject = this@SelectionItem.exObject
                this.secGridSupportMultiSelect = this@SelectionItem.secGridSupportMultiSelect
                this.thrGridSupportMultiSelect = this@SelectionItem.thrGridSupportMultiSelect
                this.thrColumn = this@SelectionItem.thrColumn
            }
            val old = this.items
            // With null children, the model's items are not assigned here.
            if (old != null) {

                itemModel.items = mutableListOf<FilterSelectionItemModel>()
                for (o in old) {
                    o.toFilterSelectionItemModel().apply {
                        this.parentId = this@SelectionItem.id
                        this.parentName = this@SelectionItem.name
                    }.let {
                        itemModel.items?.add(it)

                    }

                }
            }
            return itemModel
        }
    }
}
