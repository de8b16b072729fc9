/*
 * Describes a real-time fund flow query for one security, which is handed to
 * GmsApiUtils.buildRequest under the name "real_fund_flow" instead of being built as a URL. The
 * Builder collects a security, an optional trade date and a trade class. build() wraps the
 * security in a one-element list.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

data class RealFundFlowRequest private constructor(
    @SerializedName("market_codes") private val securities: List<Security>,
    @SerializedName("trade_date") private val tradeDate: Int?,
    @SerializedName("trade_class") private val tradeClass: String?
) : BaseRequest() {
    /**
     * The request is routed by the market code of the first security; build() always supplies
     * exactly one.
     */
    override fun toGmsRequestBuilder(): HXRequest.Builder {
        return GmsApiUtils.buildRequest(
            "real_fund_flow",
            this,
            securities.firstOrNull()?.marketCode
        )
    }

    class Builder : BaseRequest.BaseBuilder<RealFundFlowRequest>() {
        /**
         * This field is lateinit, so calling build() before setSecurity throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var security: Security
        private var tradeDate: Int? = null
        /**
         * Defaults to the INTRADAY value. The String overload of setTradeClass stores any text as
         * given, while the enum overload stores the enum's value.
         */
        private var tradeClass: String = TradeClass.INTRADAY.value

        fun setSecurity(security: Security): Builder {
            this.security = security
            return this
        }

        fun setTradeDate(tradeDate: Int): Builder {
            this.tradeDate = tradeDate
            return this
        }

        fun setTradeClass(tradeClass: String): Builder {
            this.tradeClass = tradeClass
            return this
        }

        fun setTradeClass(tradeClass: TradeClass): Builder {
            this.tradeClass = tradeClass.value
            return this
        }

        override fun build(): RealFundFlowRequest {
            return applyTo(
                RealFundFlowRequest(
                    listOf(security), tradeDate, tradeClass
                )
            )
        }
    }
}
