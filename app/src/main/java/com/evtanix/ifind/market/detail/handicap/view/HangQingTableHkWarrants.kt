/*
 * Supplies the Hong Kong warrant quote table's fixed data ids and titles, plus grouped ids and
 * labels. The groups depend on screen orientation: in portrait they come from this class's own
 * tables, and in landscape the base class's groups are used instead. The orientation is checked
 * through ModuleProxy each time a group property is read, so the result follows the current
 * orientation rather than the one at construction.
 */
package com.evtanix.ifind.market.detail.handicap.view

import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.handicap.util.HangQingWLNXHelper
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 港股权证
 */
class HangQingTableHkWarrants : AbstractHangQingTableHk {

    constructor(location: Int, stockInfo: EQBasicStockInfo?) : super(location , stockInfo) {}

    /**
     * Unlike the groups, the flat ids and titles ignore both location and orientation.
     */
    override val dataIds: IntArray
        get() = columnIds

    override val titles: Array<String>
        get() = columnTitles


    /**
     * A landscape activity falls back to the superclass groups; otherwise the two warrant-specific
     * id groups are returned. The property is nullable only because the overridden type is.
     */
    override val dataIdGroups: Array<Array<Int>>? get() {

        if (ModuleProxy.isActivityLandscape()) {

            return super.dataIdGroups
        }
        return columnIdGroups
    }

    /**
     * The same orientation rule as dataIdGroups is applied here, so ids and labels are taken from
     * the same source.
     */
    override val labelGroups: Array<Array<String>>? get() {

        if (ModuleProxy.isActivityLandscape()) {
            return super.labelGroups
        }
        return columnTitleGroups
    }

    companion object {
        /**
         * This list is index-matched to columnTitles, with 26 entries each. The -1 entries line up
         * with "null" and the -2 entries with "divider", at positions 3–5 and 13–15.
         */
        private val columnIds = intArrayOf(876, 875, 36138, -1, -2, -2, 34871, 36140, 36141, 36146, 36142, 36145, 36091, -1, -2, -2, 887, 36090, 36131, 36089, 36109, 888, 890, 93, 877, 36108)
        private val columnTitles = arrayOf("街货量", "街货比", "价内/价外", "null", "divider", "divider", "每日损耗", "正股波动率", "对冲值", "引申波幅", "对冲值敏感度", "引波敏感度", "有效杠杆", "null", "divider", "divider", "行使价", "杠杆比率", "换股价", "溢价", "打和点", "换股比率", "到期日", "每手股数", "最后交易日", "轮证类型")
        /**
         * There are two alternative id orderings. Both hold the same ids in a different order; for
         * example, 36090 sits sixth in the first ordering and twelfth in the second.
         */
        private val columnIdGroups = arrayOf(
                arrayOf(10, 34318, 34315, 8, 13, 36090, 9, 19, 36089, 7, 887, 890, 36103, 34393),
                arrayOf(10, 34318, 34315, 8, 13, 9, 36089, 7, 19, 887, 890, 36090, 36103, 34393)
        )
        /**
         * The labels are resolved from string resources through HangQingWLNXHelper once, when the
         * companion object initializes. After that they stay fixed rather than being looked up on
         * each read. The empty-title label is used for the first three entries of each group.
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
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_xingshijia),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_daoqi)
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
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_xingshijia),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_daoqi),
                        HangQingWLNXHelper.getStringById(R.string.ganggu_wlnx_title_ganggan)
                )
        )
    }
}
