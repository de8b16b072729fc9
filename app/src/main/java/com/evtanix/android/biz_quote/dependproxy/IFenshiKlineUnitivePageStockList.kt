/*
 * Contract for a collapsible stock list that callers also treat as a view, through its ListView,
 * visibility and layout params. Data goes in through initStockList or setStockList, each paired
 * with a selected index. Taps and collapses come back through the two listeners. Selection can
 * also be driven later through setSelectIndex or through the adapter.
 */
package com.evtanix.android.biz_quote.dependproxy

import android.view.ViewGroup
import android.widget.ListView
import com.evtanix.android.biz_selfstock.drawerview.stockgroupold.horizontal.OnListCollapseListener
import com.evtanix.android.biz_selfstock.drawerview.stockgroupold.horizontal.OnStockItemClickListener
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

interface IFenshiKlineUnitivePageStockList {

    /**
     * The collapse listener may be null, so only item clicks need a handler.
     */
    fun setItemClickListener(onStockItemClickListener: OnStockItemClickListener, collapseListener: OnListCollapseListener?)

    fun setStockList(stockInfoList: List<EQBasicStockInfo>, originalSelectedIndex: Int)

    val listView: ListView

    var visibility: Int

    val layoutParams: ViewGroup.LayoutParams

    /**
     * 收起仓位行
     */
    fun collapse()

    /**
     * 展开仓位行
     */
    fun expand()

    fun initStockList(
        stockInfoList: List<EQBasicStockInfo>,
        originalSelectedIndex: Int,
        isReInit: Boolean
    )
    fun setSelectIndex(index: Int)

    fun refresh()

    /**
     * This is nullable, so callers must allow for there being no adapter.
     */
    val stockListAdapter: IUnitiveCurvePageStockListAdapter?

    fun notifyDataSetChanged()

    fun updateCurFrameid(curUnitiveFrameid: Int)

    fun show()

}
