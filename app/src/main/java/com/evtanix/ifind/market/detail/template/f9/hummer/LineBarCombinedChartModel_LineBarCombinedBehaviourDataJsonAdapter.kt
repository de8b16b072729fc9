/*
 * Reads and writes LineBarCombinedChartModel.LineBarCombinedBehaviourData as a JSON object with
 * the single key moduleName, whose value goes through a nullable String adapter from Moshi. Keys
 * outside the options list are skipped. moduleName replaces the no-argument constructor's value
 * only when the key appears, even when its value is null. Each method first defers to PatchProxy
 * through the shared changeQuickRedirect.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LineBarCombinedChartModel_LineBarCombinedBehaviourDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedBehaviourData>() {
  /**
   * With a single name, selectName yields 0 for moduleName and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "moduleName")

  override fun toString(): String {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77548, arrayOf<Class<*>>(), String::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result as String
    }
    return buildString(76) {
      append("GeneratedJsonAdapter(").append("LineBarCombinedChartModel.LineBarCombinedBehaviourData").append(')') }
  }

  override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedBehaviourData {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 77549, arrayOf(JsonReader::class.java), LineBarCombinedChartModel.LineBarCombinedBehaviourData::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result as LineBarCombinedChartModel.LineBarCombinedBehaviourData
    }
    // Without this flag, a missing moduleName would overwrite the constructor's default with null,
    // the same as an explicit null; with it, only a present key does.
    var moduleNameSet = false
    reader.beginObject()
    var moduleName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleName = nullableStringAdapter.fromJson(reader)
          moduleNameSet = true
        }
        -1 -> reader.skipName().apply { reader.skipValue() }
      }
    }
    reader.endObject()
    return LineBarCombinedChartModel.LineBarCombinedBehaviourData().let {
      it.moduleName = if (moduleNameSet) moduleName else it.moduleName
      it
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: LineBarCombinedChartModel.LineBarCombinedBehaviourData?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 77550, arrayOf(JsonWriter::class.java, LineBarCombinedChartModel.LineBarCombinedBehaviourData::class.java), Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // moduleName is always named, and a null value is passed to the String adapter rather than
    // skipped here.
    writer.beginObject()
    writer.name("moduleName")
    nullableStringAdapter.toJson(writer, value_.moduleName)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
