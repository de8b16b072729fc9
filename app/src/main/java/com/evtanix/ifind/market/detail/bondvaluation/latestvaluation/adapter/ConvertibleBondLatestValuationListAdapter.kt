/*
 * Reuses the bond valuation table for convertible bonds by supplying nine column titles and its
 * own cell mapping. View creation, binding, lock handling and click handling all come from the
 * parent, which reads these values through getColumnTitles and getCellText.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.adapter

import android.content.Context
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model.BondLatestValuationResponseModel

/**
 * 作用：可转债最新估值列表
 */
class ConvertibleBondLatestValuationListAdapter(mContext: Context) :
    BondLatestValuationListAdapter(mContext) {
    companion object {
        const val TAG48 = "ConvertibleBondLatestValuationListAdapter"
        const val EMPTY_VALUE2 = "--"

        private val COLUMN_TITLES2 = arrayOf(
            "估值机构",
            "估值日期",
            "估值",
            "期权价值",
            "转股溢价率",
            "纯债溢价率",
            "债底全价",
            "债底净价",
            "债底YTM",
        )

        /**
         * Hides rather than overrides the parent's companion function, so
         * BondLatestValuationListAdapter.getDefaultColumnTitles still returns the six-column
         * array.
         */
        fun getDefaultColumnTitles(): Array<String> {
            return COLUMN_TITLES2
        }
    }

    override fun getColumnTitles(): Array<String> {
        return COLUMN_TITLES2
    }

    /**
     * Values are shown as the bean holds them, with no unit appended and no numeric check. Only
     * null becomes EMPTY_VALUE2, so a LOCK_TEXT value still triggers the parent's lock icon.
     */
    override fun getCellText(columnPosition: Int, bean: BondLatestValuationResponseModel.Data): String {
        return when (columnPosition) {
            0 -> bean.name ?: EMPTY_VALUE2
            1 -> bean.date ?: EMPTY_VALUE2
            2 -> bean.valuation ?: EMPTY_VALUE2
            3 -> bean.optionValue ?: EMPTY_VALUE2
            4 -> bean.stockConversionPR ?: EMPTY_VALUE2
            5 -> bean.pureBondPR ?: EMPTY_VALUE2
            6 -> bean.fullBondPrice ?: EMPTY_VALUE2
            7 -> bean.netBondPrice ?: EMPTY_VALUE2
            8 -> bean.debtFloorYTM ?: EMPTY_VALUE2
            else -> EMPTY_VALUE2
        }
    }
}
