/*
 * A plot row that adds colour, bar render type and a hollow flag, defaulting to empty, null and
 * false.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.renders.CandleStickRender

class CandlestickPlotRow(index:Int, timeMills: TimePoint,value:DoubleArray,
                         val color:String="", val barRenderType: CandleStickRender.BarRenderType?=null,
                            val isHollow:Boolean= false):PlotRow(index, timeMills, value)
{
}
