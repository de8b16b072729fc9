/*
 * Describes the JSON configuration of a combined line-and-bar chart as a tree of mutable holders
 * that Gson or Moshi fills. The root splits into style, data and behavior, and each nested class
 * mirrors one JSON object. Every property carries the same key in both @SerializedName and @Json,
 * so either library reads the same payload. Only dashedLineYValue (key dashedYValue) and
 * floatFilterInValidValue (key floatFilterInvalidValue) differ from their JSON keys. The classes
 * run no logic, so every flag and number held as a String is parsed by the code that reads it.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

/**
 * Root of the payload; each of its three sections stays null when its key is missing from the
 * JSON, so readers must null-check style, data and behavior before reading inside them.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class LineBarCombinedChartModel {

    @field:SerializedName("style") @Json(name = "style")
    var style: LineBarCombinedChartStyle? = null

    /**
     * Holds the series values, which are keyed per series in maps rather than stored as plain
     * arrays.
     */
    @field:SerializedName("data") @Json(name = "data")
    var data: LineBarCombinedChartData? = null

    /**
     * The JSON key is spelled behavior while the holder class is spelled
     * LineBarCombinedBehaviourData; only the key string here matters to the parsers.
     */
    @field:SerializedName("behavior") @Json(name = "behavior")
    var behavior: LineBarCombinedBehaviourData? = null

    /**
     * Carries only the module name; no check is made on it, so any string comes through unchanged,
     * or null when the key is absent.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class LineBarCombinedBehaviourData {

        @field:SerializedName("moduleName") @Json(name = "moduleName")
        var moduleName: String? = null
    }

    /**
     * Every value list in this section holds strings, so numeric JSON values arrive as text: a
     * JSON 12.5 becomes "12.5", because both parsers read numbers into String fields as their
     * text.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class LineBarCombinedChartData {
        /**
         * One extra hover entry made of a title, a unit and a list of string values; each of the
         * three stays null when its key is absent.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class LineExtendHover {
            // 扩展hover
            @field:SerializedName("title") @Json(name = "title")
            var title: String? = null

            @field:SerializedName("unit") @Json(name = "unit")
            var unit: String? = null

            @field:SerializedName("values") @Json(name = "values")
            var values: ArrayList<String>? = null
        }

        /**
         * Extension data for one series, reached by series key through the maps in
         * ExtendsDataModel.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class LineExtendsDataModel {

            /**
             * Both lists stay null when absent, so a reader has to tell a missing list (null)
             * apart from an empty one (size zero).
             */
            @field:SerializedName("circleColors") @Json(name = "circleColors")
            var circleColors: ArrayList<String>? = null

            /**
             * Each element is a separate hover entry, so one series can show several extra hover
             * rows.
             */
            @field:SerializedName("extendHover") @Json(name = "extendHover")
            var extendHover: ArrayList<LineExtendHover>? = null
        }

        /**
         * Both maps use Gson's LinkedTreeMap, which iterates keys in insertion order, so looping
         * over lineExtends or barExtends visits series in the order the JSON lists them. Lines and
         * bars share the same LineExtendsDataModel value type.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class ExtendsDataModel {
            //折线扩展
            @field:SerializedName("lineExtends") @Json(name = "lineExtends")
            var lineExtends: LinkedTreeMap<String, LineExtendsDataModel>? = null

            //柱子扩展
            @field:SerializedName("barExtends") @Json(name = "barExtends")
            var barExtends: LinkedTreeMap<String, LineExtendsDataModel>? = null
        }

        /**
         * x轴刻度数据
         */
        @field:SerializedName("xValue") @Json(name = "xValue")
        var xValue: List<String>? = null

        /**
         * EQAJK00000  Y轴数据
         * ‘HEXIN.MARKET.QUOTATIONS.HS.LS’
         */
        @field:SerializedName("lineYValue") @Json(name = "lineYValue")
        var lineYValue: MutableMap<String, MutableList<String>>? = null

        /**
         * EQAJK00000  Y轴虚线数据
         * ‘HEXIN.MARKET.QUOTATIONS.HS.LS’
         */
        @field:SerializedName("dashedYValue") @Json(name = "dashedYValue")
        var dashedLineYValue: MutableMap<String, String>? = null

        /**
         * 泡泡图数据
         * ‘HEXIN.MARKET.QUOTATIONS.HS.LS’
         */
        @field:SerializedName("bubbleValue") @Json(name = "bubbleValue")
        var bubbleValue: MutableMap<String, BubbleDataBean>? = null

        /**
         * EQAJK00000  Y轴数据
         * ‘HEXIN.MARKET.QUOTATIONS.HS.LS’
         */
        @field:SerializedName("barYValue") @Json(name = "barYValue")
        var barYValue: MutableMap<String, MutableList<String>>? = null

        /**
         * Per-key list of color strings with no default; when the key is absent the map is null,
         * not empty, so any lookup needs a null check first.
         */
        @field:SerializedName("barYSpecialColorStr") @Json(name = "barYSpecialColorStr")
        var barYSpecialColorStr: Map<String, List<String>>? = null

        /**
         * 阴影区域X轴数据
         * ‘HEXIN.MARKET.QUOTATIONS.HS.LS.RHS’ 以xValue的索引范围为阴影X轴数据
         * {key:[[1,1],[3,3],[7,7]]}
         */
        @field:SerializedName("regionXValue") @Json(name = "regionXValue")
        var regionXValue: Map<String, List<List<String>>>? = null

        /**
         * 阴影区域Y轴数据
         * ‘HEXIN.MARKET.QUOTATIONS.HS.LS.RHS’ 以Y轴数据 产生阴影X轴数据
         */
        @field:SerializedName("regionYValue") @Json(name = "regionYValue")
        var regionYValue: Map<String, List<List<String>>>? = null

        /**
         * 展示于hover框内的x轴数值，不传默认显示依赖该线的y轴接口的最后一个值
         * ["2013-12-25 15:00:00", "2014-10-24"]
         */
        @field:SerializedName("displayedHoverXValue") @Json(name = "displayedHoverXValue")
        var displayedHoverXValue: List<String>? = null

        /**
         * Optional extension block; when it is null, neither line nor bar extensions exist for any
         * series.
         */
        @field:SerializedName("extends") @Json(name = "extends")
        var extends: ExtendsDataModel? = null

        /**
         * One bubble series. yValues, sizeValues and colors are separate lists, and no check is
         * made that their lengths match, so a reader that indexes them at the same position has to
         * check each size.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class BubbleDataBean {
            /**
             * Title of the bubble series; null when absent.
             */
            @field:SerializedName("title") @Json(name = "title")
            var title: String? = null

            /**
             * Values held as text; a JSON [1, 2.5] reads as "1" and "2.5".
             */
            @field:SerializedName("yValues") @Json(name = "yValues")
            var yValues: List<String>? = null

            /**
             * Bubble sizes, also held as text and parsed by the reader.
             */
            @field:SerializedName("sizeValues") @Json(name = "sizeValues")
            var sizeValues: List<String>? = null

            /**
             * Colors as strings, one list per bubble series.
             */
            @field:SerializedName("colors") @Json(name = "colors")
            var colors: List<String>? = null

            /**
             * A single unit string for the whole series rather than one per size value.
             */
            @field:SerializedName("sizeValueUnit") @Json(name = "sizeValueUnit")
            var sizeValueUnit: String? = null
        }
    }

    /**
     * The defaults written here apply only when a key is missing: both parsers start from these
     * initial values. An explicit JSON null replaces a default with null, so readers still need
     * their own fallbacks.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class LineBarCombinedChartStyle {
        /**
         * Flag held as text with default "0"; readers compare strings, so a JSON number 0 still
         * arrives as "0".
         */
        @field:SerializedName("cancelZeroYAxis") @Json(name = "cancelZeroYAxis")
        var cancelZeroYAxis: String? = "0"

        /**
         * 折线底部刻度 'week' 传周
         */
        @field:SerializedName("defaultDataRange") @Json(name = "defaultDataRange")
        var defaultDataRange: String? = null

        /**
         * y轴坐标  默认5
         */
        @field:SerializedName("numberOfYCoordinates") @Json(name = "numberOfYCoordinates")
        var numberOfYCoordinates: Int? = 5

        /**
         * 图例
         */
        @field:SerializedName("hideLegend") @Json(name = "hideLegend")
        var hideLegend: String? = "0"

        @field:SerializedName("yPosition") @Json(name = "yPosition")
        var yPosition: String? = null

        //当数据有效性检测啊不通过，但是该字段为true，那么这条数据仍然显示，但显示为无数据，同时再螳螂基类库上层捕获isVaildData为false
        @field:SerializedName("floatFilterInvalidValue") @Json(name = "floatFilterInvalidValue")
        var floatFilterInValidValue: Boolean? = null

        /**
         * Height kept as a string with a null default, so a JSON 300 arrives as "300" and must be
         * parsed before use.
         */
        @field:SerializedName("defaultChartHeight") @Json(name = "defaultChartHeight")
        var defaultChartHeight: String? = null

        /**
         * 底部图例文字位置，
         */
        @field:SerializedName("hideLegendYPosition") @Json(name = "hideLegendYPosition")
        var hideLegendYPosition: String? = null

        /**
         * The left-axis settings from here through leftYDefaultInterval are all strings with null
         * defaults. A max of 100 arrives as "100" and must be parsed, and a null means the setting
         * was not sent.
         */
        @field:SerializedName("leftYUnit") @Json(name = "leftYUnit")
        var leftYUnit: String? = null

        @field:SerializedName("leftYMax") @Json(name = "leftYMax")
        var leftYMax: String? = null

        @field:SerializedName("leftYMin") @Json(name = "leftYMin")
        var leftYMin: String? = null

        @field:SerializedName("leftYDecimal") @Json(name = "leftYDecimal")
        var leftYDecimal: String? = null

        @field:SerializedName("leftYIntegerRound") @Json(name = "leftYIntegerRound")
        var leftYIntegerRound: String? = null

        @field:SerializedName("leftYMaxPercent") @Json(name = "leftYMaxPercent")
        var leftYMaxPercent: String? = null

        @field:SerializedName("leftYDefaultInterval") @Json(name = "leftYDefaultInterval")
        var leftYDefaultInterval: String? = null

        /**
         * Mirrors the left-axis group for the right axis, with the same key names under a right
         * prefix and the same all-string, null-default rule.
         */
        @field:SerializedName("rightYUnit") @Json(name = "rightYUnit")
        var rightYUnit: String? = null

        @field:SerializedName("rightYMax") @Json(name = "rightYMax")
        var rightYMax: String? = null

        @field:SerializedName("rightYMin") @Json(name = "rightYMin")
        var rightYMin: String? = null

        @field:SerializedName("rightYDecimal") @Json(name = "rightYDecimal")
        var rightYDecimal: String? = null

        @field:SerializedName("rightYIntegerRound") @Json(name = "rightYIntegerRound")
        var rightYIntegerRound: String? = null

        @field:SerializedName("rightYMaxPercent") @Json(name = "rightYMaxPercent")
        var rightYMaxPercent: String? = null

        @field:SerializedName("rightYDefaultInterval") @Json(name = "rightYDefaultInterval")
        var rightYDefaultInterval: String? = null

        /**
         * ["2013-12-25 15:00:00", "2014-10-24", "2014-12-20", "2015-04-12"]
         */
        @field:SerializedName("yInterval") @Json(name = "yInterval")
        var yInterval: List<String>? = null

        /**
         * Defaults to "0" when absent, the same as hideLegend.
         */
        @field:SerializedName("emptyShowLegend") @Json(name = "emptyShowLegend")
        var emptyShowLegend: String? = "0"

        /**
         * 样式示例，详见： 过滤器说明
         *
         * [{
         *                 "title"： "成交量",
         *                 "requestParameter": "BDHJ06202"
         *            }
         * ]
         */
        @field:SerializedName("filters") @Json(name = "filters")
        var filters: List<LineBarCombinedChartFilter>? = null

        /**
         * 图例
         */
        @field:SerializedName("legend") @Json(name = "legend")
        var legend: List<LineBarCombinedChartLegend>? = null

        /**
         * 样式示例，详见 图类说明
         */
        @field:SerializedName("lineStyle") @Json(name = "lineStyle")
        var lineStyle: LineBarCombinedChartLineStyle? = null

        /**
         * 样式示例，详见 图类说明
         */
        @field:SerializedName("barStyle") @Json(name = "barStyle")
        var barStyle: LineBarCombinedChartBarStyle? = null

        /**
         * 样式示例，详见 颜色配置说明
         */
        @field:SerializedName("legendColor") @Json(name = "legendColor")
        var legendColor: LineBarCombinedLegendColor? = null

        /**
         * Two independent color lists, one for bars and one for lines; no check ties their lengths
         * to the number of series.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class LineBarCombinedLegendColor {
            /**
             * Bar colors as strings; null when absent.
             */
            @field:SerializedName("barColors") @Json(name = "barColors")
            var barColors: List<String>? = null

            /**
             * Line colors as strings; null when absent.
             */
            @field:SerializedName("lineColors") @Json(name = "lineColors")
            var lineColors: List<String>? = null
        }

        /**
         * One legend entry describing a single series. Its key links the entry to the per-series
         * maps in the data section, and most of its flags are strings such as "0" or "1" that
         * readers compare as text.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class LineBarCombinedChartLegend {
            /**
             * 绑定一组X轴的回调key
             * 例如：'HEXIN.MARKET.QUOTATIONS.HS.LS'
             */
            @field:SerializedName("key") @Json(name = "key")
            var key: String? = null

            /**
             * 绑定Y轴的数字字段
             * 例如：''EQAJKO, 'AVG', 'HSL' '
             */
            @field:SerializedName("maxValueKey") @Json(name = "maxValueKey")
            var maxValueKey: String? = null

            /**
             * 当type = 2时，取值范围：0，1
             * type:[0:线段， 1:折线， 2:柱子， 3:虚线， 4:散点，]
             */
            @field:SerializedName("type") @Json(name = "type")
            var type: String? = null

            /**
             * 默认从0开始，支持3个值，
             * 例如：阴阳柱子，竖线依赖的Y轴
             */
            @field:SerializedName("yDependency") @Json(name = "yDependency")
            var yDependency: String? = null

            /**
             * 阴影区域Y轴对应的默认值
             */
            @field:SerializedName("regionYDependency") @Json(name = "regionYDependency")
            var regionYDependency: String? = null

            /**
             * Each flag is a holder with only a name; it is null when its key is absent.
             */
            @field:SerializedName("minValueFlag") @Json(name = "minValueFlag")
            var minValueFlag: LineBarCombinedChartLegendMaxMinValueFlag? = null

            /**
             * Same holder type as minValueFlag, so minimum and maximum flags are read the same
             * way.
             */
            @field:SerializedName("maxValueFlag") @Json(name = "maxValueFlag")
            var maxValueFlag: LineBarCombinedChartLegendMaxMinValueFlag? = null

            //            是否穿透多条曲线
            //            0：不穿透  1：穿透
            @field:SerializedName("showAndHide") @Json(name = "showAndHide")
            var showAndHide: String? = null

            /**
             * 图例颜色
             */
            @field:SerializedName("color") @Json(name = "color")
            var color: String? = null

            /**
             * 图例的阴影颜色
             */
            @field:SerializedName("shadowColor") @Json(name = "shadowColor")
            var shadowColor: String? = null

            /**
             * 阴影的深色部分颜色，不传则默认使用shadowColor的颜色
             */
            @field:SerializedName("darkShadowColor") @Json(name = "darkShadowColor")
            var darkShadowColor: String? = null

            /**
             * 是否显示阴影
             */
            @field:SerializedName("showShadow") @Json(name = "showShadow")
            var showShadow: String? = null

            //                0 显示，1不显示 可以不传 默认为0；非必传，默认值为0
            @field:SerializedName("shouldHideExtendHover") @Json(name = "shouldHideExtendHover")
            var shouldHideExtendHover: String? = null

            /**
             * Typed as Any, so the shape is decided at runtime. Both parsers return JSON objects
             * as maps, arrays as lists and numbers as Double, so readers must check the runtime
             * type before casting.
             */
            @field:SerializedName("legendData") @Json(name = "legendData")
            var legendData: Any? = null

            /**
             * Defaults to "0" when absent, unlike LineBarCombinedChartFilter.selectIndex, which
             * defaults to null.
             */
            @field:SerializedName("selectIndex") @Json(name = "selectIndex")
            var selectIndex: String? = "0"

            //列表图例传"1"
            @field:SerializedName("legendViewType") @Json(name = "legendViewType")
            var legendViewType: String? = null

            /**
             * Per-legend filter options; null when absent.
             */
            @field:SerializedName("filter") @Json(name = "filter")
            var filter: List<LineBarCombinedChartLegendFilterItem>? = null

            /**
             * Adds floatWindowTitle on top of the title and requestParameter that
             * LineBarCombinedChartFilterItem also has. It is a separate type, so the two kinds of
             * item cannot be mixed in one list.
             */
            @KeepNotProguard
            @JsonClass(generateAdapter = true)
            class LineBarCombinedChartLegendFilterItem {
                @field:SerializedName("title") @Json(name = "title")
                var title: String? = null

                /**
                 * Parameter value attached to this option, kept as text.
                 */
                @field:SerializedName("requestParameter") @Json(name = "requestParameter")
                var requestParameter: String? = null

                /**
                 * Title of the float window for this option; null when absent.
                 */
                @field:SerializedName("floatWindowTitle") @Json(name = "floatWindowTitle")
                var floatWindowTitle: String? = null
            }

            /**
             * Holds only a name; shared by the minimum and maximum flags.
             */
            @KeepNotProguard
            @JsonClass(generateAdapter = true)
            class LineBarCombinedChartLegendMaxMinValueFlag {
                @field:SerializedName("name") @Json(name = "name")
                var name: String? = null
            }
        }

        /**
         * Line-only options: connectBrokenLines and accumulation are codes held as strings, while
         * numberOfMaxLinePoint is an Int.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class LineBarCombinedChartLineStyle {
            // 连接线断点【已知会影响后一个点的计算结果】
            // 0：不连接 1：最近一个可有效可计算数据连接 2：最后一个数据点（含null）-1:上一个数据 3: 上上个数据
            @field:SerializedName("connectBrokenLines") @Json(name = "connectBrokenLines")
            var connectBrokenLines: String? = null

            // 累计模式
            // 1：线性累计
            @field:SerializedName("accumulation") @Json(name = "accumulation")
            var accumulation: String? = null

            /**
             * Defaults to 13 when the key is absent; an explicit JSON null leaves it null, so
             * readers need their own fallback.
             */
            @field:SerializedName("numberOfMaxLinePoint") @Json(name = "numberOfMaxLinePoint")
            var numberOfMaxLinePoint: Int? = 13
        }

        /**
         * Bar-only options. Its accumulation key has the same name as the line style's but is read
         * into this separate object, so the two can differ. invalidBarDataReserve is a Boolean
         * that starts as true.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class LineBarCombinedChartBarStyle {
            /**
             * 柱子累计模式  1:线性累计， 默认非累积
             */
            @field:SerializedName("accumulation") @Json(name = "accumulation")
            var accumulation: String? = null

            //单柱线宽
            @field:SerializedName("singleColumnBorderWidth") @Json(name = "singleColumnBorderWidth")
            var singleColumnBorderWidth: String? = null

            /**
             * 整根柱子有一个点为无效值则丢弃这根柱子，为true则3种bar的y值都有效 且 对应位置的x值无数据 + Ymeasure.isCount, 才保留该根柱子
             * 默认为true如果x有数据却没有y值，就用null占位
             */
            @field:SerializedName("invalidBarDataReserve") @Json(name = "invalidBarDataReserve")
            var invalidBarDataReserve: Boolean? = true
        }

        /**
         * A chart-level filter group.
         */
        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class LineBarCombinedChartFilter {
            /**
             * Held as text with a null default, so an index of 2 arrives as "2" and must be
             * parsed. No check is made that the index falls within the size of filter.
             */
            @field:SerializedName("selectIndex") @Json(name = "selectIndex")
            var selectIndex: String? = null

            /**
             * Options of this group; null when absent.
             */
            @field:SerializedName("filter") @Json(name = "filter")
            var filter: List<LineBarCombinedChartFilterItem>? = null

            /**
             * Same shape as the legend filter item but without floatWindowTitle.
             */
            @KeepNotProguard
            @JsonClass(generateAdapter = true)
            class LineBarCombinedChartFilterItem {
                /**
                 * Title shown for the option; null when absent.
                 */
                @field:SerializedName("title") @Json(name = "title")
                var title: String? = null

                /**
                 * Parameter value paired with the title, kept as text.
                 */
                @field:SerializedName("requestParameter") @Json(name = "requestParameter")
                var requestParameter: String? = null
            }
        }
    }
}
