package com.evtanix.android.finance.chart.renders

import android.graphics.PointF

import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue

/**
 * 封装数据，用来渲染

 * @param barColor 柱形颜色
 */
class HistogramItem(
    timedValue: TimedValue,
    pricedValue: PricedValue,
    linePoint: PointF = (PointF()),
    val barColor: String? = null,  // 允许为Null
    val isHollow: Boolean = false
) :
    LineItemBase(timedValue, pricedValue)
