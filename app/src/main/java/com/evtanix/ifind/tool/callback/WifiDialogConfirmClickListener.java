/*
 * Callback with no arguments, invoked for a dialog's confirm click.
 */
package com.evtanix.ifind.tool.callback;

public interface WifiDialogConfirmClickListener {
    void onConfirmClick();
}
