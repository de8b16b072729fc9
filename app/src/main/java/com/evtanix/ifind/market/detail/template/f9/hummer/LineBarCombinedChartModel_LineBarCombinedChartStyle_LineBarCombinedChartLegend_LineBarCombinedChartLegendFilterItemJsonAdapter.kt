/*
 * Reads and writes one legend filter item through Moshi: an object of three strings,
 * floatWindowTitle, requestParameter and title. It follows the same scheme as the legend adapter,
 * whose filter list holds these items. Known keys are matched by index, unknown keys are skipped,
 * and only keys present in the JSON replace the item's defaults.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartLegend_LineBarCombinedChartLegendFilterItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem>() {
  /**
   * The indexes 0 to 2 in this list match the when branches in fromJson, so their order must not
   * change.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("floatWindowTitle", "requestParameter", "title")

  /**
   * All three fields share this one String adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "floatWindowTitle")

  override fun toString(): String = buildString(137) {
      append("GeneratedJsonAdapter(").append("LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem").append(')') }

  override fun fromJson(reader: JsonReader):
      LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem
      {
    var floatWindowTitle: String? = null
    var requestParameter: String? = null
    var title: String? = null
    // The Set flags tell a missing key apart from a key given as null.
    var floatWindowTitleSet = false
    var requestParameterSet = false
    var titleSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, nested parts included.
          reader.skipValue()
        }
        0 -> {
          floatWindowTitle = nullableStringAdapter.fromJson(reader)
          floatWindowTitleSet = true
        }
        1 -> {
          requestParameter = nullableStringAdapter.fromJson(reader)
          requestParameterSet = true
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
      }
    }
    reader.endObject()
    // Absent keys keep the value set by the no-argument constructor. Present keys replace it, even
    // when their value is null.
    return LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem()
        .apply {
        this.floatWindowTitle = if (floatWindowTitleSet) floatWindowTitle else
            this.floatWindowTitle
        this.requestParameter = if (requestParameterSet) requestParameter else
            this.requestParameter
        this.title = if (titleSet) title else this.title
      }
  }

  override fun toJson(writer: JsonWriter,
      value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem?) {
    if (value_ == null) {
      // A null item is refused here. Writing a null item needs the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are always written, in a fixed order, with null fields passed on to the
    // writer.
    writer.beginObject()
    writer.name("floatWindowTitle")
    nullableStringAdapter.toJson(writer, value_.floatWindowTitle)
    writer.name("requestParameter")
    nullableStringAdapter.toJson(writer, value_.requestParameter)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
