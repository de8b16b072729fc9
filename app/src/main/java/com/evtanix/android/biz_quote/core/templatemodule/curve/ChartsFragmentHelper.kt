/*
 * Styles the chart tabs of a ChartsFragment and subscribes the fragment to overlap-refresh events.
 * Every method reaches the tab layout, stock info, inflater and context through the fragment field
 * and returns quietly when the layout or a tab is missing. A selected tab is drawn bold in
 * gray_323232 and an unselected one normal in gray_666666: updateTabStyles applies this across all
 * tabs, unselectTab demotes one, addTabText styles the last tab as selected and titles it, and
 * addPrePostTab puts a pre/post-market switch into the first tab for US markets.
 * registerOverlapEvents and unregisterOverlapEvents add and remove the same refreshObserver, so
 * they must be called in pairs.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.generated.anno.EventsDefineAsOverlapEvents
import com.evtanix.android.biz_quote.dependproxy.ISwitchUsPrePostStateView
import com.evtanix.android.biz_quote.tab.bussiness.component.pankou.PanKouSetting
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.res.DimensHelper

/**
 * 分时，盘口等tab之间共性的数据和功能
 */
class ChartsFragmentHelper(chartsFragment: ChartsFragment) {

    var fragment: ChartsFragment

    init {
        fragment = chartsFragment
    }

    private val logTag = "ChartsFragmentUtil"

    /**
     * Any tab that is not one of the three chart types throws inside the try and is caught by the
     * RuntimeException handler, which logs a warning and falls back to DAY_5_LINE_CHART, so
     * callers always get a value.
     */
    fun getDialogType(): DialogType {
        val dialogType =
                try {
                    when (val tabAtPos = fragment.currentTab) {
                        is AbstractTab.CandleStickChartTab -> DialogType.CANDLE_STICK_CHART
                        is AbstractTab.PriceLineChartTabDay1 -> DialogType.DAY_1_LINE_CHART
                        is AbstractTab.PriceLineChartTabDay5 -> DialogType.DAY_5_LINE_CHART
                        else -> {
                            throw IllegalStateException("Unknown tab:${tabAtPos}")
                        }

                    }
                } catch (e: RuntimeException) {
                    HXLog.fenshiLogger().w(logTag, "Fail to parse tab type", e)
                    DialogType.DAY_5_LINE_CHART
                }

        return dialogType
    }

    /**
     * An existing TextView custom view is reused; otherwise a quote_period_item view is inflated
     * with attachToRoot false, so it only shows once a caller installs it as the tab's custom
     * view, as addTabText does.
     */
    private fun createTabTextView(tabAtPos: TabLayout.Tab, tabView: ViewGroup): TextView? {
        return if (tabAtPos.customView !is TextView) {
            fragment.layoutInflater.inflate(R.layout.quote_period_item, tabView, false) as TextView?
        } else {
            tabAtPos.customView as TextView?
        }
    }

    private fun isUsMarket(market: String?): Boolean {
        // An empty market or "--" counts as non-US; any other value must exactly equal one of the
        // ids in ProtocalDef.US_MARKETS.
        if (!TextUtils.isEmpty(market) && "--" != market) {
            for (usMarketId in ProtocalDef.US_MARKETS) {
                if (TextUtils.equals(usMarketId, market)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 初始化最后一个tab的标题
     */
    fun addTabText(tab: AbstractTab, adapter: ChartsAdapter) {
        val tabLayout = fragment.tabLayout ?: return
        // The last tab is found from the adapter count, so with 5 pages tab 4 is used; with 0
        // pages the index is -1 and TabLayout returns null, which ends the method.
        val tabAtPos: TabLayout.Tab = tabLayout.getTabAt(adapter.count - 1) ?: return
        val tabView = tabAtPos.view ?: return
        val textView: TextView = createTabTextView(tabAtPos, tabView) ?: return

        fragment.updateMoreArrow(textView)
        textView.apply {
            text = tab.title
            setTextColor(CommonThemeManager.getColor(fragment.context, com.fennevex.R.color.gray_323232))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        (tabView.layoutParams as LinearLayout.LayoutParams).let {
            it.leftMargin = 0
            it.rightMargin = 0
            tabView.setPadding(0, 0, 0, 0)
            tabView.layoutParams = it
        }

        val dimensPixelSize = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_13)
        textView.setPadding(dimensPixelSize, 0, dimensPixelSize, 0)
        textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.font_28).toFloat()
        )

        tabLayout.getTabAt(adapter.count - 1)?.customView = textView
    }

    fun unselectTab(position: Int) {
        val tabLayout = fragment.tabLayout ?: return
        val tabCount = tabLayout.tabCount
        // Only indices 0..tabCount-1 pass, so with 3 tabs, position -1 or 3 returns without
        // change.
        if (tabCount == 0 || (position in 0..(tabCount - 1)).not()) {
            return
        }

        val tabAtPos = tabLayout.getTabAt(position) ?: return
        val tabView = tabAtPos.view ?: return
        val textView = createTabTextView(tabAtPos, tabView) ?: return
        fragment.updateMoreArrow(textView)
        textView.apply {
            setTextColor(CommonThemeManager.getColor(fragment.context, com.fennevex.R.color.gray_666666))
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    fun registerOverlapEvents() {
        // Both register and unregister test the market from the stock info at call time, so they
        // match up only when that market is the same at both calls.
        if (PanKouSetting.isPanKouExpandable(
                        fragment.getStockInfo().mMarket
                )
        ) {
            val proxy =
                    BusAnno.instance
                            .createEventProxy(EventsDefineAsOverlapEvents::class.java)
            // observeForever is not tied to a lifecycle, so the observer stays active until
            // unregisterOverlapEvents removes it.
            proxy.observeOverlapRefresh().observeForever(refreshObserver)
        }
    }

    fun unregisterOverlapEvents() {
        if (PanKouSetting.isPanKouExpandable(
                        fragment.getStockInfo().mMarket
                )
        ) {
            val proxy =
                    BusAnno.instance
                            .createEventProxy(EventsDefineAsOverlapEvents::class.java)
            proxy.observeOverlapRefresh().removeObserver(refreshObserver)
        }
    }

    /**
     * 增加盘前盘后显示
     */
    fun addPrePostTab(selectTabPos: Int) {

        if (!isUsMarket(fragment.getStockInfo().mMarket)) {
            return
        }

        val tabLayout = fragment.tabLayout ?: return
        val tabAtPos = tabLayout.getTabAt(0) ?: return

        // The switch is only installed while the first tab has no custom view, so repeated calls
        // leave an installed switch and its styling as they are.
        if (tabAtPos.customView == null) {
            val prePostTabView = fragment.layoutInflater.inflate(R.layout.pre_or_post_tab, null)
            val prePostView = prePostTabView as ISwitchUsPrePostStateView
            // When the pager is already on page 0 a tap opens the pre/post state window; on any
            // other page the first tap only moves the pager to page 0.
            prePostView.setClickListener {
                if (fragment.viewPagerOrNull?.currentItem == 0) {
                    prePostView.showSwitchPrePostStateWindow()
                } else {
                    fragment.viewPagerOrNull?.currentItem = 0
                }
            }
            prePostView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.font_28).toFloat()
            )
            // The first tab gets the selected styling only when selectTabPos is 0, matching the
            // rule styleTab applies to the other tabs.
            prePostView.setTextColor(
                    if (selectTabPos == 0) {
                        CommonThemeManager.getColor(fragment.context, com.fennevex.R.color.gray_323232)
                    } else {
                        CommonThemeManager.getColor(fragment.context, com.fennevex.R.color.gray_666666)
                    }
            )

            val typeFace = if (selectTabPos == 0) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
            prePostView.setTypeFace(typeFace)

            tabAtPos.customView = prePostView.getView()
        }
    }

    /**
     * The loop styles tabs 0..tabCount-1; for example, with 3 tabs and initSelectTabIndex 1, tab 1
     * becomes bold gray_323232 while tabs 0 and 2 become normal gray_666666.
     */
    fun updateTabStyles(initSelectTabIndex: Int) {
        val tabLayout = fragment.tabLayout
        val tabCount = tabLayout?.tabCount ?: 0
        if (tabCount > 0) {
            var i = 0
            do {
                styleTab(initSelectTabIndex, i++)
            } while (tabCount > i)
        }
    }

    /**
     * A tab without a custom view gets a new quote_period_item view holding the tab's text, with
     * zero tab margins and dp_12 side padding; a tab that already has one reuses it, and either
     * way color and typeface are then set from the selection.
     */
    private fun styleTab(selectTabPos: Int, i: Int) {
        val tabAtPos = fragment.tabLayout?.getTabAt(i)
        if (tabAtPos != null) {
            var textView: TextView? =
                    null
            if (tabAtPos.customView == null) {
                textView =
                        (fragment.layoutInflater
                                .inflate(R.layout.quote_period_item, tabAtPos.view, false) as TextView?)
                                ?.apply {
                                    this.text = tabAtPos.text
                                }
                ((tabAtPos.view.layoutParams as LinearLayout.LayoutParams)).let {
                    it.leftMargin = 0
                    it.rightMargin = 0
                    tabAtPos.view.setPadding(0, 0, 0, 0)
                    tabAtPos.view.layoutParams = it
                }

                val dimensPixelSize = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_12)

                textView?.setPadding(dimensPixelSize, 0, dimensPixelSize, 0)
                textView?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.font_28).toFloat()
                )
                tabAtPos.customView = textView
            } else {
                textView = tabAtPos.customView as TextView?
            }
            textView?.setTextColor(
                    if (selectTabPos == i) {
                        CommonThemeManager.getColor(fragment.context, com.fennevex.R.color.gray_323232)
                    } else {
                        CommonThemeManager.getColor(fragment.context, com.fennevex.R.color.gray_666666)
                    }
            )
            textView?.typeface =
                    if (i == selectTabPos) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                            Typeface.NORMAL
                    )
        }
    }

    // 收到刷新信号时刷新浮层
    private val refreshObserver = Observer { _: Void? ->
        fragment.showOverlapDialog()
    }
}
