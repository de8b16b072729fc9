/*
 * Shows a non-cancelable dialog with retry and cancel buttons and forwards each press to a
 * listener, through one lazily created shared instance. show defers through GlobalHandler.
 * showDialog then keeps a dialog already showing for the same context, or dismisses it and builds
 * a new one for a different context. A dismiss listener clears the dialog and context fields, and
 * a lifecycle observer dismisses the dialog when its owner is destroyed.
 */
package com.evtanix.common.component.auth

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.net.R

class AuthRetryDialog {


    private var dialog: CustomDialog? = null
    /**
     * Context of the dialog now showing; the dismiss listener sets it back to null.
     */
    private var context: Context? = null

    interface OnRetryDialogListener {
        fun onRetry()
        /**
         * Default no-op, so callers need only implement onRetry.
         */
        fun onCancel() {
        }
    }


    fun show(context: Context?, onRetryDialogListener: OnRetryDialogListener) {
        // A null context drops the request without showing anything.
        context?.let { GlobalHandler.post {
            showDialog(context, onRetryDialogListener)
        }
        }
    }

    private fun showDialog(context: Context, listener: OnRetryDialogListener) {
        if (dialog?.isShowing == true) {
            // A second show for the same context keeps the current dialog, and the new listener is
            // ignored.
            if (this.context == null || this.context == context) {
                return
            } else {
                dialog?.dismiss()
            }
        }
        this.context = context
        val builder = CustomDialog.Builder(context)
        builder.setTitleText(context.getString(R.string.ifind_string_permission_retry_title))
            .setMessage(context.getString(R.string.ifind_string_permission_retry_message))
            .setOutsideCancelable(false)
            .setPositiveButton(context.getString(R.string.ifind_string_permission_retry)) { dialog, which ->
                dialog?.dismiss()
                listener.onRetry()
            }.setNegativeButton(context.getString(R.string.ifind_string_permission_retry_cancel)) { dialog, which ->
                dialog?.dismiss()
                listener.onCancel()
            }

        dialog = builder.create()
        // Only the current dialog clears the fields, so a replaced dialog dismissed later can't
        // wipe its successor's state.
        dialog?.setOnDismissListener { dismissed ->
            if (dismissed === dialog) {
                dialog = null
                this.context = null
            }
        }
        dialog?.show()
        // An activity destroyed while the dialog shows never dismisses it, so it is dismissed here.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    // Dismisses only if this owner's dialog is still current, so destroying an old
                    // activity doesn't close a dialog shown for another.
                    if (this@AuthRetryDialog.context === context) {
                        dialog?.dismiss()
                    }
                }
            }
        })
    }

    companion object {
        private val lock: Any = Any()

        private var instance: AuthRetryDialog? = null
        /**
         * Creates the instance on first use. The second check inside the lock skips creation if
         * another caller set it meanwhile.
         */
        fun getInstance(): AuthRetryDialog {
            if (getInstanceOrNull() == null) {
                synchronized(lock) {
                    if (getInstanceOrNull() == null) {
                        setInstance(AuthRetryDialog())
                    }
                }
            }
            return getInstanceOrNull()!!
        }

        fun getInstanceOrNull(): AuthRetryDialog? {
            return instance
        }

        /**
         * Lets callers replace the shared instance or set it to null; after null, the next
         * getInstance creates a fresh one.
         */
        fun setInstance(dialog: AuthRetryDialog?) {
            this.instance = dialog
        }
    }

}
