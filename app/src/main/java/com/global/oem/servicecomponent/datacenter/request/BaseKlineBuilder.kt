/*
 * Collects the shared kline query settings for concrete builders, whose build() reads these
 * protected fields. Every setter here returns BaseKlineBuilder<T>, but the inherited BaseBuilder
 * setters return BaseBuilder<T>. In a single chain, the kline setters must therefore come before
 * withTtl, withHeader and the like.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.AdjustType
import com.global.oem.servicecomponent.datacenter.constants.KlinePeriod
import com.global.oem.servicecomponent.datacenter.constants.TradeClass

abstract class BaseKlineBuilder<T : BaseRequest> : BaseRequest.BaseBuilder<T>() {
    /**
     * This is lateinit with no default, so a subclass that reads it in build() throws unless
     * withMarketCode or withMarketCodes ran first.
     */
    protected lateinit var marketCodes: List<Security>
    protected var tradeDate: Int = 0
    protected var beginTime: Long = 0
    protected var endTime: Long = 0
    /**
     * null means not set, which is kept apart from an explicit false.
     */
    protected var needTradeHours: Boolean? = null
    protected var period: String = KlinePeriod.defaultPeriod().toKey()
    protected var tradeClass: TradeClass = TradeClass.ALL
    protected var adjustType: AdjustType = AdjustType.ACTUAL

    /**
     * withPeriod and withPeriodText write the same field, so the last call wins; for example,
     * withPeriod followed by withPeriodText("x") leaves period as "x".
     */
    fun withPeriod(timePeriod: KlinePeriod): BaseKlineBuilder<T> {
        this.period = timePeriod.toKey()
        return this
    }

    fun withPeriodText(timePeriod: String): BaseKlineBuilder<T> {
        this.period = timePeriod
        return this
    }

    fun withTradeClass(tradeClass: TradeClass): BaseKlineBuilder<T> {
        this.tradeClass = tradeClass
        return this
    }

    fun withTradeDate(tradeDate: Int): BaseKlineBuilder<T> {
        this.tradeDate = tradeDate
        return this
    }

    fun withAdjustType(adjustType: AdjustType): BaseKlineBuilder<T> {
        this.adjustType = adjustType
        return this
    }

    fun withBeginTime(beginTime: Long): BaseKlineBuilder<T> {
        this.beginTime = beginTime
        return this
    }

    fun withEndTime(endTime: Long): BaseKlineBuilder<T> {
        this.endTime = endTime
        return this
    }

    open fun withMarketCode(marketCode: Security): BaseKlineBuilder<T> {
        this.marketCodes = listOf(marketCode)
        return this
    }

    fun withMarketCodes(marketCodes: List<Security>): BaseKlineBuilder<T> {
        this.marketCodes = marketCodes
        return this
    }

    @Deprecated("use needTradeHours", ReplaceWith("needTradeHours"))
    fun withNeedMarketTime(needMarketTime: Boolean): BaseKlineBuilder<T> {
        this.needTradeHours = needMarketTime
        return this
    }

    /**
     * 是否需要返回交易时间数据
     */
    fun withNeedTradeHours(needTradeHours: Boolean): BaseKlineBuilder<T> {
        this.needTradeHours = needTradeHours
        return this
    }
}
