/*
 * Handles a push tip given a dialog click listener, returning a boolean.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.content.DialogInterface;

public interface OnPushTipListener {
    boolean handlePushTip(DialogInterface.OnClickListener onClickListener);
}
