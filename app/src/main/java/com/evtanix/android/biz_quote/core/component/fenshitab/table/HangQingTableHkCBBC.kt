/*
 * Describes a table with a flat three-column layout and two grouped tabs, inheriting mode 2 and
 * type 48 from AbstractHangQingTableHk. The flat ids and titles line up by index, with -1 paired
 * to the text "null" and -2 to "divider" at the ends of columns 1 and 2. When
 * HexinUtils.isModuleEnabled() is true, the group getters defer to the base and return null, so
 * hasTableData becomes false; otherwise they return the companion tab arrays.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

class HangQingTableHkCBBC(location: Int, stockInfo: EQBasicStockInfo?) : AbstractHangQingTableHk(location, stockInfo) {
    override fun getFieldIds(): IntArray = fieldIds
    override fun getFieldTitles(): Array<String> = fieldTitles

    /**
     * super is AbstractHangQingTableHk, which does not override this getter, so the null comes
     * from AbstractHangQingTable.
     */
    override fun getFieldIdGroups(): Array<Array<Int>>? {
        return if (HexinUtils.isModuleEnabled()) {
            super.getFieldIdGroups()
        } else {
            fieldIdGroups
        }
    }

    /**
     * This getter checks the same flag as getFieldIdGroups, so ids and titles are null or non-null
     * together.
     */
    override fun getFieldTitleGroups(): Array<Array<String>>? =
        if (HexinUtils.isModuleEnabled()) {
            super.getFieldTitleGroups()
        } else {
            fieldTitleGroups
        }

    companion object {
        /**
         * 20 slots: column 1 holds three ids then -1, -2, -2; column 2 holds two ids then -2, -2;
         * column 3 holds ten ids. Slot i must match fieldTitles[i].
         */
        private val fieldIds = intArrayOf(
            //column 1
            876,//街货量
            875,//街货比
            36138,//价内/价外

            -1,
            -2,
            -2,
            //column 2
            879,//收回价
            36132,//距收回价
            -2,
            -2,
            //column 3
            887,//行使价
            36090,//杠杆比率
            36131,//换股价
            36089,//溢价
            36109,//打和点
            888,//换股比率
            890,//到期日
            93,//每手股数
            877,//最后交易日
            36108 //轮证类型
        )

        /**
         * Literal strings, unlike the resource-backed group titles; "null" and "divider" sit
         * exactly where fieldIds has -1 and -2, so editing one array means editing the other at
         * the same index.
         */
        private val fieldTitles = arrayOf(
            //column 1
            "街货量",
            "街货比",
            "价内/价外",
            "null",
            "divider",
            "divider",
            //column 2
            "收回价",
            "距收回价",
            "divider",
            "divider",
            //column 3
            "行使价",
            "杠杆比率",
            "换股价",
            "溢价",
            "打和点",
            "换股比率",
            "到期日",
            "每手股数",
            "最后交易日",
            "轮证类型"
        )

        /**
         * Both tabs hold the same 14 ids in a different order; tab2 moves 36090 to slot 11 and
         * puts 879 and 36132 after 19.
         */
        private val fieldIdGroups = arrayOf(
            //tab1
            arrayOf(
                10,
                34318,
                34315,
                8,
                13,
                36090,
                9,
                19,
                36089,
                7,
                879,
                36132,
                36103,
                34393,
            ),
            //tab2
            arrayOf(
                10,
                34318,
                34315,
                8,
                13,
                9,
                36089,
                7,
                19,
                879,
                36132,
                36090,
                36103,
                34393,
            )
        )

        /**
         * Built once, when the class is first initialized. Slot i labels the id at slot i of the
         * same tab in fieldIdGroups: for example, tab2 slot 11 uses the ganggan title for id
         * 36090, and tab1 slot 5 uses gangganbilv for the same id. The first three slots of both
         * tabs use the empty title, against ids 10, 34318 and 34315.
         */
        private val fieldTitleGroups = arrayOf(
            //tab1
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
                getResourceString(R.string.ganggu_wlnx_title_shouhuijia),
                getResourceString(R.string.ganggu_wlnx_title_jushouhui)
            ),
            //tab2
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
                getResourceString(R.string.ganggu_wlnx_title_huishoujia),
                getResourceString(R.string.ganggu_wlnx_title_juhuishou),
                getResourceString(R.string.ganggu_wlnx_title_ganggan),
            )
        )
    }
}
