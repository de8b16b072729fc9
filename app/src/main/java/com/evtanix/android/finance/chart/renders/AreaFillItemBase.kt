package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue

/**
 * 填充类图表的Item基础类
 */
class AreaFillItemBase(
    timedValue: TimedValue,
    pricedValue: PricedValue,

    ) : LineItemBase(timedValue, pricedValue)
