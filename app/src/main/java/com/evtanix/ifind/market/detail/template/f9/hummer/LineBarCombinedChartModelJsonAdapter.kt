/*
 * Reads and writes LineBarCombinedChartModel as a JSON object with the keys behavior, data and
 * style, and passes each value to a Moshi adapter for its nested type. fromJson starts from the
 * model's no-argument constructor, so an absent key keeps that default. It skips unknown keys.
 * Each overridden method first calls PatchProxy.proxy with the shared changeQuickRedirect and
 * returns that result when it is supported.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LineBarCombinedChartModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineBarCombinedChartModel>() {
  /**
   * The position of each name here is the value selectName returns, so branches 0, 1 and 2 in
   * fromJson must be renumbered if names are added or reordered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("behavior", "data", "style")

  private val nullableLineBarCombinedBehaviourDataAdapter:
      JsonAdapter<LineBarCombinedChartModel.LineBarCombinedBehaviourData?> =
      moshi.adapter(LineBarCombinedChartModel.LineBarCombinedBehaviourData::class.java, emptySet(),
      "behavior")

  private val nullableLineBarCombinedChartDataAdapter:
      JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData?> =
      moshi.adapter(LineBarCombinedChartModel.LineBarCombinedChartData::class.java, emptySet(),
      "data")

  private val nullableLineBarCombinedChartStyleAdapter:
      JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle?> =
      moshi.adapter(LineBarCombinedChartModel.LineBarCombinedChartStyle::class.java, emptySet(),
      "style")

  override fun toString(): String {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77545, arrayOf<Class<*>>(), String::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result as String
    }
    return buildString(47) {
      append("GeneratedJsonAdapter(").append("LineBarCombinedChartModel").append(')') }
  }

  override fun fromJson(reader: JsonReader): LineBarCombinedChartModel {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 77546, arrayOf(JsonReader::class.java), LineBarCombinedChartModel::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result as LineBarCombinedChartModel
    }
    // The Set flags tell a key present with a null value from a missing key: {"behavior":null}
    // sets behavior to null, while {} leaves what the no-argument constructor put there.
    var behaviorSet = false
    var dataSet = false
    var styleSet = false
    reader.beginObject()
    var behavior: LineBarCombinedChartModel.LineBarCombinedBehaviourData? = null
    var data_: LineBarCombinedChartModel.LineBarCombinedChartData? = null
    var style: LineBarCombinedChartModel.LineBarCombinedChartStyle? = null
    // selectName gives the key's index in options, or -1 for any other key, whose name and value
    // are both skipped; for {"foo":1,"style":{}} the loop skips foo, then takes branch 2. A
    // repeated key is read again and the later value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          behavior = nullableLineBarCombinedBehaviourDataAdapter.fromJson(reader)
          behaviorSet = true
        }
        1 -> {
          data_ = nullableLineBarCombinedChartDataAdapter.fromJson(reader)
          dataSet = true
        }
        2 -> {
          style = nullableLineBarCombinedChartStyleAdapter.fromJson(reader)
          styleSet = true
        }
        -1 -> reader.skipName().apply { reader.skipValue() }
      }
    }
    reader.endObject()
    return LineBarCombinedChartModel().let {
      it.behavior = if (behaviorSet) behavior else it.behavior
      it.data = if (dataSet) data_ else it.data
      it.style = if (styleSet) style else it.style
      it
    }
  }

  override fun toJson(writer: JsonWriter, value_: LineBarCombinedChartModel?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 77547, arrayOf(JsonWriter::class.java, LineBarCombinedChartModel::class.java), Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written even when a value is null, and the null is handed to its
    // adapter; with Moshi's default writer setting, a name followed by a null value is left out of
    // the output.
    writer.beginObject()
    writer.name("behavior")
    nullableLineBarCombinedBehaviourDataAdapter.toJson(writer, value_.behavior)
    writer.name("data")
    nullableLineBarCombinedChartDataAdapter.toJson(writer, value_.data)
    writer.name("style")
    nullableLineBarCombinedChartStyleAdapter.toJson(writer, value_.style)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
