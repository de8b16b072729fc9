/*
 * Frame that holds a HkUsBrowser web view and a page status view, and switches between them
 * depending on how loads turn out. loadUrl records the URL and loads it when the network is
 * available; if not, it shows the status view unless a load has succeeded before. The browser's
 * success, error and timeout callbacks are counted only when they match the recorded URL, and are
 * posted through GlobalHandler to postLoadResult. postLoadResult sets visibility and notifies
 * urlLoadResultListener. After one success, later failures keep the old page visible. The views
 * are looked up lazily, so the container must be inflated before anything touches them.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.component.hangqing.gangmeigu.HkUsPageStatusView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.webview.HkUsBrowser
import com.evtanix.hexinuilib.component.webview.HkUsBrowser.IWebViewRequestTimeOutListener
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.DimensHelper
import kotlin.math.max

/**
 * 包含WebView的容器，包含首次加载成功标识
 */
class HkUsBrowserContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IWebViewRequestTimeOutListener, Component,
    HkUsPageStatusView.OnRefreshClickListener {
    companion object {
        /**
         * Used as the timeout in onFinishInflate, and also as the lower limit in
         * setTimeOutDuration.
         */
        private const val DEFAULT_TIMEOUT_DURATION = 5000L
        private const val TAG = "HkUsBrowserContainer"
    }

    /**
     * 是否加载成功过(首次成功后置true)
     */
    var hasLoadSuccess = false

    /**
     * 当前加载的URL，用于判断回调是否属于当前页面
     */
    private var currentUrl: String = ""

    interface UrlLoadResultListener {
        fun onUrlLoadResult(isSuccess: Boolean) {}
    }

    /**
     * url加载结果监听器
     */
    var urlLoadResultListener: UrlLoadResultListener? = null

    /**
     * Looked up on first access and cached after that, so the first access must come after the
     * children exist (onFinishInflate or later).
     */
    val webView by lazy {
        findViewById<HkUsBrowser>(R.id.browser_layout)
    }

    val emptyView by lazy {
        findViewById<HkUsPageStatusView>(R.id.empty_view)
    }

    /**
     * Visibility is computed from hasLoadSuccess before it is updated. On a first failure the web
     * view is GONE and the status view shows. On a failure after an earlier success the web view
     * stays VISIBLE and the status view stays hidden. The listener runs last, after the state is
     * updated.
     */
    private fun postLoadResult(isSuccess: Boolean) {
        GlobalHandler.post {
            webView?.visibility = if (isSuccess || hasLoadSuccess) View.VISIBLE else View.GONE
            updateEmptyView(!isSuccess && !hasLoadSuccess)
            HXLog.gangMeiguLogger().d(
                TAG,
                "isSuccess: $isSuccess hasLoadSuccess: $hasLoadSuccess emptyView.isVisible:${emptyView.isVisible}"
            )
            if (isSuccess) {
                hasLoadSuccess = true
            }
            //加载结果回调
            urlLoadResultListener?.onUrlLoadResult(isSuccess)
        }
    }

    private fun isSameUrl(originUrl: String?, currentUrl: String?): Boolean {
        // Both must be non-empty and equal, so callbacks that arrive before any loadUrl, or for an
        // older URL, are ignored.
        return originUrl?.isNotEmpty() == true && currentUrl?.isNotEmpty() == true && originUrl == currentUrl
    }

    /**
     * 是否允许WebView随着html页面动态变化高度，
     * 用于根据边界值计算高度
     */
    private fun setAllowWebViewChangeHeight(isAllow: Boolean) {
        webView.setBrowserHeightChange(isAllow)
    }

    /**
     * 设置是否允许WebView随着html页面动态变化高度，以及最小高度值边界
     */
    fun setAllowWebViewChangeHeight(isAllow: Boolean, @DimenRes minHeightDimensionID: Int) {
        setAllowWebViewChangeHeight(isAllow)
        webView?.setMinHeightForHeightChanged(DimensHelper.getDimensionPixelSize(minHeightDimensionID))
    }

    fun initTheme() {
        emptyView.initTheme()
        webView.setBackgroundColor(
            SkinManager.getInstance().getColor(R.color.hk_us_v02_foreground_primary_color)
        )
    }

    fun loadUrl(url: String) {
        currentUrl = url
        // When offline after an earlier success, nothing changes and the last loaded page stays on
        // screen.
        if (HXNetworkManager.isNetworkAvailable()) {
            webView?.loadCustomerUrl(url)
        } else if(!hasLoadSuccess) {
            updateEmptyView(true)
        }
    }

    override fun onBackground() {
        webView.onBackground()
    }

    override fun onError(statusCode: Int, reasonPhrase: String?, url: String?) {
        if (isSameUrl(currentUrl, url)) {
            // onError就是失败
            postLoadResult(false)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Uses the default argument true, so the status view shows until the first load result
        // arrives.
        updateEmptyView()
        emptyView.onRefreshClickListener = this
        webView?.addWebViewRequestTimeOutListener(this)
        webView?.setTimeOutDuration(DEFAULT_TIMEOUT_DURATION)
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    override fun onForeground() {
        webView.onForeground()
    }

    override fun onPageFinishInflate() {
    }

    override fun onRefreshClick() {
        // Does nothing until some URL has been loaded.
        if (currentUrl.isNotEmpty()) {
            loadUrl(currentUrl)
        }
    }

    override fun onRemove() {
        // Unregisters the timeout listener before the browser is torn down, so later callbacks do
        // not reach this container.
        webView.removeWebViewRequestTimeOutListener(this)
        webView.onRemoveMessage()
        webView.onRemove()
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onSuccess(url: String?) {
        if (isSameUrl(currentUrl, url)) {
            // 成功
            postLoadResult(true)
        }
    }

    override fun onTimeOut(url: String?) {
        if (isSameUrl(currentUrl, url)) {
            // 超时就是失败
            postLoadResult(false)
        }
    }

    override fun parseRuntimeParam(eqParam: EQParam?) {
        if (eqParam != null) {
            // Only a value of type 19 that holds a String is treated as a URL; the local variable
            // shadows the field, and loadUrl stores it.
            if (eqParam.valueType == 19 && eqParam.value is String) {
                val currentUrl: String = eqParam.value as String
                loadUrl(currentUrl)
            }
        }
    }

    /**
     * 设置webview超时时长，不小于默认时长
     */
    fun setTimeOutDuration(timeOutDuration: Long) {
        // Values below the default are raised to it: 3000 becomes 5000, while 8000 stays 8000.
        webView?.setTimeOutDuration(max(DEFAULT_TIMEOUT_DURATION, timeOutDuration))
    }

    /**
     * 更新空布局view显隐而已
     * @param isShow 是否显示
     */
    @JvmOverloads
    fun updateEmptyView(isShow: Boolean = true) {
        // The flag is set and the status refreshed on every call, before visibility is applied.
        emptyView.isNeedGoneIv = true
        emptyView.updateStatus()
        emptyView.visibility = if (isShow) VISIBLE else GONE
    }

    override fun lock() {
    }

    override fun onActivity() {
    }

    override fun unlock() {
    }

}
