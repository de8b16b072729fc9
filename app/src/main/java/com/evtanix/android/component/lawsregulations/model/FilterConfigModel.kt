/*
 * Holds a filter configuration, made of a search code, a url and a tree of selectable items,
 * mapped from JSON through either Moshi or Gson. SelectionItem nests recursively through its own
 * items list. clone copies the whole tree, so changing the copy's lists leaves the original
 * untouched. toFilterSelectionItemModel converts the tree node by node into the filter component's
 * model.
 */
package com.evtanix.android.component.lawsregulations.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.IToFilterSelectionItemModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FilterConfigModel(
    @Json(name = "searchCode")
    @SerializedName("searchCode")
    var searchCode: String?,
    @Json(name = "url")
    @SerializedName("url")
    var url: String?,
) {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class SelectionItem(
        @Json(name = "id")
        @SerializedName("id")
        var id: String?,
        @Json(name = "name")
        @SerializedName("name")
        var name: String?,
        @Json(name = "subName")
        @SerializedName("subName")
        var subName: String?,
        @Json(name = "type")
        @SerializedName("type")
        var type: String?,
    ) : IToFilterSelectionItemModel {
        /**
         * Declared outside the constructor, so clone and conversion must set it separately after
         * building the new instance.
         */
        @Json(name = "items")
        @SerializedName("items")
        var items: MutableList<SelectionItem>? = null

        /**
         * Deep copy: each child is cloned recursively into a fresh list. A null items stays null
         * rather than becoming empty.
         */
        fun clone(): SelectionItem {
            val cloneInstance = SelectionItem(id, name, subName, type)
            this.items?.let { items ->
                cloneInstance.items = mutableListOf()
                for (item in items) {
                    cloneInstance.items!!.add(item.clone())
                }
            }
            return cloneInstance
        }

        override fun toFilterSelectionItemModel(): FilterSelectionItemModel {
            val instance = FilterSelectionItemModel(id, name, subName)
            instance.type = type
            // A null items is not assigned on the model, while an empty list yields an empty list.
            items?.let { items ->
                instance.items = mutableListOf()
                for (item in items) {
                    if (instance.items == null) {
                        continue
                    }
                    instance.items!!.add(item.toFilterSelectionItemModel())
                }
            }
            return instance
        }
    }

    @Json(name = "items")
    @SerializedName("items")
    var items: MutableList<SelectionItem>? = null

    /**
     * Applies the same deep copy to the top level. For example, two items with three children each
     * produce 2 + 6 = 8 new SelectionItem objects.
     */
    fun clone(): FilterConfigModel {

        val instance = FilterConfigModel(searchCode, url)

        items?.let { list ->
            instance.items = mutableListOf()
            for (item in list) {
                instance.items!!.add(item.clone())
            }
        }
        return instance
    }
}
