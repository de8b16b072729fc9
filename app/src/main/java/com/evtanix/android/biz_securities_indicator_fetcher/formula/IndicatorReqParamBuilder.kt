/*
 * Collects stock, time-range and indicator settings through chained with* calls and turns them
 * into an IndicatorReqParam. Each setter stores its value and returns the same builder, so the
 * order of the calls does not matter. withCodeMarketPeriod, withAdjustType, withTimeRange and
 * withIndicatorKey must all run before build(). build checks code, market and key, negates
 * timeOffset into the TimeRange (an offset of 5 becomes -5), and copies param and fieldIds onto
 * the result.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.formula

import com.zenvivo.b2c.android.datacenter.IndicatorReqParam
import com.zenvivo.b2c.android.datacenter.dataapi.TimeRange

class IndicatorReqParamBuilder {
    private var code: String? = null
    private var market: String? = null
    private var period: Int = 0
    /**
     * If build() reads adjustType before withAdjustType was called, it throws
     * UninitializedPropertyAccessException. timeType below behaves the same way with
     * withTimeRange.
     */
    private lateinit var adjustType: String
    private var timeOffset: Int = 0
    private var timeEnd: Long = 0
    private var timeStart: Long? = null
    private lateinit var timeType: String
    private var fieldIds: IntArray? = null
    private var indicatorKey: String? = null
    /**
     * Optional extra map; it stays null unless withParam is called, and build copies it to the
     * result as it is.
     */
    private var param: Map<String, Any>? = null

    /**
     * 设置股票的code、market和周期
     */
    fun withCodeMarketPeriod(code: String, market: String, period: Int): IndicatorReqParamBuilder {
        this.code = code
        this.market = market
        this.period = period
        return this
    }

    /**
     * 设置时间类型、时间偏移量和起止时间
     */
    fun withTimeRange(
        type: String,
        offset: Int,
        start: Long?,
        end: Long
    ): IndicatorReqParamBuilder {
        this.timeType = type
        this.timeOffset = offset
        this.timeStart = start
        this.timeEnd = end
        return this
    }

    /**
     * 设置复权类型
     */
    fun withAdjustType(adjustType: String): IndicatorReqParamBuilder {
        this.adjustType = adjustType
        return this
    }

    /**
     * 设置指标字段ID
     */
    fun withFieldIds(fieldIds: IntArray?): IndicatorReqParamBuilder {
        this.fieldIds = fieldIds
        return this
    }

    /**
     * 设置指标的key
     */
    fun withIndicatorKey(key: String): IndicatorReqParamBuilder {
        this.indicatorKey = key
        return this
    }

    /**
     * 设置参数map
     */
    fun withParam(param: Map<String, Any>?): IndicatorReqParamBuilder {
        this.param = param
        return this
    }

    /**
     * 构建 IndicatorReqParam 对象
     */
    fun build(): IndicatorReqParam? {
        // Unset values throw, but values that are set and empty return null. IndicatorDataSource
        // treats null as "no request".
        if (code == null || market == null) {
            throw NullPointerException("code or market is not initialized")
        }
        
        if (code!!.isEmpty() || market!!.isEmpty()) {
            return null
        }
        
        // A null key and an empty key both throw NullPointerException rather than returning null.
        if (indicatorKey == null) {
            throw NullPointerException("indicatorKey is null")
        }
        
        if (indicatorKey!!.isEmpty()) {
            throw NullPointerException("indicatorKey is null")
        }
        
        // 创建时间范围对象，偏移量取负值
        val timeRange = TimeRange(timeType, -timeOffset, timeStart, timeEnd)

        // 使用主构造函数设置核心参数
        val reqParam = IndicatorReqParam(
            code!!,
            market!!,
            adjustType,
            timeRange,
            indicatorKey!!
        )
        
        // 设置可选参数
        reqParam.param = param
        // The key is set again after it was passed to the constructor, so both places hold the
        // same validated value.
        reqParam.indicatorKey = indicatorKey!!
        reqParam.fieldIds = fieldIds
        return reqParam
    }
}
