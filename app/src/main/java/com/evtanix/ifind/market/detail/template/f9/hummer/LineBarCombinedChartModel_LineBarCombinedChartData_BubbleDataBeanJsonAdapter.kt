/*
 * Converts BubbleDataBean objects to and from JSON objects with the keys colors, sizeValueUnit,
 * sizeValues, title and yValues. One list-of-strings adapter serves the three list fields and one
 * string adapter serves the two text fields. Each public method first asks PatchProxy, keyed on
 * the companion's changeQuickRedirect, whether another handler takes the call, and runs its own
 * body only when it does not. Reading fills a freshly built bean, and writing emits every key in a
 * fixed order.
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

class LineBarCombinedChartModel_LineBarCombinedChartData_BubbleDataBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean>() {
  /**
   * The position of each name here is the index that selectName returns below: 0 colors, 1
   * sizeValueUnit, 2 sizeValues, 3 title, 4 yValues. Reordering these strings without changing the
   * when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("colors", "sizeValueUnit", "sizeValues", "title", "yValues")

  /**
   * Shared by colors, sizeValues and yValues, since all three fields are lists of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "colors")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sizeValueUnit")

  override fun toString(): String {
    // When the proxy reports the call as supported, its result replaces the fixed label below.
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, LineBarCombinedChartModel_LineBarCombinedChartData_BubbleDataBeanJsonAdapter.changeQuickRedirect, false, 77554
      , arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean)"
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader):
      LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, LineBarCombinedChartModel_LineBarCombinedChartData_BubbleDataBeanJsonAdapter.changeQuickRedirect, false, 77555
      , arrayOf<Class<*>>(JsonReader::class.java), LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean::class.java)
    if (proxyResult.isSupported) {
      return (proxyResult.result as LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean)
    }
    reader.beginObject()
    // Each field keeps a value plus a Set flag, so a key present with JSON null (value null, flag
    // true) can be told apart from an absent key (flag false).
    var colors: List<String>? = null
    var colorsSet = false
    var sizeValueUnit: String? = null
    var sizeValueUnitSet = false
    var sizeValues: List<String>? = null
    var sizeValuesSet = false
    var title: String? = null
    var titleSet = false
    var yValues: List<String>? = null
    var yValuesSet = false
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins, because each branch simply overwrites its
      // local variable.
      when (reader.selectName(options)) {
        0 -> {
          colors = listOfStringAdapter.fromJson(reader)
          colorsSet = true
        }
        1 -> {
          sizeValueUnit = stringAdapter.fromJson(reader)
          sizeValueUnitSet = true
        }
        2 -> {
          sizeValues = listOfStringAdapter.fromJson(reader)
          sizeValuesSet = true
        }
        3 -> {
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        4 -> {
          yValues = listOfStringAdapter.fromJson(reader)
          yValuesSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Values are copied onto a new bean only after endObject succeeds, so a read that throws
    // midway produces no partly filled object.
    val result = LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean()
    // Absent keys keep whatever the bean's no-argument constructor set. For example, {"title":"A"}
    // changes only title, while {"title":null} sets title to null and leaves the other four fields
    // as constructed.
    result.colors = if (colorsSet) colors else result.colors
    result.sizeValueUnit = if (sizeValueUnitSet) sizeValueUnit else result.sizeValueUnit
    result.sizeValues = if (sizeValuesSet) sizeValues else result.sizeValues
    result.title = if (titleSet) title else result.title
    result.yValues = if (yValuesSet) yValues else result.yValues
    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, LineBarCombinedChartModel_LineBarCombinedChartData_BubbleDataBeanJsonAdapter.changeQuickRedirect, false, 77556
      , arrayOf<Class<*>>(JsonWriter::class.java,LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean::class.java), Void.TYPE).isSupported) {
      return
    }
    // Null input is rejected instead of being written as JSON null, so nullable output needs the
    // adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in this order every time; a null field is handed to its adapter as
    // is rather than being left out.
    writer.beginObject()
    writer.name("colors")
    listOfStringAdapter.toJson(writer, value_.colors)
    writer.name("sizeValueUnit")
    stringAdapter.toJson(writer, value_.sizeValueUnit)
    writer.name("sizeValues")
    listOfStringAdapter.toJson(writer, value_.sizeValues)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("yValues")
    listOfStringAdapter.toJson(writer, value_.yValues)
    writer.endObject()
  }
  companion object{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
