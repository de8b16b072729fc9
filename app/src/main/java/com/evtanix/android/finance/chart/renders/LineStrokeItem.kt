/*
 * A line-series item that carries, besides its time and price values, the color style for drawing
 * its stroke.
 */
package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.model.LineStrokeColorerStyle
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue

class LineStrokeItem(
    timedValue: TimedValue,
    pricedValue: PricedValue,
    val colorStyle: LineStrokeColorerStyle
) : LineItemBase(timedValue, pricedValue)
