/*
 * Converts a LineExtendsDataModel to and from a JSON object with two optional list fields,
 * circleColors and extendHover. When reading, keys are matched by their index in a fixed name
 * table, and each list is handed to a nested Moshi adapter created once in the constructor. A
 * bitmask records which keys appeared, and only those keys overwrite the defaults of a freshly
 * constructed model. When writing, both keys are always emitted in the same fixed order.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "RedundantVisibilityModifier", "LocalVariableName", "RedundantExplicitType", "CanBeVal", "PropertyName", "UNUSED_ANONYMOUS_PARAMETER")
public class LineBarCombinedChartModel_LineBarCombinedChartData_LineExtendsDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel>() {
  /**
   * The order here fixes what selectName returns: 0 for circleColors and 1 for extendHover.
   * Reordering these names without changing the when branches would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("circleColors", "extendHover")

  private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "circleColors")

  private val nullableArrayListOfLineExtendHoverAdapter:
      JsonAdapter<ArrayList<LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover::class.java), emptySet(), "extendHover")

  public override fun toString(): String = buildString(93) {
      append("GeneratedJsonAdapter(").append("LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel").append(')')
    }

  public override fun fromJson(reader: JsonReader):
      LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel {
    var circleColors: ArrayList<String>? = null
    var extendHover: ArrayList<LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover>? = null
    // Bit 0x1 marks circleColors and bit 0x2 marks extendHover; for example, JSON containing only
    // extendHover leaves this at 0b10.
    var seen0: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          circleColors = this.nullableArrayListOfStringAdapter.fromJson(reader)
          seen0 = seen0 or 0x1
        }
        1 -> {
          extendHover = this.nullableArrayListOfLineExtendHoverAdapter.fromJson(reader)
          seen0 = seen0 or 0x2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value are skipped, so unrecognized keys are ignored
          // instead of causing an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result: LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel =
        LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel()
    // A key present with an explicit null still sets its bit, so the field becomes null; an absent
    // key keeps the constructor's default.
    _result.circleColors = if ((seen0 and 0b1) == 0) {
        _result.circleColors
      } else {
        circleColors
      }
    _result.extendHover = if ((seen0 and 0b10) == 0) {
        _result.extendHover
      } else {
        extendHover
      }
    return _result.apply {
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel?) {
    // A null model is refused here, so nullable values need this adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("circleColors")
    this.nullableArrayListOfStringAdapter.toJson(writer, value_.circleColors)
    writer.name("extendHover")
    this.nullableArrayListOfLineExtendHoverAdapter.toJson(writer, value_.extendHover)
    writer.endObject()
  }
}
