/*
 * Converts the legend settings of a line-bar combined chart style between JSON and the
 * LineBarCombinedChartLegend object through Moshi. The constructor looks up one Moshi adapter per
 * value type, and fromJson and toJson reuse them: one string adapter covers the thirteen string
 * fields, a list adapter handles filter, a loose Any adapter handles legendData, and one flag
 * adapter is shared by maxValueFlag and minValueFlag. Reading builds a default object and
 * overwrites only the keys found in the JSON. Writing emits all seventeen keys in one fixed order.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LineBarCombinedChartModel_LineBarCombinedChartStyle_LineBarCombinedChartLegendJsonAdapter(moshi: Moshi) : JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend>() {
  /**
   * The position of each name in this list is the number selectName returns, so the when branches
   * in fromJson must follow this exact order. To add a key, append it here and add a matching
   * branch. Inserting a key in the middle would shift every later key onto the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "darkShadowColor", "filter", "key", "legendData", "legendViewType", "maxValueFlag", "maxValueKey", "minValueFlag", "regionYDependency", "selectIndex", "shadowColor", "shouldHideExtendHover", "showAndHide", "showShadow", "type", "yDependency")

  /**
   * This one nullable String adapter serves all thirteen string fields. The "color" argument only
   * names the field for Moshi when the adapter lookup fails.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "color")

  /**
   * The adapter is built from a parameterized MutableList type, so each element is read through
   * the filter item adapter. A JSON null yields a null list rather than an empty one.
   */
  private val nullableMutableListOfLineBarCombinedChartLegendFilterItemAdapter: JsonAdapter<List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem::class.java), emptySet(),
      "filter")

  /**
   * legendData has no fixed shape, so Moshi's Any adapter reads it as nested maps, lists, strings,
   * booleans or Double numbers. For example, a JSON 3 comes back as 3.0.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "legendData")

  /**
   * maxValueFlag and minValueFlag hold the same flag type, so they share this adapter.
   */
  private val nullableLineBarCombinedChartLegendMaxMinValueFlagAdapter:
      JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag?> =
      moshi.adapter(LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag::class.java,
      emptySet(), "maxValueFlag")

  /**
   * Gives a readable label when debugging. The 100 is only the starting capacity of the string
   * builder.
   */
  override fun toString(): String = buildString(100) {
      append("GeneratedJsonAdapter(").append("LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend").append(')') }

  override fun fromJson(reader: JsonReader): LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend {
    // Each field gets a local value plus a Set flag. The flag records whether the key appeared at
    // all, because a key given as JSON null must still overwrite the default.
    var color: String? = null
    var darkShadowColor: String? = null
    var filter:
        List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendFilterItem>?
        = null
    var key: String? = null
    var legendData: Any? = null
    var legendViewType: String? = null
    var maxValueFlag:
        LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag?
        = null
    var maxValueKey: String? = null
    var minValueFlag:
        LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag?
        = null
    var regionYDependency: String? = null
    var selectIndex: String? = null
    var shadowColor: String? = null
    var shouldHideExtendHover: String? = null
    var showAndHide: String? = null
    var showShadow: String? = null
    var type: String? = null
    var yDependency: String? = null
    var colorSet = false
    var darkShadowColorSet = false
    var filterSet = false
    var keySet = false
    var legendDataSet = false
    var legendViewTypeSet = false
    var maxValueFlagSet = false
    var maxValueKeySet = false
    var minValueFlagSet = false
    var regionYDependencySet = false
    var selectIndexSet = false
    var shadowColorSet = false
    var shouldHideExtendHoverSet = false
    var showAndHideSet = false
    var showShadowSet = false
    var typeSet = false
    var yDependencySet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next name against options and returns its index, or -1 if the name
      // is not listed. A key that appears twice is read twice, and the later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects and arrays, so keys this
          // model does not know do not stop parsing.
          reader.skipValue()
        }
        0 -> {
          color = nullableStringAdapter.fromJson(reader)
          colorSet = true
        }
        1 -> {
          darkShadowColor = nullableStringAdapter.fromJson(reader)
          darkShadowColorSet = true
        }
        2 -> {
          filter = nullableMutableListOfLineBarCombinedChartLegendFilterItemAdapter.fromJson(reader)
          filterSet = true
        }
        3 -> {
          key = nullableStringAdapter.fromJson(reader)
          keySet = true
        }
        4 -> {
          legendData = nullableAnyAdapter.fromJson(reader)
          legendDataSet = true
        }
        5 -> {
          legendViewType = nullableStringAdapter.fromJson(reader)
          legendViewTypeSet = true
        }
        6 -> {
          maxValueFlag = nullableLineBarCombinedChartLegendMaxMinValueFlagAdapter.fromJson(reader)
          maxValueFlagSet = true
        }
        7 -> {
          maxValueKey = nullableStringAdapter.fromJson(reader)
          maxValueKeySet = true
        }
        8 -> {
          minValueFlag = nullableLineBarCombinedChartLegendMaxMinValueFlagAdapter.fromJson(reader)
          minValueFlagSet = true
        }
        9 -> {
          regionYDependency = nullableStringAdapter.fromJson(reader)
          regionYDependencySet = true
        }
        10 -> {
          selectIndex = nullableStringAdapter.fromJson(reader)
          selectIndexSet = true
        }
        11 -> {
          shadowColor = nullableStringAdapter.fromJson(reader)
          shadowColorSet = true
        }
        12 -> {
          shouldHideExtendHover = nullableStringAdapter.fromJson(reader)
          shouldHideExtendHoverSet = true
        }
        13 -> {
          showAndHide = nullableStringAdapter.fromJson(reader)
          showAndHideSet = true
        }
        14 -> {
          showShadow = nullableStringAdapter.fromJson(reader)
          showShadowSet = true
        }
        15 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        16 -> {
          yDependency = nullableStringAdapter.fromJson(reader)
          yDependencySet = true
        }
        else -> continue
      }
    }
    reader.endObject()
    // Starts from the no-argument constructor's defaults and overwrites only the fields whose key
    // appeared. For {"color":null}, color becomes null; for {}, color keeps its default.
    return LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend().apply {
        this.color = if (colorSet) color else this.color
        this.darkShadowColor = if (darkShadowColorSet) darkShadowColor else this.darkShadowColor
        this.filter = if (filterSet) filter else this.filter
        this.key = if (keySet) key else this.key
        this.legendData = if (legendDataSet) legendData else this.legendData
        this.legendViewType = if (legendViewTypeSet) legendViewType else this.legendViewType
        this.maxValueFlag = if (maxValueFlagSet) maxValueFlag else this.maxValueFlag
        this.maxValueKey = if (maxValueKeySet) maxValueKey else this.maxValueKey
        this.minValueFlag = if (minValueFlagSet) minValueFlag else this.minValueFlag
        this.regionYDependency = if (regionYDependencySet) regionYDependency else this.regionYDependency
        this.selectIndex = if (selectIndexSet) selectIndex else this.selectIndex
        this.shadowColor = if (shadowColorSet) shadowColor else this.shadowColor
        this.shouldHideExtendHover = if (shouldHideExtendHoverSet) shouldHideExtendHover else this.shouldHideExtendHover
        this.showAndHide = if (showAndHideSet) showAndHide else this.showAndHide
        this.showShadow = if (showShadowSet) showShadow else this.showShadow
        this.type = if (typeSet) type else this.type
        this.yDependency = if (yDependencySet) yDependency else this.yDependency
      }
  }

  override fun toJson(writer: JsonWriter,
      value_: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend?) {
    // This adapter refuses a null object. A caller that may hold null wraps the adapter with
    // nullSafe(), which writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, in the same order as options, even when the field is null. Whether a
    // null pair reaches the output depends on the writer's serializeNulls setting, since without
    // it JsonWriter drops the name.
    writer.beginObject()
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("darkShadowColor")
    nullableStringAdapter.toJson(writer, value_.darkShadowColor)
    writer.name("filter")
    nullableMutableListOfLineBarCombinedChartLegendFilterItemAdapter.toJson(writer, value_.filter)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("legendData")
    nullableAnyAdapter.toJson(writer, value_.legendData)
    writer.name("legendViewType")
    nullableStringAdapter.toJson(writer, value_.legendViewType)
    writer.name("maxValueFlag")
    nullableLineBarCombinedChartLegendMaxMinValueFlagAdapter.toJson(writer, value_.maxValueFlag)
    writer.name("maxValueKey")
    nullableStringAdapter.toJson(writer, value_.maxValueKey)
    writer.name("minValueFlag")
    nullableLineBarCombinedChartLegendMaxMinValueFlagAdapter.toJson(writer, value_.minValueFlag)
    writer.name("regionYDependency")
    nullableStringAdapter.toJson(writer, value_.regionYDependency)
    writer.name("selectIndex")
    nullableStringAdapter.toJson(writer, value_.selectIndex)
    writer.name("shadowColor")
    nullableStringAdapter.toJson(writer, value_.shadowColor)
    writer.name("shouldHideExtendHover")
    nullableStringAdapter.toJson(writer, value_.shouldHideExtendHover)
    writer.name("showAndHide")
    nullableStringAdapter.toJson(writer, value_.showAndHide)
    writer.name("showShadow")
    nullableStringAdapter.toJson(writer, value_.showShadow)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("yDependency")
    nullableStringAdapter.toJson(writer, value_.yDependency)
    writer.endObject()
  }
}
