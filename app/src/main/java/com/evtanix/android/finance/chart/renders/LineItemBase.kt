package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.views.pane.PriceItemValue

/**
 * 以下为 line series 的数据结构部分
 */

/**
 * line series 的 item 种类， 由外界构建。
 * 至少得有 timedValue 和 pricedValue
 * */
open class LineItemBase(
    timedValue: TimedValue,
    pricedValue: PricedValue
) : PriceItemValue(timedValue, pricedValue)
