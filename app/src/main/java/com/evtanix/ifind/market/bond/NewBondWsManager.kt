package com.evtanix.ifind.market.bond

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager

/**
 * Socket manager that keeps its connection open and places or cancels quote orders by code.
 */
open class NewBondWsManager : BondWsManager() {

    companion object{
        const val BOND_F5_ID = "bond_f5"
        //订单提交
        private const val SET_ORDER_PATH = "/standardgwapi/bff/mobile_bff/bond_quote_order/set_order_with_code"
        //删除订单
        private const val CANCEL_ORDER_PATH = "/standardgwapi/bff/mobile_bff/bond_quote_order/cancel_order_with_code"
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
