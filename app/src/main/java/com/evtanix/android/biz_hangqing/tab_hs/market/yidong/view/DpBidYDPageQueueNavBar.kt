/*
 * Drives a three-tab navigation bar (A-share, chance, Hong Kong) over a ViewScroller of pages.
 * While a market's opening call auction is running, it shows a status label on that market's tab
 * if the tab is not selected. Tab clicks go through setCurrentTab, which moves the scroller and
 * records currentIndex; pageQueueFocusPageChange then restyles the indicators and titles for the
 * focused index. setViewScroller also hands this bar, as ICallAuctionInteraction, to each page's
 * call_auction_browser view, so pages can call changeTab to forward parameters to another page. On
 * foreground, a Timer polls every 20 seconds before 09:26 market time and posts to the main thread
 * to refresh the aGuDuring and gangGuDuring flags, which decide label visibility.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.ICallAuctionInteraction
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.ICallAuctionLoadParams
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.calendar.HkUsTradeDateManager
import com.evtanix.android.ui.listener.OnPageQueueFocusPageChangeListener
import com.evtanix.android.view.ViewScroller
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.navi.IPageQueueNavi
import com.evtanix.ifind.tool.navi.NaviBarBean
import com.evtanix.plat.android.tradedate.TradeDateHelper
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.fennevex.R
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 * Views are bound in onFinishInflate, so every lateinit view field is unset until inflation
 * completes; the theme listener added there is removed in onRemove.
 */
class DpBidYDPageQueueNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Component,
    ICallAuctionInteraction, OnPageQueueFocusPageChangeListener, OnThemeChangeListener, View.OnClickListener,
    IPageQueueNavi {

    /**
     * Tab indices are both the page positions in the ViewScroller and the controllerIndex values
     * compared in pageQueueFocusPageChange.
     */
    companion object {
        /** A 股 tab 索引 */
        private const val AGU_TAB_INDEX = 0
        /**
         * The middle tab, which has no call-auction status label.
         */
        private const val CHANCE_TAB_INDEX = 1

        /** 港股 tab 索引 */
        private const val HK_TAB_INDEX = 2
        private const val DEFAULT_TAB_INDEX = 1

        /** 集合竞价时间窗口所在的小时 */
        private const val MARKET_OPEN_HOUR = 9

        /** 状态轮询间隔 20s */
        private const val TIMER_PERIOD_MS = 20_000L
        private const val TIMER_DELAY_MS = 0L
        private const val MARKET_CODE = "141"
        private const val MARKET_TIME_ZONE = "Asia/Shanghai"
        private val MARKET_TYPES = arrayOf("agu", "ganggu")
    }

    /**
     * Each tab has an indicator, a title and a tappable frame; for indices 0 to 2,
     * pageQueueFocusPageChange leaves exactly one indicator visible.
     */
    private lateinit var vHkIndicator: View
    private lateinit var vChanceIndicator: View
    private lateinit var vAguIndicator: View

    private lateinit var tvHkTitle: AppCompatTextView
    private lateinit var tvChanceTitle: TextView
    private lateinit var tvAguTitle: AppCompatTextView

    private lateinit var flHkTable: FrameLayout
    private lateinit var flStockChanceTable: FrameLayout
    private lateinit var flAGuTable: FrameLayout

    /**
     * Status labels for the A-share and Hong Kong tabs; the label on the currently selected tab is
     * kept hidden.
     */
    private lateinit var tvAGuGuide: AppCompatTextView
    private lateinit var tvHkGuide: AppCompatTextView
    /**
     * Null until setViewScroller; every use goes through a null check, so tab switches and
     * parameter dispatch do nothing before then.
     */
    private var pageScroller: ViewScroller? = null
    /**
     * Created in onForeground only before the auction ends; cancelled in onBackground or when the
     * A-share auction is seen to finish.
     */
    private var timer: Timer? = null
    private var refreshTask: TimerTask? = null

    /**
     * Latest polled result: whether server time lies inside each market's call-auction window.
     */
    private var aGuDuring = false
    private var gangGuDuring = false

    /** 当前选中的 tab 索引 */
    private var currentIndex = AGU_TAB_INDEX

    /**
     * Lazy, so the trade-day check runs on first access and its result is kept for the lifetime of
     * this view.
     */
    private val isGangGuTradeDate: Boolean by lazy {
        HkUsTradeDateManager.isHkTradeDayToday()
    }

    private val isAGuTradeDate by lazy { TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true) }

    private val hkIndex = HK_TAB_INDEX

    /**
     * Posted from changeTab, so it runs in a later main-thread pass than the setCurrentView call
     * that switched the page.
     */
    private fun dispatchLoadParams(index: Int, callbackId: String, params: Any) {
        findLoadParams(index)?.loadParams(callbackId, params)
    }

    /**
     * Returns the first direct child of the page at index that implements ICallAuctionLoadParams.
     * Returns null if there is no scroller, the slot holds no LinearLayout, or no child matches.
     */
    private fun findLoadParams(index: Int): ICallAuctionLoadParams? {
        val scroller = pageScroller ?: return null
        val pageView = scroller.getChildAt(index)
        if (pageView is LinearLayout) {
            for (child in pageView.children) {
                if (child is ICallAuctionLoadParams) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * Selects the HK tab and hides its own label, since labels mark only unselected tabs; the
     * A-share label reappears if that auction is running.
     */
    private fun showHkGuide() {
        if (currentIndex != hkIndex) setCurrentTab(hkIndex)
        tvHkGuide.isVisible = false
        if (aGuDuring) tvAGuGuide.isVisible = true
    }

    private fun showAGuGuide() {
        if (currentIndex != AGU_TAB_INDEX) setCurrentTab(AGU_TAB_INDEX)
        tvAGuGuide.isVisible = false
        if (gangGuDuring) tvHkGuide.isVisible = true
    }

    private fun selectChanceTab() {
        if (currentIndex != CHANCE_TAB_INDEX) setCurrentTab(CHANCE_TAB_INDEX)
    }

    /**
     * Clears both flags so that any later refreshGuideVisibility call keeps both labels hidden.
     */
    private fun hideGuides() {
        aGuDuring = false
        gangGuDuring = false
        tvHkGuide.isVisible = false
        tvAGuGuide.isVisible = false
    }

    /**
     * Re-reads themed colors and label backgrounds; called on inflate and on every theme change.
     */
    private fun applyThemeColors() {
        pageScroller?.setBackgroundColor(CommonThemeManager.getColor(context, R.color.global_bg))
        setBackgroundColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.zixuangu_bar_bg))
        findViewById<View>(R.id.v_divider)?.setBackgroundColor(CommonThemeManager.getColor(context, R.color.gray_EEEEEE))
        tvAGuGuide.setTextColor(CommonThemeManager.getColor(context, R.color.add_account_text))
        tvAGuGuide.setBackgroundResource(
            CommonThemeManager.getDrawableRes(
                context,
                com.evtanix.ifind.android.R.drawable.bg_rect_red_corner_1dp
            )
        )
        tvHkGuide.setTextColor(CommonThemeManager.getColor(context, R.color.add_account_text))
        tvHkGuide.setBackgroundResource(
            CommonThemeManager.getDrawableRes(
                context,
                com.evtanix.ifind.android.R.drawable.bg_rect_red_corner_1dp
            )
        )
    }

    /**
     * Must run before any other use of the lateinit views; all three tab frames send their clicks
     * to onClick.
     */
    private fun bindViews() {
        tvHkGuide = findViewById(com.evtanix.ifind.android.R.id.tv_call_auction_status_hk)
        tvAGuGuide = findViewById(com.evtanix.ifind.android.R.id.tv_call_auction_status_hs)
        vHkIndicator = findViewById(com.evtanix.ifind.android.R.id.v_indicator_hk)
        vAguIndicator = findViewById(com.evtanix.ifind.android.R.id.v_indicator_hs)
        tvHkTitle = findViewById(com.evtanix.ifind.android.R.id.tv_hk_title)
        tvAguTitle = findViewById(com.evtanix.ifind.android.R.id.tv_hs_title)

        flHkTable = findViewById(com.evtanix.ifind.android.R.id.fl_hk_table)
        flHkTable.setOnClickListener(this)
        flAGuTable = findViewById(com.evtanix.ifind.android.R.id.fl_hs_table)
        flAGuTable.setOnClickListener(this)
        flStockChanceTable = findViewById(com.evtanix.ifind.android.R.id.fl_stock_chance_table)
        tvChanceTitle = findViewById(com.evtanix.ifind.android.R.id.tv_chance_title)
        vChanceIndicator = findViewById(com.evtanix.ifind.android.R.id.v_indicator_chance)
        flStockChanceTable.setOnClickListener(this)

        flStockChanceTable.setVisibility(View.VISIBLE)
        tvHkTitle.text = resources.getString(com.evtanix.ifind.android.R.string.call_auction_hk_title)
        tvAguTitle.text = resources.getString(com.evtanix.ifind.android.R.string.call_auction_hs_title)
    }

    /**
     * A-share window: 09:15:00 to 09:25:59 market time, only on an A-share trade day.
     */
    private fun isAGuCallAuctionTime(): Boolean = isAGuTradeDate && isInTimeWindow(15, 25)

    /**
     * Builds today's start and end instants at MARKET_OPEN_HOUR with the given minutes, and both
     * bounds are inclusive; for example, (0, 20) gives 09:00:00 to 09:20:59, so 09:20:30 counts
     * and 09:21:00 does not.
     */
    private fun isInTimeWindow(startMin: Int, endMin: Int): Boolean {
        val now = ServerTimeProvider.getCurrentTimeMillis()
        // The calendar uses the market's time zone, so the window hours are read in market time
        // whatever the device's zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(MARKET_TIME_ZONE)).apply { timeInMillis = now }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(year, month, day, MARKET_OPEN_HOUR, startMin, 0)
        val start = calendar.timeInMillis
        calendar.set(year, month, day, MARKET_OPEN_HOUR, endMin, 59)
        val end = calendar.timeInMillis
        return now in start..end
    }

    /**
     * Hong Kong window: 09:00:00 to 09:20:59 market time, only on an HK trade day.
     */
    private fun isGangGuCallAuctionTime(): Boolean = isGangGuTradeDate && isInTimeWindow(0, 20)

    /**
     * True only if either market trades today and server time is before 09:26:00 market time, just
     * after the later window closes; at 08:50 polling starts, while at 09:30 labels are hidden.
     */
    private fun isBeforeOpenAuction(): Boolean {
        if (!isAGuTradeDate && !isGangGuTradeDate) return false
        val now = ServerTimeProvider.getCurrentTimeMillis()
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(MARKET_TIME_ZONE)).apply { timeInMillis = now }
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            MARKET_OPEN_HOUR,
            26,
            0
        )
        return now < calendar.timeInMillis
    }

    /**
     * currentIndex is updated immediately, so guide logic sees the new tab even before the focus
     * callback arrives.
     */
    private fun setCurrentTab(selectIndex: Int) {
        pageScroller?.setCurrentView(selectIndex)
        currentIndex = selectIndex
    }

    /**
     * Gives each page's call_auction_browser view this bar as its interaction, letting that page
     * call changeTab; pages lacking the view, or whose view is not ICallAuctionLoadParams, are
     * skipped.
     */
    private fun bindCallAuctionInteraction() {
        val scroller = pageScroller ?: return
        for (page in scroller.children) {
            val target = page.findViewById<View?>(com.evtanix.ifind.android.R.id.call_auction_browser) ?: continue
            val loadParams = target as? ICallAuctionLoadParams ?: continue
            loadParams.setCallAuctionInteraction(this)
        }
    }

    /**
     * The timer stops only when the A-share flag goes from running to not running; for example, a
     * poll at 09:26 after one at 09:20 cancels it. The HK flag never stops the timer.
     */
    private fun updateGuides(isAguDuring: Boolean, isGangGuDuring: Boolean) {
        if (aGuDuring && !isAguDuring) {
            timer?.cancel()
            timer = null
        }
        aGuDuring = isAguDuring
        gangGuDuring = isGangGuDuring
        refreshGuideVisibility()
    }

    /**
     * The selected tab's label is left as it is; only the other market's label follows its flag.
     */
    private fun refreshGuideVisibility() {
        if (currentIndex != hkIndex) tvHkGuide.isVisible = gangGuDuring
        if (currentIndex != AGU_TAB_INDEX) tvAGuGuide.isVisible = aGuDuring
    }

    /**
     * Switches the page but does not set currentIndex here, then posts the parameters to that
     * page's loader.
     */
    override fun changeTab(index: Int, callbackId: String, params: Any) {
        pageScroller?.setCurrentView(index)
        GlobalHandler.postToMain { dispatchLoadParams(index, callbackId, params) }
    }

    override fun notifyThemeChanged() {
        applyThemeColors()
    }

    /**
     * Stops polling; the next onForeground builds a new Timer and task.
     */
    override fun onBackground() {
        timer?.cancel()
        refreshTask = null
    }

    /**
     * Clicks on any other view, or a null view, match no branch and do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.evtanix.ifind.android.R.id.fl_hk_table -> {
                showHkGuide()
            }

            com.evtanix.ifind.android.R.id.fl_hs_table -> {
                showAGuGuide()
            }

            com.evtanix.ifind.android.R.id.fl_stock_chance_table -> {
                selectChanceTab()
            }
        }
    }

    /**
     * Binding comes before theming, because applyThemeColors reads the label fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
        applyThemeColors()
        CommonThemeManager.addThemeChangeListener(this)
    }

    /**
     * Zero delay makes the first check run at once. The task body posts to the main thread because
     * a TimerTask runs on the Timer's own thread and updateGuides changes views.
     */
    override fun onForeground() {
        if (isBeforeOpenAuction()) {
            val task = object : TimerTask() {
                override fun run() {
                    GlobalHandler.postToMain {
                        updateGuides(isAGuCallAuctionTime(), isGangGuCallAuctionTime())
                    }
                }
            }
            timer = Timer()
            refreshTask = task

            timer?.schedule(task, TIMER_DELAY_MS, TIMER_PERIOD_MS)
        } else {
            hideGuides()
        }
    }

    /**
     * Unregisters the theme listener added in onFinishInflate.
     */
    override fun onRemove() {
        CommonThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Records the focused index and restyles the tabs. The focused title uses add_account_text
     * read from resources, and the others use the themed systemsetting_text. An index outside 0 to
     * 2 changes only currentIndex.
     */
    override fun pageQueueFocusPageChange(pageQueueId: Int, controllerId: Int, controllerIndex: Int) {
        currentIndex = controllerIndex

        if (controllerIndex == AGU_TAB_INDEX) {
            vHkIndicator.setVisibility(View.GONE)
            vAguIndicator.setVisibility(View.VISIBLE)
            vChanceIndicator.setVisibility(View.GONE)

            tvHkTitle.setTextColor(CommonThemeManager.getColor(context, R.color.systemsetting_text))
            tvChanceTitle.setTextColor(CommonThemeManager.getColor(context, R.color.systemsetting_text))
            tvAguTitle.setTextColor(context.resources.getColor(R.color.add_account_text))
        } else if (controllerIndex == hkIndex) {
            vHkIndicator.setVisibility(View.VISIBLE)
            vAguIndicator.setVisibility(View.GONE)
            vChanceIndicator.setVisibility(View.GONE)

            tvAguTitle.setTextColor(CommonThemeManager.getColor(context, R.color.systemsetting_text))
            tvChanceTitle.setTextColor(CommonThemeManager.getColor(context, R.color.systemsetting_text))
            tvHkTitle.setTextColor(context.resources.getColor(R.color.add_account_text))
        } else if (controllerIndex == CHANCE_TAB_INDEX) {
            vHkIndicator.setVisibility(View.GONE)
            vAguIndicator.setVisibility(View.GONE)
            vChanceIndicator.setVisibility(View.VISIBLE)

            tvHkTitle.setTextColor(CommonThemeManager.getColor(context, R.color.systemsetting_text))
            tvAguTitle.setTextColor(CommonThemeManager.getColor(context, R.color.systemsetting_text))
            tvChanceTitle.setTextColor(context.resources.getColor(R.color.add_account_text))
        }
    }

    /**
     * Call after the scroller's pages are added, since bindCallAuctionInteraction reaches only the
     * pages present at that moment.
     */
    fun setViewScroller(viewScroller: ViewScroller?) {
        pageScroller = viewScroller
        viewScroller?.setmScrollable(false)
        bindCallAuctionInteraction()
    }

    /**
     * Always returns 0 and has no other effect.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    /**
     * These remaining navigation and lifecycle callbacks are empty in this bar.
     */
    override fun scrollTabToIndex(index: Int) {

    }

    override fun setData(naviBarBean: NaviBarBean?) {

    }

    override fun onActivity() {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    override fun parseRuntimeParam(param: EQParam?) {

    }

    override fun onPageFinishInflate() {

    }
}
