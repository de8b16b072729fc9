/*
 * Hosts a scrolling page holding a latest-valuation view and a CSI valuation view, and passes each
 * lifecycle call it overrides, except OnNotifyProcess, on to both children. After inflation,
 * onFinishInflate looks up the two children and the scroll view by id and stores the children in
 * components. Until then components is null and every passed-on call does nothing. A child not
 * found by id stays null in the list and is skipped by the safe calls.
 */
package com.evtanix.ifind.market.detail.bondvaluation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.csivaluation.CSIBondValuationView
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.ConvertibleBondLatestValuationView
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent

/**
 * 三合一可转债
 */
class ThreeToOneConvertibleBondValuationPage : LinearLayout, Component, IQuoteTabContent {

    private var latestValuationView: ConvertibleBondLatestValuationView? = null
    private var csiValuationView: CSIBondValuationView? = null
    private var scrollView: ScrollView? = null
    /**
     * The order is latest valuation first, then CSI, so every passed-on call reaches the children
     * in that order.
     */
    private var components: List<Component?>? = null

    var stockInfo: EQBasicStockInfo? = null

    /**
     * Null before onFinishInflate has run, or if the layout has no view with the scrollview id.
     */
    override fun getScrollChild(): View? = scrollView

    override fun lock() {
        components?.forEach { it?.lock() }
    }

    override fun onActivity() {
        components?.forEach { it?.onActivity() }
    }

    override fun onBackground() {
        components?.forEach { it?.onBackground() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        latestValuationView = findViewById(R.id.bond_latest_valuation_view)
        csiValuationView = findViewById(R.id.csi_bond_valuation)
        scrollView = findViewById(R.id.scrollview)
        // Replaces any earlier list, so only the views found in this inflation receive later
        // calls.
        components = mutableListOf(latestValuationView, csiValuationView)
    }

    override fun onForeground() {
        components?.forEach { it?.onForeground() }
    }

    override fun onPageFinishInflate() {
        components?.forEach { it?.onPageFinishInflate() }
    }

    override fun onRemove() {
        components?.forEach { it?.onRemove() }
    }

    /**
     * The same param instance, which may be null, goes to both children.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        components?.forEach { it?.parseRuntimeParam(param) }
    }

    override fun unlock() {
        components?.forEach { it?.unlock() }
    }

    /**
     * Always answers 0 and passes nothing to the children.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
}
