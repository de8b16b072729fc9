package com.evtanix.uicomponents.dialogplus;

import com.evtanix.ifind.dialog.dialogplus.DialogPlus;

/**
 * An item of the dialog's content was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(DialogPlus dialogPlus, int position);
}
