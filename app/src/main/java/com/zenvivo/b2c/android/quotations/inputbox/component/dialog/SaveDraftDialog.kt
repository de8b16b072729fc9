/*
 * Wraps a fixed save-draft message in a DialogFragment: the caller sets optional button labels and
 * a listener before the fragment is shown, and onCreateDialog builds the dialog from them.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.zenvivo.b2c.android.quotations.inputbox.R

/**
 * Asks whether to keep the text as a draft when the input box is left: the positive button
 * confirms (save), the negative one cancels (discard).
 */
class SaveDraftDialog : DialogFragment() {

    interface OnClickListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * A null label falls back to the save or do-not-save string; these fields live only in this
     * instance, so a fragment recreated by the system starts with them null again.
     */
    private var negativeText: String? = null
    private var positiveText: String? = null
    private var clickListener: OnClickListener? = null

    fun setNegativeText(text: String) {
        negativeText = text
    }

    fun setPositiveText(text: String) {
        positiveText = text
    }

    fun setClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    /**
     * The listener is read when a button is tapped, not when the dialog is built, so
     * setClickListener may run after creation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.input_box_save_draft_tip)
            .setPositiveButton(positiveText ?: getString(R.string.input_box_save)) { _, _ ->
                clickListener?.onConfirm()
            }
            .setNegativeButton(negativeText ?: getString(R.string.input_box_do_not_save)) { _, _ ->
                clickListener?.onCancel()
            }
            .create()
    }
}
