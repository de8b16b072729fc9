/*
 * Page fragment that inflates page_crash_msg and fills its crash_msg text view with
 * ExceptionLogHelper.deviceImei. When that value is null, the layout's own text stays, and the
 * view is made scrollable either way.
 */
package com.evtanix.ifind.android

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.exception.handler.ExceptionLogHelper
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "崩溃信息", cbasId = "bengkuixinxi")
@RouterUri(path = ["ifind.id/11051"])
class CrashMsgPageFragment : AbstractPageFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.page_crash_msg
    }

    override fun onContentViewCreated(view: View) {
        val textView = view.findViewById<TextView>(R.id.crash_msg)
        ExceptionLogHelper.deviceImei?.let {
            textView.text = it
        }

        // Scrolling movement lets long text scroll inside the TextView itself instead of being
        // clipped.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
    }

}
