/*
 * Converts between a JSON object and the filter object of LineBarCombinedChartStyle, which holds a
 * list of filter items under "filter" and a String under "selectIndex". fromJson reads the list
 * through a collection adapter that Moshi builds for a List of the item type. That adapter hands
 * each element to whatever adapter the Moshi instance supplies for LineBarCombinedChartFilterItem.
 * Only the keys seen in the input replace the defaults of a newly constructed filter. toJson
 * writes both keys back in the same order, and each method defers to PatchProxy first.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * 该类为 LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartFilterJsonAdapter.kt 类自动由moshi自动生成的.
 */
class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartFilterJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A key's position in this list is the index selectName returns, and the 0 and 1 branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "filter",
            "selectIndex"
        )

    /**
     * newParameterizedType builds the List-of-item type, so Moshi returns its null-safe collection
     * adapter: a JSON null reads as null, and [] reads as an empty list.
     */
    private val nullableMutableListOfLineBarCombinedChartFilterItemAdapter: JsonAdapter<List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem::class.java
            ),
            emptySet(),
            "filter"
        )

    /**
     * Moshi's String adapter reads with nextString, so a numeric JSON value such as 2 is also
     * accepted and stored as the string "2".
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "selectIndex"
        )

    override fun toString(): String {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            77572,
            arrayOf(),
            String::class.java
        )
        // The capacity 100 is 21 for the prefix, 78 for the type name and 1 for the parenthesis.
        return (if (patch.isSupported) patch.result else StringBuilder(100).apply {
            append("GeneratedJsonAdapter(")
            append("LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter")
            append(')')
        }.toString()) as String
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter {
        val patch = PatchProxy.proxy(
            arrayOf(reader),
            this,
            changeQuickRedirect,
            false,
            77573,
            arrayOf(JsonReader::class.java),
            LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter::class.java
        )
        // When a patch handles the call, its result is cast and returned without touching the
        // reader.
        if (patch.isSupported) {
            return patch.result as LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter
        }
        reader.beginObject()
        var filter: List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter.LineBarCombinedChartFilterItem>? = null
        var selectIndex: String? = null
        // The flags separate an absent key from an explicit null: {"filter": null} sets filter to
        // null, while a missing "filter" keeps whatever the constructor assigned.
        var filterSet = false
        var selectIndexSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is still pending after selectName, so it is skipped first
                    // and then its value, whether that value is a scalar, an array or an object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filter = nullableMutableListOfLineBarCombinedChartFilterItemAdapter.fromJson(reader)
                    filterSet = true
                }
                1 -> {
                    selectIndex = nullableStringAdapter.fromJson(reader)
                    selectIndexSet = true
                }
            }
        }
        reader.endObject()
        // The fields are assigned after construction, so the filter class needs a no-argument
        // constructor and mutable properties.
        val result = LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter()
        result.filter = if (filterSet) filter else result.filter
        result.selectIndex = if (selectIndexSet) selectIndex else result.selectIndex
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter?) {
        val patch = PatchProxy.proxy(
            arrayOf(writer, value_),
            this,
            changeQuickRedirect,
            false,
            77574,
            arrayOf(JsonWriter::class.java, LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            // A supported patch replaces the body, so nothing is written.
            return
        }
        if (value_ == null) {
            // Only a non-null filter can be written directly; a top-level null stops here before
            // any JSON is emitted.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written, but when the writer's serializeNulls is off a null value
        // suppresses its name, so null fields disappear from the output.
        writer.name("filter")
        nullableMutableListOfLineBarCombinedChartFilterItemAdapter.toJson(writer, value_.filter)
        writer.name("selectIndex")
        nullableStringAdapter.toJson(writer, value_.selectIndex)
        writer.endObject()
    }
}
