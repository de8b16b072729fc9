/*
 * Runs on the table's UI handler and applies one parsed response to the DBTemplateTable1 reached
 * through the parent callback. A Boolean.FALSE result closes the progress dialog, shows the
 * no-data dialog and clears bRequestAlready. The result is then routed by requestIndex. The index
 * held by request helper 1 installs an AndroidColumnDragableTableModel. Indexes held by helpers 2
 * and up store String[][] results into responseData and responseFlags until getResponseArrState
 * reports completion. Message 1000 on messageHandler is re-sent with a 1500 ms delay after each
 * partial result, and removed when onRequestCompleted is called directly.
 */
package com.evtanix.ifind.databrowser.page;

import android.os.Message;
import android.util.Log;

import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.widget.recycle.view.table.RecycleViewColumnDragable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DBTemplateTable1ResultRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gives access to the table, needReset and the logged index.
     */
    final DBTemplateTable1RequestCallback parent;
    final Object result;
    final int requestIndex;

    DBTemplateTable1ResultRunnable(final DBTemplateTable1RequestCallback parent, final Object result, final int requestIndex) {
        this.parent = parent;
        this.result = result;
        this.requestIndex = requestIndex;
    }

    @Override
    public void run() {
        int i;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62379, new Class[0], Void.TYPE).isSupported) {
            Object obj = this.result;
            // This check does not return, so routing below still runs; a Boolean result matches
            // neither the model nor the String[][] test.
            if (obj != null && (obj instanceof Boolean)) {
                if (!((Boolean) obj).booleanValue()) {
                    this.parent.table.dismissProgressDialog();
                    this.parent.table.showNoDataDialog();
                    DBTemplateTable1.bRequestAlready = false;
                }
            }
            // A result counts as the primary response only when its request index equals the
            // responseResult of request helper 1 (the id its post returned).
            if (this.requestIndex == this.parent.table.getRequestHelper(1).responseResult) {
                Object obj2 = this.result;
                if (obj2 != null && (obj2 instanceof AndroidColumnDragableTableModel)) {
                    // Nothing is installed when the adapter or current model is missing, but the
                    // dialog handling below still runs.
                    if (!(this.parent.table.getSimpleListAdapter() == null || this.parent.table.getModel() == null)) {
                        // Clearing requestActive sends later parses through onParse's String[][]
                        // path.
                        this.parent.table.requestActive = false;
                        this.parent.table.ChangeModel((AndroidColumnDragableTableModel) this.result);
                        // The adapter receives getModel() after ChangeModel, not the parsed object
                        // itself.
                        this.parent.table.getSimpleListAdapter().setModel(this.parent.table.getModel());
                        if (this.parent.needReset) {
                            this.parent.table.getRecycleList().setSelection(0);
                        }
                        this.parent.table.setListState();
                    }
                }
                if (this.parent.table.forceRefresh) {
                    this.parent.table.forceRefresh = false;
                    // Replays a STOPED scroll event only when scrollFirstPos + 1 > 5. For example,
                    // scrollFirstPos 5 replays the event, while 4 just closes the dialog.
                    if (this.parent.table.scrollFirstPos + 1 > 5) {
                        DBTemplateTable1 dBTemplateTable1 = this.parent.table;
                        dBTemplateTable1.onRecycleViewScrollStateChanged(RecycleViewColumnDragable.OnRecycleViewScrollStateChangedListener.RecycleViewScrollState.STOPED, dBTemplateTable1.scrollFirstPos, -1);
                    } else {
                        this.parent.table.dismissProgressDialog();
                    }
                } else {
                    this.parent.table.dismissProgressDialog();
                }
                Log.e("DB", "startRequestQueue cancelHxProgressDialog index" + this.parent.index + " end " + System.currentTimeMillis());
            } else if (this.parent.table.getRequestCount() > 1) {
                // Helpers from 2 to getRequestCount() inclusive are searched for one whose
                // responseResult matches this index. Helper i fills slot i-2, so helper 2 maps to slot
                // 0.
                boolean z = false;
                int i2 = -1;
                int i3 = 2;
                while (true) {
                    if (i3 > this.parent.table.getRequestCount()) {
                        i = i2;
                        break;
                    } else if (this.parent.table.getRequestHelper(Integer.valueOf(i3)).responseResult == this.requestIndex) {
                        i = i3;
                        z = true;
                        break;
                    } else {
                        i3++;
                    }
                }
                // An index that matches no helper, or a result that is not a String[][], is
                // ignored.
                if (z && (this.result instanceof String[][])) {
                    this.parent.table.responseData[i - 2] = (String[][]) this.result;
                    this.parent.table.responseFlags[i - 2] = true;
                    // Any pending 1000 message is removed in both branches, so only the timer from
                    // the latest partial result stays queued.
                    if (this.parent.table.getResponseArrState()) {
                        this.parent.table.messageHandler.removeMessages(1000);
                        this.parent.table.onRequestCompleted();
                    } else {
                        this.parent.table.messageHandler.removeMessages(1000);
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = false;
                        this.parent.table.messageHandler.sendMessageDelayed(message, 1500);
                    }
                }
            }
        }
    }
}
