/*
 * Base class for per-market limit rules. A subclass decides applicability and loads its percentage
 * pair through setLimits inside updateLimits; calculateLimit then turns a base price into a limit
 * value. topLimit and downLimit start at NO_LIMIT, so hasLimits is true only after a valid pair
 * has been stored.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StringUtils
import java.math.BigDecimal

/**
 * 不同交易品种的涨跌幅规则抽象类
 */
abstract class PriceLimitRegulation {

    /**
     * 涨停百分比
     */
    var topLimit = PriceLimit.NO_LIMIT

    /**
     * 跌停百分比
     */
    var downLimit = PriceLimit.NO_LIMIT

    /**
     * 获取“帮助”弹窗内容
     */
    abstract fun getTipText(): String?

    /**
     * 设置涨跌幅数据接口
     */
    abstract fun updateLimits()

    /**
     * 该规则是否适用于此股票
     */
    abstract fun isApplicable(stockInfo: EQBasicStockInfo?): Boolean

    /**
     * 计算基准价对应的涨跌幅度
     */
    open fun calculateLimit(standPrice:String?,pointNumber:Int,isTop:Boolean):Double{
        if(!StringUtils.isNumeric(standPrice)){
            return PriceLimit.NO_LIMIT
        }
        val yesterdayBigDecimal = BigDecimal(standPrice)
        if (yesterdayBigDecimal > BigDecimal.ZERO) {
            val rate = if(isTop) topLimit else downLimit
            // Passing the Double through toString keeps its short decimal form rather than the
            // full binary expansion. For example, standPrice "10.00" with rate 110 gives 10.00 ×
            // 110 × 0.01 = 11.0.
            val limit = yesterdayBigDecimal.multiply(BigDecimal(rate.toString()))
                .multiply(BigDecimal("0.01"))
            return limit.toDouble()
        }
        // A zero or negative base price gives -1.0, the same value as NO_LIMIT.
        return -1.0
    }

    /**
     * 设置涨幅、跌幅范围
     */
    fun setLimits(limits: Array<String>?) {
        // Any input other than exactly two numeric strings is ignored, and the previous
        // percentages are kept.
        if (limits != null && limits.size == 2
            && StringUtils.isNumeric(limits[0])
            && StringUtils.isNumeric(limits[1])
        ){
            var top = limits[0].toDouble()
            var down = limits[1].toDouble()
            // This orders the pair so that topLimit is the larger; for example, ["-10","10"]
            // becomes top 10 and down -10.
            if (top <= down) {
                //上下交换
                val temp = top
                top = down
                down = temp
            }
            topLimit = top
            downLimit = down
        }
    }

    fun hasLimits(): Boolean{
        return topLimit != PriceLimit.NO_LIMIT && downLimit != PriceLimit.NO_LIMIT
    }

    override fun toString(): String {
        return "mTopLimit = $topLimit,mDownLimit = $downLimit"
    }
}
