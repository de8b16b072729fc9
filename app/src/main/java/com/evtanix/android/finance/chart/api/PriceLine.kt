/*
 * Wraps a CustomPriceLine: reading options calls its getOptions, and assigning options calls its
 * applyOptions, so this class holds no option state of its own.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.CustomPriceLine
import com.evtanix.android.finance.chart.model.PriceLineOptions

/**
 * 功能描述：宿主化的分割线狂管理
 *
 */
class PriceLine(priceLine: CustomPriceLine) : IPriceLine {

    val customPriceLine = priceLine

    override var options: PriceLineOptions
        get() {
            return customPriceLine.getOptions()
        }
        set(options) {
            customPriceLine.applyOptions(options)
        }
}
