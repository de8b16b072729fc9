/*
 * Exposes a card-style web view to Hummer scripts as the component "HXWebContainerView", passing
 * script calls for loading, reloading, height, layer type and touch, error and color flags to the
 * inflated view. setData stores the page URL from JSON and loads it, and retry and the
 * cookie-driven reload reuse that stored URL. Creating the view registers this node with the
 * theme, cookie and network sources, and onDestroy removes all three. A network status of 1 marks
 * the page for reload, which runs after a later non-empty cookie update gets its "sessionid" auth
 * result. Load start, finish and failure go to the one callback set by registerEvent.
 */
package com.evtanix.ifind.market.detail.template.f9

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.webview.HXCardTypeWebView
import com.evtanix.hexinuilib.component.webview.HXWebContainerNodeInterface
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.interfacemoudle.proxy.callback.cookie.DoCookieUpdateListener

@Component("HXWebContainerView")
class HXWebContainerNode(context: HummerContext?, jsValue: JSValue?, viewID: String?) :
    HMBase<HXCardTypeWebView>(context, jsValue, viewID), HXWebContainerNodeInterface,
    HXCardTypeWebView.OnWebLoadStatusListener, OnThemeChangeListener, DoCookieUpdateListener,
    NetWorkStatusObserver {
    /**
     * Assigned in createViewInstance, so any script method called before then throws because the
     * property is still uninitialized.
     */
    private lateinit var hxCardTypeWebView: HXCardTypeWebView
    private var loadStatusCallBack: JSCallback? = null
    /**
     * Set by a network status of 1 and cleared only when the cookie-driven reload runs, so several
     * network events lead to one reload.
     */
    private var needReload = false
    /**
     * Keeps the last non-null URL from setData and is left unchanged when later data lacks the
     * key.
     */
    private var url: String? = null

    override fun doCookieUpdate(cookieValue: String?) {
        if (!cookieValue.isNullOrEmpty()) {
            HXAuthorManager.getInstance()
                .getAuth("sessionid", object : AuthListener() {
                    override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                        // Checked inside the callback, not before getAuth, so a network event that
                        // arrives while the auth request is pending still causes a reload.
                        if (!needReload) {
                            return
                        }
                        url?.let {
                            // Cleared before loading so a repeated auth result does not load the
                            // page again.
                            needReload = false
                            loadUrl(it)
                        }
                    }
                })
        }
    }

    @JsMethod("loadUrl")
    override fun loadUrl(url: String) {
        // Empty strings are dropped here, so setData with an empty url stores it but loads
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            hxCardTypeWebView.loadUrl(url)
        }
    }

    override fun notifiedNetWorkStatus(type: Int) {
        if (type == 1) {
            needReload = true
        }
    }

    override fun notifyThemeChanged() {
        reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        HxThemeManager.removeThemeChangeListener(this)
        CookieManager.getInstance().unregisterDoCookieUpdateListener(this)
        NetWorkStatusObservable.getInstance().removeObserver(this)
    }

    override fun onLoadFailed() {
        loadStatusCallBack?.call(WEB_LOAD_FAILED)
    }

    override fun onLoadFinished() {
        loadStatusCallBack?.call(WEB_LOAD_FINISHED)
    }

    override fun onLoadStart() {
        loadStatusCallBack?.call(WEB_LOAD_START)
    }

    override fun onRetryLoad() {
        // Reloads the stored URL and does nothing if setData never supplied one.
        url?.let(::loadUrl)
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        // Only one callback is kept: a later registration replaces the earlier one, and null stops
        // all status events.
        loadStatusCallBack = jsCallback
    }

    @JsMethod("webViewReload")
    override fun reload() {
        hxCardTypeWebView.reload()
    }

    @JsMethod("setHandleTouchProcess")
    fun setHandleTouchProcess(handleTouchProcess: Boolean) {
        hxCardTypeWebView.setHandleTouchProcess(handleTouchProcess)
    }

    @JsMethod("setHandlerWebError")
    fun setHandlerWebError(handlerWebError: Boolean) {
        hxCardTypeWebView.setHandlerWebError(handlerWebError)
    }

    @JsMethod("setUseClientColor")
    fun setUseClientColor(isUseClientColor: Boolean) {
        hxCardTypeWebView.setUseClientColor(isUseClientColor)
    }

    /**
     * 设置webView 的高度
     *
     * @param height
     */
    @JsMethod("webContent")
    fun setWebContentHeight(height: Int) {
        if (height >= 0) {
            hxCardTypeWebView.layoutParams.height = height
            // Reassigning the same params object makes the view request a new layout, which
            // changing the height field alone does not do.
            hxCardTypeWebView.layoutParams = hxCardTypeWebView.layoutParams
        }
    }

    /**
     * 设置webView 的图层类型
     *
     * @param type
     */
    @JsMethod("setWebLayerType")
    fun setWebLayerType(type: Int) {
        hxCardTypeWebView.setWebLayerType(type)
    }

    override fun createViewInstance(context: Context?): HXCardTypeWebView {
        hxCardTypeWebView = LayoutInflater.from(context)
            .inflate(R.layout.hx_card_type_webview_layout, null) as HXCardTypeWebView
        // Each listener added here is removed in onDestroy; otherwise the node stays referenced by
        // those shared instances.
        hxCardTypeWebView.setOnWebLoadStatusListener(this)
        HxThemeManager.addThemeChangeListener(this)
        CookieManager.getInstance().registerDoCookieUpdateListener(this)
        NetWorkStatusObservable.getInstance().addObserver(this)
        return hxCardTypeWebView
    }

    @JsMethod("setData")
    override fun setData(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            // Gson turns the JSON object into a Map whose values keep their JSON types, so the url
            // entry is read as a string.
            val data = HexinUtils.getGson().fromJson(json, Map::class.java) as Map<String, Any?>
            if (data[URL] as String? != null) {
                this.url = data[URL] as String?
            }
            // Loads the stored URL even when this data had no url key, so every non-empty setData
            // loads the page last given again.
            url?.let {
                loadUrl(it)
            }
        }
    }

    @JsMethod("clearData")
    override fun clearData() {

    }

    /**
     * 是否设置滚动
     *
     * @param flag
     */
    @JsMethod("setScrollEnable")
    fun setScrollEnable(flag: Boolean) {
    }


    companion object {
        /**
         * URL is the key read from the setData JSON, and the other three are the strings passed to
         * the registerEvent callback.
         */
        val URL = "url"
        val WEB_LOAD_START = "webLoadStart"
        val WEB_LOAD_FINISHED = "webLoadFinished"
        val WEB_LOAD_FAILED = "webLoadFailed"
    }
}
