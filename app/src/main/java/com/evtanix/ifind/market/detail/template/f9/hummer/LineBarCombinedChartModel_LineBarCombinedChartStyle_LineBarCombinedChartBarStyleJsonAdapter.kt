/*
 * Converts between a JSON object and the bar-style object nested in
 * LineBarCombinedChartModel.LineBarCombinedChartStyle, which has three keys. fromJson finds each
 * key in the options table and reads its value with a String or Boolean adapter built once from
 * the Moshi instance. It then copies only the keys it actually saw onto a newly constructed
 * object. toJson writes the same three keys in a fixed order. Every method first offers the call
 * to PatchProxy, and runs its own body only when the returned patch is not supported.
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
 * 该类为 LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartBarStyleJsonAdapter.kt 类自动由moshi自动生成的.
 */
class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartBarStyleJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns a key's position in this list, so this order must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "accumulation",
            "invalidBarDataReserve",
            "singleColumnBorderWidth"
        )

    /**
     * One adapter serves both String keys; the key name passed here is only a label for Moshi's
     * lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "accumulation"
        )

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null reads as null rather than being
     * rejected as it would be for a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "invalidBarDataReserve"
        )

    override fun toString(): String {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            77569,
            arrayOf(),
            String::class.java
        )
        // The capacity 102 is the exact length of the result: 21 for the prefix, 80 for the type
        // name and 1 for the closing parenthesis.
        return (if (patch.isSupported) patch.result else StringBuilder(102).apply {
            append("GeneratedJsonAdapter(")
            append("LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle")
            append(')')
        }.toString()) as String
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle {
        val patch = PatchProxy.proxy(
            arrayOf(reader),
            this,
            changeQuickRedirect,
            false,
            77570,
            arrayOf(JsonReader::class.java),
            LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle::class.java
        )
        if (patch.isSupported) {
            return patch.result as LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle
        }
        reader.beginObject()
        var accumulation: String? = null
        var invalidBarDataReserve: Boolean? = null
        var singleColumnBorderWidth: String? = null
        // The Set flags tell a missing key apart from one given as null: {} keeps the
        // constructor's default, while {"accumulation": null} overwrites it with null.
        var accumulationSet = false
        var invalidBarDataReserveSet = false
        var singleColumnBorderWidthSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so the name is skipped before its
                    // value to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key is read again, so the last value wins.
                    accumulation = nullableStringAdapter.fromJson(reader)
                    accumulationSet = true
                }
                1 -> {
                    invalidBarDataReserve = nullableBooleanAdapter.fromJson(reader)
                    invalidBarDataReserveSet = true
                }
                2 -> {
                    singleColumnBorderWidth = nullableStringAdapter.fromJson(reader)
                    singleColumnBorderWidthSet = true
                }
            }
        }
        reader.endObject()
        // The model needs a no-argument constructor and mutable properties, because the fields are
        // assigned after construction.
        val result = LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle()
        result.accumulation = if (accumulationSet) accumulation else result.accumulation
        result.invalidBarDataReserve = if (invalidBarDataReserveSet) invalidBarDataReserve else result.invalidBarDataReserve
        result.singleColumnBorderWidth = if (singleColumnBorderWidthSet) singleColumnBorderWidth else result.singleColumnBorderWidth
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle?) {
        val patch = PatchProxy.proxy(
            arrayOf(writer, value_),
            this,
            changeQuickRedirect,
            false,
            77571,
            arrayOf(JsonWriter::class.java, LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            // A supported patch has taken over the call, so nothing is written here.
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are always written, but with the writer's serializeNulls off a null
        // value drops its name as well, so that key is absent from the output.
        writer.name("accumulation")
        nullableStringAdapter.toJson(writer, value_.accumulation)
        writer.name("invalidBarDataReserve")
        nullableBooleanAdapter.toJson(writer, value_.invalidBarDataReserve)
        writer.name("singleColumnBorderWidth")
        nullableStringAdapter.toJson(writer, value_.singleColumnBorderWidth)
        writer.endObject()
    }
}
