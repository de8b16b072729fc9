/*
 * Describes a daily K-line indicator calculation request for one security, with fields serialized
 * under the snake_case names given by SerializedName. The Builder holds typed settings such as
 * TradeClass, KlinePeriod and AdjustType. build() converts them to their string forms, wraps the
 * single security in a list and passes the result through applyTo. toGmsRequestBuilder then hands
 * the object to GmsApiUtils.buildRequest under indicator_days_kline, with the first security's
 * market as the third argument.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.AdjustType
import com.global.oem.servicecomponent.datacenter.constants.KlinePeriod
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * 日K线计算指标请求
 */
data class KlineIndicatorDaysRequest private constructor(
    @SerializedName("market_codes")
    private val marketCodes: List<Security>,
    @SerializedName("trade_class")
    private val tradeClass: String,
    @SerializedName("time_period")
    private val period: String,
    @SerializedName("date_count")
    private val dateCount: Long,
    @SerializedName("trade_date")
    private val tradeDate: Int,
    @SerializedName("adjust_type")
    private val adjustType: String?,
    @SerializedName("only_calc_data")
    private val onlyCalcData: Boolean?,
    @SerializedName("calc_fields")
    private val calcFields: List<CalcField>,
    @SerializedName("lang")
    var lang: String?
) : BaseRequest() {
    /**
     * When they are not set, tradeDate and dateCount stay at 0, tradeClass defaults to ALL, and
     * period defaults to defaultPeriod().
     */
    class Builder : BaseBuilder<KlineIndicatorDaysRequest>() {
        //交易日期
        private var tradeDate: Int = 0

        /**
         * Stays null unless set, and the safe call in build() then gives a null adjustType;
         * onlyCalcData and lang likewise stay null when unset.
         */
        private var adjustType: AdjustType? = null

        private var onlyCalcData: Boolean? = null
        private var lang: String? = null
        /**
         * Only one security is held; build() wraps it in a one-element list, and empty code and
         * market are sent if it is never set.
         */
        private var marketCode: Security = Security("", "")
        private var calcFields: List<CalcField> = listOf()
        private var tradeClass: TradeClass = TradeClass.ALL
        /**
         * Kept as a KlinePeriod and turned into its key string only in build().
         */
        private var period: KlinePeriod = KlinePeriod.defaultPeriod()
        private var dateCount: Long = 0

        fun setTradeClass(tradeClass: TradeClass) = apply { this.tradeClass = tradeClass }


        fun setAdjustType(adjustType: AdjustType) =
            apply { this.adjustType = adjustType }

        fun setOnlyCalcData(onlyCalcData: Boolean) =
            apply { this.onlyCalcData = onlyCalcData }


        fun setMarketCode(marketCode: Security) = apply { this.marketCode = marketCode }

        fun setCalcFields(calcFields: List<CalcField>) = apply { this.calcFields = calcFields }

        fun setLang(lang: String) = apply { this.lang = lang }
        fun setPeriod(period: KlinePeriod) = apply { this.period = period }

        fun setTradeDate(tradeDate: Int) = apply { this.tradeDate = tradeDate }

        fun setDateCount(dateCount: Long) = apply { this.dateCount = dateCount }

        /**
         * Converts the enums to strings here: tradeClass.value, period.toKey() and
         * adjustType?.value.
         */
        override fun build(): KlineIndicatorDaysRequest {

            return applyTo(
                KlineIndicatorDaysRequest(
                    marketCodes = listOf(marketCode),
                    tradeClass = tradeClass.value,
                    calcFields = calcFields,
                    lang = lang,
                    period = period.toKey(),
                    dateCount = dateCount,
                    tradeDate = tradeDate,
                    adjustType = adjustType?.value,
                    onlyCalcData = onlyCalcData
                )
            )
        }

    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // Passes the market of the first security, or null if marketCodes is empty.
        return GmsApiUtils.buildRequest("indicator_days_kline", this, marketCodes.firstOrNull()?.market)
    }
}
