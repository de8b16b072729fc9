/*
 * Subclass of Browser that loads a stock's report page from a URL template obtained through
 * HxModuleManager, with mHexinCode filled in. refreshPage compares the built URL with oldLoadUrl
 * and loads only when it has changed; otherwise it just makes the view visible. onError and
 * onTimeOut clear oldLoadUrl, so a failed page loads again on the next refresh. The view registers
 * itself as its own request listener after inflation and unregisters on removal, and most
 * Component hooks are empty.
 */
package com.evtanix.ifind.market.detail.template.report

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.component.webview.WebviewRequestListener
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ThreeToOneReportWebView(context: Context?) : Browser(context), Component, WebviewRequestListener {
    private var currentLoadUrl: String = ""
    /**
     * Holds the last URL passed to loadCustomerUrl, or the one ThreeToOneReportPage sets while
     * offline. It is cleared on error or timeout so that the next refreshPage sees a different URL
     * and loads.
     */
    var oldLoadUrl: String = ""

    override fun onRemove() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78202, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onRemove()
        // Destroys the browser first, then drops the request listener set in onPageFinishInflate.
        destroy()
        setRequestListener(null)
    }

    override fun onBackground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78200, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onBackground()
    }

    override fun onForeground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78201, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onForeground()
    }

    override fun onActivity() {

    }

    override fun onSucess(args: Bundle?): Boolean {
        return false
    }

    override fun onError(): Boolean {
        // Clearing the remembered URL makes the next refreshPage for the same stock reload the
        // page instead of just showing the failed one.
        oldLoadUrl = ""
        return false
    }

    override fun onTimeOut(): Boolean {
        oldLoadUrl = ""
        return false
    }

    override fun onPageFinishInflate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78199, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        setLayerType(LAYER_TYPE_NONE, null)
        // Registers this instance so that onError and onTimeOut above receive the browser's
        // request results.
        this.setRequestListener(this)
    }

    fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        if (PatchProxy.proxy(arrayOf(stockInfo, objs), this, changeQuickRedirect, false, 78203, arrayOf<Class<*>>(EQBasicStockInfo::class.java, Array<Any>::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(stockInfo?.mHexinCode)) {
            currentLoadUrl = HxModuleManager.getInstance().getResult("market", ModuleEvent(3, "threetoone_report_url")) as String
            currentLoadUrl = String.format(currentLoadUrl, stockInfo?.mHexinCode)
            // Example: two calls with the same mHexinCode build equal URLs, so the second call
            // only makes the view visible and does not reload.
            if (oldLoadUrl != currentLoadUrl) {
                loadCustomerUrl(currentLoadUrl)
                oldLoadUrl = currentLoadUrl
            } else {
                visibility = VISIBLE
            }
        }
    }

    override fun OnNotifyProcess(s: String?): Int {
        return 0
    }

    override fun parseRuntimeParam(eqParam: EQParam?) {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    override fun canGoBack(): Boolean {
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
