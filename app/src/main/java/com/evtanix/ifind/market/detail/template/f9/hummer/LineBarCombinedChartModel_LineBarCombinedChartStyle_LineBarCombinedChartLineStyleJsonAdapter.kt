/*
 * Maps JSON objects to and from the line style model, which has string fields "accumulation" and
 * "connectBrokenLines" and an integer "numberOfMaxLinePoint". fromJson reads each matched key into
 * a local with its own presence flag, then copies only the keys that appeared onto a fresh default
 * instance. toJson writes all three keys in a fixed order. Each method first defers to the Robust
 * patch proxy and returns its result when supported.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartLineStyleJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle>() {

    companion object {
        // Robust hot-fix redirect; each method checks it before running its own body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The order sets the selectName indices: accumulation is 0, connectBrokenLines 1 and
     * numberOfMaxLinePoint 2. Reordering this list requires renumbering the when branches to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accumulation", "connectBrokenLines", "numberOfMaxLinePoint")

    /**
     * Both string keys are read and written through this one adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accumulation")

    /**
     * Uses the boxed Integer type so a JSON null reads as a Kotlin null. A non-integral number
     * such as 2.5 makes the read fail rather than round.
     */
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Integer::class.java, emptySet(), "numberOfMaxLinePoint")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77587,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle)"
    }

    override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77588,
            arrayOf<Class<*>>(JsonReader::class.java),
            LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle
        }

        var accumulation: String? = null
        var connectBrokenLines: String? = null
        var numberOfMaxLinePoint: Int? = null

        // The flags let an explicit null overwrite a default while a missing key keeps it. For
        // example, {"numberOfMaxLinePoint": null} clears that field but leaves both strings at
        // their defaults.
        var hasAccumulation = false
        var hasConnectBrokenLines = false
        var hasNumberOfMaxLinePoint = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skipping the name and then its value discards any unknown key, including one
                    // with an array or object value.
                    reader.skipValue()
                }
                0 -> {
                    accumulation = nullableStringAdapter.fromJson(reader)
                    hasAccumulation = true
                }
                1 -> {
                    connectBrokenLines = nullableStringAdapter.fromJson(reader)
                    hasConnectBrokenLines = true
                }
                2 -> {
                    numberOfMaxLinePoint = nullableIntAdapter.fromJson(reader)
                    hasNumberOfMaxLinePoint = true
                }
            }
        }

        reader.endObject()

        // The no-arg constructor supplies the model's own initial values, and those survive for
        // every key the JSON left out.
        val result = LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle()
        return result.apply {
            this.accumulation = if (hasAccumulation) accumulation else this.accumulation
            this.connectBrokenLines = if (hasConnectBrokenLines) connectBrokenLines else this.connectBrokenLines
            this.numberOfMaxLinePoint = if (hasNumberOfMaxLinePoint) numberOfMaxLinePoint else this.numberOfMaxLinePoint
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77589,
                arrayOf<Class<*>>(JsonWriter::class.java,
                    LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle::class.java),
                Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are written even when their values are null; null pairs are kept or
        // dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("accumulation")
        nullableStringAdapter.toJson(writer, value_.accumulation)

        writer.name("connectBrokenLines")
        nullableStringAdapter.toJson(writer, value_.connectBrokenLines)

        writer.name("numberOfMaxLinePoint")
        nullableIntAdapter.toJson(writer, value_.numberOfMaxLinePoint)
        writer.endObject()
    }
}
