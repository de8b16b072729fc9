/*
 * Two-column cell item for bond pages with two additions. A cell with linkType "11" whose second
 * column contains "锁" gets that column's text set and a click handler that creates, or reuses, a
 * valuation dialog; the dialog is dismissed when the item goes to background. The more action
 * opens an F9 page when extData has a non-empty f9NodeId and otherwise falls back to the parent
 * behaviour.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.text.TextUtils
import android.view.View
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.market.detail.template.f9.module.TwoColumnDataModel
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.market.detail.template.f9.util.TwoColumnDataViewFactory
import com.evtanix.ifind.market.first.item.TwoColumnCellViewItem

class BondTwoColumnCellViewItem : TwoColumnCellViewItem() {
    private var valuationDialogManager: BondValuationDialogManager? = null

    override fun createCellView(model: TwoColumnDataModel): View {
        val view = super.createCellView(model)

        // The tag check guards the casts below. A view without a DataViewHolder tag, or with
        // another linkType, is returned as the parent built it.
        if (view.tag is TwoColumnDataViewFactory.DataViewHolder && "11" == model.linkType) {
            // This is a substring test, unlike the exact match in BondSimpleTableCellViewItem. For
            // example, "12.30锁" qualifies.
            if (model.column2?.contains("锁") == true) {
                val dataViewHolder = view.tag as TwoColumnDataViewFactory.DataViewHolder
                dataViewHolder.column2View.text = model.column2 ?: ""

                val dataViewHolder2 = view.tag as TwoColumnDataViewFactory.DataViewHolder
                dataViewHolder2.column2View.setOnClickListener {
                    showValuationDialog(this, it)
                }
            }
        }

        return view
    }

    override fun onBackground() {
        super.onBackground()

        valuationDialogManager?.dismiss()
    }

    override fun onClickMore() {
        // Any value is converted with toString. A missing key gives "", which leads to
        // super.onClickMore().
        val f9NodeId = extData?.get("f9NodeId") ?: ""
        val nodeId = f9NodeId.toString()
        
        if (!TextUtils.isEmpty(nodeId)) {
            // The page opens on this item's stock at the given F9 node.
            F9JumpUtils.openF9Page(mContext, getStockInfo(), nodeId)
        } else {
            super.onClickMore()
        }
    }

    companion object {
        private fun showValuationDialog(item: BondTwoColumnCellViewItem, it: View?) {
            // The manager is created on the first tap of a marked cell and is shared by all such
            // cells in this item.
            if (item.valuationDialogManager == null) {
                item.valuationDialogManager = BondValuationDialogManager(item.mContext)
            }
            item.valuationDialogManager?.showMessage()
        }
    }
}
