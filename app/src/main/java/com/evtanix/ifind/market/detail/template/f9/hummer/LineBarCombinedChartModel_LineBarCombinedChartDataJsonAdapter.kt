/*
 * Reads and writes the chart data of LineBarCombinedChartModel: ten JSON keys holding maps and
 * lists of strings, a map of BubbleDataBean values and one nested ExtendsDataModel. Seven Moshi
 * adapters cover the ten keys, because keys of the same shape share one: barYValue with
 * lineYValue, regionXValue with regionYValue, and displayedHoverXValue with xValue. fromJson reads
 * into nullable locals, then copies each one onto a new LineBarCombinedChartData only if its key
 * appeared, casting to the property's declared type. toJson casts back and writes all ten keys in
 * a fixed order, after first checking PatchProxy through the shared changeQuickRedirect.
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

class LineBarCombinedChartModel_LineBarCombinedChartDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData>() {
  /**
   * Positions here are the branch numbers in fromJson, from barYSpecialColorStr at 0 to xValue at
   * 9. The JSON key dashedYValue, not dashedLineYValue, maps to the dashedLineYValue property,
   * both when reading at index 3 and when writing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "barYSpecialColorStr",
      "barYValue",
      "bubbleValue",
      "dashedYValue",
      "displayedHoverXValue",
      "extends",
      "lineYValue",
      "regionXValue",
      "regionYValue",
      "xValue")

  /**
   * MutableMap::class.java and Map::class.java both name java.util.Map, so this adapter and the
   * next request the same Java type; they differ only in their declared Kotlin nullability.
   */
  private val
      nullableMutableMapOfNullableStringNullableMutableListOfNullableStringAdapter:
      JsonAdapter<MutableMap<String?, MutableList<String?>?>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableList::class.java, String::class.java)), emptySet(),
      "barYSpecialColorStr")

  private val nullableMutableMapOfNullableStringMutableListOfNullableStringAdapter:
      JsonAdapter<MutableMap<String?, MutableList<String?>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(MutableList::class.java, String::class.java)), emptySet(),
      "barYValue")

  private val
      nullableMutableMapOfNullableStringNullableBubbleDataBeanAdapter:
      JsonAdapter<MutableMap<String?, LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean::class.java), emptySet(),
      "bubbleValue")

  /**
   * The last argument is only the name given to Moshi with the type; which JSON key reaches this
   * adapter is decided by options index 3.
   */
  private val nullableMutableMapOfNullableStringNullableStringAdapter:
      JsonAdapter<MutableMap<String?, String?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "dashedLineYValue")

  private val nullableMutableListOfNullableStringAdapter: JsonAdapter<MutableList<String?>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "displayedHoverXValue")

  private val nullableExtendsDataModelAdapter:
      JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel?> =
      moshi.adapter(LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel::class.java,
      emptySet(), "extends")

  /**
   * Each value is a list of lists, for example {"k":[["a","b"],["c"]]}.
   */
  private val
      nullableMutableMapOfStringMutableListOfMutableListOfStringAdapter:
      JsonAdapter<MutableMap<String, MutableList<MutableList<String>>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(MutableList::class.java, Types.newParameterizedType(MutableList::class.java, String::class.java))), emptySet(),
      "regionXValue")

  /**
   * The 72 passed to buildString is only the builder's starting capacity and does not change the
   * text.
   */
  override fun toString(): String {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77551, arrayOf<Class<*>>(), String::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result as String
    }
    return buildString(72) {
      append("GeneratedJsonAdapter(").append("LineBarCombinedChartModel.LineBarCombinedChartData").append(')') }
  }

  override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartData {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 77552, arrayOf(JsonReader::class.java), LineBarCombinedChartModel.LineBarCombinedChartData::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result as LineBarCombinedChartModel.LineBarCombinedChartData
    }
    // Each flag records that its key appeared, so a present null overwrites the property while a
    // missing key keeps the constructor default; for {"xValue":null} only xValueSet becomes true,
    // and the other nine properties keep their defaults.
    var barYSpecialColorStrSet = false
    var barYValueSet = false
    var bubbleValueSet = false
    var dashedLineYValueSet = false
    var displayedHoverXValueSet = false
    var extendsSet = false
    var lineYValueSet = false
    var regionXValueSet = false
    var regionYValueSet = false
    var xValueSet = false
    reader.beginObject()
    var barYSpecialColorStr: MutableMap<String?, MutableList<String?>?>? = null
    var barYValue: MutableMap<String?, MutableList<String?>>? = null
    var bubbleValue: MutableMap<String?,
        LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean?>? = null
    var dashedLineYValue: MutableMap<String?, String?>? = null
    var displayedHoverXValue: MutableList<String?>? = null
    var extends:
        LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel? = null
    var lineYValue: MutableMap<String?, MutableList<String?>>? = null
    var regionXValue: MutableMap<String, MutableList<MutableList<String>>>? = null
    var regionYValue: MutableMap<String, MutableList<MutableList<String>>>? = null
    var xValue: MutableList<String?>? = null
    // Unknown keys get -1 and are skipped together with their value; a key that appears twice is
    // read twice and the later value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          barYSpecialColorStr =
              nullableMutableMapOfNullableStringNullableMutableListOfNullableStringAdapter.fromJson(reader)
          barYSpecialColorStrSet = true
        }
        1 -> {
          barYValue =
              nullableMutableMapOfNullableStringMutableListOfNullableStringAdapter.fromJson(reader)
          barYValueSet = true
        }
        2 -> {
          bubbleValue =
              nullableMutableMapOfNullableStringNullableBubbleDataBeanAdapter.fromJson(reader)
          bubbleValueSet = true
        }
        3 -> {
          dashedLineYValue =
              nullableMutableMapOfNullableStringNullableStringAdapter.fromJson(reader)
          dashedLineYValueSet = true
        }
        4 -> {
          displayedHoverXValue = nullableMutableListOfNullableStringAdapter.fromJson(reader)
          displayedHoverXValueSet = true
        }
        5 -> {
          extends = nullableExtendsDataModelAdapter.fromJson(reader)
          extendsSet = true
        }
        6 -> {
          lineYValue =
              nullableMutableMapOfNullableStringMutableListOfNullableStringAdapter.fromJson(reader)
          lineYValueSet = true
        }
        7 -> {
          regionXValue =
              nullableMutableMapOfStringMutableListOfMutableListOfStringAdapter.fromJson(reader)
          regionXValueSet = true
        }
        8 -> {
          regionYValue =
              nullableMutableMapOfStringMutableListOfMutableListOfStringAdapter.fromJson(reader)
          regionYValueSet = true
        }
        9 -> {
          xValue = nullableMutableListOfNullableStringAdapter.fromJson(reader)
          xValueSet = true
        }
        -1 -> reader.skipName().apply { reader.skipValue() }
      }
    }
    reader.endObject()
    // These casts only change the static type: generic arguments are erased at run time, so only
    // the outer Map or List is checked, and null keys or elements that the nullable adapters
    // accept are not rejected here.
    return LineBarCombinedChartModel.LineBarCombinedChartData().let {
      it.barYSpecialColorStr = if (barYSpecialColorStrSet) barYSpecialColorStr as Map<String, List<String>>? else
          it.barYSpecialColorStr
      it.barYValue = if (barYValueSet) barYValue as MutableMap<String, MutableList<String>>? else it.barYValue
      it.bubbleValue = if (bubbleValueSet) bubbleValue as MutableMap<String, LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean>? else it.bubbleValue
      it.dashedLineYValue = if (dashedLineYValueSet) dashedLineYValue as MutableMap<String, String>? else it.dashedLineYValue
      it.displayedHoverXValue = if (displayedHoverXValueSet) displayedHoverXValue as List<String>? else
          it.displayedHoverXValue
      // extends, regionXValue and regionYValue are assigned without a cast, since their local
      // types are accepted by the properties as they are.
      it.extends = if (extendsSet) extends else it.extends
      it.lineYValue = if (lineYValueSet) lineYValue as MutableMap<String, MutableList<String>>? else it.lineYValue
      it.regionXValue = if (regionXValueSet) regionXValue else it.regionXValue
      it.regionYValue = if (regionYValueSet) regionYValue else it.regionYValue
      it.xValue = if (xValueSet) xValue as List<String>? else it.xValue
      it
    }
  }

  override
      fun toJson(writer: JsonWriter, value_: LineBarCombinedChartModel.LineBarCombinedChartData?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 77553, arrayOf(JsonWriter::class.java, LineBarCombinedChartModel.LineBarCombinedChartData::class.java), Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten names are written in this order, whatever order they were read in, and null
    // properties are handed to their adapters too; with Moshi's default writer setting, a name
    // followed by a null value is left out.
    writer.beginObject()
    writer.name("barYSpecialColorStr")
    nullableMutableMapOfNullableStringNullableMutableListOfNullableStringAdapter.toJson(writer,
        value_.barYSpecialColorStr as MutableMap<String?, MutableList<String?>?>?)
    writer.name("barYValue")
    nullableMutableMapOfNullableStringMutableListOfNullableStringAdapter.toJson(writer,
        value_.barYValue as MutableMap<String?, MutableList<String?>>?)
    writer.name("bubbleValue")
    nullableMutableMapOfNullableStringNullableBubbleDataBeanAdapter.toJson(writer,
        value_.bubbleValue as MutableMap<String?, LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean?>?)
    // Written as dashedYValue, so the output reads back through options index 3.
    writer.name("dashedYValue")
    nullableMutableMapOfNullableStringNullableStringAdapter.toJson(writer,
        value_.dashedLineYValue as MutableMap<String?, String?>?)
    writer.name("displayedHoverXValue")
    nullableMutableListOfNullableStringAdapter.toJson(writer, value_.displayedHoverXValue as MutableList<String?>?)
    writer.name("extends")
    nullableExtendsDataModelAdapter.toJson(writer, value_.extends)
    writer.name("lineYValue")
    nullableMutableMapOfNullableStringMutableListOfNullableStringAdapter.toJson(writer,
        value_.lineYValue as MutableMap<String?, MutableList<String?>>?)
    writer.name("regionXValue")
    nullableMutableMapOfStringMutableListOfMutableListOfStringAdapter.toJson(writer,
        value_.regionXValue as MutableMap<String, MutableList<MutableList<String>>>?)
    writer.name("regionYValue")
    nullableMutableMapOfStringMutableListOfMutableListOfStringAdapter.toJson(writer,
        value_.regionYValue as MutableMap<String, MutableList<MutableList<String>>>?)
    writer.name("xValue")
    nullableMutableListOfNullableStringAdapter.toJson(writer, value_.xValue as MutableList<String?>?)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
