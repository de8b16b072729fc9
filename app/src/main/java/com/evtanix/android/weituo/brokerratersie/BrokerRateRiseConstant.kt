/*
 * Shared string constants for buy and sell flash-order keys and type codes, reached only through
 * the companion.
 */
package com.evtanix.android.weituo.brokerratersie

class BrokerRateRiseConstant private constructor() {
    companion object {
        const val FLASH_ORDER_BUY_KEY = "rateRiseFlashOrderBuy" // 买 拉高标示


        const val FLASH_ORDER_SELL_KEY  = "rateRiseFlashOrderSell"// 卖 拉高标示

        const val TYPE_BUY = "1"
        const val TYPE_SELL = "2"

    }

}
