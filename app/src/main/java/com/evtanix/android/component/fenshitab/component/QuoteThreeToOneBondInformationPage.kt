/*
 * Hosts a bond information section inside a scrollable page and passes the tab lifecycle on to it.
 * After inflation, the section is given the QuoteScrollView and a floating header layout. Each
 * runtime param then resolves the stock and asks the section to refresh with a server address and
 * a fixed key. The same scroll view is reported as the tab's scroll child.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.bondinfo.BondInfoThirdLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent

class QuoteThreeToOneBondInformationPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):ConstraintLayout(context, attrs, defStyleAttr), Component,
    IQuoteTabContent {
    private var stockInfo: EQBasicStockInfo? = null

    private var scrollView: QuoteScrollView? = null

    /**
     * The view is looked up lazily on first access, which happens in onFinishInflate, so it must
     * not be touched before inflation.
     */
    private val ttoBondInformation by lazy { findViewById<BondInfoThirdLayout>(R.id.id_tto_bond_information) }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        scrollView = findViewById(R.id.id_quote_scrollview)

        // The scroll view and float layout are passed in before any refreshPage call, since
        // refreshes come only from parseRuntimeParam after inflation.
        ttoBondInformation.setIMyScrollView(scrollView)

        ttoBondInformation.setFloatLayout(
            findViewById<LinearLayout>(R.id.ll_float)
        )
    }

    override fun onRemove() {
        // The section's UI is cleared, while stockInfo here is kept.
        ttoBondInformation.clearUI()
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {
    }

    override fun unlock() {

    }

    override fun onActivity() {
        ttoBondInformation.onActivity()
    }

    override fun onBackground() {
        ttoBondInformation.onBackGround()
    }

    override fun onPageFinishInflate() {

    }

    override fun onForeground() {
        ttoBondInformation.onForeGround()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        param?.let {
            // Unmatched value types keep the earlier stockInfo, and refreshPage still runs even if
            // stockInfo is null.
            when (val value = it.value) {
                is EQBasicStockInfo -> {
                    stockInfo = value
                }

                is FenShiTabUrlParamModel -> {
                    stockInfo = value.stockInfo
                }

                else -> {
                }
            }
            // The URL ends with an empty thscode= value. This method does not append the code; it
            // only passes stockInfo alongside.
            val url = "${MiddlewareProxy.resolveServerUrl("qiquan_getdata_url")}type=bond&thscode="
            ttoBondInformation.refreshPage(
                stockInfo, url, "hs_bond_info"
            )
        }
    }

    override fun getScrollChild(): View? {
        // This is null until onFinishInflate has found the scroll view.
        return scrollView
    }
}
