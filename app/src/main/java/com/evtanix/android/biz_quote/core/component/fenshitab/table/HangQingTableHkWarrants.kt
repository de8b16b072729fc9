/*
 * Supplies the column ids and titles that the parent table reads for this warrant table. The flat
 * list pairs each id in columnIds with the title at the same index in columnTitles, and both hold
 * 26 entries. The grouped lists are returned only when HexinUtils.isModuleEnabled() is false;
 * otherwise the parent's groups pass through unchanged.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

/**
 * 港股窝轮行情表格
 */

class HangQingTableHkWarrants(location: Int, stockInfo: EQBasicStockInfo?) :
    AbstractHangQingTableHk(location, stockInfo) {

    companion object {
        // -1 对应空列，-2 对应分隔线
        private val columnIds = intArrayOf(
            876,
            875, 36138,
            -1, -2, -2,
            34871, 36140,
            36141, 36146,
            36142,
            36145,
            36091,
            -1,
            -2, -2,
            887, 36090,
            36131, 36089,
            36109,
            888, 890,
            93, 877,
            36108
        )

        private val columnTitles = arrayOf(
            "街货量", "街货比", "价内/价外", "null", "divider", "divider",
            "每日损耗", "正股波动率", "对冲值", "引申波幅", "对冲值敏感度", "引波敏感度",
            "有效杠杆", "null", "divider", "divider",
            "行使价", "杠杆比率", "换股价", "溢价", "打和点", "换股比率",
            "到期日", "每手股数", "最后交易日", "轮证类型"
        )

        /**
         * Both groups hold the same 14 ids; they match in the first five and last two entries and
         * differ in order in between.
         */
        private val dataIdGroups = arrayOf(
            arrayOf(
                10, 34318, 34315,
                8, 13, 36090,
                9, 19, 36089,
                7, 887, 890,
                36103, 34393
            ),
            arrayOf(
                10, 34318, 34315,
                8, 13, 9,
                36089, 7, 19,
                887, 890, 36090,
                36103, 34393
            )
        )

        /**
         * Each title is resolved through getResourceString once, when the companion is first
         * initialised, so application resources must be reachable by then; each group holds 12
         * titles and begins with three copies of the empty title.
         */
        private val titleGroups = arrayOf(
            arrayOf(
                getResourceString(R.string.ganggu_wlnx_title_empty),
                getResourceString(R.string.ganggu_wlnx_title_empty),
                getResourceString(R.string.ganggu_wlnx_title_empty),
                getResourceString(R.string.ganggu_wlnx_title_high),
                getResourceString(R.string.ganggu_wlnx_title_volume),
                getResourceString(R.string.ganggu_wlnx_title_gangganbilv),
                getResourceString(R.string.ganggu_wlnx_title_low),
                getResourceString(R.string.ganggu_wlnx_title_e),
                getResourceString(R.string.ganggu_wlnx_title_yijia),
                getResourceString(R.string.ganggu_wlnx_title_open),
                getResourceString(R.string.ganggu_wlnx_title_xingshijia),
                getResourceString(R.string.ganggu_wlnx_title_daoqi)
            ),
            arrayOf(
                getResourceString(R.string.ganggu_wlnx_title_empty),
                getResourceString(R.string.ganggu_wlnx_title_empty),
                getResourceString(R.string.ganggu_wlnx_title_empty),
                getResourceString(R.string.ganggu_wlnx_title_high),
                getResourceString(R.string.ganggu_wlnx_title_volume),
                getResourceString(R.string.ganggu_wlnx_title_low),
                getResourceString(R.string.ganggu_wlnx_title_yijia),
                getResourceString(R.string.ganggu_wlnx_title_open),
                getResourceString(R.string.ganggu_wlnx_title_jine),
                getResourceString(R.string.ganggu_wlnx_title_xingshijia),
                getResourceString(R.string.ganggu_wlnx_title_daoqi),
                getResourceString(R.string.ganggu_wlnx_title_ganggan)
            )
        )
    }

    override fun getFieldIds(): IntArray {
        return columnIds
    }

    override fun getFieldTitles(): Array<String> {
        return columnTitles
    }

    /**
     * Because of this check, dataIdGroups is read only when the module check is false; the check
     * runs on every call rather than being cached.
     */
    override fun getFieldIdGroups(): Array<Array<Int>>? {
        return if (HexinUtils.isModuleEnabled()) super.getFieldIdGroups() else dataIdGroups
    }

    /**
     * This uses the same check as getFieldIdGroups, so ids and titles come from the same source as
     * long as the check gives the same answer to both calls.
     */
    override fun getFieldTitleGroups(): Array<Array<String>>? {
        return if (HexinUtils.isModuleEnabled()) super.getFieldTitleGroups() else titleGroups
    }
}
