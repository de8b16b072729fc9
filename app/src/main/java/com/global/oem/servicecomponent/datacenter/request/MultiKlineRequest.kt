/*
 * Describes a K-line request covering several securities, with Gson sending each field under its
 * annotated name. The builder takes its fields from BaseKlineBuilder, and build() copies them into
 * the private constructor before applyTo completes the instance. A built request then becomes
 * either a one-shot "multi_kline" call or a subscription.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest

/**
 * Represents a request for K-line data of multiple securities.
 */
data class MultiKlineRequest private constructor(
    @SerializedName("market_codes") private val marketCodes: List<Security>,
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("begin_time") private val beginTime: Long,
    @SerializedName("end_time") private val endTime: Long,
    @SerializedName("trade_date") private val tradeDate: Int,
    @SerializedName("time_period") private val timePeriod: String,
    @SerializedName("adjust_type") private val adjustType: String?,
    @SerializedName("need_trade_hours") private val needTradeHours: Boolean?
) : BaseRequest() {
    
    /**
     * Only the first security's market code goes to buildRequest, so an empty list passes null.
     */
    override fun toGmsRequestBuilder(): HXRequest.Builder =
        GmsApiUtils.buildRequest("multi_kline", this, marketCodes.firstOrNull()?.marketCode)
    
    /**
     * pushLevel!! throws if pushLevel is still null, so it must be set before subscribing.
     */
    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest =
        buildSubRequest(marketCodes, tradeClass, timePeriod, adjustType, pushLevel!!, isAdd)
    
    open class Builder : BaseKlineBuilder<MultiKlineRequest>() {
        override fun build(): MultiKlineRequest {
            // The builder's tradeClass and adjustType are turned into their value strings here.
            return applyTo(MultiKlineRequest(
                marketCodes,
                tradeClass.value,
                beginTime,
                endTime,
                tradeDate,
                period,
                adjustType.value,
                needTradeHours
            ))
        }
    }
}
