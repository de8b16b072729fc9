package com.evtanix.android.component.convertiblebondissue.tabpage;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.TableItemClickDispatcher;

/**
 * 桥接表格点击事件到 ReserveAndIssueSubTabPage#dispatchItemClick。
 */
public final class ReserveAndIssueItemClickListener implements OnTableItemClickListener {

    public final ReserveAndIssueSubTabPage subTabPage;

    public ReserveAndIssueItemClickListener(ReserveAndIssueSubTabPage subTabPage) {
        // Keeps the sub tab page so table clicks can be forwarded to it.
        this.subTabPage = subTabPage;
    }

    @Override
    public void onItemClickWithView(int col, int viewType, View view) {
        // Cell clicks use the library default handling, which is passed this listener, the
        // column, view type and view.
        TableItemClickDispatcher.notifyItemClick(this, col, viewType, view);
    }

    @Override
    public final void onItemClick(int line) {
        // Whole-row clicks are forwarded to the sub tab page with the row index unchanged.
        ReserveAndIssueSubTabPage.dispatchItemClick(subTabPage, line);
    }
}
