/*
 * Shows a single message dialog whose text contains a tappable span, gated by an authorization
 * check. showMessage asks HxAuthDialogManager first, then either builds the dialog through
 * showLinkMessage and showDialog or posts the authorization dialog instead. The manager keeps one
 * CustomDialog in its dialog field: showDialog dismisses the previous one before creating a new
 * one, and dismiss or the positive button close it.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager

import android.content.Context
import android.content.DialogInterface
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.HexinUtils

class BondValuationDialogManager(var context: Context) {

    /**
     * Holds the most recently built dialog and is null until showDialog first runs; each
     * showDialog call replaces it rather than reusing it.
     */
    private var dialog: CustomDialog? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Shows the message dialog when authorized, otherwise asks for authorization.
     */
    fun showMessage(message: String? = context.resources.getString(R.string.zz_permission_dialog_tip)) {
        // Only an explicit null argument reaches this return, since the default value is a
        // resource string.
        if (message == null) {
            return
        }
        if (HxAuthDialogManager.getInstance().isAuthorized()) {
            showLinkMessage(message)
        } else {
            HxAuthDialogManager.getInstance().postShowAuthDialog(context)
        }
    }

    private fun showLinkMessage(message: String) {
        // The same string is both the tappable part of the message and the value handed to
        // dialPhone, so the tapped text and the dialed value always match.
        val jumpCodeStr = "5550100"
        showDialog(message,
            Gravity.START,
            "",
            jumpCodeStr,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    HexinUtils.dialPhone(context, jumpCodeStr)
                }

                // Colors the tappable text from the current skin and removes the default link
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = SkinManager.getInstance().getColor(R.color.common_chart_column1)
                    ds.isUnderlineText = false
                }
            }
        )
    }

    fun showDialog(
        message: String,
        messageViewGravity: Int,
        title: String?,
        subClickMessage: String,
        clickableSpan: ClickableSpan?
    ) {
        val builder = CustomDialog.Builder(context)
            .setLineVisible(true)
            .setUseCustomContent(true)
            .setOutsideCancelable(true)
            .setCancelable(true)
            .setTitleText(title ?: "")
            .setClickableMessage(message, subClickMessage, clickableSpan)
            .setTitleSize(context.resources.getDimension(R.dimen.DP_20))
            .setMessageSize(context.resources.getDimension(R.dimen.DP_17))
            .setMessageViewGravity(messageViewGravity)
            .setSingleButtonChangeColor(false)
            .setPositiveButton(
                context.resources.getString(R.string.konwed)
            ) { _: DialogInterface?, _: Int -> dismissDialog() }
            .setPositiveColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        // Closing the old dialog before replacing the field keeps a dialog from being left on
        // screen with no reference left to dismiss it.
        dialog?.dismiss()
        dialog = builder.create()
        val messageView = dialog?.messageView
        messageView?.run {
            // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive
            // taps; the transparent highlight hides the background drawn on a pressed span.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = SkinManager.getInstance().getColor(R.color.transparent)
        }
        // Compares with false so that a null dialog, whose isShowing evaluates to null, is not
        // shown.
        if (dialog?.isShowing == false) {
            dialog?.show()
        }
    }

    private fun dismissDialog() {
        // Unlike dismiss, this checks isShowing before dismissing; it is the handler the positive
        // button calls.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    companion object {
        const val TAG = "BondValuationDialogManager"
    }
}
