/*
 * Subscribes to or cancels trade-hours data for a list of securities in one request. Conversion
 * makes one SubObj per security, grouped by its market, keyed "market:code:trade_hours", and
 * carrying the security itself only when adding.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.SubObj

/**
 * 交易时间订阅
 */

data class TradeHoursSubscribeRequest(private var securities: List<Security>) : BaseRequest() {

    private val subType: String = "trade_hours"

    class Builder : BaseBuilder<TradeHoursSubscribeRequest>() {

        /**
         * Calling build() before either setter reads the uninitialized lateinit and throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var securities: List<Security>

        /**
         * Replaces any earlier list instead of appending to it.
         */
        fun setSecurity(security: Security): Builder {
            securities = listOf(security)
            return this
        }

        fun setSecurities(securities: List<Security>): Builder {
            this.securities = securities
            return this
        }

        override fun build(): TradeHoursSubscribeRequest {
            return applyTo(TradeHoursSubscribeRequest(securities))
        }
    }

    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest? {
        val method: String = if (isAdd) "add" else "cancel"
        val objList = mutableListOf<SubObj>()
        securities.forEach { security ->
            val objKey = "${security.marketCode}:${security.securityCode}:${subType}"
            val obj: Security? = if (isAdd) security else null
            objList.add(SubObj().group(security.marketCode).method(method).objKey(objKey).obj(obj))
        }

        val reqBuilder = HXSubRequest.newSubRequest()
            .subType(subType)
            .addSubObjList(objList)
        return reqBuilder
    }
}
