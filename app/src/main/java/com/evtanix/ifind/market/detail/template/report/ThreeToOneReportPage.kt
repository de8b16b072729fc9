/*
 * Stacks a ThreeToOneReportWebView under a CommonPage that shows loading, failure and retry states
 * for one stock's report. The browser client's page start and finish callbacks, together with
 * errorViewListener, decide which of the two views is visible and set pageReady. refreshPage
 * starts a load through the web view when the network is available. Offline, it only records the
 * URL and shows the failure state. While pageReady is false, a later onForeGround or onRetryClick
 * with a connection calls reload(), which loads the web view's oldLoadUrl. Most ITTOThirContent
 * hooks here are empty.
 */
package com.evtanix.ifind.market.detail.template.report

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ThreeToOneReportPage(context: Context) : FrameLayout(context), ITTOThirContent {
    internal var context: Context = context
    /**
     * Becomes false only after the error view is shown or refreshPage runs offline. onForeGround
     * reloads only while it is false, so every path that shows content sets it back to true.
     */
    private var pageReady = true// 内容就绪
    private var webView: ThreeToOneReportWebView? = null
    private var commonPage: CommonPage? = null
    private var errorViewListener: Browser.OnBrowserErrorViewListener? = null

    init {
        webView = ThreeToOneReportWebView(context)
        webView!!.setIsNeedProgressBar(false)
        webView!!.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        webView!!.setBrowserClientListener(object : Browser.BrowserClientListener() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Each overridden method begins with the same PatchProxy check. If a registered
                // changeQuickRedirect handles the call, the body below is skipped.
                if (PatchProxy.proxy(arrayOf(view, url, favicon), this,
                                changeQuickRedirect, false, 78194, arrayOf(WebView::class.java, String::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onPageStarted(view, url, favicon)
                // Hide the web content and show the loading state; onPageFinished reverses both.
                webView?.setVisibility(View.GONE)
                commonPage?.loading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (PatchProxy.proxy(arrayOf(view, url), this,
                                changeQuickRedirect, false, 78195, arrayOf(WebView::class.java, String::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onPageFinished(view, url)
                webView?.setVisibility(View.VISIBLE)
                commonPage?.complete()
                pageReady = true
            }
        })
        commonPage = CommonPage(context)
        // The CommonPage's fixed height comes from a resource id returned by the module manager,
        // and the cast assumes that result is an Int.
        val resourceId = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(65625)) as Int
        val height = HxViewUtil.getContentHeight(resourceId, context)
        commonPage!!.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height))
        commonPage!!.setRetryListener(ThreeToOneReportRetryListener(this))
        // Added to the web view in refreshPage and removed in clearUI. It swaps the web view for
        // the failure state and back again.
        errorViewListener = object : Browser.OnBrowserErrorViewListener {
            override fun onShowErrorView() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78196, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                webView?.setVisibility(View.GONE)
                commonPage?.failed()
                pageReady = false
            }

            override fun onHideErrorView() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78197, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                webView?.setVisibility(View.VISIBLE)
                commonPage?.complete()
                pageReady = true
            }
        }
        // Order matters here: FrameLayout draws later children on top, so the CommonPage sits
        // above the web view.
        addView(webView)
        addView(commonPage)
    }

    /**
     * Loads whatever URL the web view last recorded, including one stored by refreshPage while
     * offline. Both callers check connectivity before calling it.
     */
    private fun reload() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78189, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        commonPage?.complete()
        webView?.loadCustomerUrl(webView?.oldLoadUrl)
        webView?.setVisibility(View.VISIBLE)
        pageReady = true
    }

    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed?) {

    }

    override fun getShowView(): View? {
        return this
    }

    override fun setWorking(working: Boolean) {
    }

    override fun isWorking(): Boolean {
        return false
    }

    override fun savePageState() {
    }

    /**
     * Only detaches the error listener; the web view itself is not destroyed here.
     */
    override fun clearUI() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78190, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        webView?.removeOnBrowserErrorViewListener(errorViewListener)
    }

    override fun themeChanged() {
    }

    override fun onBackGround() {
    }

    override fun onForeGround() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 78192, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Retry on return to the foreground only when the last load failed and a connection
        // exists.
        if (!pageReady && ModuleProxy.isNetworkConnected(context)) {
            reload()
        }
    }

    override fun onActivity() {
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        if (PatchProxy.proxy(arrayOf(stockInfo, objs), this, changeQuickRedirect, false, 78191, arrayOf<Class<*>>(EQBasicStockInfo::class.java, Array<Any>::class.java), Void.TYPE).isSupported) {
            return
        }
        // The web view stays hidden until a page start and finish, a reload, or an unchanged URL
        // in the web view's refreshPage makes it visible. A null stockInfo changes nothing else.
        webView?.setVisibility(View.GONE)
        if (stockInfo != null) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                val webConfigHelper = webView
                webConfigHelper!!.setHandleErrorOutside(true)
                webView!!.refreshPage(stockInfo, objs)
                // Paired with the removal in clearUI.
                webView!!.addOnBrowserErrorViewListener(errorViewListener)
                webView!!.setBackgroundColor(context.resources.getColor(R.color.transparent))
            } else {
                // Offline path: build the same URL the web view would load, so that a later
                // reload() from onForeGround or onRetryClick can fetch it.
                if (!TextUtils.isEmpty(stockInfo.mHexinCode)) {
                    val formatString = HxModuleManager.getInstance().getResult("market", ModuleEvent(3, "threetoone_report_url")) as String
                    val loadUrl = String.format(formatString, stockInfo.mHexinCode)
                    webView!!.oldLoadUrl = loadUrl
                }
                commonPage?.failed()
                pageReady = false
            }
        }
    }

    override fun removePageLoadFailedListener() {

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * 点击重试
         */
        @JvmStatic
        fun onRetryClick(holder: ThreeToOneReportPage) {
            if (PatchProxy.proxy(arrayOf(holder), null, changeQuickRedirect, true, 78193, arrayOf<Class<*>>(ThreeToOneReportPage::class.java), Void.TYPE).isSupported) {
                return
            }
            // Without a connection the retry does nothing, and the failure state stays shown.
            if (ModuleProxy.isNetworkConnected(holder.getContext())) {
                holder.reload()
            }
        }
    }
}
