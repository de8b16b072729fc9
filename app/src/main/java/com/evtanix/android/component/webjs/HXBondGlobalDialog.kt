/*
 * Shows the bond valuation permission dialog when a page calls this interface, whichever of the
 * two onEventAction overloads the bridge uses. Both overloads let the base class handle the event
 * first and then call dealDialogEvent. The dialog text is the bond_global_permission_dialog_tip
 * string resource, and nothing is sent back to the page.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HXBondGlobalDialog : PrinterJavaScriptInterface() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Uses the WebView's own context both to build BondValuationDialogManager and to look up the
     * tip text; a null WebView shows nothing.
     */
    private fun dealDialogEvent(webview: WebView?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webview), this, changeQuickRedirect, false, 37729,
                arrayOf<Class<*>?>(WebView::class.java), Void.TYPE).isSupported) {
            return
        }
        webview?.let {
            BondValuationDialogManager(it.context)
                .showMessage(it.context.resources.getString(R.string.bond_global_permission_dialog_tip))
        }
    }

    /**
     * This overload also receives handlerName, but only the base class sees it; the dialog shown
     * is the same.
     */
    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(webview, callbackId, handlerName, message), this, changeQuickRedirect, false, 37728,
                arrayOf<Class<*>?>(WebView::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onEventAction(webview, callbackId, handlerName, message)
        dealDialogEvent(webview)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webview, callbackId, message), this, changeQuickRedirect, false, 37727,
                arrayOf<Class<*>?>(WebView::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onEventAction(webview, callbackId, message)
        dealDialogEvent(webview)
    }
}
