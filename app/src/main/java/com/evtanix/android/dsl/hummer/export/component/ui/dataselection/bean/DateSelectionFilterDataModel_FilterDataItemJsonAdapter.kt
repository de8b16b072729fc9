/*
 * Maps DateSelectionFilterDataModel.FilterDataItem to and from a JSON object with the keys
 * requestParameter and title. A single nullable string adapter serves both fields, since both are
 * String?. fromJson records each value together with a flag showing the key was seen, then applies
 * them to a fresh item. toJson writes both keys. Each method first consults PatchProxy and returns
 * its result when that result is supported.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DateSelectionFilterDataModel_FilterDataItemJsonAdapter(moshi: Moshi) : JsonAdapter<DateSelectionFilterDataModel.FilterDataItem>() {
    /**
     * Key order fixes the branch numbers in fromJson: 0 is requestParameter and 1 is title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestParameter", "title")

    /**
     * Although it is obtained under the requestParameter name, this adapter also reads and writes
     * title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "requestParameter")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 40020, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 65 fits the full result: 21 prefix characters, 43 for the nested class name and
        // 1 for the closing parenthesis.
        return buildString(65) {
            append("GeneratedJsonAdapter(").append("DateSelectionFilterDataModel.FilterDataItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DateSelectionFilterDataModel.FilterDataItem {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 40021, arrayOf(JsonReader::class.java), DateSelectionFilterDataModel.FilterDataItem::class.java)
        if (result.isSupported) {
            return result.result as DateSelectionFilterDataModel.FilterDataItem
        }
        var requestParameter: String? = null
        var requestParameterSet = false

        var title: String? = null
        var titleSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestParameter = nullableStringAdapter.fromJson(reader)
                    requestParameterSet = true
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key, so
                    // extra fields in the payload do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DateSelectionFilterDataModel.FilterDataItem().also {
            it.requestParameter = if (requestParameterSet) requestParameter else it.requestParameter
            it.title = if (titleSet) title else it.title
        }
    }

    override fun toJson(writer: JsonWriter, value_: DateSelectionFilterDataModel.FilterDataItem?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 40022, arrayOf(JsonWriter::class.java, DateSelectionFilterDataModel.FilterDataItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null item is refused here; callers writing nullable items need the nullSafe wrapper
        // that the message names.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("requestParameter")
        nullableStringAdapter.toJson(writer, value_.requestParameter)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }

    companion object {
        // Hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
