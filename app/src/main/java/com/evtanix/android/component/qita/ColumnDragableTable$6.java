/*
 * HTTP callback for a table request. A finish with request id 200 stores the response string on
 * the table and posts a parsing task to the table's handler, while an empty response only closes
 * the progress dialog. The other callback methods return null.
 */
package com.evtanix.android.component.qita;

import com.evtanix.app.model.IHttpNofity;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.HttpEntity;

public class ColumnDragableTable$6 implements IHttpNofity {
	public static ChangeQuickRedirect changeQuickRedirect;
	final ColumnDragableTable table;
	final boolean needReset;

	/**
	 * needReset is kept for the posted parsing task, which reads it through its outer reference.
	 */
	ColumnDragableTable$6(final ColumnDragableTable table, final boolean needReset) {
		this.table = table;
		this.needReset = needReset;
	}

	public Object onProcessControl(int iSyncId) {
		return null;
	}

	public void NotifyHttpFinish(int iSyncId, Object Object, int nRequstId) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(iSyncId), Object, Integer.valueOf(nRequstId)}, this, changeQuickRedirect, false, 28769, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Only request id 200 is handled; other ids leave jsonData and the dialog untouched.
		if (nRequstId == 200) {
			// The cast expects a String payload; a null payload is stored as null and takes the
			// empty branch.
			this.table.jsonData = (String) Object;
			if (this.table.jsonData != null && this.table.jsonData.length() > 0) {
				// Without a handler the data stays stored but is never parsed, and cancelProgressDialog is
				// not called.
				if (this.table.handler != null) {
					this.table.handler.post(new ColumnDragableTable$6$1(this));
				}
			} else {
				MiddlewareProxy.cancelProgressDialog();
			}
		}

	}

	public Object onParse(int dataType, String cntJstr) {
		return null;
	}

	public HttpEntity getRequestParams(int requestCode) {
		return null;
	}
}
