/*
 * Holds the outcome of an F9 data request: a result code that starts as "-1", an error message,
 * page counters and a string-keyed data map. The setters on result, errorMessage and data first
 * offer the call to PatchProxy. Only when no installed patch claims the call is the backing field
 * written.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class F9RequestDataModule {
    var result: String = "-1"
        set(value) {
            // When a patch reports the call as supported, this setter returns without writing the
            // field, so any change comes from the patch alone.
            if (PatchProxy.proxy(arrayOf<Any>(value), this,
                            changeQuickRedirect, false, 77912,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var errorMessage: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this,
                            changeQuickRedirect, false, 77913,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var totalPage: Int? = 0
    /**
     * currentPage is copied from totalPage once, at construction, so it starts at 0. Later changes
     * to totalPage do not carry over to it.
     */
    var currentPage: Int? = totalPage
    var data: HashMap<String, Any> = HashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this,
                            changeQuickRedirect, false, 77914,
                            arrayOf<Class<*>>(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
