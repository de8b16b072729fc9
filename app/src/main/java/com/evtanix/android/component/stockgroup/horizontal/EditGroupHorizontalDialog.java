/*
 * A dialog type that extends EditItsGroupDialog; its constructor accepts a context, container
 * name, stock info and update listener, and its body uses none of them.
 */
package com.evtanix.android.component.stockgroup.horizontal;

import android.content.Context;

import com.evtanix.android.component.stockgroup.EditItsGroupDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class EditGroupHorizontalDialog extends EditItsGroupDialog {
    public EditGroupHorizontalDialog(Context context, String containerName, EQBasicStockInfo stockInfo, EditItsGroupDialog.OnUpdateStockListener onUpdateStockListener) {
    }
}
