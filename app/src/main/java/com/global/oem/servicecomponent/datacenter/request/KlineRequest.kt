/*
 * Builds the older historical K-line query and its push-subscription form. The Builder takes the
 * shared K-line settings from BaseKlineBuilder and adds only a date offset. build() copies those
 * settings into the private constructor, turning trade class and adjust type into their string
 * values, then runs applyTo. toGmsRequestBuilder picks the API name from the number of securities.
 * toGmsSubscribeRequest passes the same codes, class, period and adjustment to buildSubRequest.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest

/**
 * K线数据请求（旧版）
 *
 * 用于查询历史K线数据
 *
 * @deprecated 建议使用 [SingleKlineRequest] 或 [MultiKlineRequest]
 */
@Deprecated(
    message = "建议使用SingleKlineRequest或MultiKlineRequest",
    replaceWith = ReplaceWith("SingleKlineRequest")
)
data class KlineRequest private constructor(
    @SerializedName("market_codes") private val marketCodes: List<Security>,
    @SerializedName("time_period") private val timePeriod: String,
    @SerializedName("trade_date") private val tradeDate: Int,
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("adjust_type") private val adjustType: String?,
    @SerializedName("begin_time") private val beginTime: Long,
    @SerializedName("end_time") private val endTime: Long,
    @SerializedName("date_offset") private val dateOffset: Long?,
    @SerializedName("need_trade_hours") private val needTradeHours: Boolean?
) : BaseRequest() {

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // The count alone picks the endpoint: one security gives "single_kline", while two or
        // more, or an empty list, give "multi_kline".
        val api = if (marketCodes.size == 1) {
            "single_kline"
        } else {
            "multi_kline"
        }
        // For a multi-security request only the first security's code is passed along, and an
        // empty list passes null.
        val marketCode = marketCodes.firstOrNull()?.marketCode
        return GmsApiUtils.buildRequest(api, this, marketCode)
    }

    /**
     * pushLevel must be set before this is called; the !! throws a NullPointerException when it is
     * null.
     */
    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {
        return buildSubRequest(
            marketCodes = marketCodes,
            tradeClass = tradeClass,
            timePeriod = timePeriod,
            adjustType = adjustType,
            pushLevel = pushLevel!!,
            isAdd = isAdd
        )
    }

    /**
     * K线请求构建器
     */
    open class Builder : BaseKlineBuilder<KlineRequest>() {
        /**
         * This is the only setting this Builder adds, and it stays null unless set. The class is
         * open, so subclasses can extend the builder.
         */
        private var dateOffset: Long? = null
        fun setDateOffset(dateOffset: Long) = apply { this.dateOffset = dateOffset }

        /**
         * Here adjustType.value is read without a null check, so the base builder's adjust type is
         * non-null, unlike in the indicator builder.
         */
        override fun build(): KlineRequest {
            val request = KlineRequest(
                marketCodes = marketCodes,
                timePeriod = period,
                tradeDate = tradeDate,
                tradeClass = tradeClass.value,
                adjustType = adjustType.value,
                beginTime = beginTime,
                endTime = endTime,
                dateOffset = dateOffset,
                needTradeHours = needTradeHours
            )
            return applyTo(request)
        }
    }
}
