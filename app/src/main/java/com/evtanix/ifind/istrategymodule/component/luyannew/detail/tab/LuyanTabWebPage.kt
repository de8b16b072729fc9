/*
 * Hosts a Browser web view for one tab in a LinearLayout and passes that browser to a
 * LuyanWebJSManager created right after inflation. The host drives the page through onForeground,
 * onBackground and onRemove. type and status must be set before the first onForeground, because
 * that call reads them to run one-time setup. When type is "aizimu", status "2" registers an auth
 * listener that tells the JS manager cookies loaded after a successful session auth. Status "3"
 * reports player state 2 once and runs the JS timer task only while the page is in the foreground.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.istrategymodule.R
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.manager.LuyanWebJSManager
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LuyanTabWebPage : LinearLayout, Component, ILuyanTabPage {

    var type: String? = null
    var status: String? = null
    /**
     * Set on the first onForeground and never cleared, so a later change to type or status does
     * not repeat the registration or the initial state report.
     */
    private var initialized = false
    /**
     * Stays null until onFinishInflate finds it and again after onRemove, so every browser call
     * uses a safe call and does nothing in those windows.
     */
    private var browser: Browser? = null
    /**
     * Public so the companion's auth callback can reach it through the page reference.
     */
    var jsManager: LuyanWebJSManager? = null
    private var authListener: AuthProcessListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun initBrowser(){
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                66510,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If the inflated layout has no R.id.webView, browser stays null and later loads and
        // lifecycle calls do nothing.
        browser = findViewById(R.id.webView)
        browser?.setIsNeedProgressBar(false)
    }

    fun loadUrl(url: String?){
        if (PatchProxy.proxy(
                arrayOf<Any?>(url),
                this,
                changeQuickRedirect,
                false,
                66511,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null or empty url leaves the current page as it is.
        if (url.isNullOrEmpty()) {
            return
        }
        browser?.loadCustomerUrl(url)
    }

    override fun onForeground() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                66514,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!initialized) {
            // The listener is registered only on the first foreground, so a page that is never
            // shown never listens for auth changes.
            if (type == "aizimu" && status == "2"){
                registerAuthListener()
            }
            if (type == "aizimu" && status == "3"){
                // Sends state 2 to the web side once, before the timer task below starts on this
                // first showing.
                notifyPlayerStatues(2)
            }
            initialized = true
        }
        // Runs on every foreground, and onBackground pairs it with stopTimeTask, so the timer
        // ticks only while the tab is visible.
        if (type == "aizimu" && status == "3"){
            jsManager?.startTimeTask()
            jsManager?.notifyPlayState()
        }
        // The browser takes focus before it is told it is in the foreground.
        browser?.requestFocus()
        browser?.onForeground()
    }

    override fun notifyPlayerStatues(statues: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(statues),
                this,
                changeQuickRedirect,
                false,
                66515,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        jsManager?.notifyWebState(statues)
    }

    override fun onBackground() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                66512,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (type == "aizimu" && status == "3"){
            jsManager?.stopTimeTask()
        }
        browser?.onBackground()
    }

    override fun onRemove() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                66513,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Uses the same condition as registration, and unregisterAuthListener accepts a missing
        // listener, for example when the page is removed before it was ever shown.
        if (type == "aizimu" && status == "2"){
            unregisterAuthListener()
        }
        browser?.onRemove()
        // Dropping the browser turns later loadUrl and lifecycle calls into no-ops.
        browser = null
    }

    private fun registerAuthListener() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                66516,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The listener captures this page and passes it, with the auth result, to the companion
        // helper.
        authListener = AuthProcessListener {
            onAuthStatusChanged(this,it)
        }
        // The manager keeps this listener, and with it the page, until unregisterAuthListener
        // removes it.
        AuthProcessListenerManager.instance.addListener(authListener!!)
    }

    private fun unregisterAuthListener() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                66517,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        authListener?.let { listener ->
            AuthProcessListenerManager.instance.removeListener(listener)
            // Clearing the field means a second onRemove finds no listener to remove.
            authListener = null
        }
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                66509,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        // The browser must be found before the JS manager is built, or the manager would get null.
        initBrowser()
        jsManager = LuyanWebJSManager(browser)
    }

    /**
     * Returns 0 for every url and does not otherwise act on it.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {}

    override fun onActivity() {}

    override fun onPageFinishInflate() {}

    override fun parseRuntimeParam(param: EQParam?) {}

    override fun unlock() {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The result flag is not read; any auth change triggers a fresh "sessionid" auth request.
         */
        private fun onAuthStatusChanged(luyanTabWebPage: LuyanTabWebPage, result: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(luyanTabWebPage, (if (result) 1 else 0).toByte()),
                    null,
                    changeQuickRedirect, true, 66518, arrayOf<Class<*>>(
                        LuyanTabWebPage::class.java, java.lang.Boolean.TYPE
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            AppProvider.getAuth("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>((if (bRet) 1 else 0).toByte(), ret),
                            this,
                            changeQuickRedirect,
                            false,
                            66519,
                            arrayOf<Class<*>>(
                                java.lang.Boolean.TYPE, MutableMap::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Only a successful auth reaches the JS manager; a failure does nothing.
                    if (bRet) {
                        luyanTabWebPage.jsManager?.notifyLoadCookieSuccess()
                    }
                }
            })
        }

    }

}
