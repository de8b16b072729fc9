/*
 * Shows a stock's F10 page in a web view inside an outer scroll view, with a CommonPage
 * placeholder for the loading and failure states. getShowView must run first to inflate the layout
 * and wire the callbacks; until then the safe calls elsewhere do nothing. Online, refreshPage
 * loads the stock. Offline, it saves the stock's URL in webView.oldLoadUrl, and showWebPage loads
 * it later from onForeGround or onViewShown. pageLoaded is shared across these paths, and each
 * finished load pushes first-screen quote data from the price title layout into the page.
 */
package com.evtanix.ifind.market.detail.template.newf10

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.newf10.listener.FirstScreenDateReceive
import com.evtanix.ifind.market.detail.view.ThreeToOneFirstScreenLayout
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.evtanix.middleware.data.mobile.StuffTableStruct

class NewF10ThirdContent(var context: Context) : ITTOThirContent, FirstScreenDateReceive {
    val sylTag = "syl"
    val sjlTag = "sjl"

    val sylRequestId = 0x8600
    val sjlRequestId = 0x8601
    var stockInfo: EQBasicStockInfo? = null
    private var showView: View? = null
    private var webView: NewF10WebView? = null
    private var commonPage: CommonPage? = null
    private var errorViewListener: Browser.OnBrowserErrorViewListener? = null
    var f10Type = IStockType.TTOFstockType.TTOF_HS

    var scrollView: MyScrollView? = null
    /**
     * Set true by showWebPage, by the progress callback at 100 and by onHideErrorView, and set
     * false by onShowErrorView and by an offline refreshPage; onForeGround reads it to decide
     * whether to retry.
     */
    private var pageLoaded = false//网页是否已显示
    private var needReload = true//是否还需要重新加载一次网页

    init {
        needReload = true
    }

    /**
     * Reveals the web view and ends the placeholder whatever the current load state, so both
     * callers check the network first.
     */
    private fun showWebPage() {
        webView?.visibility = View.VISIBLE
        commonPage?.complete()
        pageLoaded = true

        // A URL saved by refreshPage while the network was down is loaded here. clearUI resets it
        // to an empty string, which this check skips.
        val url = webView?.oldLoadUrl
         if (!url.isNullOrEmpty()){
             //加载断网时记录的地址
             webView?.loadUrl(url)
         }
    }

    private fun dispatchFirstScreenData(stuffTableStruct: StuffTableStruct?) {
        if (stuffTableStruct == null) {
            return
        }
        // The webView check runs when the posted task runs, not at call time; while no URL is
        // reported, the data is dropped, not queued.
        GlobalHandler.post {
            if (webView != null && webView!!.url != null) {
                webView!!.updateFirstScreenHQData(stuffTableStruct)
            }
        }
    }

    private fun bindFirstScreenLayout() {
        // Only a ThreeToOneFirstScreenLayout with id price_title counts. Its cached data is pushed
        // first so the page gets current quotes at once, then this object registers so later
        // updates arrive through onStuffTableReceived.
        val childAt: View? = scrollView?.findViewById(R.id.price_title)
        if (childAt != null && childAt is ThreeToOneFirstScreenLayout) { // dispatch first
            //screen data
            dispatchFirstScreenData(childAt.stuffTableStructSelf)
            childAt.setFirstScreenDateReceive(this)
        }
    }

    override fun onStuffTableReceived(stuffTableStruct: StuffTableStruct) {
        //更新列表的第一屏数据
        dispatchFirstScreenData(stuffTableStruct)
    }

    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed) {

    }

    override fun setWorking(isWorking: Boolean) {

    }

    override fun isWorking(): Boolean {
        return false
    }

    override fun savePageState() {

    }

    override fun removePageLoadFailedListener() {

    }

    override fun onActivity() {

    }

    /**
     * Blanks the page by loading empty HTML and detaches the error listener, which refreshPage
     * attaches again on its next online call.
     */
    override fun clearUI() {
        webView?.resetAndClear()
        webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView?.removeOnBrowserErrorViewListener(errorViewListener)

        webView?.oldLoadUrl = ""
    }

    override fun themeChanged() {
    }

    /**
     * Builds the view only on the first call. An exception, such as a missing f10_web hitting the
     * !! calls, is only printed, so the later wiring is skipped and the returned view may be null
     * or partly set up.
     */
    override fun getShowView(): View? {
        if (showView == null) {
            try {
                showView = LayoutInflater.from(context).inflate(R.layout.page_newf10_webview, null, false)
                webView = showView?.findViewById(R.id.f10_web)
                webView!!.fenshiOutScrollView = scrollView
                webView!!.f10Type = f10Type

                webView!!.onPageFinishInflate()

                // Runs after every finished load, so each new page binds again and gets the
                // current first-screen data.
                webView!!.setLoadFinishedListener { url, msg ->
                    //绑定第一屏hq数据
                    bindFirstScreenLayout()
                }

                webView!!.setBrowserClientListener(object : Browser.BrowserClientListener() {
                    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(webView, url, favicon)
                        Log.d("NewF10ThirdContent", "onPageStarted:" + url)
                        // The webView parameter shadows the field, so the field is reached through
                        // the qualified this to hide it while loading.
                        this@NewF10ThirdContent.webView?.setVisibility(View.GONE)
                        commonPage?.loading()
                    }
                })

                webView!!.setOnBrowserProgressCallBack { progress, isError ->
                    Log.d("NewF10ThirdContent", "onProgressCallBack:$progress")
                    // The page is shown only when onPageStarted has hidden it, progress reached
                    // 100 and no error was reported; a failed load stays hidden for the error
                    // listener.
                    if (progress == 100 && (webView?.getVisibility() == View.GONE) && !isError) {
                        webView?.setVisibility(View.VISIBLE)
                        commonPage?.complete()
                        pageLoaded = true
                    }
                }

                commonPage = showView?.findViewById(R.id.common_load)
                // The module result read below is cast to Int, so a null or other type throws and
                // ends the setup in the catch.
                if (commonPage != null) {
                    // 通过模块消息获取高度
                    val frameHeight: Int = HxModuleManager.getInstance()
                            .getResult("ifind", ModuleEvent(65625)) as Int
                    val height: Int = HxViewUtil.getContentHeight(frameHeight, context)
                    commonPage?.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                }

                commonPage?.setRetryListener(NewF10ThirdRetryListener(this))

                // Created only here: refreshPage attaches it on each online refresh and clearUI
                // detaches it, so it stays null if the setup failed first.
                errorViewListener = object : Browser.OnBrowserErrorViewListener {
                    override fun onShowErrorView() {
                        webView?.setVisibility(View.GONE)
                        commonPage?.failed()
                        pageLoaded = false
                    }

                    override fun onHideErrorView() {
                        webView?.setVisibility(View.VISIBLE)
                        commonPage?.complete()
                        pageLoaded = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return showView
    }

    override fun onBackGround() {
        webView?.onBackground()
    }

    override fun onForeGround() {
        webView?.onForeground()

        // Retries in the foreground if the page never showed and the network is up, loading any
        // URL saved while offline.
        if (!pageLoaded && ModuleProxy.isNetworkConnected(context)) {
            showWebPage()
        }
    }

    override fun refreshPage(stockItem: EQBasicStockInfo?, vararg params: Any) {
        if (stockItem != null) {
            // Online, the web view loads the stock itself and the error listener is attached.
            // Offline, nothing is requested and the failed placeholder stays until a retry. A null
            // stock is ignored.
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                stockInfo = stockItem
                webView?.refreshPage(stockItem)

                webView?.addOnBrowserErrorViewListener(errorViewListener)
                webView?.setHandleErrorOutside(true)
                webView?.setBackgroundColor(context.resources.getColor(R.color.transparent))
            } else {
                // Built from the current f10Type. stockInfo is not updated on this path, so it
                // still holds the last stock loaded online.
                val url = F10Utils.buildF10Url(f10Type, stockItem)
                webView?.oldLoadUrl = url

                webView?.visibility = View.GONE
                commonPage?.failed()
                pageLoaded = false
            }
        }
    }

    /**
     * Stored so a web view created later by getShowView receives it, and passed on now if one
     * already exists.
     */
    fun setOuterScrollView(outerScrollView: MyScrollView?) {
        scrollView = outerScrollView
        webView?.fenshiOutScrollView = outerScrollView
    }

    /**
     * 仅重新加载一次网页
     */
    fun reloadIfNeeded() {
        // needReload starts true and nothing sets it back, so only the first call per instance
        // reloads.
        if (needReload) {
            webView?.reload()
            needReload = false
        }
    }

    companion object {
        /** 重试（NewF10ThirdRetryListener）：离线时不做事，联网后显示页面并重载离线时保存的地址 */
        @JvmStatic
        fun onViewShown(content: NewF10ThirdContent) {
            // Unlike onForeGround it ignores pageLoaded, so even a shown page loads any saved
            // offline URL again.
            if (ModuleProxy.isNetworkConnected(content.context)) {
                content.showWebPage()
            }
        }
    }
}
