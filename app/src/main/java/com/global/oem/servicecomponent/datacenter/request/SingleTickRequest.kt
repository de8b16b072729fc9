/*
 * Builds a tick-data request for one security, usable both as a one-shot query and as a
 * subscription. The Builder needs setMarketCode before build, because build reads the lateinit
 * security. It wraps that security in a one-element list, and the rest of the request accepts a
 * list. toGmsRequestBuilder sends the object under "single_tick". toGmsSubscribeRequest creates
 * one "tick" BaseSubBatch per sub trade class and flattens their objects into a single
 * HXSubRequest.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.dto.MarketCode
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.BaseSubBatch

/**
 * 单股Tick请求参数
 */
data class SingleTickRequest private constructor(
    @SerializedName("market_codes") private val security: List<Security>,
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("trade_date") private val tradeDate: Int,
    @SerializedName("begin_time") private val beginTime: Long,
    @SerializedName("end_time") private val endTime: Long,
) : BaseRequest() {

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // With an empty list the market code passed on is null rather than an exception.
        val firstSecurity = security.firstOrNull()
        return GmsApiUtils.buildRequest("single_tick", this, firstSecurity?.marketCode)
    }


    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {
        // Each security becomes a MarketCode of market code and security code, and the same list
        // is reused by every batch.
        val marketCodeList=ArrayList<MarketCode>()
        security.forEach {
            marketCodeList.add(MarketCode(it.marketCode,it.securityCode))
        }
        // One batch per sub trade class; if tradeClass splits into two classes, two batches are
        // built, each covering every security.
        val subGroups = GmsApiUtils.getTradeClasses(tradeClass).map {
            BaseSubBatch()
                .dataClass("tick")
                .tradeClass(it)
                .marketAndCodeList(marketCodeList)

        }.map {
           // pushLevel is force-unwrapped, so subscribing without a push level throws a
           // NullPointerException.
           return@map  it.buildSubObjList(pushLevel!!)
        }.flatten()
        // The flattened objects from all batches go into one request, which is empty if no sub
        // trade classes are returned.
        return HXSubRequest.newSubRequest().addSubObjList(subGroups)
    }




    /**
     * 构建[SingleTickRequest]
     */
    class Builder : BaseRequest.BaseBuilder<SingleTickRequest>() {
        /** 交易日期 */
        private var tradeDate = 0

        /** 开始时间 */
        private var beginTime = 0L

        /** 结束时间 */
        private var endTime = 0L

        /** 特殊行情标识 */
        private var tradeClass = TradeClass.INTRADAY

        /** 证券 */
        private lateinit var security: Security

        /**
         * 指定证券
         * @param marketCode 证券
         */
        fun setMarketCode(marketCode: Security): Builder {
            // Each call overwrites the earlier security; the request never holds more than one.
            this.security = marketCode
            return this
        }

        /**
         * 指定交易日期
         * @param tradeDate 交易日期
         */
        fun setTradeDate(tradeDate: Int): Builder {
            this.tradeDate = tradeDate
            return this
        }

        /**
         * 指定开始时间
         * @param beginTime 开始时间
         */
        fun setBeginTime(beginTime: Long): Builder {
            // Unset begin and end times stay at 0L and are sent as such.
            this.beginTime = beginTime
            return this
        }

        /**
         * 指定结束时间
         * @param endTime 结束时间
         */
        fun setEndTime(endTime: Long): Builder {
            this.endTime = endTime
            return this
        }

        /**
         * 指定特殊行情标识
         * @param tradeClass 行情标识
         */
        fun setTradeClass(tradeClass: TradeClass): Builder {
            this.tradeClass = tradeClass
            return this
        }

        /**
         * If setMarketCode was never called, reading the lateinit security here throws
         * UninitializedPropertyAccessException before the request is built.
         */
        override fun build(): SingleTickRequest {
            return applyTo(
                SingleTickRequest(
                    security = listOf(security),
                    tradeClass = this.tradeClass.value,
                    beginTime = this.beginTime,
                    endTime = this.endTime,
                    tradeDate = this.tradeDate
                )
            )
        }
    }
}
