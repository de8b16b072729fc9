/*
 * Describes a K-line request for one or more securities, serialized under the annotated JSON keys.
 * The private constructor leaves the nested Builder as the way to create one; it fills the fields
 * from BaseKlineBuilder plus an optional date offset. toGmsRequestBuilder hands the whole object
 * to GmsApiUtils.buildRequest under "single_kline". toGmsSubscribeRequest passes only the
 * subscription-relevant fields to the top-level buildSubRequest, which builds one KlineSubBatch
 * per sub trade class and merges their objects into one HXSubRequest.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.dto.MarketCode
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.KlineSubBatch

/**
 * 单股K线请求参数
 */
data class SingleKlineRequest private constructor(
    @SerializedName("market_codes") private val marketCodes: List<Security>,
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("begin_time") private val beginTime: Long,
    @SerializedName("end_time") private val endTime: Long,
    @SerializedName("trade_date") private val tradeDate: Int,
    @SerializedName("date_offset") private val dateOffset: Long?,
    @SerializedName("time_period") private val timePeriod: String,
    @SerializedName("adjust_type") private val adjustType: String?,
    @SerializedName("need_trade_hours") private val needTradeHours: Boolean?

) : BaseRequest() {

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // An empty marketCodes list gives null here instead of throwing, so buildRequest then
        // receives a null market code.
        val security = marketCodes.firstOrNull()
        // The route uses only the first security's market code, even when several securities are
        // listed; the whole object is passed as the payload.
        return GmsApiUtils.buildRequest("single_kline", this, security?.marketCode)
    }


    /**
     * pushLevel is force-unwrapped, so subscribing throws a NullPointerException unless a push
     * level was set on the request before this call.
     */
    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {
        // Arguments are positional and must follow buildSubRequest's parameter order; the time
        // range, trade date and date offset play no part in a subscription.
        return buildSubRequest(
            marketCodes,
            tradeClass,
            timePeriod,
            adjustType,
            pushLevel!!,
            isAdd
        )
    }

    /**
     * 构建[SingleKlineRequest]
     */
    open class Builder : BaseKlineBuilder<SingleKlineRequest>() {

        /**
         * Once set, this offset cannot be cleared back to null through this builder.
         */
        private var dateOffset: Long? = null

        fun setDateOffset(dateOffset: Long): Builder {
            this.dateOffset = dateOffset
            return this
        }

        /**
         * Builder fields are copied as they stand; dateOffset stays null unless setDateOffset was
         * called, and build then goes through applyTo for the base builder fields.
         */
        override fun build(): SingleKlineRequest {
            // Constructor arguments are positional, so their order must match the declaration;
            // tradeClass and adjustType are unwrapped to their string values here.
            return SingleKlineRequest(
                marketCodes,
                tradeClass.value,
                beginTime,
                endTime,
                tradeDate,
                dateOffset,
                period,
                adjustType.value,
                needTradeHours
            ).also { applyTo(it) }
        }
    }
}

/**
 * 按交易类别拆分，构建K线订阅请求
 */
fun buildSubRequest(
    marketCodes: List<Security>,
    tradeClass: String,
    timePeriod: String,
    adjustType: String?,
    pushLevel: Int,
    isAdd: Boolean
): HXSubRequest {
    // Built once and shared by every batch, pairing each security's market code with its security
    // code.
    val marketCodeList = marketCodes.map { MarketCode(it.marketCode, it.securityCode) }
    val subObjList = ArrayList<Any?>()
    // Each sub trade class gets its own batch carrying the full code list, so two sub classes and
    // three securities give two batches with three codes each.
    for (subTradeClass in GmsApiUtils.getTradeClasses(tradeClass)) {
        subObjList.addAll(KlineSubBatch().apply {
            this.marketAndCodeList(marketCodeList)
            this.tradeClass(subTradeClass)
            // The same function serves both values of isAdd; only this subscribe method differs
            // between them.
            this.subMethod(GmsApiUtils.getSubMethod(isAdd))
            this.timePeriod(timePeriod)
            this.adjustType(adjustType)
        }.buildSubObjList(pushLevel))
    }
    // If getTradeClasses yields no classes, the returned request carries an empty object list.
    return HXSubRequest.newSubRequest()
        .addSubObjList(subObjList)
}
