/*
 * Supplies the third-level content view of a bond quote page: it exposes the inner list of its
 * HummerTableView as the scroll child, and on each runtime param carrying an EQBasicStockInfo it
 * stores that stock and has thirdLayout refresh the page with "bondny", skipping the refresh when
 * the same stock arrives again.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam

class BondNYBaseThirdContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : QuoteBaseThirdContent(context, attrs, defStyleAttr) {

    /**
     * Returns null when no view with that id is in the inflated hierarchy.
     */
    override fun getScrollChild(): View? {
        return findViewById<HummerTableView>(R.id.hummerTableView)?.recyclerView
    }

    override fun parseRuntimeParam(eqParam: EQParam?) {
        eqParam ?: return
        if (eqParam.value is EQBasicStockInfo) {
            val eqBasicStockInfo = eqParam.value as EQBasicStockInfo
            // The page is loaded with the "bondny" layout for the first stock info, and reloaded
            // when a later call carries a different stock.
            val current = stockInfo
            if (current == null || !current.isSameStockInfo(eqBasicStockInfo)) {
                stockInfo = eqBasicStockInfo
                thirdLayout.refreshPage(stockInfo, "bondny")
            }
        }
    }
}
