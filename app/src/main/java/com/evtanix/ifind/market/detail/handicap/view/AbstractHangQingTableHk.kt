/*
 * Fixes type to 2 and span count to 2 for the Hong Kong tables, leaving ids, titles and groups to
 * subclasses.
 */
package com.evtanix.ifind.market.detail.handicap.view

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 港股行情报价区表格基类
 */
abstract class AbstractHangQingTableHk : AbstractHangQingTable {

    constructor(location: Int, stockInfo: EQBasicStockInfo?) : super(location, stockInfo) {

    }

    override val type: Int
        get() = 2

    override val spanCount: Int
        get() = 2

}
