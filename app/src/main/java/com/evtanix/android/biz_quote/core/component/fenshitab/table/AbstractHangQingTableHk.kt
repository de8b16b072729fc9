/*
 * Fixes display mode 2 and table type 48 for every subclass, leaving field ids and titles to each
 * subclass.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

abstract class AbstractHangQingTableHk(
    location: Int,
    stockInfo: EQBasicStockInfo?
) : AbstractHangQingTable(location, stockInfo) {
    override fun getDisplayMode(): Int = 2

    override fun getTableType(): Int = 48

}
