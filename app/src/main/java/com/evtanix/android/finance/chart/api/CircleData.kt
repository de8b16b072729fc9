/*
 * Single-value point holding a time in milliseconds, a price and a color string.
 */
package com.evtanix.android.finance.chart.api

class CircleData(timeMills: Long, price: Double, val color: String) : SingleValueData(timeMills, price) {}
