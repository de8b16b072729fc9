/*
 * Lists the top-level groups of the overlap list; declaration order sets each constant's ordinal.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

/**
 * @Description 大分组
 */
enum class OverlapGroup {
    GROUP_COMMON,
    GROUP_INDUSTRY,
    GROUP_GAI_NIAN,
    GROUP_LOCATION,
    GROUP_FUND,
    GROUP_INDEX,
    GROUP_DOMESTIC_FUTURES,
    GROUP_ABROAD_FUTURES,
    GROUP_OTHER;
}
