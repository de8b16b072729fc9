package com.evtanix.android.finance.chart.api

/**
 * 合成的数据点
 * PlotData
 * @property items List<AbstractTimeData>
 * @constructor
 */
class CompositeData(timeMills: Long, item: List<AbstractTimeData>) : AbstractTimeData(timeMills) {
    /**
     * The list is stored by reference as passed, so later changes made by the caller to a mutable
     * list show through here.
     */
    val items: List<AbstractTimeData>

    init {
        this.items = item
    }
}
