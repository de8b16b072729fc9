/*
 * Contracts for a fixed-price indicator feature, split into an outer presenter, a view side that
 * gets data models and lifecycle events, and a data side that issues requests.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

interface IFixedPriceIndicatorPresenter {

    interface IFixedPriceIndicatorViewPresenter {
        fun notifyDataArrived(data: FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel)

        fun onForeground(frameid: Int)

        fun onBackground()

        fun onActivity()

        fun onRemove()
    }

    interface IFixedPriceIndicatorDataPresenter {
        fun requestData(stockInfo: EQBasicStockInfo, frameid: Int)

        fun removeRequest()
    }

    /**
     * Takes a nullable stock, unlike requestData, which needs a non-null one.
     */
    fun loadStock(stockInfo: EQBasicStockInfo?, frameid: Int)

    fun notifyDataArrived(data: FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel)

    fun onBackground()

    fun onRemove()
}
