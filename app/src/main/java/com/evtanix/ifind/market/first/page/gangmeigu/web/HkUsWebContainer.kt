/*
 * Shows an embedded H5 page under a title row, and swaps it for an empty-state text whenever
 * loading is offline, fails or times out. loadUrl stores the URL in currentUrl and starts the
 * browser load only when the network is up. The browser's success, error and timeout callbacks
 * update loadState and switch which view is visible, but only when the reported URL matches
 * currentUrl. A connectivity receiver is registered in onFinishInflate and reloads currentUrl when
 * the network reconnects. Hosts must call onRemove to unregister that receiver and release the
 * browser, and should forward onForeground/onBackground.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.HXNetworkManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.HkUsBrowser
import com.evtanix.hexinuilib.component.webview.HkUsNestedBrowser
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensHelper
import kotlin.math.max

/**
 * 自定义控件：内嵌H5页面显示
 */
open class HkUsWebContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HkUsBrowser.IWebViewRequestTimeOutListener {

    /**网页标题*/
    private val webTitleView: TextView? by lazy {
        // Resolved by id on first access, so it is null if the inflated layout lacks this id or is
        // read before inflation.
        findViewById(R.id.web_layout_title)
    }

    /**网页容器*/
    val webView: HkUsNestedBrowser? by lazy {
        findViewById(R.id.browser_layout)
    }

    /**网络状态变化广播*/
    private var connectivityReceiver: BroadcastReceiver? = null

    /**title右侧查看更多*/
    private var moreTextView: TextView? = null

    /**为空数据时显示*/
    private val emptyView: TextView? by lazy { findViewById(R.id.empty_view) }

    /**网页数据为空时显示的默认文本*/
    private val noDataText: String by lazy { resources.getString(R.string.hq_us_etf_heat_map_wait_text) }

    /**网页数据加载中显示文本*/
    private val loadingDataText: String by lazy { resources.getString(R.string.hq_us_etf_default_show_stock_text) }

    /**当前加载的URL*/
    private var currentUrl: String = ""

    /**@see LOAD_STATE_IDLE @see LOAD_STATE_SUCCESS @see LOAD_STATE_FAILED*/
    private var loadState: Int = LOAD_STATE_IDLE

    /**为true时，收到网络已连接的广播不重新加载；注册广播后首次收到的广播会被忽略*/
    private var ignoreNextConnectivityChange = true

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        webTitleView?.text = title
    }

    /**
     * 当前是否是相同的URL地址
     */
    private fun isSameUrl(currentUrl: String?, url: String?): Boolean {
        // A null or empty value on either side never counts as a match, so callbacks that carry no
        // URL are ignored.
        return !(currentUrl.isNullOrEmpty() || url.isNullOrEmpty()) && currentUrl == url
    }

    @Suppress("DEPRECATION")
    private fun registerConnectivityReceiver() {
        // Reset on every registration because CONNECTIVITY_ACTION is a sticky broadcast that is
        // delivered right after registering; that first delivery must not trigger a reload.
        ignoreNextConnectivityChange = true
        // Created only once and reused, so unregisterConnectivityReceiver removes the same
        // instance that was registered.
        if (connectivityReceiver == null) {
            connectivityReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val action = intent?.action
                    val connected =
                        ConnectivityManager.CONNECTIVITY_ACTION == action
                    if (connected) {
                        val parcelableExtra =
                            intent!!.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                        // Only a NetworkInfo that reports connected leads to a reload; broadcasts
                        // about disconnects just clear the ignore flag below.
                        val connected2 = parcelableExtra != null && parcelableExtra.isConnected
                        if (connected2) {
                            if (!ignoreNextConnectivityChange) {
                                // Reloads currentUrl whatever loadState is, and does not go
                                // through loadUrl's connectivity check.
                                webView!!.loadUrl(currentUrl)
                            }
                        }
                        // Cleared after any connectivity broadcast, connected or not, so only the
                        // first broadcast after each registration is skipped.
                        ignoreNextConnectivityChange = false
                    }
                }
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // The receiver is bound to the hosting activity; if none is found from this view's
        // context, no registration happens.
        val from = AppProvider.findActivityFrom(context)
        if (from != null) {
            from.registerReceiver(connectivityReceiver, intentFilter)
        }
    }

    @Suppress("DEPRECATION")
    private fun unregisterConnectivityReceiver() {
        val from = AppProvider.findActivityFrom(context)
        if (from != null) {
            // Must be the same activity that registerConnectivityReceiver used for registration.
            from.unregisterReceiver(connectivityReceiver)
        }
    }

    /**
     * 更新加载结果显示
     * @param emptyType 默认显示的type @see EMPTY_TYPE_NO_DATA @see EMPTY_TYPE_LOADING
     */
    open fun changeLoadingResult(isSuccess: Boolean, emptyType: Int = EMPTY_TYPE_NO_DATA) {
        // The web view and the empty view are always toggled so that exactly one of them is
        // visible.
        webView?.visibility = if (isSuccess) View.VISIBLE else View.GONE
        emptyView?.visibility = if (isSuccess) View.GONE else View.VISIBLE
        if (!isSuccess) {
            // For any emptyType other than the two known ones, the empty view keeps whatever text
            // it showed before.
            when (emptyType) {
                EMPTY_TYPE_NO_DATA -> emptyView!!.text = noDataText
                EMPTY_TYPE_LOADING -> emptyView!!.text = loadingDataText
            }
        }
    }

    /**
     * 更新主题
     */
    open fun initTheme() {
        this.webTitleView!!.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232))
        this.emptyView!!.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232))
        this.webView!!.setBackgroundColor(
            SkinManager.getInstance().getColor(R.color.market_color_1C1C1C_FFFFFF)
        )
        // Recolours the title, the empty text and the web background, then reloads the page.
        // onFinishInflate calls this before any URL is set.
        this.webView!!.reload()
    }

    /**
     * 加载网页
     */
    fun loadUrl(url: String) {
        this.currentUrl = url
        // When online, loadState stays unchanged until a browser callback reports the outcome for
        // this URL.
        if (HXNetworkManager.isNetworkConnected()) {
            this.webView?.loadCustomerUrl(url)
        } else {
            changeLoadingResult(isSuccess = false, emptyType = EMPTY_TYPE_NO_DATA)
            // Marking FAILED lets reloadUrlIfNeed retry this URL later.
            loadState = LOAD_STATE_FAILED
        }
    }

    open fun onBackground() {
        this.webView!!.onBackGround()
    }

    /**
     * [HkUsBrowser.IWebViewRequestTimeOutListener.onError]
     */
    override fun onError(statusCode: Int, reasonPhrase: String?, url: String?) {
        // Results for a URL that has since been replaced by another loadUrl call are dropped, so a
        // stale page cannot overwrite the current state.
        if (isSameUrl(currentUrl, url)) {
            loadState = LOAD_STATE_FAILED
            changeLoadingResult(
                isSuccess = false,
                emptyType = EMPTY_TYPE_NO_DATA
            )
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        moreTextView = findViewById(R.id.tv_web_more)
        this.webView?.addWebViewRequestTimeOutListener(this)
        // Matches DEFAULT_TIME_OUT_DURATION; setTimeOutDuration can only raise it.
        this.webView?.setTimeOutDuration(1000)
        this.webView?.setIsNeedProgressBar(false)
        // Caching is turned off, so each load fetches the page again.
        this.webView?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        //主题改变
        initTheme()
        // Registration happens at inflation and stays active until onRemove.
        registerConnectivityReceiver()
    }

    /**
     * [HkUsBrowser.IWebViewRequestTimeOutListener.onSuccess]
     */
    override fun onSuccess(url: String?) {
        if (isSameUrl(currentUrl, url)) {
            loadState = LOAD_STATE_SUCCESS
            changeLoadingResult(
                isSuccess = true,
                emptyType = EMPTY_TYPE_NO_DATA
            )
        }
    }

    /**
     * [HkUsBrowser.IWebViewRequestTimeOutListener.onTimeOut]
     */
    override fun onTimeOut(url: String?) {
        if (isSameUrl(currentUrl, url)) {
            loadState = LOAD_STATE_FAILED
            changeLoadingResult(
                isSuccess = false,
                emptyType = EMPTY_TYPE_NO_DATA
            )
        }
    }

    /**
     * 上次加载失败时，重新加载当前URL。
     */
    fun reloadUrlIfNeed() {
        // Retries only after a failure. IDLE (nothing loaded yet) and SUCCESS both do nothing.
        // Example: an offline loadUrl sets FAILED, so a later call here reloads once the network
        // is back.
        if (currentUrl.isNotEmpty() && this.loadState == LOAD_STATE_FAILED) {
            loadUrl(currentUrl)
        }
    }

    fun setAllowWebViewChangeHeight(allowed: Boolean) {
        webView!!.setBrowserHeightChange(allowed)
    }

    fun setAllowWebViewChangeHeight(
        allowed: Boolean,
        @DimenRes minHeightDimensionID: Int
    ) {
        this.setAllowWebViewChangeHeight(allowed)
        // The dimension resource is converted to pixels before it is passed to the browser as the
        // minimum height.
        this.webView?.setMinHeightForHeightChanged(
            DimensHelper.getDimensionPixelSize(
                minHeightDimensionID
            )
        )
    }

    fun setBrowserHandleErrorOutSide(handleErrorOutSide: Boolean) {
        webView?.let {
            it.setHandleErrorOutside(handleErrorOutSide)
        }
    }

    /**
     * 设置title点击更多
     */
    open fun setOnMoreClickListener(onClickListener: View.OnClickListener) {
        moreTextView?.setOnClickListener(onClickListener)
    }

    /**
     * 设置超时时间，不小于默认超时时间
     */
    fun setTimeOutDuration(timeOutDuration: Long) {
        // Clamped to at least 1000 ms. Example: 500 becomes 1000, while 3000 stays 3000.
        webView?.setTimeOutDuration(max(DEFAULT_TIME_OUT_DURATION, timeOutDuration))
    }

    /**
     * 释放资源
     */
    fun onRemove() {
        // The receiver is unregistered first so a reconnect cannot call loadUrl on a released
        // browser. Then the listener is detached so no callbacks arrive, and only after that is
        // the browser itself torn down.
        unregisterConnectivityReceiver()
        this.webView!!.removeWebViewRequestTimeOutListener(this)
        this.webView!!.onRemoveMessage()
        this.webView!!.onRemove()
    }

    /**
     * 页面切到前台
     */
    open fun onForeground() {
        this.webView!!.onForground()
    }

    companion object {
        /**默认超时时间*/
        private const val DEFAULT_TIME_OUT_DURATION = 1000L

        /**
         * 默认显示样式，空数据提示
         */
        private const val EMPTY_TYPE_NO_DATA = 0

        /**
         * 默认显示样式，正在加载中
         */
        private const val EMPTY_TYPE_LOADING = 1

        /**
         * 未加载
         */
        private const val LOAD_STATE_IDLE = 0

        /**
         * 加载成功
         */
        private const val LOAD_STATE_SUCCESS = 1

        /**
         * 加载失败
         */
        private const val LOAD_STATE_FAILED = 2
    }
}
