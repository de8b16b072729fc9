/*
 * Acts as a process-wide entry point: init stores the active FalconSDKConfig and runs the
 * generated invoker registration, and the register and unregister calls attach and detach the
 * native API bridges on a Hummer context or a WebView. Each on… method packs its arguments and
 * forwards one named event to that context or WebView through ApiManager.sendCustomEvent. The only
 * state here is config, which setUserId and the other setters replace with a rebuilt copy, so code
 * that reads FalconSDK.config later sees the new values.
 */
package com.zenvivo.android.b2c.falcon

import android.app.Application
import android.webkit.WebView
import com.didi.hummer.context.HummerContext
import com.didi.hummer.register.`HummerRegister$$falcon_api`
import com.google.gson.JsonObject
import com.evtanix.net.HxOkHttp3
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreApp
import com.zenvivo.android.b2c.falcon.api.ApiManager
import com.zenvivo.android.b2c.falcon.api.ApiPermissionManager
import com.zenvivo.android.b2c.falcon.api.`FalconInvokerRegister$$falcon_api`
import com.zenvivo.android.b2c.falcon.api.bridge.HummerBridge
import com.zenvivo.android.b2c.falcon.api.bridge.WebViewBridge
import com.zenvivo.android.b2c.falcon.util.FalconLog

/**
 * Falcon SDK 入口
 *
 *
 * 1. 在Application的初始化中调用FalconSdk的init方法，可根据需求进行配置
 * 2. 调用registerHummerBridge或registerWebViewBridge来注册Native API，可按需分开注册
 * 3. 在适当的时机调用Native API对应的事件
 * 4. 在适当的时机调用unregisterHummerBridge或unregisterWebViewBridge来释放资源
 */
object FalconSDK {
    private const val TAG = "FalconSDK"

    /**
     * Event names sent to the JS side; EVENT_CUSTOM_EVENT carries every caller-defined event,
     * whose own name travels inside the payload.
     */
    private const val EVENT_APP_SHOW = "appShow"
    private const val EVENT_APP_HIDE = "appHide"
    private const val EVENT_ONAPPEAR = "onAppear"
    private const val EVENT_ONDISAPPEAR = "onDisappear"
    private const val EVENT_NETWORK_STATUS_CHANGE = "networkStatusChange"
    private const val EVENT_HQ_AUTH_SUCCESS = "hqAuthSuccess"
    private const val EVENT_WINDOW_RESIZE = "windowResize"
    private const val EVENT_CUSTOM_EVENT = "customEvent"
    private const val EVENT_KEYBOARD_HEIGHT_CHANGE = "keyboardHeightChange"
    private const val EVENT_THEME_CHANGE = "themeChange"

    /**
     * Holds a default-built config until init replaces it, so reads before init see defaults such
     * as a null userId and isDark false.
     */
    var config: FalconSDKConfig = FalconSDKConfig.DefaultBuilder().build()


    @JvmStatic
    @JvmOverloads
    fun init(context: Application, falconConfig: FalconSDKConfig) {
        // Runs before the config is stored and runs even when the cloud-store setup below is
        // skipped.
        `FalconInvokerRegister$$falcon_api`.register()
        config = falconConfig
        val cloudBizName = falconConfig.cloudStoreBizName
        // Only a non-empty cloudStoreBizName leads to the CloudStoreApp and HxOkHttp3 setup, and
        // enableCloudStore is not consulted here; a null or empty name returns with config already
        // replaced.
        if (cloudBizName.isNullOrEmpty()) return
        CloudStoreApp.init(context)
        HxOkHttp3.init(context.applicationContext as Application)

    }

    /**
     * 注入外部参数数据到hummer上下文中
     */
    @JvmStatic
    fun setUserId(userId: String?) {
        // Mutates the builder that the current config was built from, then builds a fresh config
        // from it, so the new userId replaces the old one while every other builder setting
        // carries over; the previous config object still holds that same, now changed, builder.
        config = config.builder.withUserId(userId).build() ?: return
    }

    @JvmStatic
    fun setCookie(cookie: String?) {
        // Same rebuild as setUserId; only the cookie value changes.
        config = config.builder.withCookie(cookie).build() ?: return
    }

    @JvmStatic
    fun setLanguage(language: String?) {
        // Same rebuild as setUserId; only the language value changes.
        config = config.builder.withLanguage(language).build() ?: return
    }

    @JvmStatic
    fun setIsDark(isDark: Boolean) {
        // isDark is copied from the builder when a config is constructed, so rebuilding is how a
        // new value reaches config.isDark.
        config = config.builder.withIsDark(isDark).build() ?: return
    }

    /////////
    // Hummer
    /////////

    @JvmStatic
    fun registerHummerBridge(context: HummerContext) {
        `HummerRegister$$falcon_api`.register(context)
    }


    //////////////////////////////
    // 注册原生能力，为H5提供jsbridge能力
    //////////////////////////////////

    /**
     * 必须注册，我们通过WebView提供能力
     */
    @JvmStatic
    fun registerWebViewBridge(webView: WebView) {
        WebViewBridge.attach(webView, null, null)
    }

    /**
     * 必须注册权限
     *
     * @param group   权限组
     */
    @JvmStatic
    fun setGroup(webView: WebView?, group: ApiPermissionManager.Group?) {
        WebViewBridge.setPermissionGroup(webView, group)
    }

    @JvmStatic
    fun unRegisterWebViewBridge(webView: WebView) {
        WebViewBridge.detach(webView)
    }

    @JvmStatic
    fun unregisterHummerBridge(hummerContext: HummerContext?) {
        HummerBridge.unregister(hummerContext)
    }

    ///////////////
    // Native Event
    ///////////////////

    @JvmStatic
    fun onWindowResize(context: HummerContext?, windowWidth: Int, windowHeight: Int) {
        // Only the Hummer overload logs; the WebView overload below sends the same payload without
        // logging.
        FalconLog.getPageLogger().d(
            TAG,
            "falconSdk onWindowResize windowWidth:{} windowHeight:{}",
            windowWidth, windowHeight
        )
        ApiManager.sendCustomEvent(context, EVENT_WINDOW_RESIZE, windowResizeParam(windowWidth, windowHeight))
    }

    @JvmStatic
    fun onWindowResize(webView: WebView?, windowWidth: Int, windowHeight: Int) {
        // Same payload as the Hummer overload, built by windowResizeParam.
        ApiManager.sendCustomEvent(webView, EVENT_WINDOW_RESIZE, windowResizeParam(windowWidth, windowHeight))
    }

    @JvmStatic
    fun onAppear(webView: WebView?) {
        ApiManager.sendCustomEvent(webView, EVENT_ONAPPEAR, null)
    }

    @JvmStatic
    fun onDisappear(webView: WebView?) {
        ApiManager.sendCustomEvent(webView, EVENT_ONDISAPPEAR, null)
    }

    @JvmStatic
    fun onHqAuthSuccess(webView: WebView?) {
        ApiManager.sendCustomEvent(webView, EVENT_HQ_AUTH_SUCCESS, null)
    }

    @JvmStatic
    fun onAppShow(webView: WebView?) {
        ApiManager.sendCustomEvent(webView, EVENT_APP_SHOW, null)
    }

    @JvmStatic
    fun onAppHide(webView: WebView?) {
        ApiManager.sendCustomEvent(webView, EVENT_APP_HIDE, null)
    }

    @JvmStatic
    fun onNetworkStatusChange(webView: WebView?, isConnected: Boolean, networkType: String) {
        // Builds the payload as a Gson JsonObject, for example
        // {"isConnected":true,"networkType":"wifi"}; the Hummer overload below builds the same
        // shape.
        val jsonObject = JsonObject()
        jsonObject.addProperty("isConnected", isConnected)
        jsonObject.addProperty("networkType", networkType)
        ApiManager.sendCustomEvent(webView, EVENT_NETWORK_STATUS_CHANGE, jsonObject)
    }

    @JvmStatic
    fun onKeyboardHeightChange(webView: WebView?, keyboardHeight: Int) {
        // Sends the bare Int as the payload, with no wrapping object, unlike windowResize.
        ApiManager.sendCustomEvent(webView, EVENT_KEYBOARD_HEIGHT_CHANGE, keyboardHeight)
    }

    @JvmStatic
    fun onThemeChange(webView: WebView?, isDark: Boolean) {
        // Sends the bare Boolean as the payload; config.isDark is not updated here, that needs
        // setIsDark.
        ApiManager.sendCustomEvent(webView, EVENT_THEME_CHANGE, isDark)
    }

    @JvmStatic
    fun sendCustomEvent(webView: WebView?, event: String?, params: Any?) {
        // A null event name is dropped without sending; otherwise the name and params travel
        // together as a CustomEvent under the fixed customEvent name, so all caller-defined events
        // share one channel.
        if (null == event) return
        ApiManager.sendCustomEvent(webView, EVENT_CUSTOM_EVENT, CustomEvent(event, params))
    }

    @JvmStatic
    fun onHqAuthSuccess(context: HummerContext?) {
        ApiManager.sendCustomEvent(context, EVENT_HQ_AUTH_SUCCESS, null)
    }

    @JvmStatic
    fun onAppShow(context: HummerContext?) {
        ApiManager.sendCustomEvent(context, EVENT_APP_SHOW, null)
    }

    @JvmStatic
    fun onAppHide(context: HummerContext?) {
        ApiManager.sendCustomEvent(context, EVENT_APP_HIDE, null)
    }

    @JvmStatic
    fun onNetworkStatusChange(context: HummerContext?, isConnected: Boolean, networkType: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("isConnected", isConnected)
        jsonObject.addProperty("networkType", networkType)
        ApiManager.sendCustomEvent(context, EVENT_NETWORK_STATUS_CHANGE, jsonObject)
    }

    @JvmStatic
    fun onKeyboardHeightChange(context: HummerContext?, keyboardHeight: Int) {
        ApiManager.sendCustomEvent(context, EVENT_KEYBOARD_HEIGHT_CHANGE, keyboardHeight)
    }

    @JvmStatic
    fun onThemeChange(context: HummerContext?, isDark: Boolean) {
        ApiManager.sendCustomEvent(context, EVENT_THEME_CHANGE, isDark)
    }

    @JvmStatic
    fun sendCustomEvent(context: HummerContext?, event: String?, params: Any?) {
        // Same null check and wrapping as the WebView overload above.
        if (null == event) return
        ApiManager.sendCustomEvent(context, EVENT_CUSTOM_EVENT, CustomEvent(event, params))
    }

    /**
     * Nests the size one level deep: a width of 1080 and a height of 1920 become
     * {"size":{"windowWidth":1080,"windowHeight":1920}}.
     */
    private fun windowResizeParam(windowWidth: Int, windowHeight: Int): Map<String, Map<String, Int>> {
        return mapOf("size" to mapOf("windowWidth" to windowWidth, "windowHeight" to windowHeight))
    }

    /**
     * Payload for sendCustomEvent, pairing the caller's event name with its params.
     */
    private data class CustomEvent(
        val event: String,
        val param: Any?
    )
}
