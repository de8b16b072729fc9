/*
 * Pairs one drawing-line function with whether its list entry shows as selected.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

data class DrawLineFunctionBean(
    val drawLineFunction: DrawLineFunction,
    var isSelected: Boolean
)
