/*
 * Describes a request for a list of daily candles for one security, serialized by Gson under the
 * snake_case names and sent through GmsApiUtils.buildRequest as the "days_single_kline" call.
 * Callers get an instance only from the nested Builder, whose setters each store one field and
 * return the same builder for chaining. build turns the enum choices into their wire strings
 * (timePeriod.toKey(), tradeClass.value and adjustType.value) and then passes the new request
 * through applyTo from BaseBuilder.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.AdjustType
import com.global.oem.servicecomponent.datacenter.constants.KlinePeriod
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * 单个证券日K列表
 */
data class DaysSingleKlineRequest private constructor(
    @SerializedName("market_codes")
    private val marketCodes: List<Security>,
    @SerializedName("time_period")
    private val timePeriod: String,
    @SerializedName("trade_date")
    private val tradeDate: Int,
    @SerializedName("trade_class")
    private val tradeClass: String,
    @SerializedName("adjust_type")
    private val adjustType: String?,
    @SerializedName("date_count")
    private val dateCount: Int,
    @SerializedName("need_trade_hours")
    private val needTradeHours: Boolean?,
) : BaseRequest() {
    override fun toGmsRequestBuilder(): HXRequest.Builder {
       // Routing uses the first security's marketCode; if no security was set the list is empty,
       // so null is passed instead.
       return GmsApiUtils.buildRequest("days_single_kline", this, marketCodes.firstOrNull()?.marketCode)
    }

    open class Builder : BaseBuilder<DaysSingleKlineRequest>() {

        /**
         * Starts empty, so a request built without setMarketCode carries an empty market_codes
         * list.
         */
        private var marketCodes: List<Security> = emptyList()
        private var tradeDate: Int = 0
        private var tradeClass = TradeClass.ALL
        private var dateCount: Int = 0
        /**
         * Stays null unless one of the two trade-hours setters is called, so the request can leave
         * that choice unset.
         */
        private var needTradeHours: Boolean? = null
        private var timePeriod = KlinePeriod.defaultDayPeriod()
        private var adjustType = AdjustType.ACTUAL

        open fun setMarketCode(marketCode: Security): Builder {
            // Replaces any earlier choice with a one-element list, so this builder never sends
            // more than one security.
            this.marketCodes = listOf(marketCode)
            return this
        }

        fun setTradeDate(tradeDate: Int): Builder {
            this.tradeDate = tradeDate
            return this
        }

        fun setTradeClass(tradeClass: TradeClass): Builder {
            this.tradeClass = tradeClass
            return this
        }

        fun setDateCount(dateCount: Int): Builder {
            this.dateCount = dateCount
            return this
        }
        /**
         * Writes the same field as setTimePeriod, so whichever of the two is called last wins.
         */
        @Deprecated(message = "use timePeriod", replaceWith = ReplaceWith("timePeriod()"))
        fun setPeriod(period: KlinePeriod): Builder {
            this.timePeriod = period
            return this
        }

        /**
         * K线时间类型
         */
        fun setTimePeriod(period: KlinePeriod): Builder {
            this.timePeriod = period
            return this
        }



        /**
         * Shares needTradeHours with setNeedTradeHours, so if both are called only the value from
         * the later call is kept.
         */
        @Deprecated(message = "use needTradeHours", replaceWith = ReplaceWith("needTradeHours"))
        fun setNeedMarketTime(needMarketTime: Boolean): Builder {
            this.needTradeHours = needMarketTime
            return this
        }

        /**
         * 是否需要交易时段 trade_hours
         */
        fun setNeedTradeHours(isNeedTradeHours: Boolean): Builder {
            this.needTradeHours = isNeedTradeHours
            return this
        }

        /**
         * 是否复权
         */
        fun setAdjustType(adjustType: AdjustType): Builder {
            this.adjustType = adjustType
            return this
        }

        /**
         * Enum values become strings only here, and the request's fields are vals, so calling a
         * setter after build does not change a request that was already built.
         */
        override fun build(): DaysSingleKlineRequest {
            return applyTo(
                DaysSingleKlineRequest(
                    marketCodes,
                    timePeriod.toKey(),
                    tradeDate,
                    tradeClass.value,
                    adjustType.value,
                    dateCount,
                    needTradeHours
                )
            )
        }
    }
}
