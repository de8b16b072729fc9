/*
 * Holds one filter configuration: a search code, a url and a tree of selection items, annotated so
 * Gson and Moshi map the same JSON keys. clone copies the whole tree, so the copy's lists can be
 * changed without touching the original. SelectionItem.toFilterSelectionItemModel walks the same
 * tree to build FilterSelectionItemModel nodes. Each method first passes the call to PatchProxy
 * with its class's changeQuickRedirect field, and returns that result instead of running its body
 * when isSupported is true.
 */
package com.evtanix.ifind.announcement.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.IToFilterSelectionItemModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only searchCode and url are constructor parameters; items is a body property, so code that
 * builds the model, such as the Moshi adapter, assigns it after construction.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class CompanyAnnouncementFilterConfigModel(
        @Json(name = "searchCode")
        @SerializedName(value = "searchCode")
        var searchCode: String?,
        @Json(name = "url")
        @SerializedName(value = "url")
        var url: String?) {

    /**
     * Null means no child list and is kept apart from an empty list: clone and
     * toFilterSelectionItemModel leave null as null and turn an empty list into a new empty list.
     */
    @Json(name = "items")
    @SerializedName(value = "items")
    var items: MutableList<SelectionItem>? = null

    // Deep copy: nested selection items are cloned as well
    fun clone(): CompanyAnnouncementFilterConfigModel {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61552,
                arrayOf<Class<*>>(), CompanyAnnouncementFilterConfigModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as CompanyAnnouncementFilterConfigModel
        }
        // The strings are shared with the original, which is harmless because String is immutable;
        // only the lists are rebuilt.
        val clone = CompanyAnnouncementFilterConfigModel(this.searchCode, this.url);
        this.items?.let {
            clone.items = mutableListOf()
            it.forEach {
                clone.items!!.add(it.clone())
            }
        }
        return clone
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class SelectionItem(
            @Json(name = "id")
            @SerializedName(value = "id")
            var id: String?,
            @Json(name = "name")
            @SerializedName(value = "name")
            var name: String?,
            @Json(name = "subName")
            @SerializedName(value = "subName")
            var subName: String?,
            @Json(name = "type")
            @SerializedName(value = "type")
            var type: String?,
            @Json(name = "unSelectable")
            @SerializedName(value = "unSelectable")
            var unSelectable: Boolean?) : IToFilterSelectionItemModel {

        @Json(name = "items")
        @SerializedName(value = "items")
        var items: MutableList<SelectionItem>? = null

        /**
         * Recurses through items, so a tree three levels deep gets three levels of new lists,
         * while id, name, subName, type and unSelectable are carried over as they are.
         */
        fun clone(): CompanyAnnouncementFilterConfigModel.SelectionItem {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61553,
                    arrayOf<Class<*>>(), CompanyAnnouncementFilterConfigModel.SelectionItem::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as CompanyAnnouncementFilterConfigModel.SelectionItem
            }
            val clone = SelectionItem(this.id, this.name, this.subName, this.type, this.unSelectable);
            this.items?.let {
                clone.items = mutableListOf()
                it.forEach {
                    clone.items!!.add(it.clone())
                }
            }
            return clone
        }

        /**
         * The FilterSelectionItemModel constructor takes only id, name and subName here, so type
         * and unSelectable are set afterwards; children convert recursively, so an item with two
         * leaf children gives a node holding two nodes whose items are null.
         */
        override fun toFilterSelectionItemModel(): FilterSelectionItemModel {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61554,
                    arrayOf<Class<*>>(), FilterSelectionItemModel::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as FilterSelectionItemModel
            }
            val clone = FilterSelectionItemModel(this.id, this.name, this.subName);
            clone.type = this.type
            clone.unSelectable = this.unSelectable
            this.items?.let {
                clone.items = mutableListOf()
                it.forEach {
                    clone.items?.add(it.toFilterSelectionItemModel())
                }
            }
            return clone
        }

        /**
         * Read by every PatchProxy.proxy call in SelectionItem; JvmField makes it a plain static
         * field, separate from the outer class's field.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
