/*
 * Supplies a fixed quote-table layout of 16 field ids and 16 titles matched by index, with table
 * type 0 and display mode 2; neither a flag nor stockInfo changes the result.
 */
package com.evtanix.android.component.fenshitab.data

import android.annotation.SuppressLint
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class HangQingTableFuture(location: Int, stockInfo: EQBasicStockInfo?) :
        AbstractHangQingTable(location, stockInfo) {

    @SuppressLint("WrongConstant")
    override fun getTableType(): Int {
        return 0
    }

    override fun getFieldIds() = defaultDataIds

    override fun getFieldTitles() = defaultDataNames

    override fun getDisplayMode(): Int {
        return 2
    }

    companion object {
        /**
         * The order here sets the display order. Any insertion or removal needs the same change at
         * the same index in defaultDataNames, or titles shift onto the wrong values.
         */
        private val defaultDataIds = intArrayOf(
                8,
                7,
                9,
                6,
                13,
                50,
                49,
                54,
                65,
                72,
                34355,
                66,
                69,
                15,
                70,
                14
        )
        private val defaultDataNames = arrayOf(
                "最高",
                "今开",
                "最低",
                "昨收",
                "成交量",
                "振幅",
                "现手",
                "均价",
                "持仓",
                "今结",
                "日增",
                "昨结",
                "涨停",
                "内盘",
                "跌停",
                "外盘"
        )
    }
}
