/*
 * Three vertical alignment choices: top, center or bottom placement.
 */
package com.evtanix.android.finance.chart.renders

enum class VerticalAlign {
    TOP, CENTER, BOTTOM
}
