/*
 * Shows a bond quote's history pages as tabs in a ViewPager bound to a tab segment. onViewCreated
 * reads the stock from StockViewModel, picks the tabs for that stock, builds the adapter and then
 * selects the tab index that BondF5TabManager has stored for this market type under "HISTORY".
 * onResume sends a show event, selects the stored tab again and then attaches the tab listener.
 * onPause detaches the listener. Each selection made while the listener is attached sends a click
 * event and writes the index back to the manager.
 */
package com.evtanix.quotes.core.templatemodule.f5bond

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.quotes.core.templatemodule.f5bond.history.tab.BondF5HistoryBrokerTab
import com.evtanix.quotes.core.templatemodule.f5bond.history.tab.BondF5HistoryExchangeTab
import com.evtanix.quotes.core.templatemodule.f5bond.history.tab.BondF5HistoryTradingCenterTab
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 分时历史页面
 *
 * @ClassName F5HistoryContentFragment
 */
class F5HistoryContentFragment : LifeCycleFragment(R.layout.fragment_bond_history), IF5BondContent,
    QMUITabSegment.OnTabSelectedListener {
    /**
     * Assigned in initView during onViewCreated. onResume and onPause read it, so they rely on the
     * view having been created first.
     */
    private lateinit var tabSegment: CommonStyleQMUITabSegment

    private lateinit var viewPager: ViewPager

    /**
     * Rebuilt by initTab. The broker tab is always first, followed by at most one more tab, so the
     * list holds one or two entries. Its order defines the positions that getTabTitle and
     * onTabSelected receive.
     */
    private val tabs = mutableListOf<F5AbstractTab>()

    /**
     * Null until onViewCreated. The tracking methods turn each missing field into an empty string.
     */
    private var stockInfo: EQBasicStockInfo? = null


    /**
     * Double taps are ignored on this page.
     */
    override fun onDoubleTap(index: Int) {

    }

    private fun getTabTitle(position: Int): String {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below. Every guarded method here follows this pattern.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 107875, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // An out-of-range position yields an empty title. For example, position 2 with two tabs
        // gives "".
        return if (position < 0 || position >= tabs.size) "" else tabs[position].title
    }

    private fun trackStockInfo() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107870, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // Each absent value becomes "", so the event always carries all four parameters.
        val stockName = stockInfo?.mStockName ?: ""
        val hexinCode = stockInfo?.mHexinCode ?: ""
        val stock = stockInfo?.mStockCode ?: ""
        val marketId = stockInfo?.getmMarket() ?: ""
        // Runs from onResume, so one show event is sent on each resume.
        NewCBASBuilder()
            .addParam("itemName", stockName)
            .addParam("secCode", hexinCode)
            .addParam("stock", stock)
            .addParam("marketId", marketId)
            .send("fenShiLiShi", Action.SHOW, false)
    }

    private fun trackTabClick(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 107874, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }

        val stockName = stockInfo?.mStockName ?: ""
        val hexinCode = stockInfo?.mHexinCode ?: ""
        val stock = stockInfo?.mStockCode ?: ""
        val marketId = stockInfo?.getmMarket() ?: ""

        // Sends the same four stock parameters as the show event, plus the title of the tapped
        // tab.
        NewCBASBuilder()
            .addParam("itemName", stockName)
            .addParam("secCode", hexinCode)
            .addParam("stock", stock)
            .addParam("marketId", marketId)
            .addParam("tabName", getTabTitle(position))
            .send("fenShiLiShi_topTab_tabClick", Action.CLICK, false)
    }

    private fun initTab() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107868, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Clearing first keeps a repeated call from adding duplicate tabs.
        tabs.clear()
        // 券商页
        tabs.add(BondF5HistoryBrokerTab())
        // 交易中心页
        if (StockMarketUtils.isBondStock(stockInfo)) {
            tabs.add(BondF5HistoryTradingCenterTab())
        }
        // 交易所页
        else if (StockMarketUtils.isBondFamily(stockInfo) && !StockMarketUtils.isBondTypeFour(stockInfo)) {
            tabs.add(BondF5HistoryExchangeTab())
        }

        val adapter = F5ContentAdapter(this)
        adapter.setTabs(tabs)
        viewPager.adapter = adapter

        // The segment is bound only after the adapter is assigned, so it is built from the pages
        // just set.
        tabSegment.setupWithViewPager(viewPager)
        tabSegment.notifyThemeChanged()

        selectDefaultTab()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107867, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // requireView is usable here because initView is called from onViewCreated.
        tabSegment = requireView().findViewById(R.id.tabSegment)
        viewPager = requireView().findViewById(R.id.viewPager)

        initTab()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 107865, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 107866, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)

        val viewModel = StockViewModel.obtain(this)
        // This must be set before initView, because initTab chooses the tabs from it.
        stockInfo = viewModel.stockInfo

        initView()
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107871, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        // While paused, tab changes are neither tracked nor written back to BondF5TabManager.
        tabSegment.removeOnTabSelectedListener(this)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107869, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        trackStockInfo()
        // The stored tab is selected before the listener is attached, so restoring it is not
        // recorded as a click.
        selectDefaultTab()
        tabSegment.addOnTabSelectedListener(this)
    }

    private fun selectDefaultTab() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107872, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val stockMarketType = BondF5TabManager.getStockMarketType(stockInfo)
        // Reads the index kept under this market type and "HISTORY", which is the same key
        // onTabSelected writes.
        val tabIndex = BondF5TabManager.instance
            .getIndexFromLiveData(0, stockMarketType, "HISTORY")
        tabSegment.selectTab(tabIndex)
    }

    override fun onTabSelected(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, 107873, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // The click is tracked before the new index is stored.
        trackTabClick(index)
        val stockMarketType = BondF5TabManager.getStockMarketType(stockInfo)
        BondF5TabManager.instance
            .setIndexInLiveData(index, stockMarketType, "HISTORY")
    }

    override fun onTabUnselected(index: Int) {

    }

    override fun onTabReselected(index: Int) {

    }

    override fun getStockInfo(): EQBasicStockInfo {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107876, arrayOf<Class<*>>(), EQBasicStockInfo::class.java)
        if (result.isSupported) {
            return result.result as EQBasicStockInfo
        }

        // Reads from the view model rather than from the cached stockInfo field.
        return StockViewModel.obtain(this).stockInfo
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val EXTRA_STOCK_INFO = "extra:stockInfo"
    }
}
