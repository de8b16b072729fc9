/*
 * Row state for one stock: its basic info, whether it has been added, and the search text used to
 * highlight its name and code.
 */
package com.evtanix.ifind.market.first.model

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect

class OverlapStockModel {

    var stockInfo: EQBasicStockInfo? =null
    var isAdded: Boolean = false
    var searchString: String? = ""

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
