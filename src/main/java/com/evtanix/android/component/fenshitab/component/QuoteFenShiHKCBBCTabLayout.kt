/*
 * Hosts two switchable panes for a stock detail tab: a list pane and an analysis web pane, toggled
 * by two text buttons. currentTab records the active pane. onClick, onForeground, onBackground,
 * request, parseRuntimeParam and getScrollChild all branch on it, so only the active pane gets
 * lifecycle calls, forwarded parameters and requests. parseRuntimeParam should run before
 * onForeground so that stockInfo is set for the list and for the analytics events. Both pane
 * heights are recomputed from the display height on every foreground.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.biz_quote.core.component.fenshitab.TabBrower
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.warrant.listener.NotifyTabLayoutHeightChangeListener
import com.evtanix.ifind.market.detail.warrant.view.FenShiHKLunZhengTabLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.res.DimensHelper
import com.landevex.utils.UIFrameworkConfig
import com.zenvivo.event_capture_api.event.Action

/**
 * @desc 港股通 权贝牛熊证Tab懒加载布局类
 */
class QuoteFenShiHKCBBCTabLayout : ConstraintLayout, Component, View.OnClickListener,
    TabNetWorkClient, NotifyTabLayoutHeightChangeListener, IQuoteTabContent {

    private var lastTabIndex = 0
    /**
     * Holds LIST_TAB_INDEX (0) or ANALYSE_TAB_INDEX (1) and starts on the list. Background and
     * foreground leave it unchanged, so returning to the page restores the last chosen pane.
     */
    private var currentTab = 0
    /**
     * Set only by parseRuntimeParam. Until then, every analytics event sends empty strings for the
     * code fields.
     */
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Last non-null parameter. It is replayed to a pane when a click activates it, because
     * parseRuntimeParam forwards only to the pane active at that moment.
     */
    private var runtimeParam: EQParam? = null

    /**
     * These lazy lookups resolve on first access, so they must not be read before the children
     * with these ids are inflated.
     */
    private val cbbcListButton by lazy { findViewById<TextView>(R.id.tv_cbbc_list) }
    private val cbbcAnalyseButton by lazy { findViewById<TextView>(R.id.tv_cbbc_analyse) }

    private val cbbcList by lazy { findViewById<FenShiHKLunZhengTabLayout>(R.id.cbbc_list) }
    private val cbbcAnalyseWeb: FenShiHkCBBCAnalyseTabLayout by lazy { findViewById(R.id.cbbc_analyse_web) }

    private val divideLine: View by lazy { findViewById(R.id.divide_line) }

    private val mBrowser: TabBrower by lazy { findViewById(com.evtanix.ifind.market.R.id.browserlist) }
    private val mLeftScrollView: ScrollView by lazy { findViewById<ScrollView>(R.id.fast_scroll_view) }
    /**
     * True until the list's next foreground applies its initial sort. onActivity and onRemove set
     * it back, so the next foreground resets the sort again.
     */
    private var sortInitPending = true

    companion object {
        private const val LIST_TAB_INDEX = 0
        private const val ANALYSE_TAB_INDEX = 1
        private const val ALL_TAB_TAG = "all"
        private const val ANALYSE_TAB_TAG = "analyse"
    }

    /**
     * Joined with a tab tag in reportPageView, for example "fenshi.lunzheng" + "." + "all" gives
     * "fenshi.lunzheng.all".
     */
    private val cbasPagePrefix: String = "fenshi.lunzheng"
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun setTabButtonStyle(btn: TextView, isSelected: Boolean) {
        if (isSelected) {
            btn.setTextColor(CommonThemeManager.getColor(context,R.color.hk_us_v02_brand_color_red))
            btn.background = SkinManager.getInstance().getDrawable(R.drawable.fenshi_hk_cbbc_btn_select)
        } else {
            btn.setTextColor(CommonThemeManager.getColor(context,R.color.hk_us_v02_text_secondary_color_black))
            btn.background = SkinManager.getInstance().getDrawable(R.drawable.fenshi_hk_cbbc_btn_unselect)
        }
    }

    /**
     * The two comparisons use distinct constants, so for 0 or 1 exactly one button is styled as
     * selected.
     */
    private fun updateTabButtonStates(currentIndex: Int) {
        setTabButtonStyle(cbbcListButton, currentIndex == LIST_TAB_INDEX)
        setTabButtonStyle(cbbcAnalyseButton, currentIndex == ANALYSE_TAB_INDEX)
    }

    /**
     * Starts from the current activity's display height and subtracts the title bar, a bottom area
     * (dp_40 + 1), the padding sum, a dp_32 + 2 × dp_12 + 1 block, DP_35 and DP_24. What remains
     * is the height each pane gets.
     */
    private fun getWidgetHeight(): Int {
        val titleBarHeight =
            DimensHelper.getPixelSize(com.fennevex.R.dimen.titlebar_height)
        val paddingSum = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_20) +
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_7) +
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_7) +
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4) +
                context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_10dp)
        val bottomDarkAreaHeight = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_40) + 1
        val widgetHeight = UIFrameworkConfig.getDisplayHeightFromLib(MiddlewareProxy.getCurrentActivity()) -
                titleBarHeight -
                bottomDarkAreaHeight -
                paddingSum -
                (context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_32) +
                        context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12) * 2 + 1) -
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_35) -
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_24)
        // Clamps to 0, so a display shorter than the deductions gives zero-height panes rather
        // than a negative height.
        return if (widgetHeight >= 0) widgetHeight else 0
    }

    /**
     * Called from onFinishInflate, when the children exist and the lazy lookups can resolve.
     */
    private fun bindClickListeners() {
        cbbcListButton?.setOnClickListener(this)
        cbbcAnalyseButton?.setOnClickListener(this)
    }

    private fun updateContentHeights() {
        val widgetHeight = getWidgetHeight()
        cbbcList.layoutParams.height = widgetHeight
        // Setting the height on the existing params does not trigger a layout pass. Reassigning
        // layoutParams calls requestLayout so the new height takes effect.
        cbbcList.layoutParams = cbbcList.layoutParams
        cbbcAnalyseWeb.layoutParams.height = widgetHeight
        cbbcAnalyseWeb.layoutParams = cbbcAnalyseWeb.layoutParams
    }

    /**
     * Index 0 maps to the list title string and any other index to the analysis title string. That
     * title is sent as tabName.
     */
    private fun reportTabClick(index: Int) {
        val tabId = if (index == LIST_TAB_INDEX) com.evtanix.ifind.market.R.string.ganggu_wlnx_all_list else com.evtanix.ifind.market.R.string.ganggu_wlnx_analyse
        val tabName = resources.getString(tabId)
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("marketId", stockInfo?.mMarket ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("tabName", tabName)
            .send("fenShiLunZheng_topTab_tabClick", Action.CLICK, false)
    }

    /**
     * 上报页面展示事件
     * @param currentCbas
     */
    private fun reportPageView(currentCbas: String) {
        HexinCBASUtil.sendOperateCbasWithPage(1, cbasPagePrefix + "." + currentCbas, stockInfo, false)
    }

    /**
     * The web pane receives runtimeParam (possibly null) before onForeground, so it has the
     * parameter when it activates. This layout is registered as its height listener only while it
     * is active.
     */
    private fun switchToAnalyse() {
        // 传递参数并激活分析页
        cbbcAnalyseWeb.parseRuntimeParam(runtimeParam)
        cbbcList.onBackground()
        cbbcAnalyseWeb.setTabHeightChangeListener(this)
        cbbcAnalyseWeb.onForeground()
        cbbcList.visibility = GONE
        cbbcAnalyseWeb.visibility = VISIBLE
    }

    private fun switchToList() {
        // 传递参数并激活列表页
        runtimeParam?.let { cbbcList.parseRuntimeParam(it) }
        cbbcAnalyseWeb.onBackground()
        cbbcAnalyseWeb.removeTabHeightChangeListener()
        cbbcList.onForeground()
        // refreshTable follows onForeground so the list redraws once it is active again.
        cbbcList.refreshTable()
        cbbcList.visibility = VISIBLE
        cbbcAnalyseWeb.visibility = GONE
    }

    override fun receive(struct: StuffBaseStruct?) {
    }

    /**
     * 击点回调，用户相应按钮点击效果
     */
    override fun onClick(view: View?) {
        // Each branch ignores a click on the already active tab, so repeated taps send no
        // duplicate events or lifecycle calls.
        when (view?.id) {
            R.id.tv_cbbc_list -> if (currentTab != LIST_TAB_INDEX) {
                currentTab = LIST_TAB_INDEX
                // currentTab is assigned first, so the click report, button styles and page-view
                // tag all use the new tab.
                reportTabClick(currentTab)
                updateTabButtonStates(currentTab)
                switchToList()
                reportPageView(ALL_TAB_TAG)
            }
            R.id.tv_cbbc_analyse -> if (currentTab != ANALYSE_TAB_INDEX) {
                currentTab = ANALYSE_TAB_INDEX
                reportTabClick(currentTab)
                updateTabButtonStates(currentTab)
                switchToAnalyse()
                reportPageView(ANALYSE_TAB_TAG)
            }
        }
    }

    /**
     * 页面根布局初始化完成后回调，初始化 UI
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindClickListeners()
        // The background is also set in initTheme and onForeground, so it follows the current
        // theme colour.
        setBackgroundColor(CommonThemeManager.getColor(context,com.fennevex.R.color.white_FFFFFF))
    }

    override fun onPageFinishInflate() {
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    /**
     * 锁屏的操作
     */
    override fun lock() {
    }

    /**
     * 解锁 的操作
     */
    override fun unlock() {
    }

    /**
     * 切换skin 的操作
     */
    fun initTheme() {
        setBackgroundColor(CommonThemeManager.getColor(context,com.fennevex.R.color.white_FFFFFF))
        cbbcAnalyseWeb.visibility
    }

    override fun onActivity() {
        // Forces the initial list sort to be applied again on the next foreground.
        sortInitPending = true
    }

    /**
     * 切出的页面时调用的方法（移除的时候不调用），这里主要为切出时做一些处理
     */
    override fun onBackground() {
        // Only the active pane is backgrounded, because the inactive one was already backgrounded
        // when the tab was switched.
        when (currentTab) {
            LIST_TAB_INDEX -> cbbcList.onBackground()
            ANALYSE_TAB_INDEX -> {
                cbbcAnalyseWeb.onBackground()
                cbbcAnalyseWeb.removeTabHeightChangeListener()
            }
        }
    }

    /**
     * 切换到当前页面时的操作
     */
    override fun onForeground() {
        setBackgroundColor(CommonThemeManager.getColor(context,com.fennevex.R.color.white_FFFFFF))
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("marketId", stockInfo?.mMarket ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .send("fenShiLunZheng", Action.SHOW, false)
        // Recomputed on every foreground, before either pane is activated.
        updateContentHeights()
        when (currentTab) {
            LIST_TAB_INDEX -> {
                cbbcList?.setStockInfo(stockInfo)
                // The initial sort is applied once per pending cycle, so a user's later sort
                // survives ordinary background and foreground trips.
                if (sortInitPending) {
                    cbbcList?.initSortData(34313, 0)
                    sortInitPending = false
                }
                cbbcList?.onForeground()
                cbbcList?.refreshTable()
                reportPageView(ALL_TAB_TAG)
            }

            ANALYSE_TAB_INDEX -> {
                cbbcAnalyseWeb.onForeground()
                cbbcAnalyseWeb.setTabHeightChangeListener(this)
                reportPageView(ANALYSE_TAB_TAG)
            }
        }
        // Styles the buttons to match currentTab on first show, since otherwise only clicks update
        // them.
        updateTabButtonStates(currentTab)
    }

    override fun notifyHeightChange(height: Int) {
    }

    /**
     * 组件销毁前的调用的，这里做一些释放资源，销毁注册的一些监听等相关操作。当页面被销毁时（切换到后台过久时，页面会被杀死）
     * 不会被调用
     */
    override fun onRemove() {
        // Both panes are removed whatever the active tab is. Only the list also receives
        // onRequestRemove.
        cbbcList.onRemove()
        cbbcList.onRequestRemove()
        cbbcAnalyseWeb.onRemove()
        // Reset so that a reused instance reapplies the initial list sort.
        sortInitPending = true
    }

    override fun onRequestRemove() {
    }

    /**
     * 此方法用于接受组件的传值。如果组件需要传值则需要重写此方法。接受值之后，一般把值保存到组件自身的变量中，在组件自己的生命周期中调用
     */
    override fun parseRuntimeParam(param: EQParam?) {
        // A null param is ignored entirely, and the previous stockInfo and runtimeParam are kept.
        param?.let {
            val value = it.value
            // Values of any other type leave stockInfo unchanged, but the param is still forwarded
            // and stored.
            when (value) {
                is EQBasicStockInfo -> stockInfo = value
                is FenShiTabUrlParamModel -> stockInfo = value.stockInfo
            }
            when (currentTab) {
                // The list gets a new EQParam with the original valueType wrapping stockInfo, so a
                // FenShiTabUrlParamModel reaches it unwrapped. The analysis pane gets the param as
                // received.
                LIST_TAB_INDEX -> cbbcList.parseRuntimeParam(EQParam(it.valueType,stockInfo))
                ANALYSE_TAB_INDEX -> cbbcAnalyseWeb.parseRuntimeParam(it)
            }
            runtimeParam = it
        }
    }

    override fun request() {
        // Only the list pane is asked to request data here. The analysis pane gets no request call
        // from this method.
        if (currentTab == LIST_TAB_INDEX) {
            cbbcList.request()
        }
    }

    /**
     * 返回当前tab页面中用于滚动的容器
     *
     * @return
     */
    override fun getScrollChild(): View? {
        // Returns the browser for the analysis tab and the scroll view for any other value,
        // matching the visible pane.
        return if (currentTab == ANALYSE_TAB_INDEX) {
            mBrowser
        } else {
            mLeftScrollView
        }
    }
}
