/*
 * Shows a toast with a message from the args, choosing short or long duration from a timeout
 * string in milliseconds.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import android.widget.Toast
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger

class ToastAction(args: Map<String, Any?>?, props: Map<String, Any?>?, context: DSLContext) :
    Action(args, props, context) {
    override fun execute(params: Map<String, String>?) {
        Logger.d(actionType, "action run")
        val msg = args?.get(MSG_KEY) as? String
        val timeoutStr = args?.get(TIMEOUT_KEY) as? String
        // An absent or non-numeric timeout becomes 3000, which yields a long toast.
        val timeout = timeoutStr?.toIntOrNull() ?: DEFAULT_TIMEOUT
        // Without a message, no toast is shown and an error is logged.
        msg?.let {
            val realMsg = resolveTemplate(it, params)
            // Timeouts up to 2000 choose LENGTH_SHORT, so "1500" is short and "2500" is long; the
            // exact value is not passed to Toast.
            Toast.makeText(
                context.context,
                realMsg,
                if (timeout <= SHORT_TIMEOUT_THRESHOLD) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            ).show()
        } ?: Logger.e(actionType, "toast msg == null and don't show")

    }

    override val actionType: String
        get() = ToastAction::class.java.simpleName

    companion object {
        const val MSG_KEY = "msg"
        const val TIMEOUT_KEY = "timeout"
        const val DEFAULT_TIMEOUT = 3 * 1000
        const val SHORT_TIMEOUT_THRESHOLD = 2 * 1000
    }
}
