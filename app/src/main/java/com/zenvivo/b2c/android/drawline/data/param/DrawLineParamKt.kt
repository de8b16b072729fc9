/*
 * Copies a StockRelatedParam field by field into a new instance, sharing only immutable strings.
 */
@file:JvmName("DrawLineParamKt")

package com.zenvivo.b2c.android.drawline.data.param

fun StockRelatedParam.copyStockRelated(): StockRelatedParam {
    val copied = StockRelatedParam()
    copied.code = code
    copied.market = market
    copied.minChange = minChange
    copied.priceDigit = priceDigit
    return copied
}
