/*
 * Singleton flash-order entry points; the support check returns false for any type, and opening an
 * order takes no action.
 */
package com.evtanix.android.weituo.hkustrade.flashorder

import android.view.View

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

object HkUsFlashOrderManager {

    @JvmStatic
    fun isFlashOrderSupported(flashOrderSupportType: Int): Boolean {
        return false
    }

    /**
     * selectPrice defaults to null, so callers may omit it.
     */
    fun openFlashOrder(
        view: View, stockInfo: EQBasicStockInfo?, flashOrderType: Int, selectPrice: String? = null
    ) {
    }
}
