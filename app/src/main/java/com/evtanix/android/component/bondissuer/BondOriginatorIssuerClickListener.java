/*
 * Bridges table clicks to a BondOriginatorIssuerPage. The view-level callback goes to the shared
 * dispatcher, and the column callback goes to the page's static itemClick handler.
 */
package com.evtanix.android.component.bondissuer;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.TableItemClickDispatcher;

public final class BondOriginatorIssuerClickListener implements OnTableItemClickListener {
    public final BondOriginatorIssuerPage page;

    public BondOriginatorIssuerClickListener(BondOriginatorIssuerPage page) {
        this.page = page;
    }

    @Override
    public void onItemClickWithView(int row, int col, View view) {
        // The listener passes itself, so the dispatcher receives this object along with the row,
        // column and view.
        TableItemClickDispatcher.notifyItemClick(this, row, col, view);
    }

    @Override
    public final void onItemClick(int col) {
        // Only the column reaches the page; the row is not passed on.
        BondOriginatorIssuerPage.itemClick(page, col);
    }
}
