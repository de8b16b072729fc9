package com.evtanix.android.finance.chart.api

/**
 * 序列的类型
 */
sealed interface SeriesType
