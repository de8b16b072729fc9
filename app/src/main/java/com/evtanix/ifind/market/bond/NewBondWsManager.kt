package com.evtanix.ifind.market.bond

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Socket manager that keeps its connection open and places or cancels quote orders by code.
 */
open class NewBondWsManager : BondWsManager() {

    /**
     * Request generation, bumped by clear(); a response sent under an older generation is dropped.
     */
    private val requestGeneration = AtomicInteger(0)

    companion object{
        const val BOND_F5_ID = "bond_f5"
        //订单提交
        private const val SET_ORDER_PATH = "/standardgwapi/bff/mobile_bff/bond_quote_order/set_order_with_code"
        //删除订单
        private const val CANCEL_ORDER_PATH = "/standardgwapi/bff/mobile_bff/bond_quote_order/cancel_order_with_code"
    }

    override fun clear() {
        super.clear()
        requestGeneration.incrementAndGet()
    }

    /**
     * Read before sending a request, and passed to [isCurrentRequestGeneration] when its response
     * is handled.
     */
    protected fun currentRequestGeneration(): Int {
        return requestGeneration.get()
    }

    /**
     * False once clear() has run since [generation] was read.
     */
    protected fun isCurrentRequestGeneration(generation: Int): Boolean {
        return generation == requestGeneration.get()
    }

    override fun getBusinessId(): String {
        return BOND_F5_ID
    }

    /***
     * 新版 ws 保持连接，不断开
     */
    override fun registerStatusListener() {
        HxBondWebSocketManager.instance.addStatusListenerWithRequest(this, false)
    }

    override fun buildRequestUrl(isSubscribe:Boolean): String? {
        return if (isSubscribe) {
            AppProvider.completeUrl(SET_ORDER_PATH)
        } else {
            AppProvider.completeUrl(CANCEL_ORDER_PATH)
        }
    }
    /**
     * An absent stock code is sent as an empty string rather than omitted.
     */
    override fun decorateParams(paramMap: MutableMap<String, String>) {
        paramMap.put("thsCode", stockInfo?.mHexinCode ?: "")
    }
}
