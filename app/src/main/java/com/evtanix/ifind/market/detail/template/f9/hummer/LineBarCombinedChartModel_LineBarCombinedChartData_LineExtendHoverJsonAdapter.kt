/*
 * Converts LineExtendHover objects to and from JSON objects with the keys title, unit and values.
 * One string adapter handles the two text fields, and a separate adapter handles values as an
 * ArrayList of strings. Each public method first offers the call to PatchProxy, keyed on the
 * companion's changeQuickRedirect, and runs its own body only when the proxy does not handle it.
 * Reading builds a new object after the closing brace, and writing emits all three keys in order.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class LineBarCombinedChartModel_LineBarCombinedChartData_LineExtendHoverJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover>() {
  /**
   * Indexes returned by selectName follow this order: 0 title, 1 unit, 2 values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "unit", "values")

  /**
   * Shared by title and unit, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Requested for ArrayList rather than List, matching the field's declared type, so values read
   * from JSON are assigned without conversion.
   */
  private val arrayListAdapter: JsonAdapter<ArrayList<String>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      String::class.java), emptySet(), "values")

  override fun toString(): String {
    // A supported proxy result is returned in place of the fixed label.
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, LineBarCombinedChartModel_LineBarCombinedChartData_LineExtendHoverJsonAdapter.changeQuickRedirect, false, 77560
      , arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover)"
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader):
      LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, LineBarCombinedChartModel_LineBarCombinedChartData_LineExtendHoverJsonAdapter.changeQuickRedirect, false, 77561
      , arrayOf<Class<*>>(JsonReader::class.java), LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover::class.java)
    if (proxyResult.isSupported) {
      return (proxyResult.result as LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover)
    }
    reader.beginObject()
    // The Set flags tell an explicit JSON null, which is stored, apart from a missing key, which
    // leaves the constructor's value.
    var title: String? = null
    var titleSet = false
    var unit: String? = null
    var unitSet = false
    var values: ArrayList<String>? = null
    var valuesSet = false
    while (reader.hasNext()) {
      // Unknown names are skipped along with their values, and a duplicate key overwrites the
      // earlier one.
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        1 -> {
          unit = stringAdapter.fromJson(reader)
          unitSet = true
        }
        2 -> {
          values = arrayListAdapter.fromJson(reader)
          valuesSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"unit":"%"} yields an object whose unit is "%", while title and values keep
    // the defaults from the no-argument constructor.
    val result = LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover()
    result.title = if (titleSet) title else result.title
    result.unit = if (unitSet) unit else result.unit
    result.values = if (valuesSet) values else result.values
    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter,
      value_: LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, LineBarCombinedChartModel_LineBarCombinedChartData_LineExtendHoverJsonAdapter.changeQuickRedirect, false, 77562
      , arrayOf<Class<*>>(JsonWriter::class.java,LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendHover::class.java), Void.TYPE).isSupported) {
      return
    }
    // Null input throws instead of writing JSON null; nullSafe() gives null output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, in this order, even when a field is null.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.name("values")
    arrayListAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
  companion object{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
