/*
 * Holds one price value as an immutable data class with value equality.
 */
package com.evtanix.android.biz_quote.charts.curve.view.render.data

data class LineFistPointData(val priceValue: Double)
