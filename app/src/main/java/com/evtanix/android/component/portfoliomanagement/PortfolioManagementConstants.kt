/*
 * Holds the string keys, names and flags shared by the portfolio screens. The four type keys,
 * display names and pinyin names are parallel arrays: one index picks the same portfolio type in
 * each, so adding or reordering a type means editing all three together.
 */
package com.evtanix.android.component.portfoliomanagement

object PortfolioManagementConstants {

    /**
     * 组合类型 Key
     */
    const val TYPE_MINE = "mine"
    const val TYPE_ATTENTION = "attention"
    const val TYPE_TEMPLATE = "template"
    const val TYPE_COMPETITION = "competition"

    /**
     * 类型 Key 数组，与展示名称和拼音名称一一对应
     */
    private val TYPE_KEYS = arrayOf(TYPE_MINE, TYPE_ATTENTION, TYPE_TEMPLATE, TYPE_COMPETITION)

    /**
     * 展示名称
     */
    private val TYPE_DISPLAY_NAMES = arrayOf(
        "我的组合",
        "关注组合",
        "模板组合",
        "比赛组合"
    )

    /**
     * 拼音名称
     */
    private val TYPE_PINYIN_NAMES = arrayOf("wodezuhe", "guanzhuzuhe", "mubanzuhe", "bisaizuhe")

    const val KEY_TYPE = "type"
    const val FLAG_ENABLED = "1"
    const val PAGE_SIZE = 20

    const val TYPE_1 = 1
    const val TYPE_2 = 2
    const val TYPE_3 = 3

    // 组合字段 Key
    const val PORTFOLIO_ID = "portfolioId"
    const val PORTFOLIO_NAME = "portfolioName"
    const val CURRENCY = "currency"
    const val PERFORMANCE_BASE = "performanceBase"
    const val BENCHMARK_CODE = "benchmarkCode"
    const val PORTFOLIO_TYPE = "portfolioType"
    const val CREATE_TIME = "createTime"
    const val TAG_LIGHT_COLOR = "tagLightColor"
    const val TAG_DARK_COLOR = "tagDarkColor"

    val PREFIX = "PMS"

    /**
     * Returns the array itself, not a copy, so a caller writing into it changes what every later
     * caller sees.
     */
    fun getTypeKeys(): Array<String> = TYPE_KEYS

    fun getDisplayNames(): Array<String> = TYPE_DISPLAY_NAMES

    fun getPinyinTypeNames(): Array<String> = TYPE_PINYIN_NAMES
}
