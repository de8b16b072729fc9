package com.evtanix.ifind.hxrecord.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Asks before a recording is uploaded over mobile data. Confirming allows mobile-data uploads for
 * the rest of the process (until setUploadAllowed(false)), then runs the caller's confirm action;
 * dismissing the dialog runs the cancel action.
 */
object UploadWifiDialog {

    @Volatile
    private var uploadAllowed = false

    fun isUploadAllowed(): Boolean = uploadAllowed

    fun setUploadAllowed(allowed: Boolean) {
        uploadAllowed = allowed
    }

    /**
     * Does nothing without a context.
     */
    fun showWifiDialog(
        context: Context?,
        messageId: Int,
        onConfirm: DialogInterface.OnClickListener,
        onCancel: DialogInterface.OnCancelListener?
    ) {
        if (context == null) {
            return
        }
        AlertDialog.Builder(context)
            .setMessage(messageId)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                uploadAllowed = true
                onConfirm.onClick(dialog, which)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .setOnCancelListener(onCancel)
            .show()
    }

    fun show(context: Context, messageId: Int, onConfirm: DialogInterface.OnClickListener) {
        showWifiDialog(context, messageId, onConfirm, null)
    }
}
