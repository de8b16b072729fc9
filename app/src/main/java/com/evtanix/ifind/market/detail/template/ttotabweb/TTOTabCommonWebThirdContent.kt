/*
 * Hosts one web-based tab page: it inflates a layout holding a custom web view and a CommonPage
 * status panel once, then switches which of the two is visible as pages start loading, reach full
 * progress or report errors. The shared loaded flag records whether web content is meant to be
 * showing, and the progress callback, the error listener, refreshPage, onForeGround and
 * showWebPage all set or read it. getShowView must run before refreshPage and the other calls,
 * because until then webView and commonPage are null and every call on them is skipped. When
 * offline, refreshPage stores the target URL in oldLoadUrl so that showWebPage can load it once
 * the network returns.
 */
package com.evtanix.ifind.market.detail.template.ttotabweb

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareNetworkProxy

class TTOTabCommonWebThirdContent(var context: Context,
                                  var currentType: String) : ITTOThirContent {

    private var webView: TTOTabCommonWebView? = null
    var stockInfo: EQBasicStockInfo? = null
    private var commonPage: CommonPage? = null
    private var loaded: Boolean = false
    var scrollView: MyScrollView? = null
    private var showView: View? = null
    private var errorViewListener: Browser.OnBrowserErrorViewListener? = null
    /**
     * Subtracted from the content height when the status panel is sized, which only happens at
     * first inflation, so setOutHeight must come before getShowView to affect the panel.
     */
    private var outHeight: Int = 0

    override fun clearUI() {
        webView?.resetAndClear()
        // Loading an empty document removes the previous page's content from view.
        webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        // Detaches the listener that refreshPage attaches on each online refresh.
        webView?.removeOnBrowserErrorViewListener(errorViewListener)
        // Clearing oldLoadUrl means a later showWebPage() or retry loads neither an empty URL nor
        // the previous stock's page.
        webView?.oldLoadUrl = ""
        // getShowView inflates the layout if needed, so calling clearUI before any other call
        // still creates the views.
        getShowView()?.tag = true
    }

    override fun getShowView(): View? {
        // Inflation and wiring happen only once; later calls return the cached view.
        if (showView == null) {
            try {
                val inflater = LayoutInflater.from(context)
                showView = inflater.inflate(R.layout.page_tto_tab_common_webview, null, false)

                webView = showView?.findViewById(R.id.tto_tab_webview)
                webView!!.setFenshiOutScrollView(scrollView)
                webView!!.onPageFinishInflate()
                webView!!.setCurrentType(currentType)
                webView!!.setBrowserClientListener(object : Browser.BrowserClientListener() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // Each navigation start hides the web view and shows the loading state;
                        // the progress callback below reverses this.
                        webView?.visibility = View.GONE
                        commonPage?.loading()
                    }
                })

                webView!!.setOnBrowserProgressCallBack { progress, isError ->
                    if (progress == 100 && webView?.visibility == View.GONE && !isError) {
                        webView?.visibility = View.VISIBLE
                        commonPage?.complete()
                        loaded = true
                    }
                }


                commonPage = showView?.findViewById(R.id.common_load)
                commonPage?.let {
                    val contentHeight = HxViewUtil.getContentHeight(HxModuleManager.getInstance().getResult("ifind", ModuleEvent(65625)) as Int, context)
                    // For example, a content height of 1200 with outHeight 200 gives a 1000-pixel
                    // panel.
                    val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight - outHeight)
                    it.layoutParams = lp
                }
                commonPage?.let {
                    // The retry listener holds this instance, and reloadContent below loads the
                    // page again.
                    it.setRetryListener(TTOTabCommonWebRetryListener(this))
                }

                //网页加载出错时，显示自己处理的界面
                errorViewListener = object : Browser.OnBrowserErrorViewListener {
                    override fun onShowErrorView() {
                        webView?.visibility = View.GONE
                        commonPage?.failed()
                        // Clearing loaded makes onForeGround try showWebPage again when the
                        // network is available.
                        loaded = false
                    }

                    override fun onHideErrorView() {
                        webView?.visibility = View.VISIBLE
                        commonPage?.complete()
                        loaded = true
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return showView
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        // A null stockInfo is ignored, leaving the current page and stockInfo unchanged.
        if (stockInfo != null) {
            if (!MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                val url = TTOTabWebUtil.getContentUrl(currentType, stockInfo)
                if (!TextUtils.isEmpty(url)) {
                    // Nothing is loaded offline; the stored URL is loaded later by showWebPage.
                    // stockInfo is not updated in this branch.
                    webView?.oldLoadUrl = url
                }
                webView?.visibility = View.GONE
                commonPage?.failed()
                loaded = false
            } else {
                this.stockInfo = stockInfo
                webView?.refreshPage(stockInfo)
                // Added on every online refresh; clearUI removes it again.
                webView?.addOnBrowserErrorViewListener(errorViewListener)
                webView?.setHandleErrorOutside(true)
                webView?.setBackgroundColor(context.resources.getColor(R.color.transparent))
            }
        }
    }

    fun updateScrollView(myScrollView: MyScrollView?) {
        this.scrollView = myScrollView
        webView?.setFenshiOutScrollView(myScrollView)
    }

    fun bindScrollView(scrollView: MyScrollView) {
        this.scrollView = scrollView
        webView?.setFenshiOutScrollView(scrollView)
    }

    override fun savePageState() {
    }

    override fun themeChanged() {
    }

    override fun setWorking(isWorking: Boolean) {

    }

    override fun isWorking(): Boolean {
        return false
    }


    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed) {

    }

    override fun removePageLoadFailedListener() {
    }

    override fun onActivity() {
    }

    override fun onBackGround() {
        webView?.onBackground()
    }

    override fun onForeGround() {
        webView?.onForeground()
        // Only pages that are not shown as loaded, such as after an offline refresh or an error,
        // are reloaded on return to the foreground.
        if (!loaded) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                showWebPage()
            }
        }
    }

    fun showWebPage() {
        webView?.visibility = View.VISIBLE
        commonPage?.complete()
        // loaded is set before the load finishes; the page-start callback then hides the view
        // again until progress reaches 100.
        loaded = true
        // After clearUI oldLoadUrl is empty, so only the visibility switch happens and no page is
        // loaded.
        webView?.oldLoadUrl?.takeIf { it.isNotEmpty() }?.let {
            webView?.loadUrl(it)
        }
    }

    fun setOutHeight(outHeight: Int) {
        webView?.setOutHeight(outHeight)
        this.outHeight = outHeight
    }

    companion object {
        /** 重试（TTOTabCommonWebRetryListener）：联网时重新显示网页 */
        @JvmStatic
        fun reloadContent(content: TTOTabCommonWebThirdContent) {
            // Offline, a retry does nothing and the failure panel stays.
            if (ModuleProxy.isNetworkConnected(content.context)) {
                content.showWebPage()
            }
        }
    }
}
