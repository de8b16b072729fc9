/*
 * Reads and writes ExpandTextModel for Moshi. The constructor resolves one delegate adapter per
 * property from the given Moshi instance. fromJson walks the object's keys, keeping each
 * recognized value together with a flag that it was seen, then copies only the seen values onto a
 * new default instance. toJson writes all four names in a fixed order.
 */
package com.evtanix.hexinuilib.component.text

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExpandTextModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandTextModel>() {
    /**
     * The key order here fixes the indices matched in fromJson: 0 data, 1 isArgbColorFormat, 2
     * lineSpacingMultiplier, 3 style, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "isArgbColorFormat", "lineSpacingMultiplier", "style")

    private val nullableDataModelAdapter: JsonAdapter<ExpandTextModel.DataModel?> =
        moshi.adapter(
            ExpandTextModel.DataModel::class.java,
            emptySet(), "data"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(), "isArgbColorFormat"
        )

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(
            Float::class.javaObjectType,
            emptySet(), "lineSpacingMultiplier"
        )

    private val nullableStyleModelAdapter: JsonAdapter<ExpandTextModel.StyleModel?> =
        moshi.adapter(
            ExpandTextModel.StyleModel::class.java,
            emptySet(), "style"
        )

    override fun toString(): String {
        return  buildString(37) {
            append("GeneratedJsonAdapter(").append("ExpandTextModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExpandTextModel {
        // Each value travels with an IsSet flag because null alone cannot tell a missing key from
        // an explicit JSON null; for example, {"lineSpacingMultiplier":null} yields null, while
        // omitting the key keeps 1.2.
        var dataModelValue: ExpandTextModel.DataModel? = null
        var dataModelIsSet = false
        var booleanValue: Boolean? = null
        var booleanIsSet = false
        var floatValue: Float? = null
        var floatIsSet = false
        var styleModelValue: ExpandTextModel.StyleModel? = null
        var styleModelIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataModelValue = nullableDataModelAdapter.fromJson(reader)
                    dataModelIsSet = true
                }
                1 -> {
                    booleanValue = nullableBooleanAdapter.fromJson(reader)
                    booleanIsSet = true
                }
                2 -> {
                    floatValue = nullableFloatAdapter.fromJson(reader)
                    floatIsSet = true
                }
                3 -> {
                    styleModelValue = nullableStyleModelAdapter.fromJson(reader)
                    styleModelIsSet = true
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop can carry on; a
                    // repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExpandTextModel().also {
            it.data = if (dataModelIsSet) dataModelValue else it.data
            it.isArgbColorFormat = if (booleanIsSet) booleanValue else it.isArgbColorFormat
            it.lineSpacingMultiplier = if (floatIsSet) floatValue else it.lineSpacingMultiplier
            it.style = if (styleModelIsSet) styleModelValue else it.style
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExpandTextModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are emitted in this order; whether the null-valued ones appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("data")
        nullableDataModelAdapter.toJson(writer, value_.data)
        writer.name("isArgbColorFormat")
        nullableBooleanAdapter.toJson(writer, value_.isArgbColorFormat)
        writer.name("lineSpacingMultiplier")
        nullableFloatAdapter.toJson(writer, value_.lineSpacingMultiplier)
        writer.name("style")
        nullableStyleModelAdapter.toJson(writer, value_.style)
        writer.endObject()
    }
}
