/*
 * Builds a codes_info request for a list of securities with a trade date and an optional need_time
 * flag. The private constructor leaves the Builder as the only way to create one. The first
 * security's market code is passed along to group the request.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * 代码表请求。
 * @param securities 证券码
 * @param tradeDate 请求日期
 * @param needTime 是否需要时间字段
 */
data class CodesInfoRequest private constructor(
    @SerializedName("market_codes")
    private val securities: List<Security>,
    @SerializedName("trade_date")
    private val tradeDate: Int,
    @SerializedName("need_time")
    private val needTime: Boolean?
) : BaseRequest() {
    class Builder : BaseBuilder<CodesInfoRequest>() {
        /**
         * Must be set with withSecurities before build(), or the lateinit read throws.
         */
        private lateinit var securities: List<Security>
        private var tradeDate: Int = 0
        /**
         * Stays null unless withNeedTime is called, so an unset flag stays distinct from false.
         */
        private var needTime: Boolean? = null

        override fun build() = applyTo(CodesInfoRequest(securities, tradeDate, needTime))
        fun withSecurities(securities: List<Security>) = apply { this.securities = securities }
        fun withNeedTime(needTime: Boolean) = apply { this.needTime = needTime }
        fun withTradeDate(tradeDate: Int) = apply { this.tradeDate = tradeDate }
    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        val security = securities.firstOrNull()
        return GmsApiUtils.buildRequest("codes_info", this, security?.marketCode)
    }
}
