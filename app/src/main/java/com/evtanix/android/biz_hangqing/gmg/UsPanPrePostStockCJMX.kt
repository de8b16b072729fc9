/*
 * Extends the trade-detail view so its request can target separate pre-market or after-hours page
 * ids for a US stock. setUsPanQian or setUsPanHou picks one session and clears the other,
 * getPageId checks that choice against the current market state, and refreshCJMXData sends a
 * request to the resulting page only while the view is visible.
 */
package com.evtanix.android.biz_hangqing.gmg

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.hangqing.hkus.UsPrePostMarketManager
import com.evtanix.android.component.weituo.StockCJMX
import com.evtanix.middleware.MiddlewareProxy

class UsPanPrePostStockCJMX @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StockCJMX(
    context, attrs, defStyleAttr
) {
    /**
     * 盘前成交明细
     */
    private var usPanQian = false

    /**
     * 盘后成交明细
     */
    private var usPanHou = false

    override fun getPageId(): Int {
        // 当前市场状态为 "1" 或 "2" 时，盘前/盘后使用各自的页面
        val state = UsPrePostMarketManager.getCurrentState()
        // A flag alone is not enough: with usPanQian set but state "2", neither case holds and
        // page 1214 is used.
        val pan_qian = usPanQian && state == "1"
        val pan_hou = usPanHou && state == "2"
        val pageId = when {
            pan_qian -> 4093
            pan_hou -> 4094
            else -> 1214
        }
        return pageId
    }

    fun refreshCJMXData() {
        // Nothing is sent until stockInfo carries a stock code.
        val stockCode = stockInfo?.mStockCode ?: return
        if (visibility == VISIBLE) {
            val frameId = getFrameId()
            val pageId = getPageId()
            val instanceId = getInstanceId(this)
            val requestText = getRequestText(stockCode, 1002)
            MiddlewareProxy.sendRequestText2(frameId, pageId, instanceId, requestText)
        }
    }

    fun setUsPanHou() {
        usPanHou = true
        usPanQian = false
    }

    fun setUsPanQian() {
        usPanQian = true
        usPanHou = false
    }
}
