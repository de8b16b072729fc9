/*
 * Process-wide holder of the latest stock's basic info, created once under synchronization and
 * reached through instance. updateStockInfo fills the existing EQBasicStockInfo object when there
 * is one, so anyone already holding it sees the new fields.
 */
package com.evtanix.ifind.market.detail.manager

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.tto.IStockType
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class LastedStockInfoManager {

    companion object {
        private val instanceLazy: Lazy<LastedStockInfoManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LastedStockInfoManager() }

        val instance: LastedStockInfoManager
            get() = instanceLazy.value
    }

    var stockInfo: EQBasicStockInfo? = null
                private set

    fun updateStockInfo(
        code: String?,
        market: String?,
        name: String?,
        hexinCode: String?,
        stockType: IStockType.TTOFstockType?,
        template: String?,
        templateExt: String?
    ) {
        // A call with a null code, market or name is ignored and the previous info stays. The
        // other four fields are assigned as given, null included.
        if (code == null || market == null || name == null) {
            return
        }
        stockInfo = (stockInfo ?: EQBasicStockInfo()).apply {
            mStockCode = code
            setmMarket(market)
            mStockName = name
            setmHexinCode(hexinCode)
            this.stockType = stockType
            this.template = template
            this.templateExt = templateExt
        }
    }
}
