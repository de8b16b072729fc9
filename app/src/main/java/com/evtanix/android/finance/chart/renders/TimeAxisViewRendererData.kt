/*
 * Holds one time-axis label's text, x position, visibility flags and optional background and text
 * color overrides, all mutable.
 */
package com.evtanix.android.finance.chart.renders

data class TimeAxisViewRendererData(
    var width: Int,
    var text: String,
    var coordinate: Float,
    var color: String = "",
    var background: String = "",
    var visible: Boolean,
    var tickVisible: Boolean,
    var backColor: Int? = null,
    var textColor: Int? = null
) {}
