/*
 * A page that shows the stack trace kept by ExceptionLogHelper in a scrollable TextView.
 */
package com.evtanix.ifind.android

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.evtanix.exception.handler.ExceptionLogHelper
import com.evtanix.ifind.AbstractPage

class CrashMsgPage : AbstractPage() {

    override fun onContentViewCreated(contentView: View) {
        val tvCrashMsg = contentView.findViewById<View>(R.id.crash_msg) as TextView

        // When no trace is stored, the TextView keeps the text from its layout.
        ExceptionLogHelper.stackTrace?.let {
            tvCrashMsg.setText(it)
        }

        tvCrashMsg.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun getLayoutResId() = R.layout.page_crash_msg
}
