/*
 * Returns a fixed set of field ids and matching titles, choosing the layout from
 * HexinUtils.isModuleEnabled(). When it is enabled, three columns show the 21-entry bShare arrays
 * as seven rows. Otherwise, two columns show the 36-entry default arrays as 18 rows. Nothing is
 * padded here, so each array must already fill whole rows.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableHK(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTable(location, stockInfo) {
    override fun getTableType(): Int = 53

    override fun getDisplayMode(): Int = if (HexinUtils.isModuleEnabled()) 3 else 2

    override fun getFieldIds(): IntArray = if (HexinUtils.isModuleEnabled()) bShareIntIds else defaultIntIds

    override fun getFieldTitles(): Array<String> = if (HexinUtils.isModuleEnabled()) bShareColumnNames else defaultColumnNames

    companion object {
        /**
         * Special ids pair with markers at the same title index: -1 with "null", -2 with
         * "divider", -3 with "zoneStat".
         */
        private val defaultIntIds = intArrayOf(8, 7, 9, 6, 13, 34312, 19, 54, 15, 34311, 14, 53, 1214, -1, -2, -2, 34305, 34307, 34304, 34306, 2946, 402, 3153, 407, 1002, 34858, -3, -1, 36159, 34376, 3252, 35277, 36158, 35281, 95, 96)
        private val defaultColumnNames = arrayOf("最高", "今开", "最低", "昨收", "成交量", "换手率", "成交额", "均价", "内盘", "量比", "外盘", "委比", "每手", "null", "divider", "divider", "市净率", "总市值", "PE_动", "流通值", "PE_静", "总股本", "PE_TTM", "流通股", "每股收益", "股息率LFY", "zoneStat", "null", "今年", "5日", "20日", "60日", "120日", "250日", "52周最高", "52周最低")
        private val bShareIntIds = intArrayOf(7, 13, 6, 19, 34312, 15, 34311, 54, 14, 53, 34307, 402, 34304, 34306, 407, 2946, 34305, 34858, 1214, -1, -1)
        private val bShareColumnNames = arrayOf("今开", "成交量", "昨收", "成交额", "换手率", "内盘", "量比", "均价", "外盘", "委比", "总市值", "总股本", "PE_动", "流通值", "流通股", "PE_静", "市净率", "股息率LFY", "每手", "null", "null")
    }
}
