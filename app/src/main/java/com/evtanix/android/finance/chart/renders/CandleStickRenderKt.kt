/*
 * Declares a file-private minimum bar width constant of one unit.
 */
@file:JvmName("CandleStickRenderKt")

package com.evtanix.android.finance.chart.renders

private const val UNIT_WIDTH = 1f //最小柱宽
