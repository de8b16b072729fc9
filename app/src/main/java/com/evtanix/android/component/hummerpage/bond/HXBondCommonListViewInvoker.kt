/*
 * Hummer invoker that creates HXBondCommonListView instances for JS and dispatches JS method calls
 * to them by name. createInstance takes the optional first constructor argument as the namespace.
 * invoke maps each supported name to the matching component method, converting the first parameter
 * to a String or a JSCallback. It always returns null, and unknown names are ignored.
 */
package com.evtanix.android.component.hummerpage.bond

import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.BaseInvoker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class `HXBondCommonListView$$Invoker` : BaseInvoker<HXBondCommonListView>() {

    override fun getName(): String? {
        return "HXBondCommonListView"
    }

    override fun createInstance(jsValue: JSValue?, params: Array<Any?>): HXBondCommonListView? {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(jsValue, params), this,
                changeQuickRedirect, false, 26091, arrayOf(JSValue::class.java, Array<Any>::class.java), HXBondCommonListView::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as HXBondCommonListView?
        }
        // For example, ["bondList"] gives "bondList", while [] or [null] gives null.
        val hummerNamespace = if (params.size > 0 && params[0] != null) params[0].toString() else null
        return HXBondCommonListView(mHummerContext, jsValue, hummerNamespace)
    }

    override fun invoke(hxCommonListView: HXBondCommonListView, name: String, params: Array<Any?>): Any? {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(hxCommonListView, name, params), this,
                changeQuickRedirect, false, 26092, arrayOf(HXBondCommonListView::class.java, String::class.java, Array<Any>::class.java), Any::class.java)
        if (patchRet.isSupported) {
            return patchRet.result
        }
        when (name) {
            "registerEvent" -> {
                // A non-null first param is cast directly, so any type other than JSCallback
                // throws ClassCastException.
                hxCommonListView.registerEvent(if (params.size > 0 && params[0] != null) params[0] as JSCallback? else null)
            }
            "onDestroy" -> {
                hxCommonListView.onDestroy(if (params.size > 0 && params[0] != null) params[0].toString() else null)
            }
            "willAppear" -> {
                hxCommonListView.willAppear(if (params.size > 0 && params[0] != null) params[0].toString()
                        else null)
            }
            "willDisappear" -> {
                hxCommonListView.willDisappear(if (params.size > 0 && params[0] != null) params[0].toString()
                        else null)
            }
            "clearData" -> {
                hxCommonListView.clearData()
            }
            "setData" -> {
                // A missing or null first param makes the !! throw NullPointerException, because
                // setData takes a non-null String.
                hxCommonListView.setData((if (params.size > 0 && params[0] != null) params[0].toString()
                        else null)!!)
            }
            "scrollToTop" -> {
                hxCommonListView.scrollToTop()
            }
        }
        // Nothing is ever returned to JS, including for names that match no branch.
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
