package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * Represents a request for market information.
 */
data class MarketInfoRequest private constructor(
    @SerializedName("market") private val market: String,
    @SerializedName("need_time") private val needTime: Boolean?
) : BaseRequest() {
    
    /**
     * The market string serves both as the request body field and as the routing market passed to
     * buildRequest.
     */
    override fun toGmsRequestBuilder(): HXRequest.Builder =
        GmsApiUtils.buildRequest("market_info", this, market)
    
    class Builder : BaseBuilder<MarketInfoRequest>() {
        // A build() call without setMarket throws UninitializedPropertyAccessException.
        private lateinit var market: String
        // Stays null unless set, so build() passes null rather than false.
        private var needTime: Boolean? = null
        
        /**
         * Sets the market.
         *
         * @param market The market.
         */
        fun setMarket(market: String): Builder {
            this.market = market
            return this
        }
        
        /**
         * Sets a value indicating whether to return time information.
         *
         * @param needTime A value indicating whether to return time information.
         */
        fun setNeedTime(needTime: Boolean): Builder {
            this.needTime = needTime
            return this
        }
        
        override fun build(): MarketInfoRequest = applyTo(MarketInfoRequest(market, needTime))
    }
}
