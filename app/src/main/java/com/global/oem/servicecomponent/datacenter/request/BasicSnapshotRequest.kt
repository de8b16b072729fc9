/*
 * Describes a basic_snapshot quote request. The Builder collects securities, data fields, trade
 * date and trade class. build() turns the TradeClass into its string value and passes the new
 * request through applyTo. toGmsRequestBuilder then hands the request and the first security's
 * market code to GmsApiUtils.buildRequest.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * Basic snapshot 报价快照请求。
 * @param marketCodes 证券码，请求分组取第一个证券的市场
 * @param dataFields 需要返回的数据字段
 * @param tradeDate 交易日期
 * @param tradeClass [TradeClass] 交易类型
 */
data class BasicSnapshotRequest(
    @SerializedName("market_codes")
    private val marketCodes: List<Security>,
    @SerializedName("data_fields")
    private val dataFields: List<String>,
    @SerializedName("trade_date")
    private val tradeDate: Int?,
    @SerializedName("trade_class")
    private val tradeClass: String
) : BaseRequest() {
    /**
     * Anything not set keeps its default: trade date 0, no securities, no data fields and
     * TradeClass.INTRADAY. Each with* call replaces the earlier value rather than appending to it.
     */
    class Builder : BaseBuilder<BasicSnapshotRequest>() {
        private var tradeDate: Int = 0
        private var marketCodes: List<Security> = emptyList()
        private var dataFields: List<String> = emptyList()
        private var tradeClass: TradeClass = TradeClass.INTRADAY

        override fun build() = applyTo(BasicSnapshotRequest(marketCodes, dataFields, tradeDate, tradeClass.value))

        fun withDataFields(dataFields: List<String>) = apply { this.dataFields = dataFields }
        /**
         * Replaces any earlier list with a one-element list, so calling withMarketCodes and then
         * withMarketCode keeps only the single security.
         */
        fun withMarketCode(security: Security) = apply { marketCodes = listOf(security) }
        fun withMarketCodes(securities: List<Security>) = apply { marketCodes = securities }
        fun withMarketCodesArray(vararg securities: Security) = apply { marketCodes = securities.toList() }
        fun withTradeClass(tradeClass: TradeClass) = apply { this.tradeClass = tradeClass }
        fun withTradeDate(tradeDate: Int) = apply { this.tradeDate = tradeDate }
    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // Only the first security's market code is used to group the request; an empty list, the
        // builder default, gives a null market code.
        val security = marketCodes.firstOrNull()
        return GmsApiUtils.buildRequest("basic_snapshot", this, security?.marketCode)
    }
}
