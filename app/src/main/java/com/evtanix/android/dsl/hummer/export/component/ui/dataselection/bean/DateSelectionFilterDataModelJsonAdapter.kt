/*
 * Reads and writes DateSelectionFilterDataModel as JSON through Moshi, using three nested adapters
 * built once per instance: one for the int index, one for the list of filter items and one for the
 * title string. fromJson collects values into locals while scanning the object, then copies them
 * onto a new model so that absent keys keep the model's defaults. toJson always emits the three
 * keys in alphabetical order. Each method yields to PatchProxy when it reports a supported
 * replacement.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.ArrayList

class DateSelectionFilterDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DateSelectionFilterDataModel>() {
    /**
     * Positions map to the when branches in fromJson: 0 is defaultSelectIndex, 1 is filters and 2
     * is titleDesc.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultSelectIndex", "filters", "titleDesc")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "defaultSelectIndex")

    /**
     * The list adapter is resolved for ArrayList of FilterDataItem, so Moshi uses that item type's
     * own adapter for each element.
     */
    private val nullableArrayListOfFilterDataItemAdapter: JsonAdapter<ArrayList<DateSelectionFilterDataModel.FilterDataItem>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, DateSelectionFilterDataModel.FilterDataItem::class.java),
                    emptySet(), "filters")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "titleDesc")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 40017, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 50 matches the result: 21 prefix characters, 28 for the class name and 1 for
        // the closing parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("DateSelectionFilterDataModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DateSelectionFilterDataModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 40018, arrayOf(JsonReader::class.java), DateSelectionFilterDataModel::class.java)
        if (result.isSupported) {
            return result.result as DateSelectionFilterDataModel
        }
        // Unlike the other fields, the index uses a nullable Int with no flag, because the model
        // field is a non-null Int; null here means the key never appeared.
        var defaultSelectIndex: Int? = null
        var filters: ArrayList<DateSelectionFilterDataModel.FilterDataItem>? = null
        var filtersSet = false
        var titleDesc: String? = null
        var titleDescSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the index is rejected through Util.unexpectedNull
                    // rather than stored, because the target field cannot hold null; for example
                    // {"defaultSelectIndex":null} fails while {} yields 0.
                    defaultSelectIndex = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("defaultSelectIndex", "defaultSelectIndex", reader)
                }
                1 -> {
                    filters = nullableArrayListOfFilterDataItemAdapter.fromJson(reader)
                    filtersSet = true
                }
                2 -> {
                    titleDesc = nullableStringAdapter.fromJson(reader)
                    titleDescSet = true
                }
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DateSelectionFilterDataModel().also {
            // An absent key falls back to the constructor default of 0.
            it.defaultSelectIndex = defaultSelectIndex ?: it.defaultSelectIndex
            it.filters = if (filtersSet) filters else it.filters
            it.titleDesc = if (titleDescSet) titleDesc else it.titleDesc
        }
    }

    override fun toJson(writer: JsonWriter, value_: DateSelectionFilterDataModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 40019, arrayOf(JsonWriter::class.java, DateSelectionFilterDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("defaultSelectIndex")
        intAdapter.toJson(writer, value_.defaultSelectIndex)

        writer.name("filters")
        nullableArrayListOfFilterDataItemAdapter.toJson(writer, value_.filters)

        writer.name("titleDesc")
        nullableStringAdapter.toJson(writer, value_.titleDesc)

        writer.endObject()
    }

    companion object {
        // Hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
