/*
 * Deprecated request for a basic snapshot of one security. The Builder starts from defaults: trade
 * date 0, empty security and field lists, and INTRADAY. build copies these into the data class and
 * passes it through applyTo. toGmsRequestBuilder sends the object under "basic_snapshot", routed
 * by the first security's market code.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * 单股快照请求参数
 */
@Deprecated(message = "修改请求名为BasicSnapshotRequest", replaceWith = ReplaceWith("BasicSnapshotRequest"))
data class SingleSnapshotRequest(
    @SerializedName("market_codes") private val marketCodes: List<Security>,
    @SerializedName("data_fields") private val dataFields: List<String>,
    @SerializedName("trade_date") private val tradeDate: Int?,
    @SerializedName("trade_class")private val tradeClass: String

) : BaseRequest() {

    /**
     * 构建[SingleSnapshotRequest]
     */
    class Builder : BaseRequest.BaseBuilder<SingleSnapshotRequest>() {
        /** 交易日期 */
        private var tradeDate = 0

        /** 证券列表 */
        private var marketCodes: List<Security> = emptyList()

        /** 字段列表 */
        private var dataFields: List<String> = emptyList()

        /** 特殊行情标识 */
        private var tradeClass = TradeClass.INTRADAY

        /**
         * 指定证券
         * @param security 证券
         */
        fun setSecurity(security: Security): Builder {
            // Replaces any earlier value with a one-element list, so only the last call counts.
            marketCodes = listOf(security)
            return this
        }

        /**
         * 指定交易日期
         * @param tradeDate 交易日期
         */
        fun setTradeDate(tradeDate: Int): Builder {
            // If this is never called, the default 0 is passed into the request's tradeDate.
            this.tradeDate = tradeDate
            return this
        }

        /**
         * 指定特殊行情标识
         * @param tradeClass 特殊行情标识
         */
        fun setTradeClass(tradeClass: TradeClass): Builder {
            this.tradeClass = tradeClass
            return this
        }

        /**
         * 指定字段列表
         * @param dataFields 字段列表
         */
        fun setDataFields(dataFields: List<String>): Builder {
            // The caller's list is kept as given and is not filtered or checked against the
            // security.
            this.dataFields = dataFields
            return this
        }

        override fun build(): SingleSnapshotRequest {
            // The instance returned by applyTo is what callers receive, so it runs after every
            // builder field is already set.
            return applyTo(
                SingleSnapshotRequest(
                    marketCodes = this.marketCodes,
                    dataFields = this.dataFields,
                    tradeDate = this.tradeDate,
                    tradeClass = this.tradeClass.value
                )
            )
        }
    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // Without setSecurity the list is empty, and buildRequest receives a null market code.
        val security = marketCodes.firstOrNull()
        return GmsApiUtils.buildRequest("basic_snapshot", this, security?.marketCode)
    }
}
