/*
 * Holds a line colour string and exposes it read-only as color.
 */
package com.evtanix.android.finance.chart.model

data class LineStrokeColorerStyle(private val lineColor: String){
    val color:String
      get() = lineColor
}
