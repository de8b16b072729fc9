/*
 * Supplies the grouped field ids and titles for the type 50 table family. When
 * HexinUtils.isModuleEnabled() returns true it serves a single-row set, and otherwise two tab
 * rows. Titles are read from string-array resources through the application object when the class
 * is first initialized, so the application must exist by then. Flat ids and titles stay abstract
 * for subclasses.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinUtils

abstract class AbstractHangQingTableUs(
    location: Int,
    stockInfo: EQBasicStockInfo?
) : AbstractHangQingTable(location, stockInfo) {

    /**
     * Only location 2 gets mode 3; for example, a table built with location 3 gets mode 2.
     */
    override fun getDisplayMode(): Int {
        return if (isLocationTwo()) {
            3
        } else {
            2
        }
    }

    override fun getTableType(): Int {
        return 50
    }

    companion object {

        /**
         * Two tabs of 14 ids each, holding the same ids in a different order; tab2 moves 6 and 19
         * later and puts 34307 after 36049.
         */
        private val fieldIds = arrayOf(
            //tab1
            arrayOf(
                10, 34318, 34315, 8, 6, 34311, 9,
                34312, 19, 7, 34307, 36049, 36103, 34393
            ),
            //tab2
            arrayOf(
                10, 34318, 34315, 8, 34311, 9,
                34312, 7, 19, 6,
                36049, 34307, 36103, 34393
            )
        )

        /**
         * Row 0 labels the tab1 ids and row 1 the tab2 ids, paired by index.
         */
        private val fieldTitles = arrayOf(
            HexinApplication.getApplication().resources
                .getStringArray(R.array.us_data_head_names),
            HexinApplication.getApplication().resources
                .getStringArray(R.array.us_data_head_names_old),
        )


        // 横屏状态的数据
        private val fieldIdsAlt = arrayOf(
            //tab1
            arrayOf(
                10, 34318, 34315, 8, 7, 13, 9, 34312,
                19, 36103, 34393
            ),
        )

        /**
         * Only one row, so this mode offers a single tab labelling the 11 ids of fieldIdsAlt,
         * which add 13 and drop 6, 34311, 34307 and 36049.
         */
        private val fieldTitlesAlt = arrayOf(
            HexinApplication.getApplication().resources
                .getStringArray(R.array.us_data_head_landscape_names)
        )
    }

    /**
     * The id and title getters each test the flag on their own, so both must see the same value
     * for rows to stay paired; neither ever returns null, so hasTableData is true.
     */
    override fun getFieldIdGroups(): Array<Array<Int>>? =
        if (HexinUtils.isModuleEnabled()) {
            fieldIdsAlt
        } else {
            fieldIds
        }

    override fun getFieldTitleGroups(): Array<Array<String>>? =
        if (HexinUtils.isModuleEnabled()) {
            fieldTitlesAlt
        } else {
            fieldTitles
        }

}
