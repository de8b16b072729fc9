/*
 * Converts BaseChartViewItem.ChartConfig to and from a JSON object with the keys previewId,
 * previewNumDef and styles. fromJson reads the keys in any order through the options table and
 * records each value with a flag saying its key was present. It then starts from a
 * default-constructed ChartConfig and overwrites only the fields whose keys appeared. toJson
 * writes the same three keys in fixed order, passing each value to an adapter obtained from the
 * Moshi instance at construction.
 */
package com.evtanix.ifind.market.detail.indexresearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class BaseChartViewItem_ChartConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseChartViewItem.ChartConfig>() {
    /**
     * selectName returns the index in this list: 0 for previewId, 1 for previewNumDef, 2 for
     * styles, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previewId",
        "previewNumDef", "styles")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "previewId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "previewNumDef")

    /**
     * Map values are read and written by whatever adapter the given Moshi instance resolves for
     * Style.
     */
    private val nullableMutableMapOfStringStyleAdapter: JsonAdapter<MutableMap<String, BaseChartViewItem.Style>?> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
                BaseChartViewItem.Style::class.java), emptySet(), "styles")

    @Suppress("MemberVisibilityCanBePrivate", "LocalVariableName")
    override fun fromJson(reader: JsonReader): BaseChartViewItem.ChartConfig {
        var _reader = reader
        _reader.beginObject()
        var previewId: String? = null
        var previewNumDef: Int? = null
        var styles: MutableMap<String, BaseChartViewItem.Style>? = null
        // The flags separate a missing key from an explicit null: {"previewNumDef":null} sets the
        // field to null, while {} leaves the ChartConfig default in place.
        var previewId_set = 0
        var previewNumDef_set = 0
        var styles_set = 0
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values so the loop stays aligned
                    // with the next name.
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    previewId = nullableStringAdapter.fromJson(_reader)
                    previewId_set = 1
                }
                1 -> {
                    previewNumDef = nullableIntAdapter.fromJson(_reader)
                    previewNumDef_set = 1
                }
                2 -> {
                    styles = nullableMutableMapOfStringStyleAdapter.fromJson(_reader)
                    styles_set = 1
                }
            }
        }
        _reader.endObject()
        var result = BaseChartViewItem.ChartConfig()
        result.previewId = if (previewId_set == 0) result.previewId else previewId
        result.previewNumDef = if (previewNumDef_set == 0) result.previewNumDef else previewNumDef
        result.styles = if (styles_set == 0) result.styles else styles
        return result
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun toJson(writer: JsonWriter, value_: BaseChartViewItem.ChartConfig?) {
        // Null is rejected here, so writing a null config needs this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previewId")
        nullableStringAdapter.toJson(writer, value_.previewId)
        writer.name("previewNumDef")
        nullableIntAdapter.toJson(writer, value_.previewNumDef)
        writer.name("styles")
        nullableMutableMapOfStringStyleAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }

    public override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("BaseChartViewItem.ChartConfig").append(')')
        }
    }
}
