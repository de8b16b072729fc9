/*
 * Decides once whether the bundled Snappy library can be used and caches the answer in two flags.
 * isSupportSnappy returns the cached value or runs check on first use. Both methods first call
 * PatchProxy, and when it reports isSupported, the redirect's result replaces the method body.
 */
package org.xerial.snappy

import com.evtanix.ifind.tool.log.Log
import com.jiechic.library.android.snappy.Snappy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object SnappyCheck {
    const val TAG = "SnappyCheck"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var supportSnappy = false
    var hasChecked = false

    @Synchronized
    private fun check() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 113985, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            try {
                if ("unknown" == Snappy.o()) {
                    Log.debug("SnappyCheck", "check: version unknown!")
                }
                // Reached only when Snappy.o() returns without throwing; any Throwable skips this
                // and leaves supportSnappy false.
                supportSnappy = true
            } catch (e: Throwable) {
                Log.debug("SnappyCheck", "Snappy Error: " + e.message)
            }
            hasChecked = true
        }
    }

    fun isSupportSnappy(): Boolean {
        val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 113984, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else if (hasChecked) {
            supportSnappy
        } else {
            check()
            supportSnappy
        }
    }
}
