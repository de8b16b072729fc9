/*
 * Adapts the table library's row-click listener to HXTable. Plain row clicks go to
 * handleItemClick, while clicks that carry a view are passed, along with this listener, to
 * TableItemClickDispatcher.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.TableItemClickDispatcher;

public final class TableItemClickForwarder implements OnTableItemClickListener {
    public final HXTable hxTable;

    public TableItemClickForwarder(HXTable hxTable) {
        this.hxTable = hxTable;
    }

    @Override
    public final void onItemClick(int rowIndex) {
        hxTable.handleItemClick(rowIndex);
    }

    @Override
    public void onItemClickWithView(int row, int clickViewposition, View view) {
        TableItemClickDispatcher.notifyItemClick(this, row, clickViewposition, view);
    }



}
