/*
 * Holds shared compile-time constants for the chart templates: map and event keys, chart type
 * names, alignment and position strings, separators, colours, flag values and plain numbers. As
 * const vals they are inlined wherever they are used, so callers must be recompiled when a value
 * changes. Several names share one value: PLACEHOLDER_DASHES and EMPTY_VALUE_DASHES are both "--",
 * and FLOAT_FIVE equals SIZE_FIVE.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.constants

/**
 * 图表相关常量定义
 */
object ChartConstants {
    const val FLOAT_FIVE = 5.0f
    const val VALUE_ONE = "1"

    const val ALIGN_LEFT = "left"
    const val ALIGN_RIGHT = "right"

    const val POSITION_OUTSIDE = "outside"
    const val POSITION_INSIDE = "inside"

    const val KEY_REQUEST_PARAMETER = "requestParameter"
    const val KEY_SELECT_INDEX = "selectIndex"
    const val KEY_POSITION = "position"

    // --- 通用 ---
    const val PLACEHOLDER_DASHES = "--"
    const val EMPTY_VALUE_DASHES = "--"

    // --- 颜色 ---
    const val COLOR_BLUE_HEX = "#FF3366FF"
    /**
     * Read as #AARRGGBB, the leading 00 is a zero alpha, so every channel value is invisible.
     */
    const val COLOR_TRANSPARENT = "#00000000"

    // --- Separator ---
    const val SEPARATOR_COMMA = ","
    const val SEPARATOR_SEMICOLON = ";"
    const val SEPARATOR_SLASH = "/"
    const val SEPARATOR_DASH = "-"

    // --- Event ---
    const val EVENT_CONTENT_HEIGHT_CHANGE = "contentHeightChange"
    const val KEY_CONTENT_HEIGHT = "contentHeight"

    // --- Chart Type ---
    const val CHART_TYPE_LINE = "line"
    const val CHART_TYPE_BAR = "bar"
    const val CHART_TYPE_BUBBLE = "bubble"
    const val CHART_TYPE_BLANK_BAR = "blankBar"
    const val CHART_TYPE_DASHED_LINE = "dashedLine"
    const val CHART_TYPE_REGION = "region"

    // --- Common Suffix ---
    const val SUFFIX_PERCENT = "%"
    const val EMPTY_STRING = ""

    const val KEY_UNIT = "unit"
    const val KEY_RAW_VALUES = "rawValues"
    const val KEY_WINDOW_VALUES = "windowValues"
    const val SUFFIX_WINDOW = "_window"

    const val TYPE_ZERO = 0
    const val TYPE_ONE = 1
    const val TYPE_TWO = 2
    const val TYPE_THREE = 3

    /**
     * These reuse the same 0 to 2 values as TYPE_ZERO to TYPE_TWO, so a state and a type compare
     * equal.
     */
    const val STATE_ZERO = 0
    const val STATE_ONE = 1
    const val STATE_TWO = 2

    const val COUNT_FIVE = 5
    const val COUNT_ZERO = 0

    const val FLAG_NO = "0"
    const val FLAG_YES = "1"
    const val SWITCH_OFF = "0"
    /**
     * FLAG_YES, SWITCH_ON, VALUE_ONE, ENABLED_VALUE and CHECKED_VALUE all hold "1", so any of them
     * matches the same input.
     */
    const val SWITCH_ON = "1"

    const val DEFAULT_START = 0
    const val DEFAULT_END = 0

    const val FLOAT_ZERO = 0.0f
    const val FLOAT_THREE = 3.0f
    const val SIZE_FIVE = 5.0f

    const val ENABLED_VALUE = "1"
    const val CHECKED_VALUE = "1"

    const val NUMBER_THIRTEEN = 13
    const val NUMBER_FIVE = 5
    const val NUMBER_TWENTY_EIGHT = 28
}
