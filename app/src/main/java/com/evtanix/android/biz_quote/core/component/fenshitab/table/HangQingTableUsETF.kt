/*
 * Chooses which US ETF quote fields the parent table shows from three fixed sets: full and
 * landscape, which hold the same 17 ids in different orders, and brief, which holds 12.
 * getFieldIds and getFieldTitles branch the same way, first on isLocationFour() and then on
 * HexinUtils.isModuleEnabled(), so a caller gets ids and titles from one set. Titles come from
 * string-array resources loaded when the companion is first initialised.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

/**
 * 美股ETF行情表格
 */

class HangQingTableUsETF(location: Int, stockInfo: EQBasicStockInfo?) :
    AbstractHangQingTableUs(location, stockInfo) {

    companion object {

        /**
         * Each id is labelled by the us_etf_data_names entry at the same index, so reordering ids
         * here needs the same change in that resource.
         */
        private val fullColumnIds = intArrayOf(
            7,
            8,
            6,
            9,
            34311,
            95,
            36264,
            96,
            19,
            1705,
            13,
            34304,
            34312,
            36139,
            50,
            93,
            1708,
            )

        private val fullColumnNames =
            HexinApplication.getApplication().resources.getStringArray(R.array.us_etf_data_names)


        /**
         * This is the landscape set without 7, 6, 8, 9 and 34312, in a different order.
         */
        private val briefColumnIds = intArrayOf(
            95,
            1705,
            34311,
            96,
            34304,
            50,
            1708,
            36139,
            36264,
            19,
            13,
            93,
        )

        private val briefColumnNames = HexinApplication.getApplication().resources.getStringArray(
            R.array.us_etf_data_brief_pop_names
        )

        //横排行情列表    对应 strings.xml   us_etf_data_brief_landscape_pop_names

        private val landscapeColumnIds = intArrayOf(        //横排行情列表
            7,
            6,
            34311,
            8,
            9,
            1708,
            19,
            95,
            1705,
            13,
            96,
            34304,
            34312,
            36139,
            93,
            50,
            36264,
        )

        private val landscapeColumnNames = HexinApplication.getApplication().resources.getStringArray(
            R.array.us_etf_data_brief_landscape_pop_names
        )

    }


    override fun getFieldIds(): IntArray {
        // Location four overrides the module check: when it holds, the full set is returned
        // whatever isModuleEnabled() says.
        return if (isLocationFour()) {
            fullColumnIds
        } else {
            if (HexinUtils.isModuleEnabled()) {
                landscapeColumnIds
            } else {
                briefColumnIds
            }
        }

    }

    override fun getFieldTitles(): Array<String> {
        return if (isLocationFour()) {
            fullColumnNames
        } else {
            if (HexinUtils.isModuleEnabled()) {
                landscapeColumnNames
            } else {
                briefColumnNames
            }
        }

    }
}
