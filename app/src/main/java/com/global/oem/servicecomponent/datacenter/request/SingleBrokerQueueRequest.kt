/*
 * Describes a broker-queue request for one security. It can be sent once through GmsApiUtils under
 * "single_broker_queue", or it can be turned into a quote subscription. build() requires a
 * security and wraps it in a one-element list. toGmsSubscribeRequest then emits one subscription
 * object per entry, grouped by market code.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.SubObj

data class SingleBrokerQueueRequest private constructor(
    @SerializedName("market_codes")
    private val marketCodes: List<Security>,
    @SerializedName("trade_class")
    private val tradeClass: String
) : BaseRequest() {

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        return GmsApiUtils.buildRequest(
            "single_broker_queue",
            this,
            marketCodes.firstOrNull()?.marketCode
        )
    }

    /**
     * isAdd chooses the method "add" or "cancel". The key is built the same way in both cases, so
     * a cancel carries the same key as its add; for example, market "HK" with code "00700" gives
     * "HK:00700:broker_queue".
     */
    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest? {
        val method = if (isAdd) "add" else "cancel"
        val subObjList = ArrayList<SubObj>(marketCodes.size)
        marketCodes.forEach {
            val objKey = "${it.marketCode}:${it.securityCode}:broker_queue"
            // Only an add carries the parameter map. pushLevel comes from the base request and
            // must be non-null here, or !! throws NullPointerException.
            val obj: Map<String, Any>? = if (isAdd) {
                mapOf(
                    "market" to it.marketCode,
                    "code" to it.securityCode,
                    "data_class" to "broker_queue",
                    "push_level" to pushLevel!!,
                )
            } else {
                null
            }
            subObjList.add(
                SubObj().group(it.marketCode).method(method).objKey(objKey).obj(obj)
            )
        }
        return HXSubRequest.newSubRequest()
            .subType("quote")
            .addSubObjList(subObjList)
    }

    class Builder : BaseRequest.BaseBuilder<SingleBrokerQueueRequest>() {
        private var security: Security? = null
        private var tradeClass: TradeClass = TradeClass.INTRADAY

        fun setSecurity(security: Security) = apply { this.security = security }

        fun setTradeClass(tradeClass: TradeClass) = apply { this.tradeClass = tradeClass }

        override fun build(): SingleBrokerQueueRequest {
            // A missing security fails at build time with a RuntimeException, before any request
            // without a market code can be created.
            val item = security ?: throw RuntimeException("marketCode cannot be empty.")
            return applyTo(
                SingleBrokerQueueRequest(
                    listOf(item),
                    tradeClass.value
                )
            )
        }
    }
}
