/*
 * Reads and writes CompanyAnnouncementFilterConfigModel as a JSON object with the keys searchCode,
 * url and items through Moshi. fromJson gathers each known key into a local, skips unknown ones
 * and builds the model only after endObject; toJson names all three keys in a fixed order. The
 * item list goes through a list adapter Moshi supplies for SelectionItem, so nested items are
 * converted by that element adapter rather than here.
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

class CompanyAnnouncementFilterConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyAnnouncementFilterConfigModel>() {
    /**
     * The position of each name is the index selectName returns, so branches 0, 1 and 2 in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchCode", "url", "items")
    /**
     * One adapter serves both searchCode and url; the last argument is passed to Moshi as the
     * field name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "searchCode")
    private val nullableMutableListOfSelectionItemAdapter: JsonAdapter<MutableList<CompanyAnnouncementFilterConfigModel.SelectionItem>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            CompanyAnnouncementFilterConfigModel.SelectionItem::class.java), emptySet(), "items")
    public override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61555,
                arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "CompanyAnnouncementFilterConfigModel" + ')'
    }

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): CompanyAnnouncementFilterConfigModel {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 61556,
                arrayOf<Class<*>>(JsonReader::class.java), CompanyAnnouncementFilterConfigModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as CompanyAnnouncementFilterConfigModel
        }
        var searchCode: String? = null
        var url: String? = null
        var items: MutableList<CompanyAnnouncementFilterConfigModel.SelectionItem>? = null
        // Set when "items" was present, so an absent key keeps the model's default
        var itemsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and both name and value are skipped, so
            // {"searchCode":"A","extra":1} yields searchCode A with url and items null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key is read again, and its later value replaces the earlier one.
                0 -> searchCode = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> {
                    items = nullableMutableListOfSelectionItemAdapter.fromJson(reader)
                    itemsSet = true
                }
            }
        }
        reader.endObject()
        val result = CompanyAnnouncementFilterConfigModel(
                searchCode,
                url
        )
        // An explicit "items": null also sets itemsSet, so null is assigned; the model's default
        // is null as well, giving the same result.
        if (itemsSet) {
            result.items = items
        }
        return result
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: CompanyAnnouncementFilterConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 61557,
                arrayOf<Class<*>>(JsonWriter::class.java, CompanyAnnouncementFilterConfigModel::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Null is refused here rather than written as JSON null; callers wanting null output need
        // the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchCode")
        nullableStringAdapter.toJson(writer, value_.searchCode)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("items")
        nullableMutableListOfSelectionItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
