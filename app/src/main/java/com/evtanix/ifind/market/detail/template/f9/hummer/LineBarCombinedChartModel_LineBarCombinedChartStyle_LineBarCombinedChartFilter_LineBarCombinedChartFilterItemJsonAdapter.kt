/*
 * Converts between a JSON object and one filter item with two String keys, requestParameter and
 * title; this is the element type of the list held by the filter object. fromJson walks the object
 * once. It routes both known keys through one shared nullable String adapter, skips anything else,
 * and then applies only the keys it saw to a new item. toJson emits both keys in a fixed order.
 * PatchProxy is consulted first, and a supported patch replaces the body.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * 该类为 LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartFilter_LineBarCombinedChartFilterItemJsonAdapter.kt 类自动由moshi自动生成的.
 */
class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartFilter_LineBarCombinedChartFilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The order of these names fixes the indices 0 and 1 handled in fromJson, so adding or moving
     * a key means updating both places.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "requestParameter",
            "title"
        )

    /**
     * One adapter reads and writes both keys; the name given is only a label Moshi uses when
     * lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "requestParameter"
        )

    override fun toString(): String {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            77575,
            arrayOf(),
            String::class.java
        )
        // 131 = 21 for the prefix + 109 for the nested type name + 1 for the parenthesis.
        return (if (patch.isSupported) patch.result else StringBuilder(131).apply {
            append("GeneratedJsonAdapter(")
            append("LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem")
            append(')')
        }.toString()) as String
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem {
        val patch = PatchProxy.proxy(
            arrayOf(reader),
            this,
            changeQuickRedirect,
            false,
            77576,
            arrayOf(JsonReader::class.java),
            LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem::class.java
        )
        if (patch.isSupported) {
            return patch.result as LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem
        }
        // beginObject throws if the next token is not an object, so an array or a bare null fails
        // here unless the adapter is wrapped with nullSafe().
        reader.beginObject()
        var requestParameter: String? = null
        var title: String? = null
        // The flags let an explicit null overwrite a default while an absent key leaves it alone;
        // for example, {"title": null} clears title, but {} keeps the constructor's value.
        var requestParameterSet = false
        var titleSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched name must be consumed before its value, or the reader would
                    // try to skip a name as a value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestParameter = nullableStringAdapter.fromJson(reader)
                    requestParameterSet = true
                }
                1 -> {
                    // title shares the requestParameter adapter; if a key appears twice, the later
                    // value replaces the earlier one.
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
            }
        }
        reader.endObject()
        // Construction comes first and the parsed values are assigned afterwards, which requires a
        // no-argument constructor and mutable properties.
        val result = LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem()
        result.requestParameter = if (requestParameterSet) requestParameter else result.requestParameter
        result.title = if (titleSet) title else result.title
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem?) {
        val patch = PatchProxy.proxy(
            arrayOf(writer, value_),
            this,
            changeQuickRedirect,
            false,
            77577,
            arrayOf(JsonWriter::class.java, LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            // A supported patch has handled the write, so the body is skipped.
            return
        }
        if (value_ == null) {
            // A null item cannot be written as an object, so the call is refused before
            // beginObject.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always emitted, but a null value with serializeNulls off removes the pair,
        // so null fields do not appear in the output.
        writer.name("requestParameter")
        nullableStringAdapter.toJson(writer, value_.requestParameter)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
