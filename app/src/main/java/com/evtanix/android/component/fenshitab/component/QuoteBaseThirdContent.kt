/*
 * Shows a third-level quote page inside a LinearLayout by handing every tab lifecycle call to an
 * embedded ITTOThirContent child. onFinishInflate finds the scroll view and that child, so it must
 * run before any lifecycle or parameter call touches thirdLayout. Runtime parameters supply a
 * stock, which is stored in stockInfo and pushed to the child through refreshPage.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.fennevex.R

/**
 * 行情三级页面基类
 */
open class QuoteBaseThirdContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Component, IQuoteTabContent {

    //scrollView
    private var scrollView: ScrollView? = null

    //third page
    lateinit var thirdLayout: ITTOThirContent

    //stockinfo
    var stockInfo: EQBasicStockInfo? = null

    /**
     * Returns the scroll view found in onFinishInflate, or null if inflation has not finished yet.
     */
    override fun getScrollChild(): View? {
        return scrollView
    }

    override fun onActivity() {
        thirdLayout.onActivity()
    }

    override fun onBackground() {
        thirdLayout.onBackGround()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        scrollView = findViewById(R.id.scrollview)
        // The cast fails if the layout has no view with this id or that view does not implement
        // ITTOThirContent; thirdLayout is lateinit, so the methods below throw until this line has
        // run.
        thirdLayout = findViewById<View>(com.evtanix.ifind.android.R.id.id_tto_third_layout) as ITTOThirContent
    }

    override fun onForeground() {
        thirdLayout.onForeGround()
    }

    override fun onRemove() {
        thirdLayout.clearUI()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        // A null param skips both the update and the refresh; if value is neither type, stockInfo
        // keeps its previous stock and the page is refreshed with that.
        param?.run {
            if (value is EQBasicStockInfo) {
                stockInfo = value as EQBasicStockInfo
            } else if (value is FenShiTabUrlParamModel) {
                stockInfo = (value as FenShiTabUrlParamModel).stockInfo
            }
            thirdLayout.refreshPage(stockInfo, true)
        }
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {

    }

    override fun onPageFinishInflate() {

    }

    override fun unlock() {

    }
}
