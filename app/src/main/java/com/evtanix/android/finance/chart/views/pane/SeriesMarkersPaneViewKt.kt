/*
 * Declares a package-wide float ratio constant.
 */
package com.evtanix.android.finance.chart.views.pane

const val DEFAULT_OFFSET_RATIO = 0.1f
