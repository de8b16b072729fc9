/*
 * A snack bar that is built from either a context or a dialog, along with a page tag, the stock
 * info and an edit-group listener. Its constructors store none of these, and show() does nothing.
 */
package com.evtanix.android.component.stockgroup;

import android.app.Dialog;
import android.content.Context;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class AddStockHxSnackBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This callback receives the stock whose groups are to be edited. Nothing in this class
     * invokes it.
     */
    public interface OnEditGroupClickListener {
        void onEditGroup(EQBasicStockInfo stockInfo);
    }

    public AddStockHxSnackBar(Context context, String pageObj, EQBasicStockInfo stockInfo,
                              int offY, OnEditGroupClickListener onEditGroupClickListener) {

    }

    public AddStockHxSnackBar(Dialog dialog, String pageObj, EQBasicStockInfo stockInfo,
                              OnEditGroupClickListener onEditGroupClickListener) {
    }

    public void show() {
    }
}
