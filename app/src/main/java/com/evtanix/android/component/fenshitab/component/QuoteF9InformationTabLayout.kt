/*
 * Wraps an InformationGroupBase child as a quote tab, forwarding tab lifecycle calls and stock
 * parameters to it. The child is found by id the first time it is used, not during inflation. When
 * the child is an F9InformationTabLayout, its vertical scroll view is exposed as the tab's scroll
 * child.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.f9.F9InformationTabLayout
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent

/**
 * 基本信息页面
 */
class QuoteF9InformationTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Component, IQuoteTabContent {

    private val thirdLayout: InformationGroupBase
        get() = thirdLayoutLazy.value

    /**
     * The lookup runs once, on first access, and the result is cached, so the child must already
     * be in the hierarchy by the first lifecycle or parameter call.
     */
    private val thirdLayoutLazy: Lazy<InformationGroupBase> = lazy {
        findViewById(R.id.id_tto_third_layout)
    }

    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Returns null when the child is not an F9InformationTabLayout.
     */
    override fun getScrollChild(): View? =
        (thirdLayout as? F9InformationTabLayout)?.getVScrollView()

    override fun onActivity() {
        thirdLayout.onActivity()
    }

    override fun onBackground() {
        thirdLayout.onBackGround()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onForeground() {
        thirdLayout.onForeGround()
    }

    override fun onRemove() {
        thirdLayout.clearUI()
    }

    /**
     * A null param does nothing; if value is neither type, the stock from the last call is reused
     * for the refresh.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        param?.run {
            if (value is EQBasicStockInfo) {
                stockInfo = value as EQBasicStockInfo
            } else if (value is FenShiTabUrlParamModel) {
                stockInfo = (value as FenShiTabUrlParamModel).stockInfo
            }
            // Unlike the base content, refreshPage takes the stock alone, with no refresh flag.
            thirdLayout.refreshPage(stockInfo)
        }
    }

    override fun OnNotifyProcess(url: String?): Int =
        0

    override fun lock() {
    }

    override fun onPageFinishInflate() {
    }

    override fun unlock() {
    }
}
