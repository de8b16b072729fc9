package com.evtanix.android.finance.chart.renders

/**
 * Price axis view renderer data.
 */
data class PriceAxisViewRendererData(
        var visible: Boolean = true, var text: String = "", var drawBuyAndSell: Boolean = false,
        var backColor: Int? = null, var align: PriceAlign? = PriceAlign.LEFT,
        var textColor: Int? = null)
