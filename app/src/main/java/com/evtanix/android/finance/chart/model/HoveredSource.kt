/*
 * Pairs a hovered item with the price data source it belongs to. Either one may be null.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect

class HoveredSource(
    private val source:IPriceDataSource?,
    private val hoveredObject: HoveredObject?,
) {
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    fun getHoveredObject(): HoveredObject? {
        return hoveredObject
    }

    fun getSource(): IPriceDataSource? {
        return source
    }
}
