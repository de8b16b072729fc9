package com.evtanix.ifind.market.detail.template.ttotabweb

import android.content.Context
import android.util.AttributeSet
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * The web page of a stock detail tab (TTOTabCommonWebThirdContent): it loads the tab's content
 * URL for the stock, keeps the last URL so a retry can load it again, and sits in the detail
 * page's outer scroll view.
 */
class TTOTabCommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Browser(context, attrs) {

    var oldLoadUrl = ""

    private var fenshiOutScrollView: MyScrollView? = null
    private var currentType = ""

    fun setFenshiOutScrollView(scrollView: MyScrollView?) {
        fenshiOutScrollView = scrollView
    }

    fun setCurrentType(type: String) {
        currentType = type
    }

    /**
     * The tab shows its own loading page, so the browser's progress bar is off.
     */
    fun onPageFinishInflate() {
        setIsNeedProgressBar(false)
    }

    /**
     * Loads the tab's content URL for the stock; a stock with no URL for this tab loads nothing.
     */
    fun refreshPage(stockInfo: EQBasicStockInfo?) {
        val url = TTOTabWebUtil.getContentUrl(currentType, stockInfo)
        if (url.isNotEmpty()) {
            oldLoadUrl = url
            loadUrl(url)
        }
    }

    /**
     * Stops the current load and forgets the page's history before the view is reused.
     */
    fun resetAndClear() {
        stopLoading()
        clearHistory()
    }

    /**
     * The page height is the detail page's content height less the height the views outside the
     * tab take.
     */
    fun setOutHeight(outHeight: Int) {
        val contentHeight = HxViewUtil.getContentHeight(
            HxModuleManager.getInstance().getResult("ifind", ModuleEvent(65625)) as Int, context)
        val params = layoutParams ?: return
        params.height = contentHeight - outHeight
        layoutParams = params
    }

    /**
     * The loaded page's height in pixels.
     */
    fun getWebViewContentHeight(): Int {
        return (contentHeight * resources.displayMetrics.density).toInt()
    }
}
