/*
 * Holds a fund entry's type and name, plus one optional sub item with its own name and value. Each
 * setter first calls PatchProxy and skips the assignment when it reports the call as supported.
 */
package com.evtanix.ifind.market.first.chart

import com.meituan.robust.PatchProxy

class FundItemBean {

    var type = 0
    var name: String = ""
        set(name) {
            if (PatchProxy.proxy(arrayOf<String>(name), this, changeQuickRedirect, false, 79870, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = name
        }
    var subItem: SubFundItemBean? = null


    class SubFundItemBean(name: String) {

        /**
         * The constructor argument fills the backing field directly, so the custom setter below
         * does not run at construction.
         */
        var name: String = name
            set(name) {
                if (PatchProxy.proxy(arrayOf<String>(name), this, changeQuickRedirect, false, 79871, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = name
            }

        /**
         * Stays empty until a value is set.
         */
        var value: String = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf<String>(value), this, changeQuickRedirect, false, 79872, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
