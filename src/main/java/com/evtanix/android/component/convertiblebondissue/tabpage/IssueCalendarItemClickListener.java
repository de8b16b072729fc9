package com.evtanix.android.component.convertiblebondissue.tabpage;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.TableItemClickDefaults;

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
    public void onCellClick(int row, int column, View view) {
        // Cell clicks use the library default handling, which is passed this listener, the row,
        // column and view.
        TableItemClickDefaults.onCellClick(this, row, column, view);
    }

    @Override
    public final void onItemClick(int line) {
        // Whole-row clicks are forwarded to the tab page with the row index unchanged.
        IssueCalendarTabPage.dispatchItemClick(tabPage, line);
    }
}
