/*
 * Base data source whose count is the last index passed to setTimeIndex, starting at 0; it always
 * reports data present, has no time axis views, and leaves update abstract.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.views.pane.ITimeAxisView

/**
 * 抽象数据源
 * **/
abstract class DataSource : IDataSource {

    private var index: Int = 0

    override val count: Int
        get() = index

    abstract override fun update()

    override fun setTimeIndex(timeIndex: Int) {
        index = timeIndex
    }

    override var priceScale: PriceScale? = null

    override fun hasData(): Boolean {
        return true
    }

    override fun getTimeAxisViews(): List<ITimeAxisView> {
        return emptyList()
    }
}
