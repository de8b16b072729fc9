/*
 * Adapts table clicks to the convertible bond latest valuation view. onItemClickWithView forwards
 * its three arguments in the order received, with this listener, to TableItemClickDispatcher, and
 * onItemClick passes the position and the stored view to
 * ConvertibleBondLatestValuationView.dispatchItemClick.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.TableItemClickDispatcher;

public final class ConvertibleBondLatestValuationItemClickListener implements OnTableItemClickListener {
    public final ConvertibleBondLatestValuationView view;

    public ConvertibleBondLatestValuationItemClickListener(ConvertibleBondLatestValuationView view) {
        this.view = view;
    }

    @Override
    public void onItemClickWithView(int adapter, int position, View view) {
        TableItemClickDispatcher.notifyItemClick(this, adapter, position, view);
    }

    @Override
    public final void onItemClick(int position) {
        ConvertibleBondLatestValuationView.dispatchItemClick(this.view, position);
    }
}
