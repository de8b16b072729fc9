package com.evtanix.ifind.market.detail.handicap.view

import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.handicap.util.HangQingWLNXHelper
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * Handicap table whose portrait layout uses this class's own id and label groups, while landscape
 * defers to the parent.
 */
class HangQingTableHkCBBC : AbstractHangQingTableHk {

    constructor(location: Int, stockInfo: EQBasicStockInfo?) : super(location , stockInfo) {}

    override val dataIds: IntArray
        get() = columnIds

    override val titles: Array<String>
        get() = columnTitles

    override val dataIdGroups: Array<Array<Int>>? get() {

        // Landscape falls back to the parent's groups, so the two arrays below only shape the
        // portrait layout.
        if (ModuleProxy.isActivityLandscape()) {

            return super.dataIdGroups
        }
        return columnIdGroups
    }

    /**
     * Must branch on the same landscape check as getDataIdGroups, so that ids and labels come from
     * the same side.
     */
    override val labelGroups: Array<Array<String>>? get() {

        if (ModuleProxy.isActivityLandscape()) {
            return super.labelGroups
        }
        return columnTitleGroups
    }

    companion object {

        /**
         * Parallel to columnTitles: the entry at index i is labelled by title i, and both arrays
         * hold 20 entries. An id of -1 pairs with the "null" title and -2 with "divider".
         * Inserting or removing an id without its title shifts every later label.
         */
        private val columnIds = intArrayOf(876, 875, 36138, -1, -2, -2, 879, 36132, -2, -2, 887, 36090, 36131, 36089, 36109, 888, 890, 93, 877, 36108)
        private val columnTitles = arrayOf("街货量", "街货比", "价内/价外", "null", "divider", "divider", "收回价", "距收回价", "divider", "divider", "行使价", "杠杆比率", "换股价", "溢价", "打和点", "换股比率", "到期日", "每手股数", "最后交易日", "轮证类型")
        /**
         * Two alternative id groups of 14 entries each. Holding the same ids in a different order,
         * they set where each value sits in portrait.
         */
        private val columnIdGroups = arrayOf(
                arrayOf(10, 34318, 34315, 8, 13, 36090, 9, 19, 36089, 7, 879, 36132, 36103, 34393),
                arrayOf(10, 34318, 34315, 8, 13, 9, 36089, 7, 19, 879, 36132, 36090, 36103, 34393)
        )
        /**
         * Labels are resolved through getStringById once, when the companion object is
         * initialised, not on each call. Each group holds 12 entries.
         */
        private val columnTitleGroups = arrayOf(
                arrayOf(HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_empty),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_empty),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_empty),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_high),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_volume),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_gangganbilv),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_low),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_e),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_yijia),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_open),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_shouhuijia),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_jushouhui)
                ),
                arrayOf(HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_empty),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_empty),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_empty),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_high),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_volume),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_low),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_yijia),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_open),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_jine),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_huishoujia),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_juhuishou),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_ganggan)
                )
        )
    }
}
