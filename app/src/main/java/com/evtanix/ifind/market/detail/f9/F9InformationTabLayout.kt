package com.evtanix.ifind.market.detail.f9

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * F9 基本资料：the F9 information page inside the stock detail tabs. Its content scrolls
 * vertically in the view with id f9_information_scroll, which the quote tab reads to hand nested
 * scrolling to it.
 */
class F9InformationTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : InformationGroupBase(context, attrs) {

    fun getVScrollView(): View? = findViewById(R.id.f9_information_scroll)

    /**
     * Keeps the stock shown before as stockInfoLast; with no stock the page shows its no-data view.
     */
    override fun refreshPage(eqBasicStockInfo: EQBasicStockInfo?, vararg values: Any?) {
        stockInfoLast = stockInfo
        stockInfo = eqBasicStockInfo
        if (eqBasicStockInfo == null) {
            showNoDataTextView()
        } else {
            hideNoDataTextView()
        }
    }
}
