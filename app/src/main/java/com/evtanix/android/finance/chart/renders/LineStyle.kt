/*
 * Lists the stroke patterns a chart line can be drawn with.
 */
package com.evtanix.android.finance.chart.renders

enum class LineStyle {
    Solid,
    Dotted,
    Dashed,
    LargeDashed,
    SparseDotted,
}
