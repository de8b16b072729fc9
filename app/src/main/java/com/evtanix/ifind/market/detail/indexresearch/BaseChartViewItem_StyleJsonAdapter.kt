/*
 * Converts BaseChartViewItem.Style to and from a JSON object with the keys drawFilled and
 * lineWidth. It reads values with presence flags, applies them to a default-constructed Style, and
 * writes both keys in fixed order through adapters obtained from Moshi.
 */
package com.evtanix.ifind.market.detail.indexresearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BaseChartViewItem_StyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseChartViewItem.Style>() {
    /**
     * Index 0 from selectName means drawFilled, 1 means lineWidth, and -1 means anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("drawFilled", "lineWidth")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "drawFilled")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "lineWidth")

    @Suppress("MemberVisibilityCanBePrivate", "LocalVariableName")
    override fun fromJson(reader: JsonReader): BaseChartViewItem.Style {
        var _reader = reader
        _reader.beginObject()
        var drawFilled: Boolean? = null
        var lineWidth: Float? = null
        // A key present with null overwrites the Style default with null, while an absent key
        // keeps the default, so {"lineWidth":2.5} changes only lineWidth.
        var drawFilled_set = 0
        var lineWidth_set = 0
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value lets objects carry extra keys without
                    // breaking parsing.
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    drawFilled = nullableBooleanAdapter.fromJson(_reader)
                    drawFilled_set = 1
                }
                1 -> {
                    lineWidth = nullableFloatAdapter.fromJson(_reader)
                    lineWidth_set = 1
                }
            }
        }
        _reader.endObject()
        var result = BaseChartViewItem.Style()
        result.drawFilled = if (drawFilled_set == 0) result.drawFilled else drawFilled
        result.lineWidth = if (lineWidth_set == 0) result.lineWidth else lineWidth
        return result
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun toJson(writer: JsonWriter, value_: BaseChartViewItem.Style?) {
        // A null Style throws instead of being written, so nullable values need the nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always named; whether a null value appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("drawFilled")
        nullableBooleanAdapter.toJson(writer, value_.drawFilled)
        writer.name("lineWidth")
        nullableFloatAdapter.toJson(writer, value_.lineWidth)
        writer.endObject()
    }

    public override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("BaseChartViewItem.Style").append(')')
        }
    }
}
