/*
 * Reads and writes PageConfigModel for Moshi as a JSON object with the keys filters and
 * selectFilterItems. fromJson matches each key against a prebuilt options table and hands each
 * list to a list adapter obtained from the Moshi instance at construction. Unknown keys are
 * skipped. toJson always writes both keys. As in the model, each method first asks PatchProxy and
 * returns its result when the proxy reports it as supported.
 */
package com.evtanix.android.component.lawsregulations.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<PageConfigModel>() {
    /**
     * The position of each name here is the branch number in fromJson: 0 is filters and 1 is
     * selectFilterItems.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("filters", "selectFilterItems")

    /**
     * Resolved once when the adapter is built, so Moshi must already be able to supply an adapter
     * for FilterConfigModel at that point.
     */
    private val nullableMutableListOfFilterConfigModelAdapter: JsonAdapter<List<FilterConfigModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FilterConfigModel::class.java), emptySet(),
            "filters")

    private val nullableMutableListOfFilterItemAdapter: JsonAdapter<List<PageConfigModel.FilterItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PageConfigModel.FilterItem::class.java), emptySet(),
            "selectFilterItems")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26603, arrayOf(), String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else "GeneratedJsonAdapter(PageConfigModel)"
    }

    override fun fromJson(reader: JsonReader): PageConfigModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 26604,
            arrayOf<Class<*>>(JsonReader::class.java), PageConfigModel::class.java)
        if (result.isSupported) {
            return result.result as PageConfigModel
        }
        reader.beginObject()
        var filters: List<FilterConfigModel>? = null
        var selectFilterItems: List<PageConfigModel.FilterItem>? = null
        // The Set flags separate a missing key from an explicit JSON null: a missing key keeps the
        // model's default, while a JSON null overwrites it with null.
        var filtersSet = false
        var selectFilterItemsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filters = nullableMutableListOfFilterConfigModelAdapter.fromJson(reader)
                    filtersSet = true
                }
                1 -> {
                    selectFilterItems = nullableMutableListOfFilterItemAdapter.fromJson(reader)
                    selectFilterItemsSet = true
                }
            }
        }
        reader.endObject()
        val result2 = PageConfigModel()
        result2.filters = if (filtersSet) filters else result2.filters
        result2.selectFilterItems = if (selectFilterItemsSet) selectFilterItems else result2.selectFilterItems
        return result2
    }

    override fun toJson(writer: JsonWriter, value_: PageConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 26605,
                arrayOf<Class<*>>(JsonWriter::class.java, PageConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written, but for null lists Moshi's JsonWriter drops the name
        // unless serializeNulls is enabled on the writer.
        writer.name("filters")
        nullableMutableListOfFilterConfigModelAdapter.toJson(writer, value_.filters)
        writer.name("selectFilterItems")
        nullableMutableListOfFilterItemAdapter.toJson(writer, value_.selectFilterItems)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
