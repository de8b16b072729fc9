/*
 * Converts ExtendsDataModel objects to and from JSON objects holding two maps, barExtends and
 * lineExtends, each keyed by string with LineExtendsDataModel values. A single map adapter serves
 * both keys, so both fields share one value type. Every public method first lets PatchProxy, keyed
 * on the companion's changeQuickRedirect, take over the call. Otherwise it either reads into a
 * newly built model or writes both keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.google.gson.internal.LinkedTreeMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class LineBarCombinedChartModel_LineBarCombinedChartData_ExtendsDataModelJsonAdapter(moshi: Moshi
) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel>() {
  /**
   * Index 0 is barExtends and index 1 is lineExtends, which matches the branches of the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("barExtends", "lineExtends")

  /**
   * Requested once for the parameterized LinkedTreeMap type, so whichever adapter this Moshi
   * instance supplies for that type decodes and encodes both barExtends and lineExtends.
   */
  private val mapAdapter: JsonAdapter<LinkedTreeMap<String, LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel>> = moshi.adapter(Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java,
      LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel::class.java), emptySet(),
      "barExtends")

  override fun toString(): String {
    // A supported proxy result stands in for the fixed label below.
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, LineBarCombinedChartModel_LineBarCombinedChartData_ExtendsDataModelJsonAdapter.changeQuickRedirect, false, 77557
      , arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel)"
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader):
      LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, LineBarCombinedChartModel_LineBarCombinedChartData_ExtendsDataModelJsonAdapter.changeQuickRedirect, false, 77558
      , arrayOf<Class<*>>(JsonReader::class.java), LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel::class.java)
    if (proxyResult.isSupported) {
      return (proxyResult.result as LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel)
    }
    reader.beginObject()
    // Each map comes with a flag, so an explicit JSON null (map null, flag true) is kept apart
    // from a missing key (flag false).
    var barExtends: LinkedTreeMap<String, LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel>? = null
    var barExtendsSet = false
    var lineExtends: LinkedTreeMap<String, LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel>? = null
    var lineExtendsSet = false
    while (reader.hasNext()) {
      // An unlisted key gives -1, and its whole value, including any nested object, is skipped. A
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          barExtends = mapAdapter.fromJson(reader)
          barExtendsSet = true
        }
        1 -> {
          lineExtends = mapAdapter.fromJson(reader)
          lineExtendsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built only after the closing brace is read. For example, {"lineExtends":{}}
    // sets lineExtends to whatever the map adapter returns for an empty object, while barExtends
    // keeps its constructor default.
    val result = LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel()
    result.barExtends = if (barExtendsSet) barExtends else result.barExtends
    result.lineExtends = if (lineExtendsSet) lineExtends else result.lineExtends
    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter,
      value_: LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, LineBarCombinedChartModel_LineBarCombinedChartData_ExtendsDataModelJsonAdapter.changeQuickRedirect, false, 77559
      , arrayOf<Class<*>>(JsonWriter::class.java,LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel::class.java), Void.TYPE).isSupported) {
      return
    }
    // A null model is refused here; wrap with nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written every time, null fields included, and each value goes through the same
    // map adapter.
    writer.beginObject()
    writer.name("barExtends")
    mapAdapter.toJson(writer, value_.barExtends)
    writer.name("lineExtends")
    mapAdapter.toJson(writer, value_.lineExtends)
    writer.endObject()
  }
  companion object{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
