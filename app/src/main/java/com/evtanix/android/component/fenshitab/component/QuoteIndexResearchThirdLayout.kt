/*
 * Wraps an inflated IndexResearchThirdLayout child, points it at an index-research JSON layout
 * config and forwards the tab's lifecycle calls to it. Runtime parameters supply the stock, which
 * triggers a page refresh. Because thirdLayout is lateinit and assigned only in onFinishInflate,
 * the activity, background, foreground, remove, parameter and scroll-child calls must come after
 * inflation finishes.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.indexresearch.IndexResearchThirdLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent

/**
 * 指数研报
 */
open class QuoteIndexResearchThirdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Component, IQuoteTabContent {

    private lateinit var thirdLayout: IndexResearchThirdLayout
    var stockInfo: EQBasicStockInfo? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The inflated XML must contain a child with this id of type IndexResearchThirdLayout, or
        // the cast throws.
        thirdLayout = findViewById<View>(R.id.id_tto_third_layout) as IndexResearchThirdLayout
        thirdLayout.configPath = "json/layout_index_research_quote.json"
    }

    override fun onPageFinishInflate() {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
        thirdLayout.onActivity()
    }

    override fun onBackground() {
        thirdLayout.onBackGround()
    }

    override fun onForeground() {
        thirdLayout.onForeGround()
    }

    /**
     * Returns 0 without looking at the url.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onRemove() {
        thirdLayout.clearUI()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        if (param == null) {
            return
        }
        // The value may be a bare EQBasicStockInfo or a FenShiTabUrlParamModel; any other type
        // keeps the previous stockInfo, and that value is still refreshed below.
        if (param.value is EQBasicStockInfo) {
            stockInfo = param.value as EQBasicStockInfo
        } else if (param.value is FenShiTabUrlParamModel) {
            stockInfo = (param.value as FenShiTabUrlParamModel).stockInfo
        }
        thirdLayout.refreshPage(stockInfo, true)
    }

    override fun getScrollChild(): View? {
        return thirdLayout.scrollChild
    }
}
