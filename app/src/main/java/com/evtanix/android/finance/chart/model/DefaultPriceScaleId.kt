/*
 * Left and right axis ids, plus a check whether a price scale id is one of them.
 */
package com.evtanix.android.finance.chart.model

/**
 *  左轴和右轴标识
 * **/
internal enum class DefaultPriceScaleId(val id: String) {
    LEFT("left"),
    RIGHT("right"),
}

/**
 * 判断是否为左轴或右轴的标识
 * **/
fun isDefaultPriceScaleId(priceScaleId: String): Boolean {
    return priceScaleId == DefaultPriceScaleId.LEFT.id || priceScaleId == DefaultPriceScaleId.RIGHT.id
}
