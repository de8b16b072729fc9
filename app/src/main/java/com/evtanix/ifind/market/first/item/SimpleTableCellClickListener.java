package com.evtanix.ifind.market.first.item;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;

/**
 * Forwards a table row click to the owning cell item by index.
 */
public final class SimpleTableCellClickListener implements OnTableItemClickListener {

    public final SimpleTableCellViewItem cellItem;

    public SimpleTableCellClickListener(SimpleTableCellViewItem cellItem) {
        this.cellItem = cellItem;
    }

    @Override
    public final void onItemClick(int i) {
        SimpleTableCellViewItem.forwardItemClick(cellItem, i);
    }

    /** Only the row index is used; the cell-view form of the click does nothing here. */
    @Override
    public void onItemClickWithView(int col, int viewType, android.view.View view) {
    }

}
