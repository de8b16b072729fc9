/*
 * Maps JSON objects to and from the legend color model, which holds two string lists, "barColors"
 * and "lineColors". One list adapter serves both keys. Reading skips unknown keys, records which
 * of the two appeared and applies only those onto a default instance, while writing always emits
 * both keys. The Robust patch proxy is consulted first in each method, and its result is used when
 * supported.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedLegendColorJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor>() {

    companion object {
        // Robust hot-fix redirect; each method checks it before running its own body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * In selectName results, barColors is index 0 and lineColors is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("barColors", "lineColors")

    /**
     * Built from the parameterized type MutableList<String>, so each JSON array is read element by
     * element with the String adapter. A JSON null in place of the array gives a null field.
     */
    private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "barColors")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77590,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor)"
    }

    override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77591,
            arrayOf<Class<*>>(JsonReader::class.java),
            LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor
        }

        var barColors: List<String>? = null
        var lineColors: List<String>? = null

        // For example, {"barColors": ["red", "blue"]} sets barColors to that two-item list, and
        // lineColors keeps the model's default because hasLineColors stays false.
        var hasBarColors = false
        var hasLineColors = false

        // Reading fails here if the next token is not the start of an object, such as a bare array
        // or string.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // The value of an unknown key is skipped whole, so a nested array does not
                    // disturb the key loop.
                    reader.skipValue()
                }
                0 -> {
                    barColors = nullableMutableListOfStringAdapter.fromJson(reader)
                    hasBarColors = true
                }
                1 -> {
                    lineColors = nullableMutableListOfStringAdapter.fromJson(reader)
                    hasLineColors = true
                }
            }
        }

        reader.endObject()

        val result = LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor()
        return result.apply {
            this.barColors = if (hasBarColors) barColors else this.barColors
            this.lineColors = if (hasLineColors) lineColors else this.lineColors
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77592,
                arrayOf<Class<*>>(JsonWriter::class.java,
                    LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // A null model cannot be written as an object. Callers that need null output must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("barColors")
        nullableMutableListOfStringAdapter.toJson(writer, value_.barColors)
        // lineColors always follows barColors in the output, whatever order the keys had when
        // read.
        writer.name("lineColors")
        nullableMutableListOfStringAdapter.toJson(writer, value_.lineColors)
        writer.endObject()
    }
}
