/*
 * Maps JSON objects to and from the legend's max/min value flag model, whose only field is the
 * string "name". Reading walks every key, keeps the last "name" value seen and copies it onto a
 * fresh no-arg instance. Writing emits that single key. Each public method first offers its call
 * to the Robust patch proxy and returns the proxy's result when the proxy reports it as supported.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartLegend_LineBarCombinedChartLegendMaxMinValueFlagJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag>() {

    companion object {
        // Robust hot-fix redirect; each method checks it before running its own body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each key fixes the index that selectName returns, so "name" is branch 0 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77584,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag)"
    }

    override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77585,
            arrayOf<Class<*>>(JsonReader::class.java),
            LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag
        }

        // hasName separates a missing key from an explicit null. With {} the model keeps its
        // default name, while {"name": null} sets it to null. If the key appears twice, the later
        // value wins.
        var name: String? = null
        var hasName = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped. skipName consumes the unmatched name and
                    // skipValue consumes its whole value, nested objects included, so the loop
                    // stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    hasName = true
                }
            }
        }

        // Consumes the closing brace, so a caller reading an enclosing document resumes right
        // after this object.
        reader.endObject()

        val result = LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag()
        return result.apply {
            this.name = if (hasName) name else this.name
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77586,
                arrayOf<Class<*>>(JsonWriter::class.java,
                    LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // A null value has no object to write. Wrapping the adapter in nullSafe() writes JSON null
        // instead of reaching this throw.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The key is written even when name is null; whether the pair then appears depends on the
        // writer's serializeNulls setting.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
