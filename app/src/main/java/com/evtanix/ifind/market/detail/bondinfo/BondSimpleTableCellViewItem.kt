/*
 * Table cell base for bond detail items that adds a valuation dialog. After the parent refreshes a
 * cell, a cell whose content is exactly "锁" gets a click listener. On click it creates one
 * BondValuationDialogManager per item and reuses it from then on. onBackground dismisses the
 * dialog, if one was ever created, when the item leaves the foreground.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.view.View
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.market.first.item.SimpleTableCellViewItem
import com.evtanix.ifind.market.first.model.SimpleTableModel

open class BondSimpleTableCellViewItem : SimpleTableCellViewItem() {
    private var valuationDialogManager: BondValuationDialogManager? = null

    override fun onCellRefresh(columnBean: SimpleTableModel.ColumnBean?, itemView: View?) {
        super.onCellRefresh(columnBean, itemView)
        // This is an exact string match. Cells with any other content get no listener from this
        // method.
        if ("锁" == columnBean?.content) {
            itemView?.setOnClickListener {
                showValuationDialog(this, it)
            }
        }
    }

    override fun onBackground() {
        super.onBackground()

        valuationDialogManager?.dismiss()
    }

    companion object {
        private fun showValuationDialog(item: BondSimpleTableCellViewItem, it: View?) {
            // The manager is built on the first click from the item's mContext and reused for
            // later clicks.
            if (item.valuationDialogManager == null) {
                item.valuationDialogManager = BondValuationDialogManager(item.mContext)
            }
            item.valuationDialogManager?.showMessage()
        }
    }
}
