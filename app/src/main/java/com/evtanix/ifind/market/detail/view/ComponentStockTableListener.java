/*
 * Row-count callback that the stock list pager uses to resize its table and toggle get-more.
 */
package com.evtanix.ifind.market.detail.view;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ComponentStockTableListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onRowCountChanged(int rowCount);
}
