package com.evtanix.android.component.convertiblebondissue.tabpage;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.TableItemClickDispatcher;

/**
 * 桥接表格点击事件到 IssueCalendarTabPage#dispatchItemClick。
 */
public final class IssueCalendarItemClickListener implements OnTableItemClickListener {

    public final IssueCalendarTabPage tabPage;

    public IssueCalendarItemClickListener(IssueCalendarTabPage tabPage) {
        // Keeps the tab page so table clicks can be forwarded to it.
        this.tabPage = tabPage;
    }

    @Override
    public void onItemClickWithView(int col, int viewType, View view) {
        // Cell clicks use the library default handling, which is passed this listener, the
        // column, view type and view.
        TableItemClickDispatcher.notifyItemClick(this, col, viewType, view);
    }

    @Override
    public final void onItemClick(int line) {
        // Whole-row clicks are forwarded to the tab page with the row index unchanged.
        IssueCalendarTabPage.dispatchItemClick(tabPage, line);
    }
}
