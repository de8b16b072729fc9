package com.evtanix.android.finance.chart.model

/**
 * plotRow 的部分属性 index 值形象化
 */
enum class PlotRowValueIndex(val index: Int) {
    /**
     * Positions inside PlotRow.value; lastRowWithClose reads Close.
     */
    Open(0),
    High(1),
    Low(2),
    Close(3),
}
