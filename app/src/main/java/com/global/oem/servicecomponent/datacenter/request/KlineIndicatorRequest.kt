/*
 * Builds the request for K-line data plus technical indicator calculations. The nested Builder
 * gathers one security, trade class, period, time range, trade date, optional adjust type,
 * calc-only flag, calculation fields and language. build() turns the enum settings into their wire
 * strings, creates the request through the private constructor and passes it through applyTo. The
 * Gson serialized names on the constructor fields set the JSON keys. toGmsRequestBuilder then
 * hands the request itself to GmsApiUtils.buildRequest under the API name "indicator_kline", along
 * with the first security's market code.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.AdjustType
import com.global.oem.servicecomponent.datacenter.constants.KlinePeriod
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * K线指标计算请求
 *
 * 用于请求K线数据和技术指标计算
 */
data class KlineIndicatorRequest private constructor(
    @SerializedName("market_codes") private val marketCodes: List<Security>,
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("time_period") private val period: String,
    @SerializedName("begin_time") private val beginTime: Long,
    @SerializedName("end_time") private val endTime: Long,
    @SerializedName("trade_date") private val tradeDate: Int,
    @SerializedName("adjust_type") private val adjustType: String?,
    @SerializedName("only_calc_data") private val onlyCalcData: Boolean?,
    @SerializedName("calc_fields") private val calcFields: List<CalcField>,
    @SerializedName("lang") var lang: String?
) : BaseRequest() {

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // The Builder always wraps its single security in a one-element list, so this is that
        // security's code; an empty list would yield null instead of throwing.
        val marketCode = marketCodes.firstOrNull()?.marketCode
        return GmsApiUtils.buildRequest("indicator_kline", this, marketCode)
    }

    /**
     * K线指标请求构建器
     */
    class Builder : BaseBuilder<KlineIndicatorRequest>() {
        /**
         * Holds exactly one security, so a second setMarketCode call replaces the first rather
         * than adding to a list.
         */
        private var marketCode: Security = Security("", "")
        private var tradeClass: TradeClass = TradeClass.ALL
        /**
         * Kept as the enum and converted with toKey() only in build(), so the JSON carries the key
         * string, not the enum.
         */
        private var period: KlinePeriod = KlinePeriod.defaultPeriod()
        private var calcFields: List<CalcField> = emptyList()
        
        /**
         * Time bounds and trade date default to 0 and are sent as 0 when never set; no range check
         * ties beginTime to endTime.
         */
        private var beginTime: Long = 0
        private var endTime: Long = 0
        private var tradeDate: Int = 0
        /**
         * These stay null unless set; build maps adjustType with ?.value, so an unset adjust type
         * reaches the request as null instead of a default.
         */
        private var adjustType: AdjustType? = null
        private var onlyCalcData: Boolean? = null
        private var lang: String? = null

        fun setMarketCode(marketCode: Security) = apply { this.marketCode = marketCode }
        fun setTradeClass(tradeClass: TradeClass) = apply { this.tradeClass = tradeClass }
        fun setPeriod(period: KlinePeriod) = apply { this.period = period }
        fun setBeginTime(beginTime: Long) = apply { this.beginTime = beginTime }
        fun setEndTime(endTime: Long) = apply { this.endTime = endTime }
        fun setTradeDate(tradeDate: Int) = apply { this.tradeDate = tradeDate }
        fun setAdjustType(adjustType: AdjustType) = apply { this.adjustType = adjustType }
        fun setOnlyCalcData(onlyCalcData: Boolean) = apply { this.onlyCalcData = onlyCalcData }
        fun setCalcFields(calcFields: List<CalcField>) = apply { this.calcFields = calcFields }
        fun setLang(lang: String) = apply { this.lang = lang }

        /**
         * Setters may be called in any order, and a repeated setter overwrites the earlier value,
         * because each apply block only reassigns a field.
         */
        override fun build(): KlineIndicatorRequest {
            val request = KlineIndicatorRequest(
                marketCodes = listOf(marketCode),
                tradeClass = tradeClass.value,
                period = period.toKey(),
                beginTime = beginTime,
                endTime = endTime,
                tradeDate = tradeDate,
                adjustType = adjustType?.value,
                onlyCalcData = onlyCalcData,
                calcFields = calcFields,
                lang = lang
            )
            // applyTo receives the finished request, so anything it sets comes after the fields
            // above are fixed.
            return applyTo(request)
        }
    }
}
