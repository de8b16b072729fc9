/*
 * Supplies the quote table's field ids and their matching titles as two parallel arrays, laid out
 * two per row. getFieldIds and getFieldTitles each look up the stock's market code. For any code
 * other than "1" and "2", they drop the same slots from both arrays. Each group is then padded to
 * an even size, and a divider pair goes before the second group. The filtered arrays are written
 * back to the fields, so removals persist for later calls on this instance.
 */
package com.evtanix.android.component.fenshitab.data

import android.annotation.SuppressLint
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.detail.TTOConfigFileManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableGZ(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {
    private var intIds = defaultIntIds
    private var extraIntIds = fixedIntIds
    private var columnNames = defaultColumnNames
    private var extraColumnNames = fixedColumnNames
    /**
     * Each id here sits at the same index in the default arrays as one title in
     * excludedColumnNames, so filtering both lists keeps ids and titles aligned.
     */
    private val excludedIntIds = intArrayOf(54, 38, 39, 37, 34312, 592920, 661)
    private val excludedColumnNames = arrayOf("均价", "上涨", "平盘", "换手率", "市盈率", "市净率", "下跌")

    @SuppressLint("WrongConstant")
    override fun getTableType(): Int = 53

    // Pads to a full row with -1 and, if requested, prepends a divider row
    private fun padIntIds(dataId: IntArray, completeDivider: Boolean): IntArray {
        var result = dataId
        // One pad element is enough because getDisplayMode returns 2; e.g. after filtering, the
        // seven remaining default ids become eight with a trailing -1.
        if (result.size % getDisplayMode() != 0) {
            result += -1
        }
        // An empty group gets no divider: when both fixed ids are filtered out, the second group
        // contributes nothing at all.
        if (completeDivider && result.isNotEmpty()) {
            result = intArrayOf(-2, -2) + result
        }
        return result
    }

    // Pads to a full row with "null" and, if requested, prepends a divider row
    private fun padColumnNames(dataName: Array<String>, completeDivider: Boolean): Array<String> {
        var result = dataName
        if (result.size % getDisplayMode() != 0) {
            result += "null"
        }
        if (completeDivider && result.isNotEmpty()) {
            result = arrayOf("divider", "divider") + result
        }
        return result
    }

    // Loads the config file on demand; falls back to "0"
    private fun loadConfigValue(): String {
        if (stockInfo == null) {
            return "0"
        }
        // Configs are loaded only while the content map is still null, so only a call made before
        // anything is loaded triggers loadConfigs.
        if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
            TTOConfigFileManager.getInstance().loadConfigs(HXCommonContext.getAppContext())
        }
        return TTOConfigFileManager.getInstance().getStockMarketCode(stockInfo) ?: "0"
    }

    /**
     * Unfiltered: 12 default ids, then -2, -2, then 2 fixed ids, giving 16 entries; filtered: 8
     * entries.
     */
    private fun buildIntIds(): IntArray = padIntIds(intIds, completeDivider = false) + padIntIds(extraIntIds, completeDivider = true)

    override fun getFieldIds(): IntArray {
        val marketCode = loadConfigValue()
        // Null stock info yields "0", which also takes this filtering path.
        if (marketCode != "1" && marketCode != "2") {
            intIds = intIds.filter { it !in excludedIntIds }.toIntArray()
            extraIntIds = extraIntIds.filter { it !in excludedIntIds }.toIntArray()
        }
        return buildIntIds()
    }

    private fun buildColumnNames(): Array<String> = padColumnNames(columnNames, completeDivider = false) + padColumnNames(extraColumnNames, completeDivider = true)

    override fun getFieldTitles(): Array<String> {
        val marketCode = loadConfigValue()
        if (marketCode != "1" && marketCode != "2") {
            columnNames = columnNames.filter { it !in excludedColumnNames }.toTypedArray()
            extraColumnNames = extraColumnNames.filter { it !in excludedColumnNames }.toTypedArray()
        }
        return buildColumnNames()
    }

    override fun getDisplayMode(): Int = 2

    companion object {
        private val defaultIntIds = intArrayOf(8, 7, 9, 6, 13, 50, 19, 54, 38, 34312, 39, 37)
        private val fixedIntIds = intArrayOf(592920, 661)
        private val defaultColumnNames = arrayOf("最高", "今开", "最低", "昨收", "成交量", "振幅", "成交额", "均价", "上涨", "换手率", "下跌", "平盘")
        private val fixedColumnNames = arrayOf("市净率", "市盈率")
    }
}
