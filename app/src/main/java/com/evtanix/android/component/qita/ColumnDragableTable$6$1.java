/*
 * Runnable that builds the table model from the JSON the HTTP callback stored in jsonData, closes
 * the progress dialog, and on success pushes the model into the adapter.
 */
package com.evtanix.android.component.qita;

import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColumnDragableTable$6$1 implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final ColumnDragableTable$6 outer;

	ColumnDragableTable$6$1(final ColumnDragableTable$6 outer) {
		this.outer = outer;
	}

	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28770, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Parsing runs on the table's handler thread. cancelProgressDialog is called whatever the result,
		// matching the empty-response branch in NotifyHttpFinish.
		boolean right = this.outer.table.buildModelFromJson();
		MiddlewareProxy.cancelProgressDialog();
		// Nothing in the list changes when parsing fails or the adapter or model is missing;
		// needReset from the callback decides whether the list jumps back to the first row before
		// setListState runs.
		if (right && this.outer.table.adapter != null && this.outer.table.model != null) {
			this.outer.table.dealModelData();
			this.outer.table.adapter.setModel(this.outer.table.model);
			if (this.outer.needReset) {
				this.outer.table.listview.setSelection(0);
			}

			this.outer.table.setListState();
		}

	}
}
