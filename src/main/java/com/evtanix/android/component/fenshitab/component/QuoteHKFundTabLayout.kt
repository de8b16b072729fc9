/*
 * Shows a stock's fund-flow tab with today's inflow, outflow and net inflow totals, a bar chart
 * for today, and a multi-day bar chart. After inflation, onFinishInflate finds the views, creates
 * an HkFundDataHandler bound to this view and an inner network client, fills both charts with
 * empty bars and applies theme colors. parseRuntimeParam stores the stock and resets the page when
 * the stock changes. onForeground then either shows the no-data page or calls request, which sends
 * two requests: today's replies come back through receive, and multi-day replies come back through
 * the inner client, both going to the data handler. The public update methods are the entry points
 * that write new text and bars into the views. onRequestRemove cancels both requests under the
 * same ids they were sent with, and onRemove unregisters both clients and the theme listener.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper
import com.evtanix.android.component.fenshitab.data.HkFundDataHandler
import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient
import com.evtanix.android.component.fenshitab.view.FundBarChart
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.detail.handicap.interfaces.UnitiveFrameidChangedListener
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.landevex.utils.CommonUtils
import com.landevex.utils.StringUtils
import com.landevex.utils.UnifyUrlManager
import java.math.BigDecimal

/**
 * description:港股实时行情页面，资金流向标签页
 */
class QuoteHKFundTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Component, View.OnClickListener,
    OnThemeChangeListener, TabNetWorkClient, IQuoteTabContent, UnitiveFrameidChangedListener {

    private var todayBarChart: FundBarChart? = null
    private var historyBarChart: FundBarChart? = null

    /**
     * Holds the stock last passed in through parseRuntimeParam. request sends nothing while it is
     * null or while its code or market check fails.
     */
    private var stockInfo: EQBasicStockInfo? = null

    private var fundLayout: View? = null
    private var updateTimeView: TextView? = null
    private var totalInView: TextView? = null
    private var totalOutView: TextView? = null
    private var netInView: TextView? = null
    private var historyTitleView: TextView? = null
    private var volumeUnitView: TextView? = null

    private var todayTitleView: TextView? = null
    private var scrollView: ScrollView? = null
    private lateinit var commonPage: CommonPage
    //页面id
    val PAGEID_HISTORICAL_FUND = 1228
    //实时资金流向页面id
    val PAGEID_TODAY_FUND = 4024

    /**
     * -1 means updateCurFrameid has not run yet, and getFrameId then falls back to the provider's
     * current page id.
     */
    private var frameId = -1

    /**
     * Created in onFinishInflate with this view, and it receives the parsed replies of both the
     * today request and the multi-day request.
     */
    private var dataHandler: HkFundDataHandler? = null

    /**
     * Uses fake bold on the paint rather than a bold typeface; a null view is ignored.
     */
    private fun boldTitleText(textView: TextView?) {
        textView?.apply {
            paint.isFakeBoldText = true
        }
    }

    /**
     * Replaces both charts' entries with empty bars labelled by the handler's volume-size and
     * history-day labels, so the charts have their labels before any data arrives. Requires
     * onFinishInflate to have found both charts.
     */
    private fun refreshBarCharts() {
        todayBarChart!!.entities =
            HkFundDataHandler.emptyBarEntities(HkFundDataHandler.volumeSizeLabels)
        historyBarChart!!.entities =
            HkFundDataHandler.emptyBarEntities(HkFundDataHandler.historyDayLabels)
    }

    /**
     * Puts titles, unit text, today's three totals and the update time back to placeholder text.
     * The totals go through updateTodayAsset, so their colors are recomputed from the placeholder
     * as well.
     */
    private fun resetTitleTexts() {
        todayTitleView!!.text = String.format("\u4eca\u65e5\u8d44\u91d1\u6d41\u5411\uff08%s\u5143\uff09", "\u4e07")
        volumeUnitView!!.text = String.format("\u5355\u4f4d\uff1a%s\u80a1", "")
        updateTodayAsset("--", "--", "--")
        historyTitleView!!.text = String.format("\u591a\u65e5\u8d44\u91d1\u6d41\u5411\uff08%s\u5143\uff09", "\u4ebf")
        updateTimeView!!.text = String.format("\u66f4\u65b0\u65f6\u95f4\uff1a%s", "--")
    }

    /**
     * 设置主题颜色
     */
    private fun applyThemeColors() {
        // 计算主题下各颜色值
        val textColor = ThemeManager.getSkinColor(context, R.color.color_T1)
        val redColor = ThemeManager.getSkinColor(context, com.fennevex.R.color.red_E93030)
        val dividerColor = ThemeManager.getSkinColor(context, com.evtanix.ifind.android.R.color.ifind_color_343434_c7c7c7)
        // 今日资金流向标题栏颜色
        findViewById<View>(com.evtanix.ifind.android.R.id.title_mark_fund_flow_today).setBackgroundColor(redColor)
        todayTitleView!!.setTextColor(textColor)
        // 汇总数据标题文本颜色
        (findViewById<TextView>(com.evtanix.ifind.android.R.id.title_total_in)).setTextColor(textColor)
        (findViewById<TextView>(com.evtanix.ifind.android.R.id.title_total_out)).setTextColor(textColor)
        (findViewById<TextView>(com.evtanix.ifind.android.R.id.title_net_in)).setTextColor(textColor)
        // 文本“单位：囗股”文本颜色
        volumeUnitView!!.setTextColor(textColor)
        // 流入、流出、净流入数据颜色
        setTextViewColorByContent(totalInView)
        setTextViewColorByContent(totalOutView)
        setTextViewColorByContent(netInView)
        // 今日资金流入柱状图相关颜色
        findViewById<View>(com.evtanix.ifind.android.R.id.divider_fund_today_left).setBackgroundColor(dividerColor)
        // The chart gets no color set here, only a redraw request; the same holds for the history
        // chart below.
        todayBarChart!!.invalidate()
        // 多日资金流向标题颜色
        findViewById<View>(com.evtanix.ifind.android.R.id.title_mark_fund_flow_history).setBackgroundColor(redColor)
        historyTitleView!!.setTextColor(textColor)
        updateTimeView!!.setTextColor(
            ThemeManager.getSkinColor(context, com.evtanix.ifind.market.R.color.gray_999999_8e8e8e)
        )
        // 多日资金流向柱状图颜色
        findViewById<View>(com.evtanix.ifind.android.R.id.divider_history_bar_chart_left).setBackgroundColor(dividerColor)
        findViewById<View>(com.evtanix.ifind.android.R.id.divider_history_bar_chart_right).setBackgroundColor(dividerColor)
        findViewById<View>(com.evtanix.ifind.android.R.id.divider_history_bar_chart_above).setBackgroundColor(dividerColor)
        findViewById<View>(com.evtanix.ifind.android.R.id.divider_history_bar_chart_below).setBackgroundColor(dividerColor)
        historyBarChart!!.invalidate()
    }

    /**
     * 展示无数据页面
     */
    private fun showNoDataView() {
        commonPage.nodata()
        fundLayout?.visibility = View.GONE
    }

    /**
     * 显示页面内容
     */
    private fun showContentView() {
        commonPage.complete()
        fundLayout?.visibility = View.VISIBLE
    }

    /**
     * 设置数据展示色值
     */
    private fun setTextViewColorByContent(textView: TextView?) {
        // Non-numeric text is shown gray. For a number, its sign picks the color: inflow and net
        // inflow are red when positive and green when negative, while total outflow has the two
        // colors swapped. Example: net inflow "-12.5" compares as -1 and turns green, while
        // outflow "8" compares as 1 and also turns green.
        textView?.text?.toString()?.let {
            if (!StringUtils.isNumeric(it)) {
                textView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_999999))
                return@let
            }
            // compareTo is used instead of equals so that "0.00" and "0" both count as zero; it
            // returns only -1, 0 or 1, and the three branches cover all of these.
            when (BigDecimal(it).compareTo(BigDecimal(0))) {
                1 -> {
                    //大于0
                    if (textView != totalOutView) {
                        textView.setTextColor(
                            SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red)
                        )
                    } else {
                        textView.setTextColor(
                            SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green)
                        )
                    }
                }
                -1 -> {
                    //小于0
                    if (textView != totalOutView) {
                        textView.setTextColor(
                            SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green)
                        )
                    } else {
                        textView.setTextColor(
                            SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red)
                        )
                    }
                }
                0 -> {
                    //等于0
                    textView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_999999))
                }
            }
        }
    }

    /**
     * Prefers the frame id pushed through updateCurFrameid. While that is still -1, it asks
     * AppProvider for the current page id, and it returns -1 if that is null. Sending and removal
     * both use this id, so a removal only matches a request sent under the same id.
     */
    fun getFrameId(): Int {
        var tempId = frameId
        if (tempId == -1) {
            tempId = AppProvider.instance.getCurrentPageId(context) ?: -1
        }
        return tempId
    }

    /**
     * Returns the scroll view found in onFinishInflate; it is null before then.
     */
    override fun getScrollChild(): View? {
        return scrollView
    }

    /**
     * description: 主题发生变化后，动态刷新页面
     */
    override fun notifyThemeChanged() {
        // 在此刷新颜色
        applyThemeColors()
    }

    /**
     * Only the tutorial button is handled. It opens a browser frame whose title comes from
     * resources and whose URL comes from UnifyUrlManager, both wrapped by BrowserHelper with font
     * zoom.
     */
    override fun onClick(v: View) {
        if (v.id == com.evtanix.ifind.android.R.id.tutorial_fund_flow) {
            val action = EQGotoFrameAction(1, 2804, false).apply {
                val param =
                    EQGotoParam(
                        19,
                        BrowserHelper.createWithFontZoom(
                            resources.getString(com.evtanix.ifind.market.R.string.title_tutorial_hk_fund_flow),
                            UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.tutorial_hk_fund_flow_analysing),
                            "no")
                    )
                setParam(param)
            }
            AppProvider.instance.executorAction(context, action)
        }
    }

    /**
     * Order matters here: the charts and title views must be found before refreshBarCharts and
     * applyThemeColors, which dereference them with !!. networkClient is also created here, so
     * request, onRemove and onRequestRemove all rely on inflation having finished.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        // 初始化数据管理类
        dataHandler = HkFundDataHandler(this)
        // 初始化控件
        todayBarChart = findViewById(com.evtanix.ifind.android.R.id.bar_chart_fund_today)
        historyBarChart = findViewById(com.evtanix.ifind.android.R.id.bar_chart_fund_history)
        fundLayout = findViewById(com.evtanix.ifind.android.R.id.layout_fund)
        historyBarChart = findViewById(com.evtanix.ifind.android.R.id.bar_chart_fund_history)
        updateTimeView = findViewById(com.evtanix.ifind.android.R.id.title_update_time)
        totalInView = findViewById(com.evtanix.ifind.android.R.id.value_total_in)
        totalOutView = findViewById(com.evtanix.ifind.android.R.id.value_total_out)
        netInView = findViewById(com.evtanix.ifind.android.R.id.value_net_in)
        historyTitleView = findViewById(com.evtanix.ifind.android.R.id.title_fund_flow_history)
        volumeUnitView = findViewById(com.evtanix.ifind.android.R.id.unit_today_volume)
        todayTitleView = findViewById(com.evtanix.ifind.android.R.id.title_fund_flow_today)
        scrollView = findViewById(com.fennevex.R.id.scrollview)
        // commonPage is lateinit, so showNoDataView and showContentView throw if they run before
        // this assignment.
        commonPage = findViewById(R.id.common_page)
        // 设置点击事件监听
        findViewById<View>(com.evtanix.ifind.android.R.id.tutorial_fund_flow).setOnClickListener(this)
        // 加粗标题文本
        boldTitleText(todayTitleView)
        boldTitleText(historyTitleView)
        // 初始化网络客户端
        networkClient = NetworkClientHistoricalFund()
        // 初始化默认条目数据
        refreshBarCharts()
        // 初始化主题色值
        applyThemeColors()
        // 注册主题变化监听
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * description: 判断网络是否连接，根据连接状态确认页面是否显示无网络页面
     */
    override fun onForeground() {
        // Only network availability is checked here, not the stock; request itself drops the call
        // when the stock is missing or invalid. With no network, the content layout is hidden and
        // the common page shows its no-data state.
        if (!CommonUtils.isNetworkAvailable(ApplicationUtil.getApplication())) {
            showNoDataView()
        } else {
            showContentView()
            request()
        }
    }

    /**
     * description: 页面从当前页面消失
     */
    override fun onRemove() {
        // Unregisters both instance ids used in request, the outer view and the inner history
        // client, and stops theme callbacks.
        QueueManagement.removeClient(this)
        QueueManagement.removeClient(networkClient)
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * description: 弹出当前页面时，清除今日及多日资金流向的请求
     */
    override fun onRequestRemove() {
        // Each removal repeats the frame id, page id and instance id of the matching sendRequest:
        // today's request is keyed to this view with PAGEID_TODAY_FUND, and the multi-day request
        // to networkClient with PAGEID_HISTORICAL_FUND.
        RequestEmitter.getDefaultRequestManager().removeRequest(
            getFrameId(),
            PAGEID_TODAY_FUND,
            QueueManagement.getInstanceId(this)
        )

        RequestEmitter.getDefaultRequestManager().removeRequest(
            getFrameId(),
            PAGEID_HISTORICAL_FUND,
            QueueManagement.getInstanceId(networkClient)
        )
    }

    /**
     * Values that are not stock info are ignored. When a different stock arrives, the charts and
     * texts are cleared before it is stored, so the previous stock's figures stop showing. This
     * reset is skipped while dataHandler is null, that is, before onFinishInflate. The same stock
     * replaces the stored object without any reset.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        param?.value?.let {
            if (it is EQBasicStockInfo) {
                if (!it.isSameStockInfo(stockInfo)) {
                    dataHandler?.let {
                        refreshBarCharts()
                        historyBarChart!!.invalidate()
                        todayBarChart!!.invalidate()
                        resetTitleTexts()
                    }
                }
                stockInfo = it
            }
        }
    }

    /**
     * Replies to today's request arrive here because it was sent with this view's instance id;
     * parsing is left to the handler.
     */
    override fun receive(struct: StuffBaseStruct?) {
        dataHandler?.onTodayData(struct)
    }

    /**
     * When the stock is null or fails its code or market check, the call only logs a warning.
     * Otherwise it sends today's request with the code and market as newline-separated key=value
     * lines, then the multi-day request through networkClient, and finally a forced realtime send.
     */
    override fun request() {
        when (stockInfo?.takeIf {
            it.isStockCodeValiable && it.isMarketIdValiable
        }) {
            null -> {
                Log.warn("OverseaFund", "stockInfo Invalid, do not request${stockInfo?.toString() ?: "null"}")
            }
            else -> {
                RequestEmitter.getDefaultRequestManager().sendRequest(
                    getFrameId(),
                    PAGEID_TODAY_FUND,
                    QueueManagement.getInstanceId(this),
                    """
                    stockcode=${stockInfo?.mStockCode}
                    marketcode=${stockInfo?.mMarket}
                """.trimIndent()
                )
                networkClient!!.request()
                RequestEmitter.createRealtimeBuilder().setForce(true).send()
            }
        }
    }

    /**
     * Returns 0 for every URL without any processing.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    /**
     * This callback and the lifecycle and lock callbacks below it are empty for this tab.
     */
    override fun onActivity() {
    }

    override fun onBackground() {
    }

    override fun onPageFinishInflate() {
    }

    override fun unlock() {
    }

    override fun lock() {
    }

    /**
     * Later sends and removals use this id instead of the provider lookup.
     */
    override fun updateCurFrameid(curUnitiveFrameid: Int) {
        frameId = curUnitiveFrameid
    }

    /**
     * UI控件更新事件处理
     */

    fun updateTodayAssetUnit(assetUnit: String?) {
        // Replaces the whole today title with the given text, not just a unit inside it.
        todayTitleView!!.text = assetUnit
    }

    /**
     * Sets the three totals and recolors each one from its new text, so callers pass display
     * strings and the sign rules in setTextViewColorByContent decide the colors.
     */
    fun updateTodayAsset(totalIn: String?, totalOut: String?, netIn: String?) {
        totalInView!!.text = totalIn
        totalOutView!!.text = totalOut
        netInView!!.text = netIn
        setTextViewColorByContent(totalInView)
        setTextViewColorByContent(totalOutView)
        setTextViewColorByContent(netInView)
    }

    /**
     * The list is handed to the chart as given, and the chart is redrawn at once.
     */
    fun updateTodayBar(barEntityList: List<FundBarChart.BarEntity>?) {
        todayBarChart!!.entities = barEntityList
        todayBarChart!!.invalidate()
    }

    fun updateTodayVolumeUnit(volumeUnit: String?) {
        volumeUnitView!!.text = volumeUnit
    }

    /**
     * unitText replaces the full history title and dateText the full update-time line. No format
     * string is applied here, unlike in resetTitleTexts.
     */
    fun updateHistoricalTitle(unitText: String?, dateText: String?) {
        // 刷新顶部标题数据（更新时间、区间单位文本）
        historyTitleView!!.text = unitText
        updateTimeView!!.text = dateText
    }

    fun updateHistoricalBar(barEntityList: List<FundBarChart.BarEntity>?) {
        // 刷新历史图
        historyBarChart!!.entities = barEntityList
        historyBarChart!!.invalidate()
    }

    /**
     * A separate client, so multi-day replies get their own instance id and reach onHistoricalData
     * rather than onTodayData. Because it is an inner class, it reads the outer stockInfo and
     * frame id at the moment it sends.
     */
    inner class NetworkClientHistoricalFund : NetWorkClinet {
        override fun request() {
            // Asks for the 3, 5, 10 and 20 day windows along with the stock. It does no validity
            // check of its own; in this view it is only called from the outer request after that
            // check.
            val sb = """
               stockcode=${stockInfo?.mStockCode}
               marketcode=${stockInfo?.mMarket}
               multiday=3,5,10,20
               """.trimIndent()
            RequestEmitter.getDefaultRequestManager().sendRequest(
                getFrameId(),
                PAGEID_HISTORICAL_FUND,
                QueueManagement.getInstanceId(this),
                sb
            )
        }

        override fun receive(struct: StuffBaseStruct?) {
            dataHandler?.onHistoricalData(struct)
        }
    }

    /**
     * Declared last but assigned in onFinishInflate. It stays null until then, so the !! in
     * request requires inflation to have finished first.
     */
    private var networkClient: NetWorkClinet? = null
}
