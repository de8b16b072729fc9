/*
 * Hosts a vertical list of quotation history items inside one LinearLayout and forwards page
 * lifecycle events to each of them. initContainerView creates the container, so it must run before
 * any other method that reads the content view. On foreground, stock info is taken from extData,
 * items are built through createHistoryViews when the container or list is empty, and each item
 * then gets the stock info and the foreground call. onActivity and onRemove tear everything down
 * so that the next foreground rebuilds the items.
 */
package com.evtanix.ifind.market.detail.quotation

import android.view.View
import android.widget.LinearLayout
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

open class BaseQuotationHistoryManager : BaseTitleViewItem() {
    /**
     * Assigned only in initContainerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var multipleContentView: LinearLayout
    private var histories: ArrayList<BaseQuotationHistory> = arrayListOf()

    companion object {
        const val STOCK_INFO_KEY = "stockInfo"
    }

    fun getMultipleContentView(): LinearLayout {
        return multipleContentView
    }

    fun getHistories(): ArrayList<BaseQuotationHistory> {
        return histories
    }

    fun setMultipleContentView(contentView: LinearLayout) {
        multipleContentView = contentView
    }

    fun setHistories(histories: ArrayList<BaseQuotationHistory>) {
        this.histories = histories
    }

    // Subclasses build their history items here.
    open fun createHistoryViews() {

    }

    override fun initContainerView(): View {
        setMultipleContentView(LinearLayout(mContext))
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        getMultipleContentView().layoutParams = lp
        getMultipleContentView().orientation = LinearLayout.VERTICAL
        return getMultipleContentView()
    }

    override fun onActivity() {
        super.onActivity()
        // Clearing here empties the history list, so the next onForeground rebuilds the items for
        // whatever stock is current.
        onRemove()
    }

    override fun onBackground() {
        super.onBackground()
        for (history in histories) {
            history.onBackground()
        }
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // The stored stock info is replaced only when extData holds an EQBasicStockInfo under the
        // key; otherwise the previous value is kept.
        if (extData != null && extData.containsKey(STOCK_INFO_KEY) &&
            extData.get(STOCK_INFO_KEY) is EQBasicStockInfo
        ) {
            setStockInfo(extData.get(STOCK_INFO_KEY) as EQBasicStockInfo)
        }
        if (getStockInfo() != null) {
            // Either side being empty triggers a rebuild, e.g. after onRemove has cleared both the
            // views and the list.
            if (getMultipleContentView().childCount == 0 || histories.size == 0) {
                createHistoryViews()
            }
            for (history in histories) {
                history.setStockInfo(getStockInfo())
                history.onForeground(isInit)
            }
        }
    }

    override fun onRemove() {
        super.onRemove()
        getMultipleContentView().removeAllViews()
        for (history in histories) {
            history.onRemove()
        }
        // Each item is told to remove itself before the list is cleared, so no item is left
        // holding its own state.
        histories.clear()
    }
}
