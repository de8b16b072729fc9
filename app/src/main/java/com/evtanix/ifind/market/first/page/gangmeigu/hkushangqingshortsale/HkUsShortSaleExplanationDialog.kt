/*
 * Shows an explanation dialog. Its content is either a layout inflated here with a rounded,
 * skin-colored background, or a view the caller supplies. Both public show methods dismiss any
 * dialog already showing, build a new one through createDialog, store it in `dialog` and show it.
 * The tv_ok click and the dismiss listener both act on that one field. Every method first calls
 * PatchProxy.proxy; when the result reports isSupported, the method returns at once, with that
 * result where it returns a value, and skips its body.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.dialog.DialogFactory
import com.evtanix.ifind.dialog.HexinDialog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.UICreateUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HkUsShortSaleExplanationDialog {

    /**
     * The dialog from the latest createDialog. Only setDialog sets it, and only clearDialog resets
     * it to null, when that same dialog is dismissed.
     */
    private var dialog: HexinDialog? = null

    private fun dismissDialog() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82596, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Copied to a local so the null check and the calls use one reference. The field is not
        // cleared here; the dismiss listener set in createDialog clears it.
        val currentDialog = this.dialog
        if (currentDialog != null && currentDialog.isShowing) {
            currentDialog.dismiss()
        }
    }

    private fun bindOkButton(contentView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(contentView),
                this,
                changeQuickRedirect,
                false,
                82602,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Looked up as nullable, so a layout without tv_ok gets no click handler and no button of
        // its own that closes the dialog.
        val okView = contentView.findViewById<TextView?>(R.id.tv_ok)
        okView?.setOnClickListener { view -> onOkClick(this, view) }
    }

    private fun setDialog(dialog: HexinDialog?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialog),
                this,
                changeQuickRedirect,
                false,
                82597,
                arrayOf<Class<*>>(HexinDialog::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.dialog = dialog
        // Touches outside the content do not cancel any dialog stored here.
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun clearDialog() {
        this.dialog = null
    }

    private fun createDialog(context: Context, contentView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context, contentView),
                this,
                changeQuickRedirect,
                false,
                82599,
                arrayOf<Class<*>>(Context::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Wired before the dialog exists. The click goes through onOkClick to dismissDialog, which
        // reads the field at click time and so closes whichever dialog is stored then.
        bindOkButton(contentView)
        val dialog = DialogFactory.createCustomDialog(context, contentView, false)
        if (dialog != null) {
            // The identity check means a late dismissal of an older dialog, such as the one
            // dismissDialog closed just before a new show, cannot null out the reference to its
            // replacement.
            dialog.setOnDismissListener { dialogInterface ->
                if (this.dialog === dialog) {
                    onDialogDismiss(
                        this,
                        dialogInterface
                    )
                }
            }
            if (ScreenUtils.isLandscape(dialog.context)) {
                val targetWidth = DimensHelper.getDimensionPixelOffset(R.dimen.dp_340)
                val params = contentView.layoutParams
                // A view with no params gets new ones of dp_340 by WRAP_CONTENT. Existing params
                // keep their height, have their width changed in place, and are reassigned so the
                // view picks up the change.
                val updatedParams = if (params == null) {
                    ViewGroup.LayoutParams(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    params.apply { width = targetWidth }
                }
                contentView.layoutParams = updatedParams
            }
            setDialog(dialog)
        }
    }

    fun inflateContentView(context: Context, @LayoutRes resource: Int): View {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(context, resource),
            this,
            changeQuickRedirect,
            false,
            82600,
            arrayOf<Class<*>>(Context::class.java, Int::class.java),
            View::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as View
        }
        // Inflated without a parent, so the XML root's layout params are not applied, and
        // createDialog's landscape branch takes the null-params path.
        val contentView = LayoutInflater.from(context).inflate(resource, null)
        val fillColor = SkinManager.getInstance().getColor(R.color.hk_us_v02_foreground_primary_color)
        contentView.background = UICreateUtils.createRoundedDrawable(
            fillColor,
            contentView.resources.getDimensionPixelSize(R.dimen.dp_6),
            fillColor,
            0
        )
        return contentView
    }

    fun showWithLayout(context: Context, @LayoutRes resource: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context, resource),
                this,
                changeQuickRedirect,
                false,
                82598,
                arrayOf<Class<*>>(Context::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Any dialog already showing is dismissed first. The order inflate, build, show matters
        // because show() reads the field that createDialog just set.
        dismissDialog()
        val contentView = inflateContentView(context, resource)
        createDialog(context, contentView)
        this.dialog?.show()
    }

    fun showContentView(context: Context, contentView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context, contentView),
                this,
                changeQuickRedirect,
                false,
                82601,
                arrayOf<Class<*>>(Context::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        dismissDialog()
        // Same sequence as showWithLayout without inflation. The caller's view keeps its own
        // background, but in landscape its layout params are changed.
        createDialog(context, contentView)
        this.dialog?.show()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun onOkClick(
            dialog: HkUsShortSaleExplanationDialog,
            view: View
        ) {
            val redirectResult = PatchProxy.proxy(
                arrayOf<Any>(dialog, view),
                null,
                changeQuickRedirect,
                true,
                82604,
                arrayOf<Class<*>>(HkUsShortSaleExplanationDialog::class.java, View::class.java),
                Void.TYPE
            )
            if (redirectResult.isSupported) {
                return
            }
            dialog.dismissDialog()
        }

        /**
         * Reached only for the dialog still stored, through the identity check in createDialog. It
         * drops the reference so a later show starts from a null field.
         */
        private fun onDialogDismiss(
            dialog: HkUsShortSaleExplanationDialog,
            dialogInterface: DialogInterface
        ) {
            val redirectResult = PatchProxy.proxy(
                arrayOf<Any>(dialog, dialogInterface),
                null,
                changeQuickRedirect,
                true,
                82603,
                arrayOf<Class<*>>(HkUsShortSaleExplanationDialog::class.java, DialogInterface::class.java),
                Void.TYPE
            )
            if (redirectResult.isSupported) {
                return
            }
            dialog.clearDialog()
        }
    }
}
