package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.views.pane.IPaneView
import com.evtanix.android.finance.chart.views.pane.ITimeAxisView
import com.evtanix.android.finance.chart.views.priceAxis.IPriceAxisView

/**
 * K线某种类型对象的数据抽象封装层接口
 * Abstraction of various types of data object in K line.
 * Such as series/labels, etc.
 */
interface IDataSource{
    /**
     * Data object shown on the chart, such as a series or labels, that supplies views for panes
     * and both axes.
     */
    val count: Int
    fun setTimeIndex(timeIndex: Int)
    fun hasData(): Boolean

    /**
     * Animation views are included unless isIncludeAnimation is false.
     */
    fun paneViews(pane: Pane, isIncludeAnimation: Boolean = true): List<IPaneView>
    fun getTimeAxisViews(): List<ITimeAxisView>
    fun getPriceAxisViews(pane: Pane, priceScale: PriceScale): List<IPriceAxisView>
    var priceScale: PriceScale?

    /**
     * Called to refresh internal state after data or scale changes.
     */
    fun update()
}
