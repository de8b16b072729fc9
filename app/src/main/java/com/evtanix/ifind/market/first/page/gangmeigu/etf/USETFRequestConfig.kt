/*
 * Keeps the current US ETF filter tabs in a singleton and turns them into arrays with one entry
 * per tab, in tab order. The arrays hold names, type strings, column id sets, header arrays, sort
 * and flag ids, and request format strings. updateTabs must run first: it replaces the list, sets
 * itemCount and fills each tab's typePreCbas with a localized string chosen by tab id. Every
 * getter sizes its result by itemCount and fills it by tab index, so entries line up by position.
 * Several results depend on HangQingUsETFUtils.shouldShowExtraColumns() at the moment of the call.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.UsOutFilterTypeEntity

/**
 * Request and column configuration holder for the US ETF tab lists.
 */
object USETFRequestConfig {
    /**
     * The order of this list sets the index of every array the getters return.
     */
    private var tabs: List<UsOutFilterTypeEntity.ListBean> = listOf()

    /**
     * Public and writable, and every array is sized from it, so it must equal tabs.size for every
     * slot to be filled; updateTabs keeps the two equal.
     */
    var itemCount: Int = 0

    /**
     * Writes typePreCbas into the caller's entity objects. Ids 0 to 7 each map to their own
     * string, and any other id, for example 9, gets hq_us_etf_unknow_type_text.
     */
    fun updateTabs(tabs: List<UsOutFilterTypeEntity.ListBean>) {
        this.tabs = tabs
        itemCount = tabs.size
        tabs.forEach { tab ->
            tab.typePreCbas = when (tab.id) {
                0 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_all_type_text)
                1 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_zs_type_text)
                2 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_dz_type_text)
                3 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_hy_type_text)
                4 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_gj_type_text)
                5 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_fx_type_text)
                6 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_new_type_text)
                7 -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_zmfxs_type_text)
                else -> HXCommonContext.getAppContext().resources.getString(R.string.hq_us_etf_unknow_type_text)
            }
        }
    }

    fun getTabCodes(): Array<String> {
        val codes = arrayOfNulls<String>(itemCount)
        tabs.forEachIndexed { index, tab -> codes[index] = tab.name }
        // The cast holds only when every slot was filled, which is true while itemCount equals
        // tabs.size.
        @Suppress("UNCHECKED_CAST")
        return codes as Array<String>
    }

    fun getEmptyStrings(): Array<String> = Array(itemCount) { "" }

    fun getTabIds(): Array<String> {
        val ids = arrayOfNulls<String>(itemCount)
        // Each tab's typePreCbas text becomes that tab's id string.
        tabs.forEachIndexed { index, tab -> ids[index] = tab.typePreCbas.toString() }
        @Suppress("UNCHECKED_CAST")
        return ids as Array<String>
    }

    fun getTabIdSuffixes(): Array<String> {
        val suffixes = arrayOfNulls<String>(itemCount)
        // Prefixes an underscore, so a typePreCbas of "X" becomes "_X".
        tabs.forEachIndexed { index, tab -> suffixes[index] = "_${tab.typePreCbas}" }
        @Suppress("UNCHECKED_CAST")
        return suffixes as Array<String>
    }

    fun getTabLabels(): Array<String> = buildTabLabels()

    /**
     * Each tab ends up with a ten-entry array that replaces the IntArray(8) placeholder. For tabs
     * 7 and 6 the third entry becomes 34854 or 34853 when extra columns are shown, and otherwise
     * stays 19 as in the default set.
     */
    fun getColumnIds(): Array<IntArray> {
        val columnIds = Array(itemCount) { IntArray(8) }
        tabs.forEachIndexed { index, tab ->
            columnIds[index] = when (tab.id) {
                7 -> {
                    val secondColumn: Int = if (HangQingUsETFUtils.shouldShowExtraColumns()) 34854 else 19
                    intArrayOf(10, 34818, secondColumn, 36018, 35036, 35037, 55, 4, 36103, 34393)
                }
                6 -> {
                    val secondColumn: Int = if (HangQingUsETFUtils.shouldShowExtraColumns()) 34853 else 19
                    intArrayOf(10, 34818, secondColumn, 36018, 35036, 35037, 55, 4, 36103, 34393)
                }
                else -> intArrayOf(10, 34818, 19, 36018, 35036, 35037, 55, 4, 36103, 34393)
            }
        }
        return columnIds
    }

    /**
     * Every slot refers to the same dataIds array without copying, so a change to it shows in
     * every tab.
     */
    fun getDataIdGroups(dataIds: IntArray): Array<IntArray> {
        return buildDataIds(dataIds)
    }

    fun getDefaultSortIds(): IntArray {
        return getIdsWithValue(34818)
    }

    /**
     * Repeats one value per tab, so three tabs and 34818 give [34818, 34818, 34818].
     */
    fun getIdsWithValue(defaultSortId: Int): IntArray {
        val ids = IntArray(itemCount)
        tabs.forEachIndexed { index, _ -> ids[index] = defaultSortId }
        return ids
    }

    /**
     * Yields the same values as getDefaultSortIds.
     */
    fun getDefaultIds(): IntArray {
        val ids = IntArray(itemCount)
        tabs.forEachIndexed { index, _ -> ids[index] = 34818 }
        return ids
    }

    /**
     * Tabs 6 and 7 get the xj and fxs header arrays only when extra columns are shown, and every
     * other case uses the default headers.
     */
    fun getHeaderArrays(): Array<Array<String>> {
        val headers = arrayOfNulls<Array<String>>(itemCount)
        tabs.forEachIndexed { index, tab ->
            headers[index] = when (tab.id) {
                6 -> if (HangQingUsETFUtils.shouldShowExtraColumns()) {
                    HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_xj)
                } else {
                    HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_default)
                }
                7 -> if (HangQingUsETFUtils.shouldShowExtraColumns()) {
                    HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_fxs)
                } else {
                    HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_default)
                }
                else -> HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_default)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return headers as Array<Array<String>>
    }

    /**
     * Like getDataIdGroups, each slot holds the same caller array.
     */
    fun getHeaderGroups(headerNames: Array<String>): Array<Array<String>> {
        return buildHeaderNames(headerNames)
    }

    /**
     * Joins index, id, name and type with dots, so index 2 with id 5, name "A" and type "B" gives
     * "2.5.A.B".
     */
    fun getTabDescriptions(): Array<String> = Array(itemCount) { index ->
        val tab = tabs[index]
        "$index.${tab.id}.${tab.name}.${tab.typePreCbas}"
    }

    fun getEmptyIdGroups(): Array<IntArray> {
        return buildEmptyIdGroups()
    }

    /**
     * Puts 4105 in every tab slot, and getAlternateFlagIds returns the same values.
     */
    fun getFlagIds(): IntArray {
        val ids = IntArray(itemCount)
        tabs.forEachIndexed { index, _ -> ids[index] = 4105 }
        return ids
    }

    fun getAlternateFlagIds(): IntArray {
        val ids = IntArray(itemCount)
        tabs.forEachIndexed { index, _ -> ids[index] = 4105 }
        return ids
    }

    fun getZeroStrings(): Array<String> = Array(itemCount) { "0" }

    fun getZeroIds(): IntArray = IntArray(itemCount) { 0 }

    fun getStatusIds(): IntArray {
        val ids = IntArray(itemCount)
        tabs.forEachIndexed { index, _ -> ids[index] = 2507 }
        return ids
    }

    fun getRequestFormats(): Array<String> {
        return buildRequestFormats()
    }

    /**
     * With extra columns the list adds 34853 to 34856 after 34852, which gives 19 ids instead of
     * 15.
     */
    fun getFieldIds(): IntArray {
        if (HangQingUsETFUtils.shouldShowExtraColumns()) {
            return intArrayOf(
                10, 34818, 19, 34848, 34849, 34850, 34851, 34852, 34853, 34854, 34855, 34856, 36018, 35036,
                35037, 55, 4, 36103, 34393
            )
        }
        return intArrayOf(10, 34818, 19, 34848, 34849, 34850, 34851, 34852, 36018, 35036, 35037, 55, 4, 36103, 34393)
    }

    /**
     * Picks the page header set that matches the current extra-column setting.
     */
    fun getPageHeaders(): Array<String> {
        if (HangQingUsETFUtils.shouldShowExtraColumns()) {
            return HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_more_page_header)
        }
        return HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_more_page_header_hide)
    }

    private fun buildDataIds(dataIds: IntArray): Array<IntArray> {
        // The 17- or 13-length arrays are only placeholders, because each slot is then overwritten
        // with dataIds, so the lengths come from the caller.
        val groups = Array(itemCount) { IntArray(if (HangQingUsETFUtils.shouldShowExtraColumns()) 17 else 13) }
        // Every tab shares the same data id array
        tabs.forEachIndexed { index, _ -> groups[index] = dataIds }
        return groups
    }

    private fun buildHeaderNames(headerNames: Array<String>): Array<Array<String>> {
        val groups = arrayOfNulls<Array<String>>(itemCount)
        tabs.forEachIndexed { index, _ -> groups[index] = headerNames }
        @Suppress("UNCHECKED_CAST")
        return groups as Array<Array<String>>
    }

    fun buildTabLabels(): Array<String> {
        val labels = arrayOfNulls<String>(itemCount)
        tabs.forEachIndexed { index, tab -> labels[index] = tab.name }
        @Suppress("UNCHECKED_CAST")
        return labels as Array<String>
    }

    /**
     * Every tab gets its own empty array.
     */
    fun buildEmptyIdGroups(): Array<IntArray> {
        val groups = Array(itemCount) { IntArray(0) }
        tabs.forEachIndexed { index, _ -> groups[index] = IntArray(0) }
        return groups
    }

    /**
     * Five CRLF-separated placeholders in order: startrow, rowcount, sortorder and sortid as
     * integers, then marketlist as a string. The caller must supply arguments in that order when
     * formatting.
     */
    fun buildRequestFormats(): Array<String> {
        val formats = arrayOfNulls<String>(itemCount)
        tabs.forEachIndexed { index, _ ->
            formats[index] = "startrow=%d\r\nrowcount=%d\r\nsortorder=%d\r\nsortid=%d\r\nmarketlist=%s"
        }
        @Suppress("UNCHECKED_CAST")
        return formats as Array<String>
    }
}
