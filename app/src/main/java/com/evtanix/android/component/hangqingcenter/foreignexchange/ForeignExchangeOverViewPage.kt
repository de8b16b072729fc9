/*
 * Market page on top of BaseHangQingPage2 that gives the base class two inputs: a path put into
 * tabName during init, and a card description carrying a dataId. It also holds a jsonData string,
 * and every method and setter here consults PatchProxy before running its own body.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import android.content.Context
import android.util.AttributeSet
import com.evtanix.ifind.market.first.page.BaseHangQingPage2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class ForeignExchangeOverViewPage : BaseHangQingPage2 {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var jsonData = ""
    set(value) {
        // When PatchProxy reports the call as supported, the new value is discarded and jsonData
        // keeps its old content.
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 24994,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        field = value
    }

    override fun init() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 24995, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) return
        // Assigned before super.init() so that the value is already in place when the base class
        // initialises.
        tabName = "json/foreign_exchange_over_view.json"
        super.init()
    }

    override fun getCardDescription(): JSONObject? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 24996, arrayOf<Class<*>>(), JSONObject::class.java)
        if (patch.isSupported) return patch.result as org.json.JSONObject
        // A new object is built on every call, so a caller can modify the result without affecting
        // later calls.
        return JSONObject().apply {
            put("dataId", "everywhere_forexMarcoNewsList")
        }
    }
}
