/*
 * Converts a JSON object with the keys id, name, subName and items into a
 * ResearchReportFilterConfigModel.SelectionItem and back. The items list adapter wraps an element
 * adapter for SelectionItem itself. A nested items array is therefore read and written by
 * recursing into the same kind of adapter for each child, to any depth. fromJson collects the
 * three strings and the list in locals before building the item, and toJson writes all four keys
 * in a fixed order.
 */
package com.evtanix.ifind.researchreport.center.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

public class ResearchReportFilterConfigModel_SelectionItemJsonAdapter(moshi: Moshi) : JsonAdapter<ResearchReportFilterConfigModel.SelectionItem>() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Positions 0 to 3 match id, name, subName and items in the branches of fromJson, and
     * reordering this list would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "subName", "items")

    /**
     * One adapter reads and writes all three text fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val itemsAdapter: JsonAdapter<MutableList<ResearchReportFilterConfigModel.SelectionItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ResearchReportFilterConfigModel.SelectionItem::class.java), emptySet(), "items")

    public override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 83762, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "GeneratedJsonAdapter(ResearchReportFilterConfigModel.SelectionItem)"
    }

    public override fun fromJson(reader: JsonReader): ResearchReportFilterConfigModel.SelectionItem {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83763, arrayOf<Class<*>>(JsonReader::class.java), ResearchReportFilterConfigModel.SelectionItem::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ResearchReportFilterConfigModel.SelectionItem
        }
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var subName: String? = null
        var items: MutableList<ResearchReportFilterConfigModel.SelectionItem>? = null
        // Track whether "items" was present so an absent key keeps the model's default
        var itemsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their full value, which may be a nested object
                    // or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                }
                2 -> {
                    subName = stringAdapter.fromJson(reader)
                }
                3 -> {
                    // Each element of the array goes back through a SelectionItem adapter, so
                    // {"items":[{"id":"a","items":[]}]} yields one child whose own items list is
                    // empty.
                    items = itemsAdapter.fromJson(reader)
                    itemsSet = true
                }
            }
        }
        reader.endObject()

        var result = ResearchReportFilterConfigModel.SelectionItem(id, name, subName)
        // An absent items key keeps the class default of null, and a present key replaces it, even
        // when that key holds JSON null.
        result.items = if (!itemsSet) result.items else items
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: ResearchReportFilterConfigModel.SelectionItem?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, com.evtanix.ifind.researchreport.center.model.ResearchReportFilterConfigModel_SelectionItemJsonAdapter.changeQuickRedirect, false, 83764, arrayOf<Class<*>>(JsonWriter::class.java, ResearchReportFilterConfigModel.SelectionItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // Fails on a null item before beginObject, so no partly written object is produced.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_!!.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_!!.name)
        writer.name("subName")
        stringAdapter.toJson(writer, value_!!.subName)
        writer.name("items")
        // Children are written through the same list adapter used for reading, which keeps the
        // nested shape of the tree.
        itemsAdapter.toJson(writer, value_!!.items)
        writer.endObject()
    }
}
