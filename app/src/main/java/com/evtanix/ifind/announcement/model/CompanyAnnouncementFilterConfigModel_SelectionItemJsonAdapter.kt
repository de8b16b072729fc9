/*
 * Reads and writes one CompanyAnnouncementFilterConfigModel.SelectionItem as a JSON object with
 * the keys id, name, subName, type, unSelectable and items, in the same way as the parent model's
 * adapter. fromJson fills locals while scanning keys, creates the item after endObject, then
 * attaches items; toJson writes the six keys in a fixed order. The items value goes through a list
 * adapter that Moshi supplies for SelectionItem, so each nested level of the tree is parsed or
 * written one object at a time by an element adapter.
 */
package com.evtanix.ifind.announcement.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

class CompanyAnnouncementFilterConfigModel_SelectionItemJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyAnnouncementFilterConfigModel.SelectionItem>() {
    /**
     * Indices 0 to 5 in fromJson follow this order, so a key added or moved here needs a matching
     * when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "subName", "type", "unSelectable", "items")
    /**
     * Shared by id, name, subName and type, all nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")
    /**
     * javaObjectType asks for the boxed Boolean, so JSON null and a missing key both leave
     * unSelectable null instead of false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "unSelectable")
    private val nullableMutableListOfSelectionItemAdapter: JsonAdapter<MutableList<CompanyAnnouncementFilterConfigModel.SelectionItem>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            CompanyAnnouncementFilterConfigModel.SelectionItem::class.java), emptySet(), "items")
    public override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61558,
                arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "CompanyAnnouncementFilterConfigModel.SelectionItem" + ')'
    }

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): CompanyAnnouncementFilterConfigModel.SelectionItem {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 61559,
                arrayOf<Class<*>>(JsonReader::class.java), CompanyAnnouncementFilterConfigModel.SelectionItem::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as CompanyAnnouncementFilterConfigModel.SelectionItem
        }
        var id: String? = null
        var name: String? = null
        var subName: String? = null
        var type: String? = null
        var unSelectable: Boolean? = null
        var items: MutableList<CompanyAnnouncementFilterConfigModel.SelectionItem>? = null
        // Set when "items" was present, so an absent key keeps the item's default
        var itemsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 covers any key not in options; for example {"id":"x","other":[1]} skips the array
            // and keeps id x.
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> subName = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> unSelectable = nullableBooleanAdapter.fromJson(reader)
                5 -> {
                    items = nullableMutableListOfSelectionItemAdapter.fromJson(reader)
                    itemsSet = true
                }
            }
        }
        reader.endObject()
        // The constructor takes five values; items is a body property, assigned afterwards only
        // when its key was read.
        val result = CompanyAnnouncementFilterConfigModel.SelectionItem(
                id,
                name,
                subName,
                type,
                unSelectable
        )
        if (itemsSet) {
            result.items = items
        }
        return result
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: CompanyAnnouncementFilterConfigModel.SelectionItem?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 61560,
                arrayOf<Class<*>>(JsonWriter::class.java, CompanyAnnouncementFilterConfigModel.SelectionItem::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Null values are refused, as in the parent adapter; wrapping this adapter with nullSafe
        // is the way to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("subName")
        nullableStringAdapter.toJson(writer, value_.subName)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("unSelectable")
        nullableBooleanAdapter.toJson(writer, value_.unSelectable)
        // Written last, so in the output the children follow the item's own fields.
        writer.name("items")
        nullableMutableListOfSelectionItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
