/*
 * Adapts table clicks to a bond latest valuation item. onItemClickWithView forwards the index,
 * adapter id and view, together with this listener, to TableItemClickDispatcher, and onItemClick
 * passes the row position to the held item's static dispatchItemClick.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.TableItemClickDispatcher;

public final class BondLatestValuationItemClickListener implements OnTableItemClickListener {
    public final BondLatestValuationViewItem viewItem;

    public BondLatestValuationItemClickListener(BondLatestValuationViewItem viewItem) {
        this.viewItem = viewItem;
    }

    @Override
    public void onItemClickWithView(int index, int adapterId, View view) {
        TableItemClickDispatcher.notifyItemClick(this, index, adapterId, view);
    }

    @Override
    public final void onItemClick(int position) {
        BondLatestValuationViewItem.dispatchItemClick(this.viewItem, position);
    }
}
