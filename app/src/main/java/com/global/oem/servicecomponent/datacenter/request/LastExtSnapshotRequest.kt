/*
 * Requests the latest extended snapshot for a security. Its Builder must be given a security and
 * data fields, because both are lateinit. Extend fields are optional, and the trade class defaults
 * to INTRADAY. toGmsRequestBuilder hands the request to GmsApiUtils.buildRequest under
 * "last_ext_snapshot" with the first market code.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * 最新扩展快照请求
 *
 * 用于查询股票的最新扩展快照数据
 */
data class LastExtSnapshotRequest(
    @SerializedName("market_codes") private val security: List<Security>,
    @SerializedName("data_fields") private val dataFields: List<String>,
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("extend_fields") private val extendFields: List<ExtendField>?
) : BaseRequest() {

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // The constructor is public, so a caller may pass several securities or none. Only the
        // first code is used, and an empty list gives null.
        val marketCode = security.firstOrNull()?.marketCode
        return GmsApiUtils.buildRequest(
            "last_ext_snapshot",
            this,
            marketCode
        )
    }

    /**
     * 最新扩展快照请求构建器
     */
    class Builder : BaseBuilder<LastExtSnapshotRequest>() {
        /**
         * build() throws UninitializedPropertyAccessException if setSecurity or setDataFields was
         * never called.
         */
        private lateinit var security: Security
        private lateinit var dataFields: List<String>
        private var extendFields: List<ExtendField>? = null
        private var tradeClass: TradeClass = TradeClass.INTRADAY

        fun setSecurity(security: Security) = apply { this.security = security }
        fun setDataFields(dataFields: List<String>) = apply { this.dataFields = dataFields }
        fun setExtendFields(extendFields: List<ExtendField>) = apply { this.extendFields = extendFields }
        fun setTradeClass(tradeClass: TradeClass) = apply { this.tradeClass = tradeClass }

        /**
         * The single security is wrapped in a one-element list. An unset extendFields is passed
         * through as null.
         */
        override fun build(): LastExtSnapshotRequest {
            val request = LastExtSnapshotRequest(
                security = listOf(security),
                dataFields = dataFields,
                tradeClass = tradeClass.value,
                extendFields = extendFields
            )
            return applyTo(request)
        }
    }
}
