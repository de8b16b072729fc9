/*
 * Builds a daily K-line request for securities, period, trade class, adjust type, trade date and
 * date count, sent under the name days_single_kline, the same name as its replacement. The Builder
 * starts from KlinePeriod.DAY_1, TradeClass.ALL and AdjustType.ACTUAL. build() converts these
 * enums to strings through toKey() and value. The private constructor makes the Builder the only
 * way in.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.AdjustType
import com.global.oem.servicecomponent.datacenter.constants.KlinePeriod
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * K线请求。
 * @deprecated 请求名称修改为`DaysSingleKlineRequest`, 请及时替换，下个版本可能删除
 */
@Deprecated("请求名称修改为DaysSingleKlineRequest, 请及时替换，下个版本可能删除", ReplaceWith("DaysSingleKlineRequest"))
data class DateKlineRequest private constructor(
    @SerializedName("market_codes")
    private val marketCodes: List<Security>,
    @SerializedName("time_period")
    private val period: String,
    @SerializedName("trade_date")
    private val tradeDate: Int,
    @SerializedName("trade_class")
    private val tradeClass: String,
    @SerializedName("adjust_type")
    private val adjustType: String?,
    @SerializedName("date_count")
    private val dateCount: Int,
    @SerializedName("need_market_time")
    private val needMarketTime: Boolean?
) : BaseRequest() {
    /**
     * The Builder and withMarketCode are open, so a subclass can extend the Builder and override
     * withMarketCode; the other setters stay final.
     */
    open class Builder : BaseBuilder<DateKlineRequest>() {
        private var tradeDate: Int = 0
        /**
         * Stays 0 when neither withDateCount nor withDataOffset is called.
         */
        private var dateCount: Int = 0
        private var needMarketTime: Boolean? = null
        private var marketCodes: List<Security> = emptyList()
        private var period: KlinePeriod = KlinePeriod.DAY_1
        private var tradeClass: TradeClass = TradeClass.ALL
        private var adjustType: AdjustType = AdjustType.ACTUAL

        /**
         * tradeDate, dateCount and needMarketTime pass through unchanged; only the enum-backed
         * settings are turned into their string forms here.
         */
        override fun build() = applyTo(DateKlineRequest(marketCodes, period.toKey(), tradeDate, tradeClass.value, adjustType.value, dateCount, needMarketTime))

        /**
         * 复权算法
         */
        fun withAdjustType(adjustType: AdjustType) = apply { this.adjustType = adjustType }

        /**
         * 日k序列数量
         */
        fun withDateCount(dateCount: Int) = apply { this.dateCount = dateCount }
        /**
         * Writes the same dateCount field as withDateCount, so whichever of the two is called last
         * wins.
         */
        @Deprecated("过期的方法，同dateCount", ReplaceWith("dateCount()"))
        fun withDataOffset(dataOffset: Int) = apply { this.dateCount = dataOffset }

        /**
         * 证券码
         */
        open fun withMarketCode(security: Security) = apply { marketCodes = listOf(security) }
        fun withNeedMarketTime(needMarketTime: Boolean) = apply { this.needMarketTime = needMarketTime }
        fun withPeriod(period: KlinePeriod) = apply { this.period = period }
        fun withTradeClass(tradeClass: TradeClass) = apply { this.tradeClass = tradeClass }
        /**
         * 交易日期
         */
        fun withTradeDate(tradeDate: Int) = apply { this.tradeDate = tradeDate }
    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // An empty marketCodes list, the builder default, passes a null market code to
        // buildRequest.
        val security = marketCodes.firstOrNull()
        return GmsApiUtils.buildRequest("days_single_kline", this, security?.marketCode)
    }
}
