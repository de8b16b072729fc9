/*
 * Base for explanation dialogs: a subclass builds its content view in createContentView and fills
 * it in setupContentView, and show wraps that view in a dialog without title or buttons. At most
 * one current dialog is tracked in dialog; show first dismisses any showing one, attaches the new
 * dialog before showing it, and the dismiss listener clears the field.
 */
package com.evtanix.ifind.market.detail.handicap.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.dialog.DialogFactory
import com.evtanix.ifind.market.R

/**
 * 解释信息Dialog
 *
 */
abstract class AbstractExplainDialog {

    var dialog: CustomDialog? = null

    abstract fun createContentView(context: Context): View

    abstract fun setupContentView(context: Context, contentView: View)

    fun dismissDialog() {
        val dialog = this.dialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    open fun attachDialog(newDialog: CustomDialog) {
        this.dialog = newDialog
    }

    open fun clearDialog() {
        this.dialog = null
    }

    fun show(context: Context?) {
        dismissDialog()
        if (context == null) {
            return
        }
        val view = createContentView(context)
        setupContentView(context, view)
        val newDialog = DialogFactory.createDialogWithoutTitleOrButtons(context, view, false)
        if (newDialog != null) {
            // The identity check stops the dismissal of an earlier dialog from clearing a newer
            // one that has already been attached.
            newDialog.setOnDismissListener { if (this.dialog === newDialog) clearDialog() }
            val isLandScape = ModuleProxy.isActivityLandscape()
            if (isLandScape) {
                // In landscape the content width is set to the DP_340 dimension; existing layout
                // params are kept with only their width replaced, and height wraps content only
                // when none existed.
                val contentWidth = context.resources.getDimensionPixelSize(R.dimen.DP_340)
                var layoutParams = view.layoutParams
                if (layoutParams == null) {
                    layoutParams = ViewGroup.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    layoutParams.width = contentWidth
                }
                view.layoutParams = layoutParams
            }
            attachDialog(newDialog)
            newDialog.show()
        }
    }

    companion object {

        const val WIDTH_RATIO = 0.60f
        const val HEIGHT_RATIO = 0.80f

    }
}
