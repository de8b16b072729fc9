/*
 * Wraps a PanKouBanKuaiComponent in a titled item and passes lifecycle events to it. The
 * component's request callbacks switch the item between the base class's empty, normal and failure
 * views. onForeground hands the component the stock from extData and registers this item as its
 * listener before calling its onForeground. Retry re-requests, and onRemove detaches the listener
 * before removing the component.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.view

import android.view.LayoutInflater
import android.view.View
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai.IPlateDataListener
import com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai.PanKouBanKuaiComponent
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * hushen
 * 关联板块
 */
class QuotationPlate : BaseTitleViewItem(), IPlateDataListener {
    private lateinit var quotationPlateView: PanKouBanKuaiComponent

    override fun onStart() {
        // The empty view is shown while a request is in progress.
        showEmptyView()
    }

    override fun onSuccess() {
        showCommonView()
    }

    override fun onFailed() {
        showFailView()
    }

    override fun initContainerView(): View {
        // Inflated with no parent; if the layout root is not a PanKouBanKuaiComponent, the cast
        // throws ClassCastException.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.component_fenshi_tab_pankou_bankuai_hushena, null)
        quotationPlateView = inflate as PanKouBanKuaiComponent
        return inflate
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // A missing key or a value that is not an EQBasicStockInfo keeps the component's previous
        // stock; return@run leaves only this block, so the listener and onForeground calls below
        // still run.
        extData?.run {
            if (containsKey("stockInfo")) {
                val data = get("stockInfo")
                if (data == null || data !is EQBasicStockInfo) {
                    return@run
                }
                quotationPlateView.setStockInfo(data)
            }
        }
        // The listener is set before onForeground so that callbacks from the request it triggers
        // reach this item.
        quotationPlateView.setRequestListener(this)
        quotationPlateView.onForeground()
    }

    override fun failRetryClick() {
        super.failRetryClick()
        quotationPlateView.request()
    }

    override fun onBackground() {
        super.onBackground()
        quotationPlateView.onBackground()
    }

    override fun onRemove() {
        super.onRemove()
        // Cleared first so the component cannot call back into an item that is being removed.
        quotationPlateView.setRequestListener(null)
        quotationPlateView.onRemove()
    }
}
