/*
 * Sets the length in milliseconds of one pulse cycle; it is a Float, so progress keeps its
 * fraction.
 */
@file:JvmName("SeriesLastPriceAnimationPaneViewKt")

package com.evtanix.android.finance.chart.views.pane

const val CYCLE_MILLIS = 1000f
