/*
 * Clamps the base result so that the top limit is at least the base price plus a step and the
 * bottom limit is at most the base price minus it. The step is limitPriceStep units of the
 * smallest increment for pointNumber decimals.
 */
package com.evtanix.android.weituo.pricelimit

import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.weituo.data.WTFlagManager
import java.math.BigDecimal

/**
 * 计算出来的涨跌停与基准价+/-最小调整价位之间进行比较逻辑
 */
abstract class PriceLimitWithAdjustRegulation : PriceLimitRegulation() {

    override fun calculateLimit(standPrice:String?,pointNumber:Int,isTop:Boolean):Double{
        var limit = super.calculateLimit(standPrice,pointNumber,isTop)
        if(limit == PriceLimit.NO_LIMIT || !StringUtils.isNumeric(standPrice)){
            return limit
        }
        val standValue = standPrice!!.toDouble()
        // For example, pointNumber 2 gives 0.01. With step 1 and base 0.05 at rate 110, the result
        // 0.055 is raised to 0.06. A negative pointNumber makes pow throw ArithmeticException.
        val lowestDigit = 0.1.toBigDecimal().pow(pointNumber)//小数位的最小值
        val adjustValue = lowestDigit.toDouble() * WTFlagManager.getInstance().limitPriceStep
        if(isTop && limit < standValue + adjustValue){
            limit = standValue + adjustValue
        }
        if(!isTop && limit > standValue - adjustValue){
            limit = standValue - adjustValue
        }
        return limit
    }

    companion object{
        const val ADJUST_MULTIPLIER = 9.5
    }
}
