/*
 * Describes one filter entry of the research report config, with a search code, a url and a tree
 * of selectable items whose children are nested SelectionItem lists of any depth. Moshi or Gson
 * can read both classes through the name annotations on each property. clone copies the tree node
 * by node, so the copy can be changed without touching the source. SelectionItem converts itself
 * into a FilterSelectionItemModel tree of the same shape for the condition filter component.
 */
package com.evtanix.ifind.researchreport.center.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.IToFilterSelectionItemModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
public class ResearchReportFilterConfigModel(
    @Json(name = "searchCode") @SerializedName(value = "searchCode") public var searchCode: String?,
    @Json(name = "url") @SerializedName(value = "url") public var url: String?,
) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null by default, so a model built from the constructor alone has no items list, and clone
     * and the JSON adapters keep that null.
     */
    @Json(name = "items") @SerializedName(value = "items") public var items: MutableList<SelectionItem>? = null

    public fun clone(): ResearchReportFilterConfigModel {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, ResearchReportFilterConfigModel.changeQuickRedirect, false, 83756, arrayOf<Class<*>>(), ResearchReportFilterConfigModel::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ResearchReportFilterConfigModel
        }
        // Strings are shared with the source because they are immutable, and only the item lists
        // and nodes are new.
        val result: ResearchReportFilterConfigModel = ResearchReportFilterConfigModel(searchCode, url)
        val sourceItemList: List<SelectionItem>? = items
        // A null list stays null in the copy, while an empty list becomes a new empty ArrayList.
        if (sourceItemList != null) {
            result.items = ArrayList()
            for (sourceItem: SelectionItem in sourceItemList) {
                // Each child clone recurses through SelectionItem.clone, so one item holding three
                // children yields four new SelectionItem objects.
                result.items!!.add(sourceItem.clone())
            }
        }
        return result
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    public class SelectionItem(
        @Json(name = "id") @SerializedName(value = "id") public var id: String?,
        @Json(name = "name") @SerializedName(value = "name") public var name: String?,
        @Json(name = "subName") @SerializedName(value = "subName") public var subName: String?,
    ) : IToFilterSelectionItemModel {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Json(name = "items") @SerializedName(value = "items") public var items: MutableList<SelectionItem>? = null

        public fun clone(): SelectionItem {
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, SelectionItem.changeQuickRedirect, false, 83757, arrayOf<Class<*>>(), SelectionItem::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as SelectionItem
            }
            val result: SelectionItem = SelectionItem(id, name, subName)
            val sourceItemList: List<SelectionItem>? = items
            if (sourceItemList != null) {
                result.items = ArrayList()
                for (sourceItem: SelectionItem in sourceItemList) {
                    result.items!!.add(sourceItem.clone())
                }
            }
            return result
        }

        override fun toFilterSelectionItemModel(): FilterSelectionItemModel {
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, SelectionItem.changeQuickRedirect, false, 83758, arrayOf<Class<*>>(), FilterSelectionItemModel::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as FilterSelectionItemModel
            }
            // Copies id, name and subName straight across, then rebuilds the children by calling
            // this method on each one, so depth in the result matches depth in the source.
            val result: FilterSelectionItemModel = FilterSelectionItemModel(id, name, subName)
            val list: List<SelectionItem>? = items
            if (list != null) {
                // A null child list leaves result.items as the FilterSelectionItemModel
                // constructor set it; otherwise result.items becomes a new list filled in source
                // order.
                result.items = ArrayList()
                for (item: SelectionItem in list) {
                    val convertedItems: MutableList<FilterSelectionItemModel>? = result.items
                    if (convertedItems == null) {
                        continue
                    }

                    convertedItems.add(item.toFilterSelectionItemModel())
                }
            }
            return result
        }
    }
}
