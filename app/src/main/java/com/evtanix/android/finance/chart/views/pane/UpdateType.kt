/*
 * Lists three kinds of chart update: data, options and other.
 */
package com.evtanix.android.finance.chart.views.pane

enum class UpdateType {
    DATA,
    OTHER,
    OPTIONS
}
