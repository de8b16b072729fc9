/*
 * WebViewContent hosts one Falcon page inside an Android WebView. The page is described by a
 * PageModel. Construction configures settings, clients, background and User-Agent, then attaches
 * the API bridge. loadContent turns the page path into a URL with extra query parameters and loads
 * it. Host events such as lifecycle, theme, network, keyboard and menu clicks are forwarded either
 * through FalconSDK or by evaluating falconCall(...) scripts in the page. The inner
 * FalconWebViewClient decides which navigations stay in this view, which go to the activity's
 * loadUrlInPage, and which are sent to an external intent.
 */
package com.zenvivo.android.b2c.falcon.page.content

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.annotation.MainThread

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.web.HXWebMonitorPlugin
import com.evtanix.android.monitor.web.IWebMonitor
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.adapter.UserAgentAdapter
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.bridge.WebViewBridge
import com.zenvivo.android.b2c.falcon.config.PageModel
import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.main.FalconNavigation
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity
import com.zenvivo.android.b2c.falcon.page.DefaultWebViewTextZoomTransformer
import com.zenvivo.android.b2c.falcon.page.NavigationBar
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger
import com.zenvivo.android.b2c.falcon.util.WebViewUrlInterceptorUtils
import com.zenvivo.android.b2c.falcon.version.FalconAppEngine
import com.zenvivo.android.b2c.falcon.version.FalconVersionManager
import com.zenvivo.android.b2c.falcon.version.interceptor.AbstractFalconWebViewClient
import com.zenvivo.android.b2c.falcon.widget.GetMenuConfigListener
import com.zenvivo.android.b2c.falcon.widget.MenuConfig
import com.zenvivo.android.b2c.falcon.widget.MenuItem
import com.zenvivo.android.b2c.falcon.widget.MenuItemCustom

/**
 * 加载WebView的内容容器
 */
@SuppressLint("ViewConstructor")
class WebViewContent(context: Context, private val pageModel: PageModel) :
    WebView(context), IFalconContent {
    private var navigationBar: NavigationBar? = null

    /**
     * Declared before the init block on purpose: Kotlin runs property initializers and init blocks
     * in source order, so a later `= null` initializer would wipe the bridge that configureWebView
     * assigns.
     */
    private var jsBridge: WebViewJavaScriptBridgePlus? = null

    init {
        // configureWebView runs before registerApis, so the WebView is fully set up before
        // WebViewBridge.attach and the register-complete callback run.
        configureWebView(this)
        registerApis()
    }

    /**
     * 调用JS的回调
     * @param methodName 方法名
     * @param arg String、Number、Boolean、Array、Json
     * @param callback JS调用方法的回调
     */
    private fun callJs(
        methodName: String,
        arg: Any?,
        callback: ValueCallback<String>?
    ) {
        // The method name is placed inside single quotes as given, and HMGsonUtil.g(arg) is
        // appended as the second script argument. With a null arg and name "getMenuConfig", the
        // script starts with javascript:falconCall('getMenuConfig',. The callback receives the
        // script's result string asynchronously.
        evaluateJavascript(
            "javascript:falconCall('${methodName}'," + HMGsonUtil.g(arg) + ")",
            callback
        )
    }

    private fun updateBackgroundColor() {
        val activity = FalconActivity.findActivity(context)
        val config = FalconAppContext.sharedInstance.config
        // Nothing is changed when no FalconActivity is found or there is no app config. Black is
        // used only when the activity reports dark mode and the config's darkMode flag is also on;
        // any other case gives white.
        if (activity != null && config != null) {
            val useDarkMode = activity.isDarkMode() && config.darkMode
            setBackgroundColor(
                resources.getColor(
                    if (useDarkMode) R.color.falcon_black else R.color.falcon_white
                )
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(wv: WebView) {
        // 设置WebViewJavaScriptBridge
        jsBridge = WebViewJavaScriptBridgePlus(this)
        // Page load progress is passed to the JavaScript bridge so it can track the page state.
        wv.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                super.onProgressChanged(view, progress)
                // 将网页加载的进度传入BridgeHandler
                jsBridge?.onWebViewPageProgressChanged(view, progress)
            }
        }

        //https页面只加载http的图片等被动资源，不加载http脚本，直接指定
        wv.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.apply {
            // 允许加载本地文件
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            builtInZoomControls = true
            displayZoomControls = false
            setSupportMultipleWindows(false)
            setAppCacheEnabled(true)
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptEnabled = true
            setGeolocationEnabled(true)
            useWideViewPort = true
            // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // textZoom is only overridden when the app config has a fontSize; otherwise the
            // WebView default stays.
            Falcon.appConfig?.fontSize?.let {
                textZoom = DefaultWebViewTextZoomTransformer().getTextZoom(it)
            }
        }
        // 夜间模式背景颜色设置
        updateBackgroundColor()

        updateUserAgent()

        // The client is wrapped by the monitor when one is available; see wrapWithMonitor for the
        // fallback.
        webViewClient = wrapWithMonitor(FalconWebViewClient())

        overScrollMode = View.OVER_SCROLL_NEVER

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    private fun hasApiPermission(): Boolean {
        // Returns false when the api manager or its permission manager is missing, so the
        // User-Agent adapter then sees no internal permission.
        return FalconAppContext.sharedInstance.apiManager?.getPermissionManager()?.isInternal() ?: false
    }

    private fun wrapWithMonitor(webViewClient: FalconWebViewClient): WebViewClient {
        // Any exception from the monitor, or a missing monitor, falls back to the unwrapped
        // FalconWebViewClient, so page loading never depends on monitoring. The lambda supplies
        // the module name for each report.
        return runCatching {
            getMonitor()?.wrapWebViewClient(webViewClient) { pageModel.moduleName } ?: webViewClient
        }.onFailure {
            FalconLog.getPageLogger().e(TAG, "monitor，error={}", it.message)
        }.getOrElse { webViewClient }
    }

    private fun registerApis() {
        WebViewBridge.attach(this, pageModel.moduleName, FalconAppContext.sharedInstance.apiManager)
        Falcon.appConfig?.apiRegisterListener?.let {
            it.onRegisterComplete()
        }
    }

    private fun getMonitor(): IWebMonitor? {
        // Each link in the chain may be null, and then null is returned. When a monitor exists, it
        // is bound to this view, and its data listener adds falconAppId to each report, printing
        // and ignoring any exception from put.
        HXMonitor.getInstance()?.getPlugin(HXWebMonitorPlugin::class.java)?.getMonitor()?.let {
            // 绑定WebView
            it.bindView(this)
            // 上报数据中增加falconAppId
            it.setDataListener { data, key, event ->
                try {
                    data?.put("falconAppId", pageModel.moduleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return it
        }
        return null
    }

    private fun appendQueryParams(loadUrl: String?): String? {
        val extras = pageModel.extras
        if (extras != null && loadUrl != null) {
            val uri = Uri.parse(loadUrl).buildUpon()
            for ((key, value) in extras) {
                uri.appendQueryParameter(key, value)
            }
            return uri.build().toString()
        }
        return loadUrl
    }

    private fun getUserAgentSuffix(): String {
        return " Falcon/0.2.9-ifind-03-SNAPSHOT"
    }

    private fun updateUserAgent() {
        val ua: UserAgentAdapter? = Falcon.appConfig?.userAgentAdapter
        // 先将默认的 User-Agent 清空
        settings.userAgentString = null
        // 拿到清空后 WebView 提供的默认 User-Agent
        var userAgent = settings.userAgentString + getUserAgentSuffix()
        // The adapter may rewrite the whole string, with the internal-permission flag as input; a
        // null result is stored as an empty string.
        val newUserAgent = if (ua != null) {
            ua.overrideUserAgent(hasApiPermission(), userAgent) ?: ""
        } else {
            userAgent
        }
        // 设置新的 User-Agent
        settings.userAgentString = newUserAgent
    }

    /**
     * The bridge is detached and the JS bridge is told of the removal after the WebView itself is
     * destroyed.
     */
    override fun destroy() {
        super.destroy()
        WebViewBridge.detach(this)
        jsBridge?.onWebViewPageRemove()
    }

    override val contentContainer: View
        get() = this

    override fun getMenuConfig(getMenuItemsListener: GetMenuConfigListener) {
        // The JS result string is parsed by MenuConfig.fromJson and handed to the listener on the
        // evaluateJavascript callback.
        callJs("getMenuConfig", null) {
            val menuConfig = MenuConfig.fromJson(it)
            getMenuItemsListener.onMenuConfigReceived(menuConfig)
        }
    }

    override fun loadContent() {
        val path = pageModel.path
        // Network URLs are used as given. File resources get their full path appended to a fixed
        // https origin. Anything else uses the full path alone. An empty result is only logged and
        // nothing loads.
        val url = if (URLUtil.isNetworkUrl(path)) {
            path
        } else if (pageModel.isFileResource()) {
            "https://portal.example" + pageModel.getFullPath()
        } else {
            pageModel.getFullPath()
        }
        if (!TextUtils.isEmpty(url)) {
            // appendQueryParams cannot return null here because url is non-empty; the elvis is
            // only a type fallback.
            val loadUrl = appendQueryParams(url) ?: ""
            FalconLog.getPageLogger().i(TAG, "loadContent,url={}", loadUrl)
            loadUrl(loadUrl)
        } else {
            FalconLog.getPageLogger().e(TAG, "loadContent,url is empty")
        }
    }

    override fun notifyAppHide() {
        FalconSDK.onAppHide(this)
    }

    override fun notifyAppShow() {
        FalconSDK.onAppShow(this)
    }

    override fun notifyHqAuthSuccess() {
        FalconSDK.onHqAuthSuccess(this)
    }

    override fun notifyKeyboardHeightChange(keyboardHeight: Int) {
        FalconSDK.onKeyboardHeightChange(this, keyboardHeight)
    }

    override fun notifyLifeCycle(lifeCycle: String) {
        // The lifecycle name itself is the JS function name passed to falconCall, with no argument
        // and no callback.
        callJs(lifeCycle, null, null)
    }

    override fun notifyNetworkChange(isConnected: Boolean, networkType: String) {
        FalconSDK.onNetworkStatusChange(this, isConnected, networkType)
    }

    override fun notifyThemeChange(isDark: Boolean) {
        FalconSDK.onThemeChange(this, isDark)
    }

    override fun notifyWindowSizeChange(windowWidth: Int, windowHeight: Int) {
        FalconSDK.onWindowResize(this, windowWidth, windowHeight)
    }

    override fun onClickMenuItem(menuItem: MenuItem) {
        // Custom items are first sent to the page. The page's result, converted by HMGsonUtil.a,
        // is then passed with the item id to the "fl" API "onClickMenuItem", run asynchronously
        // with this page's context and an empty FalconCallback.
        if (menuItem is MenuItemCustom) {
            callJs(
                "onClickMenuItem",
                menuItem.id
            ) {
                FalconAppContext.sharedInstance.apiManager?.invokeAsync(
                    FalconWebViewContext(
                        this,
                        pageModel.moduleName
                    ),
                    "fl",
                    "",
                    "onClickMenuItem",
                    FalconCallback(null),
                    menuItem.id,
                    HMGsonUtil.a(it, object : TypeToken<Any>() { }.type)
                )
            }
        } else {
            // Built-in items are matched by id. "Refresh" restarts and "Feedback" opens feedback;
            // any other id is only shown as a short toast.
            when (menuItem.id) {
                "Refresh" -> restart(context)
                "Feedback" -> FalconNavigation.openFeedback(context, pageModel)
                else -> Toast.makeText(context, menuItem.id, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClickNavigationBarButton(id: String) {
        callJs("onClickNavigationBarButton", id, null)
    }

    /**
     * 重启需要运行在主线程
     */
    @MainThread
    override fun restart(context: Context?) {
        // Delegates to the inherited implementation; the annotation only marks the thread
        // requirement for callers.
        super.restart(context)
    }

    override fun setFalconNavigationBar(navigationBar: NavigationBar) {
        this.navigationBar = navigationBar
    }

    inner class FalconWebViewClient : AbstractFalconWebViewClient() {
        private val urlWhitelist = arrayOf(
            "https://passport.portal.example/login",
            "https://openapi.alipay.com/gateway.do",
            "https://mclient.alipay.com"
        )

        /**
         * Prefix match on the full URL string, so query strings after an entry still match.
         */
        private fun isWhitelistedUrl(newUrl: Uri): Boolean =
            urlWhitelist.any { newUrl.toString().startsWith(it) }

        private fun isExternalNavigation(newUrl: Uri?): Boolean {
            if (newUrl == null) return false
            val currentUrl = Uri.parse(this@WebViewContent.url)
            // Returns true when scheme, host and path all equal those of the page currently
            // loaded, so only the query or fragment differs; otherwise the result depends on the
            // whitelist.
            return if (
                TextUtils.equals(newUrl.scheme, currentUrl.scheme) &&
                TextUtils.equals(newUrl.host, currentUrl.host) &&
                TextUtils.equals(newUrl.path, currentUrl.path)
            ) {
                true
            } else {
                isWhitelistedUrl(newUrl)
            }
        }

        private fun handleAlipayUrl(url: Uri): Boolean {
            // URLs whose string starts with "alipay" are always consumed, even if startActivity
            // throws because nothing handles the intent; the error is only printed.
            if (url.toString().startsWith("alipay")) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, url))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            return false
        }

        override fun isOfflineUrl(url: String?): Boolean {
            // Null or empty URLs are never treated as offline package URLs.
            return !url.isNullOrEmpty() && WebViewUrlInterceptorUtils.isFalconPackageUrl(url)
        }

        override fun provideEngine(): FalconAppEngine = FalconVersionManager.getEngine()

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            jsBridge?.onWebViewPageFinished()
            FalconLog.getPageLogger().i(TAG, "onPageFinished，url={}", url)
            // The background is reapplied after each page finishes, keeping it in step with the
            // current dark-mode state.
            updateBackgroundColor()
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            jsBridge?.onWebViewPageStarted()
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            LocalFalconLogger.logError(
                TAG,
                "onReceivedError url=$failingUrl; errorCode=$errorCode, description=$description"
            )
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Only the reason phrase is logged, not the request URL.
            LocalFalconLogger.logError(TAG, "onReceivedHttpError ${errorResponse.reasonPhrase}")
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            LocalFalconLogger.logError(TAG, "onReceivedSslError ${error.primaryError}")
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Order matters. Null URLs are blocked. "alipay" URLs go to an intent. Same-page or
            // whitelisted URLs return false so the WebView loads them itself. Anything else is
            // handed to the activity's loadUrlInPage. If no activity is found, the final true
            // drops the navigation.
            val url = request.url
            if (url != null) {
                if (handleAlipayUrl(url)) return true
                if (isExternalNavigation(url)) return false

                val activity = FalconActivity.findActivity(context)
                if (activity != null) {
                    activity.loadUrlInPage(url.toString())
                    return true
                }
            }
            return true
        }
    }

    companion object {
        private const val TAG = "WebViewContent"
    }
}
