/*
 * Declares an optional hook that receives an argument Bundle. The default body only consults
 * PatchProxy and otherwise ignores the bundle, so implementers override it only when needed.
 */
package com.evtanix.android.uiframe.page.listener

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface DealArgumentListener {

    fun dealArguments(argument: Bundle?) {
        if (PatchProxy.proxy(arrayOf(this, argument), null, changeQuickRedirect, true, 44935, arrayOf(DealArgumentListener::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        /*do nothing*/
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
