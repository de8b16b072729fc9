/*
 * Builds the Hong Kong call-auction market page by finding its child components, theming them and
 * passing the presenter's results to each one. The presenter created in createPresenter drives the
 * data flow: it calls processCallAuctionData, processChartData, processRealTimeStockData,
 * showEmptyView and updateSelectedTradeDate, and this container passes each result on to the
 * barometer, chart, yidong, trend, rank and recommend components. User actions go the other way:
 * date-bar clicks, calendar picks and chart-tab changes become presenter calls. The companion
 * holds cbasPrefix and the closed-tip flag, so every instance shares them for the life of the
 * process. initView must run before anything that reads the lateinit views.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.app.ActionBar
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRemoteBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockIndexBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionPresenter
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionUIController
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.presenter.CallAuctionPresenter
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.calendar.HkUsCalendarView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.calendar.HkUsTradeDateManager
import com.evtanix.android.component.hangqing.hkus.model.IpAreaClientObserver
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.HexinUtils
import com.evtanix.util.business.ClientHtmlJump
import com.landevex.utils.UnifyUrlManager

/**
 * Container view for the call-auction page; it implements the view contract for its presenter,
 * listens for IP-area data to decide the top tip, and receives date picks from the calendar
 * dialog.
 */
class HKCallAuctionContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseHKCallAuctionContainer<ICallAuctionView, ICallAuctionPresenter>(context, attrs, defStyleAttr),
        ICallAuctionView, IpAreaClientObserver.IpAreaClientListener, HkUsCalendarView.IDateChangedListener {


    /**
     * Every lateinit view below is assigned in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var teachView: TextView
    private lateinit var preDayView: TextView
    private lateinit var nextDayView: TextView
    private lateinit var calendarView: TextView      //日历
    private lateinit var topTipLayout: RelativeLayout       // 顶部提示
    private lateinit var topTipTextView: TextView
    private lateinit var closeTipIcon: ImageView
    private lateinit var topTipIcon: ImageView
    private lateinit var barometerComponent: HKCallAuctionBarometerComponent // 风向标
    private lateinit var chartComponent: HKCallAuctionChartComponent   // 点盘图
    private lateinit var yiDongComponent: HKCallAuctionYiDongComponent
    private lateinit var zouShiComponent: HKCallAuctionTrendComponent
    private lateinit var rankComponent: HKCallAuctionRankComponent
    private lateinit var recommendComponent: HKCallAuctionRecommendComponent


    /**
     * Created lazily on the first showCalendarDialog and then reused, so the calendar view inside
     * it is inflated only once.
     */
    private var calendarDialog: Dialog? = null
    /**
     * Kept so a reused dialog can be synced to selectedDate before it is shown again.
     */
    private var calendarContentView: HkUsCalendarView? = null

    /**
     * Holds the five components that share the controller contract; chartComponent is left out and
     * gets its own calls for theme and data. Stays null until initView, which notifyThemeChanged
     * and showEmptyView rely on to do nothing.
     */
    private var uiControllers: List<ICallAuctionUIController>? = null//界面的控制器，统一刷新
    /**
     * Last trade date pushed by the presenter; used to preselect the day when the calendar opens.
     */
    private var selectedDate: DateModel? = null

    // 港股cbas prefix
    companion object {
        /**
         * Statistics key prefix shared by all instances; updateSelectedTradeDate rewrites the
         * middle segment to "today" or "past".
         */
        var cbasPrefix: String = "ganggu.today."
        /**
         * Static, so once the user closes the tip it stays hidden in every container until the
         * process ends.
         */
        private var isTopTipClosed = false // 顶部关闭标志位
        /**
         * Child index the rank component moves to while the market is in the call-auction stage.
         */
        private const val callAuctionRankIndex = 4 //盘中-热门异动地址下标
        /**
         * Child index the rank component returns to outside the call-auction stage.
         */
        private const val defaultRankIndex = 6 //默认热门异动地址下标
    }

    /**
     * Inflates the calendar dialog content with no parent, themes its title bar and wires the
     * calendar to report picks back to onDateChange.
     */
    private fun createCalendarView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_call_auction_calendar, null)
        // Cancel sends a close statistic before dismissing; tapping the head layout dismisses with
        // no statistic.
        val tvCancel = contentView.findViewById<TextView>(com.fennevex.R.id.tv_cancel)
        tvCancel?.apply {
            setTextColor(CommonThemeManager.getColor(context, R.color.yidong_popcancel_textcolor))
            setOnClickListener { view: View? ->
                HexinCBASUtil.sendBehaviorCbas("${cbasPrefix}date.close", true)
                dismissCalendarDialog()
            }
        }
        contentView.findViewById<TextView>(com.fennevex.R.id.tv_title)
            ?.setTextColor(CommonThemeManager.getColor(context, R.color.yidong_poptitle_textcolor))
        contentView.findViewById<View>(R.id.tv_poptitle_divider)
            ?.setBackgroundColor(CommonThemeManager.getColor(context, R.color.yidong_divider_color))
        contentView.findViewById<View>(R.id.ll_content_container)
            ?.setBackgroundColor(CommonThemeManager.getColor(context, R.color.yidong_calendar_pop_bg_color))
        val calendar: HkUsCalendarView = contentView.findViewById(R.id.yidong_calendar)
        // Seeds the calendar with the "hk" market and the current selectedDate, which may still be
        // null if no date has arrived.
        calendar.init("hk", selectedDate)
        calendar.dateChangeListener = this
        // Drops the trailing dot of the prefix, e.g. an id "X" with prefix "ganggu.today." gives
        // "X.ganggu.today." and then "X.ganggu.today".
        val funcId: String = HexinCBASUtil.getCurrentCbasId() + "." + cbasPrefix
        calendar.setPreCbas(funcId.substring(0, funcId.length - 1))
        calendar.setFuncStr("")
        calendarContentView = calendar
        contentView.findViewById<View>(com.evtanix.form.R.id.head_layout)?.apply {
            setOnClickListener(View.OnClickListener { view: View? ->
                dismissCalendarDialog()
            })
        }
        return contentView
    }

    /**
     * Safe to call at any time: does nothing if the dialog was never built or is already hidden.
     */
    private fun dismissCalendarDialog() {
        val dialog = calendarDialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Every drawable goes through CommonThemeManager.getDrawableRes, so the date bar follows the
     * current theme; the three date labels share one gray text color.
     */
    private fun applyDateBarTheme() {
        val color = CommonThemeManager.getColor(context, R.color.platform_tech_gray)
        calendarView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                        calendarView.context,
                        CommonThemeManager.getDrawableRes(calendarView.context, R.drawable.icon_date_calendar)
                ),
                null,
                ContextCompat.getDrawable(
                        calendarView.context,
                        CommonThemeManager.getDrawableRes(calendarView.context, R.drawable.icon_arrow_down)
                ),
                null
        )
        calendarView.setTextColor(color)
        preDayView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                        preDayView.context,
                        CommonThemeManager.getDrawableRes(preDayView.context, R.drawable.icon_arrow_left)
                ),
                null,
                null,
                null
        )
        preDayView.setTextColor(color)
        nextDayView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                        nextDayView.context,
                        CommonThemeManager.getDrawableRes(nextDayView.context, R.drawable.icon_arrow_right)
                ),
                null
        )
        nextDayView.setTextColor(color)
        findViewById<View>(R.id.v_date_divider)?.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_EEEEEE))
    }

    /**
     * Themes the tip bar only; whether it shows is decided in updateTopTipVisibility.
     */
    private fun applyTopTipTheme() {
        topTipTextView.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.blue_4691EE))
        topTipLayout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.weituo_noticeyunying_bg))
        topTipIcon.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.tips_icon_notice))
        closeTipIcon.setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.form.R.drawable.tips_icon_close))
    }

    /**
     * Records the jump statistic, then opens the teaching page; both calls pass the same page id,
     * 2804.
     */
    private fun onTeachClick() {
        HexinCBASUtil.sendGotoCbas(1, "${cbasPrefix}jiaoxue", CbasJumpPageModel("2804", null, "free_jhjjjx"))
        ClientHtmlJump.openBrowserPage(UnifyUrlManager.getInstance().getUrl(R.string.hk_call_auction_teach_url), null, 2804)
    }

    /**
     * Moves the rank component only when it is out of place. In call-auction stage, if index 4
     * still holds the yidong component, rank is pulled out and put in at 4. Outside that stage, if
     * rank sits at 4, it is put back at 6. A second call finds it already in place and does
     * nothing, and a null child matches neither branch.
     */
    private fun updateRankComponentPosition(isCallAuction: Boolean) {
        val view = getChildAt(HKCallAuctionContainer.callAuctionRankIndex)
        if (isCallAuction && view is HKCallAuctionYiDongComponent) {
            removeView(rankComponent)
            addView(rankComponent, HKCallAuctionContainer.callAuctionRankIndex)
            // The list height is reset after every move.
            rankComponent.resetRecyclerViewHeight()
        } else if (!isCallAuction && view is HKCallAuctionRankComponent) {
            removeView(rankComponent)
            addView(rankComponent, HKCallAuctionContainer.defaultRankIndex)
            rankComponent.resetRecyclerViewHeight()
        }
    }

    /**
     * 获取当前的走势图表指数代码
     *
     * @return 指数代码
     */
    override fun getCurrentChartIndexCode(): String? {
        // Reads the code the chart component is currently requesting; used when clearing the chart
        // after a date change.
        return chartComponent.reqStock
    }

    /**
     * 自定义标题栏
     *
     * @param actionBar ActionBar对象
     */
    override fun creatCustomTitleView(actionBar: android.app.ActionBar?) {
    }

    /**
     * 内部返回键处理
     *
     * @return 如果处理了返回事件，返回true；否则，返回false。
     */
    override fun onInnerBack(): Boolean {
        return false
    }

    /**
     * 初始化监听器
     */
    override fun initListener() {
        // Registers these five views for clicks; their ids are the cases handled in onViewClick.
        val clickableViews = arrayOf<View>(preDayView, teachView, nextDayView, calendarView, closeTipIcon)
        setOnViewClickListener(*clickableViews)
        // Changing the chart tab goes to onChartTableChange, which only acts in history mode.
        chartComponent.setOnChartTableChangeListener { onChartTableChange() }
    }

    /**
     * In history mode this reloads the chart and restarts polling through the presenter; in other
     * modes a tab change does nothing here.
     */
    private fun onChartTableChange() {
        if (presenter.isHistoryMode()) {
            presenter.loadChart()
            presenter.startPolling()
        }
    }

    /**
     * 初始化主题
     */
    override fun initTheme() {
        // Sets the container background first, then the date bar, tip bar and description text, so
        // one call re-colors everything this class owns directly.
        setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.white_FFFFFF))
        applyDateBarTheme()
        //顶部提示
        applyTopTipTheme()
        findViewById<TextView>(R.id.dp_bid_desc)?.apply {
            setTextColor(CommonThemeManager.getColor(this@HKCallAuctionContainer.context, R.color.common_text))
        }
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        // Looks up each child by id and fills the lateinit fields. initTheme, initListener and the
        // data callbacks all rely on these fields.
        teachView = findViewById(R.id.dp_bid_teach_entrance)
        preDayView = findViewById(R.id.tv_date_pre)
        nextDayView = findViewById(R.id.tv_date_next)
        calendarView = findViewById(R.id.tv_date_calendar)
        topTipLayout = findViewById(R.id.rl_hk_top_tip)
        topTipIcon = findViewById(R.id.iv_hk_top_tip_icon)
        closeTipIcon = findViewById(R.id.iv_hk_top_close_icon)
        topTipTextView = findViewById(R.id.tv_hk_top_tip_text)
        barometerComponent = findViewById(R.id.call_auction_barometer)
        chartComponent = findViewById(R.id.call_auction_chart)
        yiDongComponent = findViewById(R.id.call_auction_yidong)
        zouShiComponent = findViewById(R.id.call_auction_zhoushi)
        rankComponent = findViewById(R.id.call_auction_rank)
        recommendComponent = findViewById(R.id.call_auction_recommend)
        // Fixes the set of components that take part in group theme resets and empty states.
        uiControllers = listOf(
                barometerComponent, yiDongComponent, zouShiComponent,
                rankComponent, recommendComponent
        )
    }

    /**
     * 当组件容器在前台显示时调用
     */
    override fun onComponentContainerForeground() {
        // Each time the page comes to the foreground it asks for HK trade dates if needed, clears
        // presenter data and re-evaluates the top tip.
        HkUsTradeDateManager.prefetchHkIfNeeded()
        presenter.clearData()
        updateTopTipVisibility()
    }

    /**
     * 更新顶部提示条的显隐和文案
     */
    private fun updateTopTipVisibility() {
        // Three cases: a supported default region shows the level-2 tip only to members who have
        // not closed it, an unsupported default waits for IP-area data, and any other region shows
        // the outland tip unless it was closed or user flag 22 is set.
        if (HexinUtils.isDefaultSupported()) {
            topTipLayout.visibility = if (isTopTipClosed || !UserInfoProvider.isMember()) View.GONE else View.VISIBLE
            topTipTextView.setText(R.string.call_auction_hk_level2_tip)
        } else if (HexinUtils.isDefaultUnsupported()) {
            // 等待ip区域数据返回后再刷新
            IpAreaClientObserver.getInstance().addListener(this)
        } else {
            topTipLayout.visibility = if (isTopTipClosed || HexinUtils.isUserInfoFlagAt(22)) View.GONE else View.VISIBLE
            topTipTextView.setText(R.string.hk_outland_tip)
        }
    }

    /**
     * Callback from IpAreaClientObserver; re-runs the tip decision with the region data now
     * present.
     */
    override fun ipAreaDataArrived() {
        updateTopTipVisibility()
    }

    /**
     * 当组件切换到后台时调用
     */
    override fun onComponentContainerBackground() {
        // Going to the background only affects history mode, where the presenter is asked to
        // refresh.
        if (presenter.isHistoryMode()) {
            presenter.refreshData()
        }
    }

    /**
     * Forwards the picked day to the presenter first, then closes the dialog.
     */
    override fun onDateChange(date: DateModel) {
        presenter.onDateChange(date)
        dismissCalendarDialog()
    }

    /**
     * 处理点击事件
     *
     * @param view 被点击的View
     */
    override fun onViewClick(view: View) {
        // Dispatches the five views registered in initListener; each date-bar branch sends its
        // statistic before calling the presenter or opening the dialog.
        when (view.id) {
            R.id.dp_bid_teach_entrance -> {
                onTeachClick()
            }

            R.id.tv_date_pre -> {
                HexinCBASUtil.sendBehaviorCbas(cbasPrefix + "before", true)
                presenter.loadData()
            }

            R.id.tv_date_next -> {
                HexinCBASUtil.sendBehaviorCbas(cbasPrefix + "after", true)
                presenter.stopPolling()
            }

            R.id.tv_date_calendar -> {
                HexinCBASUtil.sendBehaviorCbas("${cbasPrefix}date", true)
                showCalendarDialog()
            }

            R.id.iv_hk_top_close_icon -> {
                // Hides the tip now and sets the static flag, so later visibility checks keep it
                // hidden.
                topTipLayout.visibility = View.GONE
                isTopTipClosed = true
            }
        }
    }

    /**
     * 显示日历对话框
     */
    private fun showCalendarDialog() {
        // The first call builds the dialog, whose content already carries selectedDate. Later
        // calls reuse it and push the current selectedDate into the calendar first.
        if (calendarDialog == null) {
            calendarDialog = Dialog(context, R.style.YdCalendarPopStyle).apply {
                setContentView(createCalendarView())
                // Stretches the dialog window to the full screen width.
                window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            calendarContentView?.updateSelectedDate(selectedDate, true)
        }
        calendarDialog?.show()
    }


    /**
     * 主题刷新
     */
    override fun notifyThemeChanged() {
        // Does nothing before initView has filled the list; otherwise re-themes each controller,
        // then the container itself and finally the chart, which is not in the list.
        val controllers = uiControllers ?: return
        controllers.forEach { component ->
            component.resetTheme()
        }
        initTheme()
        chartComponent.initTheme()
    }


    /**
     * 设置页面数据
     *
     * @param isHistory           是否是历史模式
     * @param callAuctionRemoteBean 页面数据
     */
    override fun processCallAuctionData(isHistory: Boolean, callAuctionRemoteBean: CallAuctionRemoteBean) {
        // 设置异动数据
        yiDongComponent.refreshView(callAuctionRemoteBean.plateData, callAuctionRemoteBean.hkCallAuctionStage)

        // 设置走势对比数据
        zouShiComponent.refreshView(callAuctionRemoteBean.ggth, callAuctionRemoteBean.ggts)

        // Also sends longStock with the stage to the trend component after the ggth and ggts data.
        zouShiComponent.refreshView(callAuctionRemoteBean.longStock, callAuctionRemoteBean.hkCallAuctionStage)

        // 设置热门异动数据
        rankComponent.refreshView(callAuctionRemoteBean.hotStock, isHistory)

        // 设置风向标数据
        barometerComponent.refreshView(
                callAuctionRemoteBean.marketAnalyze,
                callAuctionRemoteBean.isHKCallAuction && !isHistory
        )

        // 历史模式下设置历史曲线数据
        if (isHistory) {
            // History curves are set only for history data; either index list may be null when
            // indexRunChart is missing.
            chartComponent.processHistoryChartData(
                    callAuctionRemoteBean.indexRunChart?.hengShengIndexList,
                    callAuctionRemoteBean.indexRunChart?.guoQiIndexList
            )
        }
        // Runs last so the rank component's position matches the stage in this data.
        updateRankComponentPosition(callAuctionRemoteBean.isHKCallAuction)
    }

    /**
     * 处理图表数据
     *
     * @param chartList 图表数据列表
     * @param stock     图表标识
     */
    override fun processChartData(chartList: List<CallAuctionStockIndexBean>, stock: String) {
        // Passes the chart series and its code straight to the chart component.
        chartComponent.processChartData(chartList, stock)
    }

    /**
     * 显示空图表
     *
     * @param stock 指数代码等
     */
    override fun showEmptyChart(stock: String) {
        // Clears the line chart for the given code instead of drawing data.
        chartComponent.clearLineChart(stock)
    }

    /**
     * 显示空视图
     */
    override fun showEmptyView() {
        // Puts every listed controller into its empty state, then returns rank to its default
        // position, because no stage is known.
        uiControllers?.forEach { component ->
            component.showEmptyView()
        }
        updateRankComponentPosition(false)
    }

    /**
     * Called by the presenter when the trade date changes: stores the date for the calendar, shows
     * it as yyyy-MM-dd, updates the chart's history flag and clears the current chart line.
     */
    override fun updateSelectedTradeDate(selectedTradeDate: DateModel) {
        selectedDate = selectedTradeDate
        calendarView.text = selectedTradeDate.format("yyyy-MM-dd")
        chartComponent.setIsHistory(!presenter.isHistoryMode())
        chartComponent.clearLineChart(getCurrentChartIndexCode())
        // Rewrites the shared statistics prefix, e.g. to "ganggu.past." when isHistoryMode() is
        // false.
        cbasPrefix = "ganggu.${if (presenter.isHistoryMode()) "today" else "past"}."

    }

    /**
     * 刷新后处理实时数据
     *
     * @param stockMap
     */
    override fun processRealTimeStockData(stockMap: Map<String, IStockData>) {
        // Sends the same quote map to the rank, trend and yidong components; barometer, recommend
        // and chart are not updated here.
        rankComponent.updateStockInfo(stockMap)
        zouShiComponent.updateStockInfo(stockMap)
        yiDongComponent.updateStockInfo(stockMap)
    }

    /**
     * 创建Presenter
     *
     * @return CallAuctionPresenter对象
     */
    override fun createPresenter(): CallAuctionPresenter {
        // Passes this container as the presenter's view, so presenter results come back through
        // the overrides above.
        return CallAuctionPresenter(this)
    }
}
