/*
 * Holds one process-wide back-action listener and forwards back presses to it, reporting false
 * when none is set.
 */
package com.evtanix.ifind

import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object FragmentQueueBackListenerHelper {

    /**
     * Only one listener is kept: assigning replaces the previous one, and null turns dispatch off.
     */
    var listener: IBackActionListener? = null

    fun dispatchBack(): Boolean {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 59753, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 59753, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType) as Boolean
        }
        return if (listener != null) {
            listener!!.onBack()
        } else false
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
