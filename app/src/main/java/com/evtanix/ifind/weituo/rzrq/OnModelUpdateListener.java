/*
 * Callback that receives a draggable-column table model, its list view and an int when a model
 * update is reported.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;

public interface OnModelUpdateListener {
    void onModelUpdate(AndroidColumnDragableTableModel androidColumnDragableTableModel, ColumnDragableListView columnDragableListView, int i);
}
