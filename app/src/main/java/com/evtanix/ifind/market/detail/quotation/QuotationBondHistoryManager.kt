/*
 * Builds one QuotationBondHistory item for every bond info found for the current stock and stacks
 * their views in the manager's container. Each item's selectedIndex is its position in the lookup
 * result, which ties it to one bond.
 */
package com.evtanix.ifind.market.detail.quotation

import com.evtanix.ifind.market.detail.quotation.relatedplate.StockMappingDataManager

class QuotationBondHistoryManager : BaseQuotationHistoryManager() {

    companion object {
        const val TITLE_CONTENT = "转债溢价率"
        const val MORE_TIP_CONTENT = "查看可转债分时"
    }

    override fun createHistoryViews() {
        getMultipleContentView().removeAllViews()
        getHistories().clear()
        // The non-null assertions rely on the base onForeground, which calls this only after
        // checking that getStockInfo is non-null.
        val results =
            StockMappingDataManager.getInstance()
                .findBondStockInfos(getStockInfo()!!.mStockCode, getStockInfo()!!.mMarket)
        if (!results.isNullOrEmpty()) {
            val size = results.size
            if (size > 0) {
                // For example, three bond results give three items with selectedIndex 0, 1 and 2,
                // in the order the lookup returns them.
                for (i in 0 until size) {
                    val history = QuotationBondHistory()
                    history.init(mContext)
                    history.selectedIndex = i
                    // init(mContext) runs before initView, and the view is added before the title
                    // and button setters are called.
                    getMultipleContentView().addView(history.initView())
                    history.setMoreButtonVisible(true)
                    history.setTitleIconVisible(true)
                    history.setMoreTipContent(MORE_TIP_CONTENT)
                    history.setTitleContent(TITLE_CONTENT)
                    history.setStockInfo(getStockInfo())
                    getHistories().add(history)
                }
            }
        }

    }
}
