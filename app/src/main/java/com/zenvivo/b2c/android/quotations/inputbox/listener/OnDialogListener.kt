/*
 * Three no-argument callbacks, for a dialog being shown, hidden or dismissed.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

interface OnDialogListener {
    fun onDialogShow()

    fun onDialogHide()

    fun onDialogDismiss()
}
