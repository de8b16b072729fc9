package com.evtanix.android.finance.chart.api

/**
 * 用于计算BarWidth
 *
 */
interface IBarWidth {

    /**
     * 根据barSpacing计算barWidth
     *
     * @param barSpacing Float
     * @return Float
     */
    fun calculateBarWidth(barSpacing: Float): Float
}
