/*
 * Mutable stock code, market, minimum change and price digits, defaulting to 2.
 */
package com.zenvivo.b2c.android.drawline.data.param

data class StockRelatedParam(
    var code: String = "",
    var market: String = "",
    var minChange: String? = null,
    var priceDigit: Int = 2
)
