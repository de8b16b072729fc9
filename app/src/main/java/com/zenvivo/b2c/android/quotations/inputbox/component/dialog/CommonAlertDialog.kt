/*
 * Holds a title, a message and a click listener set through setters, then builds and shows a
 * platform AlertDialog from them; the positive button reports onConfirm and the negative one
 * onCancel.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.dialog

import android.app.AlertDialog
import android.content.Context
import com.zenvivo.b2c.android.quotations.inputbox.R

/**
 * A title, a text and confirm/cancel buttons.
 */
class CommonAlertDialog(private val context: Context) {

    interface OnClickListener {
        fun onConfirm()
        fun onCancel()
    }

    private var title: String? = null
    private var content: String? = null
    private var listener: OnClickListener? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun setOnButtonClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * The fields are read here, so the setters must run before show; each call builds a new
     * dialog, and with no listener set a tap only closes it.
     */
    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(R.string.input_box_confirm) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(R.string.input_box_cancel) { _, _ -> listener?.onCancel() }
            .show()
    }
}
