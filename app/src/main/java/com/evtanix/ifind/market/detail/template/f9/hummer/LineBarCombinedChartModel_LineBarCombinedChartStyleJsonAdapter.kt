/*
 * Converts LineBarCombinedChartStyle chart settings between JSON and the model object using Moshi.
 * The constructor resolves one child adapter per value type from the given Moshi instance.
 * fromJson and toJson both follow the same table of 29 JSON keys. fromJson reads keys in any order
 * into locals, each with a presence flag, then copies only the present ones onto a freshly
 * constructed model, so absent keys keep the constructor's defaults. toJson writes all 29 keys in
 * the table's fixed order. Each override first calls PatchProxy, and when a patch reports support,
 * its result is returned instead of running the body.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartBarStyle
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartFilter
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLineStyle
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedLegendColor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Every child adapter is looked up eagerly from moshi while the instance is built, so a type Moshi
 * cannot adapt fails at construction rather than on the first parse.
 */
class LineBarCombinedChartModel_LineBarCombinedChartStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<LineBarCombinedChartStyle>() {

    /**
     * As a JvmField in a companion object this is one static field, read by every override's
     * PatchProxy call, so setting it affects all instances of this adapter at once.
     */
    companion object {
        // Robust hot-patch hook; a loaded patch may replace the methods below.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Order matters: selectName returns the index of the matched key, and the when branches in
     * fromJson rely on index 0 being barStyle through index 28 being yPosition. Inserting a key
     * therefore means renumbering every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("barStyle", "cancelZeroYAxis", "defaultChartHeight", "defaultDataRange",
        "emptyShowLegend", "filters", "floatFilterInvalidValue", "hideLegend", "hideLegendYPosition",
        "leftYDecimal", "leftYDefaultInterval", "leftYIntegerRound", "leftYMax", "leftYMaxPercent", "leftYMin",
        "leftYUnit", "legend", "legendColor", "lineStyle", "numberOfYCoordinates", "rightYDecimal",
        "rightYDefaultInterval", "rightYIntegerRound", "rightYMax", "rightYMaxPercent", "rightYMin", "rightYUnit",
        "yInterval", "yPosition")

    private val barStyleAdapter: JsonAdapter<LineBarCombinedChartBarStyle> =
        moshi.adapter(LineBarCombinedChartBarStyle::class.java, emptySet(), "barStyle")

    /**
     * This one String adapter serves every String-typed key, not only cancelZeroYAxis; the third
     * argument is just the name handed to Moshi for this lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cancelZeroYAxis")

    /**
     * The list type is built with Types.newParameterizedType because
     * List<LineBarCombinedChartFilter> loses its element type at runtime, and a bare List class
     * would not tell Moshi to decode filter objects.
     */
    private val filtersAdapter: JsonAdapter<List<LineBarCombinedChartFilter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LineBarCombinedChartFilter::class.java),
            emptySet(), "filters")

    /**
     * javaObjectType requests the boxed java.lang.Boolean adapter, which matches the nullable
     * Boolean local and property rather than a primitive boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "floatFilterInValidValue")

    private val legendAdapter: JsonAdapter<List<LineBarCombinedChartLegend>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LineBarCombinedChartLegend::class.java),
            emptySet(), "legend")

    private val legendColorAdapter: JsonAdapter<LineBarCombinedLegendColor> =
        moshi.adapter(LineBarCombinedLegendColor::class.java, emptySet(), "legendColor")

    private val lineStyleAdapter: JsonAdapter<LineBarCombinedChartLineStyle> =
        moshi.adapter(LineBarCombinedChartLineStyle::class.java, emptySet(), "lineStyle")

    /**
     * This is a boxed Int for the same reason as the Boolean adapter; only numberOfYCoordinates
     * uses it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "numberOfYCoordinates")

    /**
     * The yInterval entries are strings, not numbers, so each element is decoded with Moshi's
     * String handling.
     */
    private val yIntervalAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "yInterval")

    /**
     * This returns a fixed label for debugging output that does not depend on any adapter state.
     */
    override fun toString(): String {
        // The empty argument arrays tell PatchProxy that toString takes no parameters and that
        // String is the expected result type.
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this,
            changeQuickRedirect, false, 77566, arrayOf<Class<*>?>(),
            String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        // Capacity 73 is the exact length of the result: 21 characters for the prefix, 51 for the
        // qualified model name and 1 for the closing parenthesis, so the builder never has to
        // grow.
        return StringBuilder(73).apply {
            append("GeneratedJsonAdapter(")
            append("LineBarCombinedChartModel.LineBarCombinedChartStyle")
            append(')')
        }.toString()
    }

    /**
     * When the body runs, it always returns a new model instance, never null, even for an empty
     * object {}.
     */
    override fun fromJson(reader: JsonReader): LineBarCombinedChartStyle {
        // The reader is handed to PatchProxy before anything is consumed, so a patch that takes
        // over is responsible for advancing the reader itself.
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(reader), this,
            changeQuickRedirect, false, 77567, arrayOf<Class<*>?>(JsonReader::class.java),
            LineBarCombinedChartStyle::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as LineBarCombinedChartStyle
        }
        // beginObject throws if the next token is not an object, so a JSON null or array here
        // raises an error instead of yielding a default model.
        reader.beginObject()
        // Each "...Set" flag marks a key present in the JSON; absent keys keep the model's defaults.
        var barStyle: LineBarCombinedChartBarStyle? = null
        var barStyleSet = 0
        var cancelZeroYAxis: String? = null
        var cancelZeroYAxisSet = 0
        var defaultChartHeight: String? = null
        var defaultChartHeightSet = 0
        var defaultDataRange: String? = null
        var defaultDataRangeSet = 0
        var emptyShowLegend: String? = null
        var emptyShowLegendSet = 0
        var filters: List<LineBarCombinedChartFilter>? = null
        var filtersSet = 0
        var floatFilterInValidValue: Boolean? = null
        var floatFilterInValidValueSet = 0
        var hideLegend: String? = null
        var hideLegendSet = 0
        var hideLegendYPosition: String? = null
        var hideLegendYPositionSet = 0
        var leftYDecimal: String? = null
        var leftYDecimalSet = 0
        var leftYDefaultInterval: String? = null
        var leftYDefaultIntervalSet = 0
        var leftYIntegerRound: String? = null
        var leftYIntegerRoundSet = 0
        var leftYMax: String? = null
        var leftYMaxSet = 0
        var leftYMaxPercent: String? = null
        var leftYMaxPercentSet = 0
        var leftYMin: String? = null
        var leftYMinSet = 0
        var leftYUnit: String? = null
        var leftYUnitSet = 0
        var legend: List<LineBarCombinedChartLegend>? = null
        var legendSet = 0
        var legendColor: LineBarCombinedLegendColor? = null
        var legendColorSet = 0
        var lineStyle: LineBarCombinedChartLineStyle? = null
        var lineStyleSet = 0
        var numberOfYCoordinates: Int? = null
        var numberOfYCoordinatesSet = 0
        var rightYDecimal: String? = null
        var rightYDecimalSet = 0
        var rightYDefaultInterval: String? = null
        var rightYDefaultIntervalSet = 0
        var rightYIntegerRound: String? = null
        var rightYIntegerRoundSet = 0
        var rightYMax: String? = null
        var rightYMaxSet = 0
        var rightYMaxPercent: String? = null
        var rightYMaxPercentSet = 0
        var rightYMin: String? = null
        var rightYMinSet = 0
        var rightYUnit: String? = null
        var rightYUnitSet = 0
        var yInterval: List<String>? = null
        var yIntervalSet = 0
        var yPosition: String? = null
        var yPositionSet = 0
        // Keys are consumed until the closing brace. Each branch must read exactly one value so
        // that the reader stays aligned with the next name.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means the name is not in options. Both the name and its whole
                    // value, including any nested object or array, are skipped, so unknown fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    barStyleSet = 1
                    // Nested decoding is delegated to barStyleAdapter; any exception there
                    // propagates out of fromJson, and no partial model is returned.
                    barStyle = barStyleAdapter.fromJson(reader)
                }
                1 -> {
                    cancelZeroYAxisSet = 1
                    cancelZeroYAxis = stringAdapter.fromJson(reader)
                }
                2 -> {
                    defaultChartHeightSet = 1
                    defaultChartHeight = stringAdapter.fromJson(reader)
                }
                3 -> {
                    defaultDataRangeSet = 1
                    defaultDataRange = stringAdapter.fromJson(reader)
                }
                4 -> {
                    emptyShowLegendSet = 1
                    emptyShowLegend = stringAdapter.fromJson(reader)
                }
                5 -> {
                    filtersSet = 1
                    filters = filtersAdapter.fromJson(reader)
                }
                6 -> {
                    // Index 6 matches the JSON key floatFilterInvalidValue, spelled with a
                    // lower-case v, while the local and the model property use the InValid
                    // spelling.
                    floatFilterInValidValueSet = 1
                    floatFilterInValidValue = booleanAdapter.fromJson(reader)
                }
                7 -> {
                    hideLegendSet = 1
                    hideLegend = stringAdapter.fromJson(reader)
                }
                8 -> {
                    hideLegendYPositionSet = 1
                    hideLegendYPosition = stringAdapter.fromJson(reader)
                }
                9 -> {
                    leftYDecimalSet = 1
                    leftYDecimal = stringAdapter.fromJson(reader)
                }
                10 -> {
                    leftYDefaultIntervalSet = 1
                    leftYDefaultInterval = stringAdapter.fromJson(reader)
                }
                11 -> {
                    leftYIntegerRoundSet = 1
                    leftYIntegerRound = stringAdapter.fromJson(reader)
                }
                12 -> {
                    // A key repeated in one object simply overwrites the local, so the last
                    // occurrence wins: {"leftYMax":"50","leftYMax":"80"} leaves leftYMax as "80",
                    // with leftYMaxSet still 1.
                    leftYMaxSet = 1
                    leftYMax = stringAdapter.fromJson(reader)
                }
                13 -> {
                    leftYMaxPercentSet = 1
                    leftYMaxPercent = stringAdapter.fromJson(reader)
                }
                14 -> {
                    leftYMinSet = 1
                    leftYMin = stringAdapter.fromJson(reader)
                }
                15 -> {
                    leftYUnitSet = 1
                    leftYUnit = stringAdapter.fromJson(reader)
                }
                16 -> {
                    legendSet = 1
                    legend = legendAdapter.fromJson(reader)
                }
                17 -> {
                    legendColorSet = 1
                    legendColor = legendColorAdapter.fromJson(reader)
                }
                18 -> {
                    lineStyleSet = 1
                    lineStyle = lineStyleAdapter.fromJson(reader)
                }
                19 -> {
                    numberOfYCoordinatesSet = 1
                    // The boxed Int adapter reads an integer, so a fractional number such as 1.5
                    // makes Moshi throw rather than truncate the value.
                    numberOfYCoordinates = intAdapter.fromJson(reader)
                }
                20 -> {
                    rightYDecimalSet = 1
                    rightYDecimal = stringAdapter.fromJson(reader)
                }
                21 -> {
                    rightYDefaultIntervalSet = 1
                    rightYDefaultInterval = stringAdapter.fromJson(reader)
                }
                22 -> {
                    rightYIntegerRoundSet = 1
                    rightYIntegerRound = stringAdapter.fromJson(reader)
                }
                23 -> {
                    rightYMaxSet = 1
                    rightYMax = stringAdapter.fromJson(reader)
                }
                24 -> {
                    rightYMaxPercentSet = 1
                    rightYMaxPercent = stringAdapter.fromJson(reader)
                }
                25 -> {
                    rightYMinSet = 1
                    rightYMin = stringAdapter.fromJson(reader)
                }
                26 -> {
                    rightYUnitSet = 1
                    rightYUnit = stringAdapter.fromJson(reader)
                }
                27 -> {
                    yIntervalSet = 1
                    yInterval = yIntervalAdapter.fromJson(reader)
                }
                28 -> {
                    yPositionSet = 1
                    yPosition = stringAdapter.fromJson(reader)
                }
                else -> {
                }
            }
        }
        // endObject consumes the closing brace; without it, an enclosing adapter would see this
        // object's end as its own next token.
        reader.endObject()
        // The no-argument constructor supplies the defaults, which is why every property is
        // assigned after construction instead of being passed in.
        return LineBarCombinedChartStyle().apply {
            // A flag of 0 assigns the property its own default back; a flag of 1 copies the
            // decoded local even when that local is null. An explicit null in the JSON therefore
            // replaces a default, while an absent key keeps it.
            this.barStyle = (if (barStyleSet == 0) this.barStyle else barStyle)
            this.cancelZeroYAxis = (if (cancelZeroYAxisSet == 0) this.cancelZeroYAxis else cancelZeroYAxis)
            this.defaultChartHeight = (if (defaultChartHeightSet == 0) this.defaultChartHeight else defaultChartHeight)
            this.defaultDataRange = (if (defaultDataRangeSet == 0) this.defaultDataRange else defaultDataRange)
            this.emptyShowLegend = (if (emptyShowLegendSet == 0) this.emptyShowLegend else emptyShowLegend)
            this.filters = (if (filtersSet == 0) this.filters else filters)
            this.floatFilterInValidValue = (if (floatFilterInValidValueSet == 0) this.floatFilterInValidValue else floatFilterInValidValue)
            this.hideLegend = (if (hideLegendSet == 0) this.hideLegend else hideLegend)
            this.hideLegendYPosition = (if (hideLegendYPositionSet == 0) this.hideLegendYPosition else hideLegendYPosition)
            this.leftYDecimal = (if (leftYDecimalSet == 0) this.leftYDecimal else leftYDecimal)
            this.leftYDefaultInterval = (if (leftYDefaultIntervalSet == 0) this.leftYDefaultInterval else leftYDefaultInterval)
            this.leftYIntegerRound = (if (leftYIntegerRoundSet == 0) this.leftYIntegerRound else leftYIntegerRound)
            // For {"leftYMax":"100","extra":1}, "extra" took the -1 branch and leftYMaxSet became
            // 1, so leftYMax ends up "100" and the other 28 properties keep their constructor
            // defaults.
            this.leftYMax = (if (leftYMaxSet == 0) this.leftYMax else leftYMax)
            this.leftYMaxPercent = (if (leftYMaxPercentSet == 0) this.leftYMaxPercent else leftYMaxPercent)
            this.leftYMin = (if (leftYMinSet == 0) this.leftYMin else leftYMin)
            this.leftYUnit = (if (leftYUnitSet == 0) this.leftYUnit else leftYUnit)
            this.legend = (if (legendSet == 0) this.legend else legend)
            this.legendColor = (if (legendColorSet == 0) this.legendColor else legendColor)
            this.lineStyle = (if (lineStyleSet == 0) this.lineStyle else lineStyle)
            this.numberOfYCoordinates = (if (numberOfYCoordinatesSet == 0) this.numberOfYCoordinates else numberOfYCoordinates)
            this.rightYDecimal = (if (rightYDecimalSet == 0) this.rightYDecimal else rightYDecimal)
            this.rightYDefaultInterval = (if (rightYDefaultIntervalSet == 0) this.rightYDefaultInterval else rightYDefaultInterval)
            this.rightYIntegerRound = (if (rightYIntegerRoundSet == 0) this.rightYIntegerRound else rightYIntegerRound)
            this.rightYMax = (if (rightYMaxSet == 0) this.rightYMax else rightYMax)
            this.rightYMaxPercent = (if (rightYMaxPercentSet == 0) this.rightYMaxPercent else rightYMaxPercent)
            this.rightYMin = (if (rightYMinSet == 0) this.rightYMin else rightYMin)
            this.rightYUnit = (if (rightYUnitSet == 0) this.rightYUnit else rightYUnit)
            this.yInterval = (if (yIntervalSet == 0) this.yInterval else yInterval)
            this.yPosition = (if (yPositionSet == 0) this.yPosition else yPosition)
        }
    }

    /**
     * Every property is written, so the output always carries the same 29 names in the options
     * order, whatever values the model holds.
     */
    override fun toJson(writer: JsonWriter, value_: LineBarCombinedChartStyle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this,
                changeQuickRedirect, false, 77568, arrayOf<Class<*>?>(JsonWriter::class.java,LineBarCombinedChartStyle::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // The null check comes after the patch call, so a patch can handle a null model; otherwise
        // a null model throws here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name must be followed by exactly one value. Null properties are passed to their
        // adapters unchanged, so whether a null appears in the output depends on those adapters
        // and on the writer's null settings.
        writer.beginObject()
        writer.name("barStyle")
        barStyleAdapter.toJson(writer, value_.barStyle)
        writer.name("cancelZeroYAxis")
        stringAdapter.toJson(writer, value_.cancelZeroYAxis)
        writer.name("defaultChartHeight")
        stringAdapter.toJson(writer, value_.defaultChartHeight)
        writer.name("defaultDataRange")
        stringAdapter.toJson(writer, value_.defaultDataRange)
        writer.name("emptyShowLegend")
        stringAdapter.toJson(writer, value_.emptyShowLegend)
        writer.name("filters")
        filtersAdapter.toJson(writer, value_.filters)
        // The key is written with a lower-case v, the same spelling fromJson matches at index 6,
        // so this value survives a round trip despite the property's InValid spelling.
        writer.name("floatFilterInvalidValue")
        booleanAdapter.toJson(writer, value_.floatFilterInValidValue)
        writer.name("hideLegend")
        stringAdapter.toJson(writer, value_.hideLegend)
        writer.name("hideLegendYPosition")
        stringAdapter.toJson(writer, value_.hideLegendYPosition)
        writer.name("leftYDecimal")
        stringAdapter.toJson(writer, value_.leftYDecimal)
        writer.name("leftYDefaultInterval")
        stringAdapter.toJson(writer, value_.leftYDefaultInterval)
        writer.name("leftYIntegerRound")
        stringAdapter.toJson(writer, value_.leftYIntegerRound)
        writer.name("leftYMax")
        stringAdapter.toJson(writer, value_.leftYMax)
        writer.name("leftYMaxPercent")
        stringAdapter.toJson(writer, value_.leftYMaxPercent)
        writer.name("leftYMin")
        stringAdapter.toJson(writer, value_.leftYMin)
        writer.name("leftYUnit")
        stringAdapter.toJson(writer, value_.leftYUnit)
        writer.name("legend")
        legendAdapter.toJson(writer, value_.legend)
        writer.name("legendColor")
        legendColorAdapter.toJson(writer, value_.legendColor)
        writer.name("lineStyle")
        lineStyleAdapter.toJson(writer, value_.lineStyle)
        writer.name("numberOfYCoordinates")
        // numberOfYCoordinates is the only property written through the boxed Int adapter; every
        // other scalar goes through the String or Boolean adapter.
        intAdapter.toJson(writer, value_.numberOfYCoordinates)
        writer.name("rightYDecimal")
        stringAdapter.toJson(writer, value_.rightYDecimal)
        writer.name("rightYDefaultInterval")
        stringAdapter.toJson(writer, value_.rightYDefaultInterval)
        writer.name("rightYIntegerRound")
        stringAdapter.toJson(writer, value_.rightYIntegerRound)
        writer.name("rightYMax")
        stringAdapter.toJson(writer, value_.rightYMax)
        writer.name("rightYMaxPercent")
        stringAdapter.toJson(writer, value_.rightYMaxPercent)
        writer.name("rightYMin")
        stringAdapter.toJson(writer, value_.rightYMin)
        writer.name("rightYUnit")
        stringAdapter.toJson(writer, value_.rightYUnit)
        writer.name("yInterval")
        // yInterval is written as a JSON array of strings through the parameterized list adapter
        // built in the constructor.
        yIntervalAdapter.toJson(writer, value_.yInterval)
        writer.name("yPosition")
        stringAdapter.toJson(writer, value_.yPosition)
        // This closes the object opened at the start of toJson; the begin and end calls must pair
        // up, or the writer is left inside an unfinished object.
        writer.endObject()
    }
}
