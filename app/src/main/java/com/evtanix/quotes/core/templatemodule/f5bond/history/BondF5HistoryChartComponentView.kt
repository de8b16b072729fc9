/*
 * Shows a bond's price history as a main line chart (the traded close plus one stacked valuation
 * line), a sub chart with one chosen bar or line indicator, and a preview strip that picks the
 * visible date range. Runtime params set the stock and business type and re-run initView. The data
 * manager's status callback then builds the sub picker, loads the rows for lineKeys into dataList,
 * and rebuilds the legends, both charts and the preview. The date tab, pricing mode and stacked
 * valuation choice are stored in BondF5TabManager and read back on foreground. Tab, picker and
 * legend events rebuild only what they affect, while preview drags just move startIndex and
 * endIndex before the charts are restyled.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.common.collect.Lists
import com.google.gson.annotations.SerializedName
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.round.RoundLinearLayout
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.seekbar.ChartPreviewView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.adapter.TrendLegendAdapter
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model.LegendData
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.squareup.moshi.Json

/**
 * Component：F5债券/历史/图表
 */
class BondF5HistoryChartComponentView : ConstraintLayout, Component, QMUITabSegment.OnTabSelectedListener {
    // region constant
    companion object {
        const val TAG = "BondHistoryChartComponentView"

        /**
         * Subtitle of the placeholder line made by buildConstantLine. isInvisibleLabel matches it
         * so that it is swapped out on each rebuild and its values never feed the axis.
         */
        const val LINE_LABEL_INVISIBLE = "invisible"
        /**
         * Used as the initial axisOffset, so the x range gets no extra margin until
         * initSubChartViews replaces it.
         */
        const val VALUE_AXIS_OFFSET_NORMAL = 0.0f // 数值轴常规偏移
        /**
         * initSubChartViews copies this into axisOffset, so after initView the x range is widened
         * by half a slot on each side; for rows 0..9 the range calls receive -0.5 and 9.5.
         */
        const val VALUE_AXIS_OFFSET_BAR = 0.5f // 有柱子图的情况下数值轴偏移
        /**
         * Passed to setYAxisLabelCount for the main and sub charts in initCharts.
         */
        const val MAIN_Y_AXIS_LABEL_NUM = 5
        const val SUB_Y_AXIS_LABEL_NUM = 3

        /**
         * A business key starts each close-price id, e.g. broker + Close + Yield gives
         * brokerCloseYield. The trading-centre key equals KEY_CFETS, which isMultiLegendId has to
         * handle.
         */
        const val KEY_BROKER = "broker" // 经纪图表
        const val KEY_TRADINGCENTER = "cfets" // 交易中心图表
        const val KEY_EXCHANGE = "exchange" // 交易所图表

        /**
         * Only these two ids are drawn as bars (isBarIndex); they also get the rise/fall/flat
         * legend triple in refreshSubLegend.
         */
        const val KEY_DEAL_NUM = "dealNum" // 经纪图表底部-成交笔数
        const val KEY_DEAL_VOLUME = "dealVolume" // 图表底部-成交量

        /**
         * Middle and last parts of the keys built with joinKeys; Yield or NetPrice is chosen from
         * pricingMode by getBusinessKeyOfPricingMode.
         */
        const val KEY_CLOSE = "Close"
        const val KEY_NET_PRICE = "NetPrice"
        const val KEY_YIELD = "Yield"

        /**
         * Prefixes that mark an id as a stacked valuation line in isMultiLegendId; the valuation
         * ones also key the picker items in setMultiLegendPickList.
         */
        const val KEY_MULTI = "multi"
        const val KEY_CB = "cb"
        const val KEY_CSI = "csi"
        const val KEY_SSE = "sse"
        const val KEY_CFETS = "cfets"
        /**
         * Sub picker ids that initSubPicker adds only when dataManager.isCreditBond is true.
         */
        const val KEY_BOND_SPREAD = "bondSpread"
        const val KEY_ORG_SPREAD = "orgSpread"
        /**
         * Key in a bar's extraParams under which buildBarData stores per-row colour resource ids,
         * read back by updateHoverLegends.
         */
        private const val KEY_COLOR_IDS = "COLOR_IDS"

        /** The common page's retry (BondF5HistoryChartRetryListener): request the data again. */
        @JvmStatic
        fun onRetry(view: BondF5HistoryChartComponentView) {
            // Same effect as the retry listener set on commonPage in initNoDataViews.
            view.request()
        }
    }
    // endregion

    // region data
    private val dataManager =
        BondF5HistoryChartDataManager().apply {
            // Maps the manager's status codes to the UI: 1 shows loading, 2 means rows are ready,
            // 3 shows the retry page. Any other code changes nothing here.
            listener = object : BondF5HistoryChartDataManager.RequestListener {
                override fun onStatusChanged(status: Int) {
                    when (status) {
                        1 -> showLoading()
                        2 -> {
                            // Order matters: initSubPicker appends the sub indicator ids to
                            // lineKeys, and refreshData then passes lineKeys to getRowsWithValues.
                            initSubPicker()
                            refreshData() // 请求的数据就绪
                        }
                        3 -> showRetry()
                    }
                }
            }
        }
    // endregion

    // region state
    private var tabIndex: Int = 2 // 日期tab下标
    /**
     * One of BROKER_CHART, TRADINGCENTER_CHART or EXCHANGE_CHART, set from the runtime param. It
     * picks the business key in ids, the titles in tracking, and whether the sub picker offers
     * deal count or volume.
     */
    private var businessType: String = "BROKER_CHART"
    private var stockInfo: EQBasicStockInfo? = null
    private var pricingMode: Int = 0 // 0:收益率、1:净价
    private var axisOffset: Float = VALUE_AXIS_OFFSET_NORMAL
    /**
     * Each row maps a key such as brokerCloseYield or date to a string; parseValue turns
     * non-numbers into NaN, so gaps stay in place by index.
     */
    private var dataList: List<Map<String, String>> = ArrayList() // 返回的全部数据
    /**
     * Ids requested from the data manager. Cleared and refilled with both pricing families in
     * initMainChartViews, then extended by initSubPicker.
     */
    private val lineKeys: MutableList<String> = ArrayList() // 全部的指标
    /**
     * One date string per dataList row, same index; an empty string when a row has no date.
     */
    private val timeList: ArrayList<String> = ArrayList() // 横坐标

    /**
     * Rebuilt by buildMainIndexes: position 0 is the close line (refreshPreview reads it) and
     * position 1 is the stacked MultiIndex.
     */
    private val mainIndexes: MutableList<Index> = ArrayList() // 主图线集合
    /**
     * Holds at most the single selected sub indicator (see buildSubIndexes).
     */
    private val subIndexes: MutableList<Index> = ArrayList() // 副图选中指标集合

    /**
     * Tab order; name is the tab title and id is what request passes to loadData.
     */
    private val dateTypeList: ArrayList<Period> =
        Lists.newArrayList(
            Period("1M", "1M"),
            Period("3M", "3M"),
            Period("6M", "6M"),
            Period("YTD", "YTD"),
            Period("1Y", "1Y"),
            Period("ALL", "ALL")
        )
    /**
     * Cleared in initSubChartViews so that the next status-2 callback rebuilds it. While it is
     * non-empty, initSubPicker returns at once.
     */
    private val subPickerItems: MutableList<ExpandPopupWindowPickerView.Item> = ArrayList()
    /**
     * Set to the first picker item by initSubPicker and changed by the sub picker's result
     * listener.
     */
    private var selectedSubIndex: Index? = null

    private var mainChartData = PopCombinedData() // 主图数据

    private var subChartData = PopCombinedData() // 副图数据

    /**
     * Inclusive row bounds of the visible window. resetRange sets them to the full data; the
     * preview listener moves them. With no rows endIndex is -1.
     */
    private var startIndex = 0 // 可视区域起点
    private var endIndex = 0 // 可视区域终点
    // endregion

    // region ui
    private lateinit var tabSegment: CommonStyleQMUITabSegment

    private lateinit var mainChart: CustomPopCombinedChart
    private lateinit var rvMainLegend: RecyclerView
    private lateinit var mainPickerView: ExpandPopupWindowPickerView // 收益率/净价选择框
    private lateinit var llMainChartHover: RoundLinearLayout // 主图悬浮
    private lateinit var rvMainHover: RecyclerView // 主图悬浮列表

    private lateinit var subChart: CustomPopCombinedChart
    private lateinit var rvSubLegend: RecyclerView
    private lateinit var subPickerView: ExpandPopupWindowPickerView // 副图指标选择框
    private lateinit var llSubChartHover: RoundLinearLayout // 副图悬浮
    private lateinit var rvSubHover: RecyclerView // 副图悬浮列表

    private lateinit var chartPreviewView: ChartPreviewView // 预览视图

    private lateinit var flAbnormal: FrameLayout
    private lateinit var clNoDataMain: ConstraintLayout
    private lateinit var clNoDataSub: ConstraintLayout
    private lateinit var commonPage: CommonPage

    private lateinit var mainChartLegendAdapter: TrendLegendAdapter // 主图lend列表
    private lateinit var subChartLegendAdapter: TrendLegendAdapter // 副图lend列表
    private lateinit var mainChartHoverAdapter: TrendLegendAdapter // 主图长按hove列表
    private lateinit var subChartHoverAdapter: TrendLegendAdapter // 副图长按hove列表
    // endregion

    // region init
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    // endregion

    // region #Listener

    /** 选中tabIndex */
    override fun onTabSelected(index: Int) {
        // Stores the tab before tracking, so the tracked tab name is the new one. The index is
        // then saved per market type so restoreTabSelection can read it back, and a new request
        // loads that period.
        tabIndex = index

        trackTabClick()

        BondF5TabManager.instance.setIndexInLiveData(
            tabIndex,
            BondF5TabManager.getStockMarketType(stockInfo),
            "HISTORY",
            "DATE_TYPE"
        )
        request()
    }

    /** 取消选中tabIndex */
    override fun onTabUnselected(index: Int) {}

    /** 重新选中tabIndex */
    override fun onTabReselected(index: Int) {}

    /**
     * 主图选中监听器
     */
    private val onMainChartValueSelectedListener =
        object : OnChartValueSelectedListener {
            // Fills both hover lists for the selected point, then highlights the same point on the
            // sub chart so both charts mark one date.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if (h != null) {
                    updateHoverLegends(h.h().toInt())
                    mainChart.onValueSelected(e, h)
                    //圆点
                    subChart.combinedChart.highlightValue(h.i(), 0, false)
                }
            }

            override fun onNothingSelected() {}
        }

    /**
     * 副图选中监听器
     */
    private val onSubChartSelectedListener =
        object : OnChartValueSelectedListener {
            // Same as the main listener, but mirrors the highlight onto the main chart.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if (h != null) {
                    updateHoverLegends(h.h().toInt())
                    mainChart.onValueSelected(e, h)
                    //圆点
                    mainChart.combinedChart.highlightValue(h.i(), 0, false)
                }
            }

            override fun onNothingSelected() {}
        }

    /**
     * 自义定监听器
     */
    private val onCustomValueSelectedListener =
        object : OnCustomLineChartValueSelectListener {
            // The pop text for any line is the date of the touched position; out-of-range
            // positions give an empty label via getTimeLabel.
            override fun getSelectedValue(
                pos: Int,
                lineLabel: String,
                value: Float,
                extraParam: MutableMap<*, *>?
            ): String {
                //时间格式化
                return getTimeLabel(pos)
            }

            override fun handleDisplayBeanList(
                pos: Int,
                beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
            ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                // Returns the list unchanged, so the pop view shows the beans as the chart built
                // them.
                return beanList
            }
        }

    /**
     * 手势监听器
     * OnChartGestureListener
     */
    private val chartGestureListener =
        object : OnChartGestureListener {
            override fun onChartFling(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ) {
            }

            override fun onChartTranslate(
                me: MotionEvent?,
                dX: Float,
                dY: Float
            ) {
            }

            override fun onChartLongPressed(me: MotionEvent?) {}

            override fun onChartScale(
                me: MotionEvent?,
                scaleX: Float,
                scaleY: Float
            ) {
            }

            override fun onChartDoubleTapped(me: MotionEvent?) {}

            override fun onChartGestureStart(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                CBASUtil.sendCbas("")
            }

            override fun onChartSingleTapped(me: MotionEvent?) {}

            // At the end of any gesture on either chart, both highlights and both hover boxes are
            // cleared, so hover data never stays on screen after the finger lifts.
            override fun onChartGestureEnd(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                // 手势结束，隐藏高亮和悬浮框
                mainChart.hideHighlightValue()
                subChart.hideHighlightValue()
                hideHoverViews()
            }
        }
    // endregion

    // region functions

    @KeepNotProguard
    open class Index {
        /**
         * Also parsed from JSON by Gson or Moshi. color holds a colour resource id that is
         * resolved through SkinManager when lines are built.
         */
        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("color")
        @Json(name = "color")
        var color: Int = 0
    }

    /**
     * name is shown on the tab and id is sent to the data manager; the two are equal for every
     * entry in dateTypeList.
     */
    class Period(
        var name: String = "",
        var id: String = "",
    )

    private fun getTabTitle(): String {
        /**
         * Out-of-range tab indexes give an empty tab name in tracking rather than throwing.
         */
        return if (tabIndex >= 0 && tabIndex < dateTypeList.size) {
            dateTypeList[tabIndex].name
        } else {
            ""
        }
    }

    private fun getBusinessTitle(): String {
        // Localised name of the current business for tracking; an unknown businessType gives an
        // empty string.
        return when (businessType) {
            "TRADINGCENTER_CHART" -> {
                resources.getString(R.string.ifind_str_trade_center)
            }

            "BROKER_CHART" -> {
                resources.getString(R.string.ifind_str_bond_broker)
            }

            "EXCHANGE_CHART" -> {
                resources.getString(R.string.ifind_str_trade_exchange)
            }

            else -> { "" }
        }
    }

    private fun getType(): String {
        // Localised pricing label for full-screen tracking: yield for mode 0, net value for any
        // other mode.
        return if (pricingMode == 0) {
            resources.getString(R.string.ifind_str_yield)
        } else {
            resources.getString(R.string.ifind_str_net_value)
        }
    }

    private fun trackFullScreenClick() {
        // The three trackers send the same stock fields and business title; they differ only in
        // event name and in sending the pricing label, the tab name or the picked type.
        val intac = NewCBASBuilder()
        intac.addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("targetName", getBusinessTitle())
            .addParam("type", getType())
            .send("fenShiLiShi_trendChart_hengping", Action.CLICK, false)
    }

    private fun trackTabClick() {
        val intac = NewCBASBuilder()
        intac.addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("targetName", getBusinessTitle())
            .addParam("tabName", getTabTitle())
            .send("fenShiLiShi_timeIntervalTab_tabClick", Action.CLICK, false)
    }

    private fun trackTypeClick(type: String?) {
        val intac = NewCBASBuilder()
        intac.addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("targetName", getBusinessTitle())
            .addParam("type", type ?: "")
            .send("fenShiLiShi_trendChart_shaixuan", Action.CLICK, false)
    }

    /**
     * 申请数据
     */
    private fun request() {
        // tabIndex must lie in 0..5, since it indexes dateTypeList directly.
        val period = dateTypeList[tabIndex]
        dataManager.loadData(period.id)
    }

    /**
     * 重新计算主图轴线后刷新主图数据
     */
    private fun refreshMainChartData() {
        // Keeps the current mainChartData and only re-checks which lines are visible and the
        // placeholder. Used on foreground, when the stored stack settings may have changed.
        updateMainAxis()
        mainChart.updateChartData(mainChartData, getShowDataSize(), timeList, true)
    }

    /**
     * 排除 [LINE_LABEL_INVISIBLE]， 插入最新的一条。
     */
    private fun replaceInvisibleLine(
        lines: ArrayList<PopLineData.PopLinePointData>,
        value: Float
    ) {
        // 在最后添加一条新的
        lines.removeAll { isInvisibleLabel(it.subtitle) }
        // Removing first keeps at most one placeholder, even though updateMainAxis runs again on
        // the same mainChartData.
        lines.add(buildConstantLine(value))
    }

    /**
     * Main y labels are formatted from value.toString() with two decimals; the axis argument is
     * not used.
     */
    private fun formatMainYAxisValue(
        value: Float,
        axis: AxisBase
    ): String {
        // 精度到二位小数
        return DataUnitUtils.formatStringWithUnit(value.toString(), "", 2)
    }

    private fun formatSubYAxisValue(
        value: Float,
        axis: AxisBase
    ): String {
        // 第二个刻度不展示
        val labels = axis.mEntries
        // Finds the label's position among the axis entries by exact float equality. Only position
        // 1 is blanked, so with three labels the first and third show; a value not found gives -1
        // and is formatted normally.
        val index = labels.indexOfFirst { it == value }
        if (index == 1) return ""

        // 精度到二位小数
        return DataUnitUtils.formatStringWithUnit(value.toString(), "", 2)
    }

    private fun formatXLabel(
        value: Float,
        axis: AxisBase
    ): String {
        // Maps an axis entry to a row by adding startIndex to its position. Only the first and
        // last positions get dates: with startIndex 40 and 20 visible rows, entry 0 shows
        // timeList[40] and entry 19 shows timeList[59].
        val labels = axis.mEntries
        val index = labels.indexOfFirst { it == value }
        val showSize = index + startIndex

        return when {
            index == 0 -> getTimeLabel(showSize)
            index == getShowDataSize() - 1 -> getTimeLabel(showSize)
            else -> ""
        }
    }

    /**
     * Any index outside timeList, including -1, gives an empty label.
     */
    private fun getTimeLabel(index: Int) = if (index in 0 until timeList.size) {
        timeList[index]
    } else {
        ""
    }

    private fun isInvisibleLabel(label: String?): Boolean {
        return LINE_LABEL_INVISIBLE == label
    }

    /**
     * Only cb and csi have permission flags on the data manager; every other id counts as
     * authorised.
     */
    private fun isLegendAuthorized(legendId: String?): Boolean {
        if (KEY_CB == legendId) {
            return dataManager.isCbAuth
        } else if (KEY_CSI == legendId) {
            return dataManager.isCsiAuth
        }
        return true
    }

    private fun isYieldMode(): Boolean {
        return pricingMode == 0
    }

    private fun getBusinessKeyOfIndexId(): String {
        // Trading centre maps to cfets and exchange to exchange; any other businessType, including
        // the default, maps to broker.
        return when (businessType) {
            "TRADINGCENTER_CHART" -> {
                KEY_TRADINGCENTER
            }
            "EXCHANGE_CHART" -> {
                KEY_EXCHANGE
            }
            else -> { KEY_BROKER }
        }
    }

    private fun getBusinessKeyOfPricingMode(): String {
        return if (isYieldMode()) KEY_YIELD else KEY_NET_PRICE
    }

    /**
     * Inclusive count: startIndex 10 and endIndex 29 give 20, and empty data (0, -1) gives 0.
     */
    private fun getShowDataSize() = endIndex - startIndex + 1

    /**
     * 重制起点、终点
     */
    private fun resetRange() {
        // Shows every row. Called on each data refresh, so any range picked in the preview is
        // dropped when new data arrives.
        val dataSize = dataList.size
        startIndex = 0
        endIndex = dataSize - 1
    }

    /**
     * 设置主图、副图x轴的可视范围
     */
    private fun updateXAxisRange() {
        // Both charts get the same bounds, so their x positions line up. With rows 0..99 and
        // offset 0.5, each chart receives -0.5, 99.5 and the count 100.
        val showDataSize = getShowDataSize()
        mainChart.combinedChart.xAxis.k0(startIndex - axisOffset)
        mainChart.combinedChart.xAxis.h0(endIndex + axisOffset)
        mainChart.combinedChart.xAxis.f0(showDataSize.toFloat())
        mainChart.combinedChart.xAxis.y0(showDataSize, true)

        subChart.combinedChart.xAxis.k0(startIndex - axisOffset)
        subChart.combinedChart.xAxis.h0(endIndex + axisOffset)
        subChart.combinedChart.xAxis.f0(showDataSize.toFloat())
        subChart.combinedChart.xAxis.y0(showDataSize, true)
    }

    /**
     * Called only from preview drags. It changes the x range and per-range styling but does not
     * rebuild data or legends.
     */
    private fun updateVisibleRange() {
        updateXAxisRange()

        // 美化lineData
        mainChart.combinedChart.data.lineData?.q()?.forEach { dataSet ->
            val lds = dataSet as LineDataSet
            // Counts entries whose i() falls in startIndex..endIndex and passes whether that count
            // is at most 13, the same threshold buildLineData uses for its visible flag.
            val visibleEntrySize = lds.entries.count { ety ->
                ety.i() >= startIndex && ety.i() <= endIndex
            }
            lds.A2(visibleEntrySize <= 13)
        }

        mainChart.combinedChart.data.E()

        mainChart.combinedChart.notifyDataSetChanged()
        mainChart.combinedChart.invalidate()

        //美化bar
        subChart.combinedChart.data.barData?.V(barWidth(endIndex - startIndex + 1))

        subChart.combinedChart.data.barData?.U(barSpacing(endIndex - startIndex + 1))

        subChart.combinedChart.data.E()

        subChart.combinedChart.notifyDataSetChanged()
        subChart.combinedChart.invalidate()
    }

    private fun updateStackVisibility(
        legendId: String?,
        visible: Boolean
    ) {
        // Only stacked ids change the stored STACK_VALUATION flag, as 1 or 0; isLegendVisible
        // reads it back.
        if (isMultiLegendId(legendId)) {
            BondF5TabManager.instance.putIndexByKeys(
                if (visible) 1 else 0,
                "STACK_VALUATION"
            )
        }
    }

    /**
     * Prefix tests, so cbYield and cbNetPrice both match isCbId.
     */
    private fun isCbId(id: String?): Boolean {
        return id?.startsWith(KEY_CB) == true
    }

    private fun isCsiId(id: String?): Boolean {
        return id?.startsWith(KEY_CSI) == true
    }

    private fun isSseId(id: String?): Boolean {
        return id?.startsWith(KEY_SSE) == true
    }

    private fun isCfetsId(id: String?): Boolean {
        return id?.startsWith(KEY_CFETS) == true
    }

    private fun isDealNumId(id: String?): Boolean {
        return KEY_DEAL_NUM == id
    }

    private fun isDealVolumeId(id: String?): Boolean {
        return KEY_DEAL_VOLUME == id
    }

    private fun isBarIndex(id: String?): Boolean {
        return isDealNumId(id) || isDealVolumeId(id)
    }

    /**
     * The close id is ruled out first. For the trading centre it is cfetsCloseYield, which starts
     * with cfets and would otherwise be taken for the CFETS stacked valuation. Any other id that
     * starts with multi, cb, csi, sse or cfets counts as stacked.
     */
    private fun isMultiLegendId(id: String?): Boolean {
        var interceptConfigurationInquiry = false
        if (id == joinKeys(getBusinessKeyOfIndexId(), KEY_CLOSE, getBusinessKeyOfPricingMode())) {
            interceptConfigurationInquiry = true
        }
        return if (interceptConfigurationInquiry) {
            false
        } else ((id?.startsWith(KEY_MULTI) == true) || isCbId(id) || isCsiId(id) || isSseId(id) || isCfetsId(id))
    }

    private fun isStackedLegend(id: String?): Boolean {
        return isMultiLegendId(id)
    }

    /**
     * A stacked line shows only when the stored flag is 1. It is also hidden if the stored
     * valuation is CFETS on the exchange chart, and cb or csi also need permission. Non-stacked
     * lines are always visible.
     */
    private fun isLegendVisible(id: String?): Boolean {
        if (isMultiLegendId(id)) {
            val selected: Any =
                BondF5TabManager.instance.getObjectByKeys("", "STACK_VALUATION_OBJ")
            var isStack = BondF5TabManager.instance.getIndexByKeys(0, "STACK_VALUATION") == 1
            when {
                isCfetsId(selected.toString()) && getBusinessKeyOfIndexId() == KEY_EXCHANGE -> {
                    isStack = false
                }
                isCbId(selected.toString()) -> {
                    isStack = isStack && isLegendAuthorized(KEY_CB)
                }
                isCsiId(selected.toString()) -> {
                    isStack = isStack && isLegendAuthorized(KEY_CSI)
                }
            }
            return isStack
        } else {
            return true
        }
    }

    /**
     * Copies the stored valuation name into unit and its id into tooltip, but only when they are
     * strings, then sets visibility from the same stored state.
     */
    private fun fillStackValuation(
        lend: LegendData,
        id: String?
    ) {
        val tag =
            BondF5TabManager.instance
                .getObjectByKeys("", "STACK_VALUATION_NAME")
        val obj = BondF5TabManager.instance.getObjectByKeys("", "STACK_VALUATION_OBJ")
        if (tag is String) {
            lend.unit = tag
        }
        if (obj is String) {
            lend.tooltip = obj
        }
        lend.visible = isLegendVisible(id)
    }

    /**
     * 叠加估值的下拉选项
     */
    private fun setMultiLegendPickList(legendData: LegendData) {
        val items = ArrayList<ExpandPopupWindowPickerView.Item>()
        val cbItem = ExpandPopupWindowPickerView.ItemWithImg("中债估值", KEY_CB)
        if (!isLegendAuthorized(KEY_CB)) {
            cbItem.imageResId = (com.evtanix.form.R.drawable.ifind_icon_auth_no_permission)
        }
        val csiItem = ExpandPopupWindowPickerView.ItemWithImg("中证估值", KEY_CSI)
        if (!isLegendAuthorized(KEY_CSI)) {
            csiItem.imageResId = (com.evtanix.form.R.drawable.ifind_icon_auth_no_permission)
        }
        val sseItem = ExpandPopupWindowPickerView.ItemWithImg("上清所估值", KEY_SSE)
        val cfetsItem = ExpandPopupWindowPickerView.ItemWithImg("CFETS估值", KEY_CFETS)
        items.add(cbItem)
        items.add(csiItem)
        items.add(sseItem)
        // 交易所图表不展示CFETS估值
        if (getBusinessKeyOfIndexId() != KEY_EXCHANGE) {
            items.add(cfetsItem)
        }
        legendData.pickerItems = items
    }

    /**
     * 更新主图Y轴
     */
    private fun updateMainAxis() {
        // Marks each line enabled from isLegendVisible and collects the numeric values of enabled,
        // non-placeholder lines. The first collected value seeds the placeholder line.
        val values: MutableList<Float> = ArrayList()
        mainChartData.linePoints.forEach {
            it.enabled = isLegendVisible(it.subtitle)
            if (it.enabled && !isInvisibleLabel(it.subtitle)) {
                values += it.floatValues.filter {
                    !it.isNaN()
                }
            }
        }

        mainChart.combinedChart.axisLeft.resetAxisMaximum()
        mainChart.combinedChart.axisLeft.resetAxisMinimum()

        // When nothing is visible, the left axis gets 0 and 1 and the placeholder is built at 1.
        // This keeps a drawable line in the chart.
        if (values.isEmpty()) {
            mainChart.combinedChart.axisLeft.k0(0f)
            mainChart.combinedChart.axisLeft.h0(1f)
            values += 1f
        }

        // 图表不允许全部隐藏 至少有一条多余的线
        replaceInvisibleLine(mainChartData.linePoints, values.first())
    }

    /**
     * 刷新主图图例
     */
    private fun refreshMainLegend() {
        // Rebuilds mainIndexes before the legend, so the ids follow the current businessType and
        // pricingMode; later chart builds rely on this list.
        buildMainIndexes()
        val lends = ArrayList<LegendData>()
        mainIndexes.forEach {
            lends.add(toLegendData(it))
        }
        mainChartLegendAdapter.setDataList(lends)
        mainChartLegendAdapter.notifyDataSetChanged()
    }

    /**
     * 构建一条不可见的占位线，所有点取同一个值
     */
    private fun buildConstantLine(valueStr: Float): PopLineData.PopLinePointData {
        // Has one point per dataList row, all equal, so it spans the x range; the pointIndex of 0
        // and fillAlpha 0 set it apart from real lines.
        return PopLineData.PopLinePointData().also {
            val itemList = dataList
            val linePoint = ArrayList<Float>()
            for (i in itemList.indices) {
                // 使用占位数据
                linePoint.add(valueStr)
            }
            it.floatValues = linePoint
            it.pointIndex = 0
            it.subtitle = LINE_LABEL_INVISIBLE
            it.fillAlpha = 0
        }
    }

    /**
     * 解析数值，非数字返回NaN
     */
    private fun parseValue(value: String?): Float {
        // The !! relies on isNumeric returning false for null; null or non-numeric text gives NaN,
        // which line builders keep as a gap.
        return if (HexinUtils.isNumeric(value)) {
            value!!.toFloat()
        } else {
            Float.NaN
        }
    }

    /**
     * 构建[mainChartData]
     */
    private fun buildMainData(): PopCombinedData {
        // Produces one line per main index in mainIndexes order; indexes with empty ids are
        // skipped.
        val combined = PopCombinedData()
        //线条
        mainIndexes.forEach {

            if (TextUtils.isEmpty(it.id)) {
                // 跳过空id
                return@forEach
            }
            val linePointData = buildLineData(it)
            combined.linePoints.add(linePointData)
        }
        return combined
    }

    /**
     * 构建单条线数据
     */
    private fun buildLineData(index: Index): PopLineData.PopLinePointData {
        // A MultiIndex draws its stacked choice: stack id cb in yield mode reads column cbYield
        // and takes the stacked name as its title.
        var id = index.id ?: ""
        var name = index.name ?: ""
        // 堆叠指标，使用叠加的指标，没有叠加时使用原指标
        if (index is MultiIndex) {
            id = joinKeys(
                index.currentStackIndex?.id ?: (index.id ?: ""),
                getBusinessKeyOfPricingMode()
            )
            name = index.currentStackIndex?.name ?: (index.name ?: "")
        }

        val itemList = dataList
        val itemSize = itemList.size
        val linePoint = ArrayList<Float>()
        var visibleSize = 0
        // Every row adds a value, so the list index stays equal to the row index. Only numeric
        // values inside startIndex..endIndex count toward visibleSize.
        for (i in 0 until itemSize) {
            val valueStr = dataList[i][id]
            val floatValue = parseValue(valueStr)
            if (!floatValue.isNaN() && i >= startIndex && i <= endIndex) {
                visibleSize += 1
            }
            linePoint.add(floatValue)
        }

        // The line's subtitle is the data key, which findIndex and isLegendVisible later match
        // against. The colour is resolved through SkinManager, and stacked lines turn on
        // drawValues.
        return PopLineData.PopLinePointData().also {
            it.floatValues = linePoint
            it.pointIndex = SkinManager.getInstance()
                .getColor(index.color)
            it.scale = 1.0f
            it.subtitle = id
            it.title = name
            it.visible = (visibleSize <= 13)
            it.dashOffset = it.pointIndex
            it.barHeight = 1.5f
            it.drawValues = isStackedLegend(id)
            it.fillAlpha = 0
        }
    }

    /**
     * Builds one bar series from column id. Each row is coloured by comparing that row's close
     * value with the last numeric close before it.
     */
    private fun buildBarData(index: Index): PopBarData.PopBarSingleData {
        val id = index.id ?: ""
        val itemList = dataList
        val itemSize = itemList.size
        // 提前算好颜色
        val floatValues = ArrayList<Float>()
        val barStyles = ArrayList<BarEntry.BarStyle>()
        val BarColors = ArrayList<Int>()
        val barColorIds = ArrayList<Int>()
        var lastValue = Float.NaN
        // The close key depends on pricing mode, so bar colours follow yield or net-price moves.
        val closeKey = joinKeys(getBusinessKeyOfIndexId(), KEY_CLOSE, getBusinessKeyOfPricingMode())
        for (i in 0 until itemSize) {
            //值
            val valueStr = dataList[i][id]
            val floatValue = parseValue(valueStr)
            floatValues.add(floatValue)

            //成交
            val colorStr = dataList[i][closeKey]
            val currentValue = parseValue(colorStr)

            // NaN on either side compares false both ways, so the first row and rows without a
            // close get the flat grey.
            val colorId = legendColor(currentValue, lastValue)
            barColorIds.add(colorId)

            // Non-numeric closes do not reset the comparison: closes 2.6, blank, 2.5 colour the
            // third row against 2.6.
            if (!currentValue.isNaN()) {
                lastValue = currentValue
            }
        }
        // A second pass appends a colour for every row, so the colours list lines up with
        // floatValues.
        barColorIds.forEach {
            BarColors.add(SkinManager.getInstance().getColor(it))
        }
        return PopBarData.PopBarSingleData().also {
            it.floatValues = floatValues
            it.label = id
            it.name = index.name ?: ""
            it.barWidth = barWidth(floatValues.size)
            it.colors = BarColors
            it.barStyles = barStyles
            it.barSpace = barSpacing(floatValues.size)
            it.stackCount = 0
            it.extraParams = mutableMapOf<String, Any>().apply {
                put(KEY_COLOR_IDS, barColorIds)
            }
        }
    }

    /**
     * Grows linearly below 13 rows: 5 rows give 0.2888889 and 12 give 0.6194445, close to the
     * fixed 0.6666667 used for 13 and up.
     */
    private fun barWidth(size: Int) = if (size < 13) {
        size * 0.047222223f + 0.05277778f
    } else {
        0.6666667f
    }

    /**
     * Spacing shrinks as more rows are shown: up to 13 rows use DP_2, 14 to 27 use DP_1, and more
     * use no spacing.
     */
    private fun barSpacing(size: Int) = if (size <= 13) {
        context.resources.getDimension(com.fennevex.R.dimen.DP_2)
    } else if (size <= 27) {
        context.resources.getDimension(com.fennevex.R.dimen.DP_1)
    } else {
        0f
    }

    /**
     * Plain concatenation with no separator, e.g. (cb, Yield) gives cbYield; ids built this way
     * must match the row keys exactly.
     */
    private fun joinKeys(vararg args: String): String {
        val sb = StringBuilder()
        args.forEach() {
            sb.append(it)
        }
        return sb.toString()
    }

    /**
     * 计算线条之间组合成最终lineData
     */
    private fun refreshMainChart() {
        // Rebuilds the line data from mainIndexes and dataList. updateMainAxis must follow,
        // because it sets each line's enabled flag and adds the placeholder before the chart
        // receives the data.
        mainChartData = buildMainData()
        // 初始化轴，需要在[mainChartData]先算好
        updateMainAxis()
        mainChart.updateChartData(mainChartData, getShowDataSize(), timeList, true)
    }

    /**
     * 构建主图index列表
     */
    private fun buildMainIndexes() {
        // The close line always comes first so that refreshPreview's mainIndexes[0] is the close.
        mainIndexes.clear()
        //实时
        mainIndexes.add(
            Index().apply {
                id =
                    joinKeys(
                        getBusinessKeyOfIndexId(),
                        KEY_CLOSE,
                        getBusinessKeyOfPricingMode()
                    )
                name = "成交"
                color = com.evtanix.form.R.color.color_P6
            }
        )
        // The stacked entry's own id is multi plus the pricing key. Its current stack is read from
        // the stored name and id objects through toString.
        val index =
            MultiIndex().apply {
                id = joinKeys(KEY_MULTI, getBusinessKeyOfPricingMode())
                color = com.evtanix.form.R.color.color_P2
                currentStackIndex = Index()
                currentStackIndex?.name =
                    BondF5TabManager.instance.getObjectByKeys("", "STACK_VALUATION_NAME")
                        .toString()
                currentStackIndex?.id =
                    BondF5TabManager.instance.getObjectByKeys("", "STACK_VALUATION_OBJ")
                        .toString()
            }
        mainIndexes.add(index)
    }

    /**
     * 构建副图index列表
     */
    private fun buildSubIndexes() {
        // The sub chart shows only the picked indicator; before initSubPicker runs the list stays
        // empty.
        subIndexes.clear()
        selectedSubIndex?.let {
            subIndexes.add(it)
        }
    }

    /**
     * 刷新副图图例
     */
    private fun refreshSubLegend() {
        buildSubIndexes()
        val lends = ArrayList<LegendData>()
        subIndexes.forEach {
            // 增长红、下跌绿、持平灰
            if (isDealNumId(it.id) || isDealVolumeId(it.id)) {
                val unit = if (isDealVolumeId(it.id)) "亿" else "笔"
                toLegendData(it).apply {
                    displayName = "增长($unit)"
                    lineColor = com.fennevex.R.color.color_hangqing_red
                    lends.add(this)
                }
                toLegendData(it).apply {
                    displayName = "下跌($unit)"
                    lineColor = com.fennevex.R.color.color_hangqing_green
                    lends.add(this)
                }
                toLegendData(it).apply {
                    displayName = "持平($unit)"
                    lineColor = com.evtanix.form.R.color.color_Grey6
                    lends.add(this)
                }
            } else {
                lends.add(toLegendData(it))
            }
        }
        subChartLegendAdapter.setDataList(lends)
        subChartLegendAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the sub chart from subIndexes; refreshSubLegend must run first so that list
     * reflects selectedSubIndex.
     */
    private fun refreshSubChart() {
        subChartData = buildSubData()
        subChart.updateChartData(subChartData, getShowDataSize(), timeList, true)
    }

    /**
     * Bar indicators go to combined.bars and others to linePoints. Numeric values from both feed
     * the axis handling and the placeholder seed.
     */
    private fun buildSubData(): PopCombinedData {
        val combined = PopCombinedData()
        val values: MutableList<Float> = ArrayList()
        subIndexes.forEach {
            if (TextUtils.isEmpty(it.id)) {
                return@forEach
            }
            val lineValues: List<Float>
            if (isBarIndex(it.id)) {
                val barData = buildBarData(it)
                lineValues = barData.floatValues
                combined.bars.add(barData)
            } else {
                val lineData = buildLineData(it)
                lineValues = lineData.floatValues
                combined.linePoints.add(lineData)
            }

            lineValues.forEach {
                if (!it.isNaN()) {
                    values += it
                }
            }
        }

        // 数值轴手动修改
        subChart.combinedChart.axisLeft.resetAxisMaximum()
        subChart.combinedChart.axisLeft.resetAxisMinimum()
        // With no numeric values the axis gets 0 and 1 and the placeholder sits at 1. When bars
        // are present only the 0 call is made, so the bars rise from zero.
        if (values.isEmpty()) {
            subChart.combinedChart.axisLeft.k0(0f)
            subChart.combinedChart.axisLeft.h0(1f)
            values += 1f
        } else if (combined.bars.size > 0) {
            // 有柱子时数值轴从0开始
            subChart.combinedChart.axisLeft.k0(0f)
        }

        // 图表不允许全部隐藏 至少有一条多余的线
        replaceInvisibleLine(combined.linePoints, values.first())
        return combined
    }

    /**
     * Rising yields mean falling prices, so the colours flip by mode. In yield mode a fall from
     * 2.6 to 2.5 is red, in net-price mode it is green, and equal or NaN stays grey.
     */
    private fun legendColor(
        currentValue: Float,
        lastValue: Float
    ): Int {
        var color = com.evtanix.form.R.color.color_Grey6
        if (currentValue < lastValue) color =
            if (isYieldMode()) com.fennevex.R.color.color_hangqing_red else com.fennevex.R.color.color_hangqing_green
        if (currentValue > lastValue) color =
            if (isYieldMode()) com.fennevex.R.color.color_hangqing_green else com.fennevex.R.color.color_hangqing_red
        return color
    }

    /**
     * 构建横坐标时间集合 timeList
     */
    private fun buildTimeList() {
        // Missing dates become empty strings so timeList keeps one entry per row.
        timeList.clear()
        dataList.forEach {
            val timeStr = it["date"] ?: ""
            timeList.add(timeStr)
        }
    }

    /**
     * 刷新主图、副图
     */
    private fun refreshCharts() {
        // The time list and x range are set before the charts are rebuilt, because updateChartData
        // receives timeList and the current visible size.
        buildTimeList()
        updateXAxisRange()
        refreshMainChart()
        refreshSubChart()
    }

    /**
     * 数据就绪后刷新UI
     */
    private fun refreshData() {
        // Only rows selected by lineKeys are used. An empty result shows the no-data layers, but
        // the rebuild below still runs.
        dataList = dataManager.getRowsWithValues(lineKeys)
        if (dataList.size > 0) {
            showContent()
        } else {
            showNoData()
        }
        // The range is reset before any build, because buildLineData and getShowDataSize read
        // startIndex and endIndex.
        resetRange()
        refreshMainLegend()
        refreshSubLegend()
        refreshCharts()
        refreshPreview()
    }

    /**
     * 刷新预览视图
     */
    private fun refreshPreview() {
        // 空数据保护
        val id = mainIndexes[0].id
        // Relies on mainIndexes being built by refreshMainLegend. The preview is hidden when there
        // is no close id or no data.
        if (id.isNullOrBlank() || dataList.isEmpty()) {
            chartPreviewView.setVisibility(View.GONE)
            return
        }

        // The preview plots the close line over all rows and is given the current range for its
        // window.
        chartPreviewView.setVisibility(View.VISIBLE)
        val mainValues = ArrayList<Float>()
        dataList.forEach {
            val lineValue = it[id]
            mainValues.add(parseValue(lineValue))
        }

        // 刷新范围
        chartPreviewView.startIndex = startIndex
        chartPreviewView.endIndex = endIndex
        chartPreviewView.refreshPreview(mainValues, false)
    }

    /**
     * 初始化副图下拉列表
     */
    private fun initSubPicker() {
        // Builds the sub indicator choices once per initView; initSubChartViews clears the list to
        // allow a rebuild.
        if (subPickerItems.isNotEmpty()) {
            return
        }

        // Broker charts offer deal count and the others offer volume, so the picker always has at
        // least one item and the [0] read below has something to take.
        if (businessType == "BROKER_CHART") {
            // 1.成交笔数/成交量
            Index().apply {
                id = KEY_DEAL_NUM
                name = "成交笔数"
                color = com.evtanix.form.R.color.color_P4
                subPickerItems.add(ExpandPopupWindowPickerView.Item("成交笔数", this))
            }
        } else {
            Index().apply {
                id = KEY_DEAL_VOLUME
                name = "成交量"
                color = com.evtanix.form.R.color.color_P9
                subPickerItems.add(ExpandPopupWindowPickerView.Item("成交量", this))
            }
        }

        // Credit bonds also get two spread indicators, which makes the picker expandable.
        if (dataManager.isCreditBond) {
            // 个券利差
            Index().apply {
                id = KEY_BOND_SPREAD
                name = "个券利差"
                color = com.evtanix.form.R.color.color_P4
                subPickerItems.add(ExpandPopupWindowPickerView.Item("个券利差", this))
            }
            // 主体利差
            Index().apply {
                id = KEY_ORG_SPREAD
                name = "主体利差"
                color = com.evtanix.form.R.color.color_P4
                subPickerItems.add(ExpandPopupWindowPickerView.Item("主体利差", this))
            }
        }

        // 添加参数
        subPickerItems.forEach {
            (it.value as Index).id?.let { id ->
                lineKeys.add(id)
            }
        }

        // 默认选中第一个
        selectedSubIndex = subPickerItems[0].value as Index

        // 刷新界面
        subPickerView.setData(subPickerItems, 0)
        // Picking an indicator rebuilds only the sub legend and sub chart; the main chart is left
        // as it is.
        subPickerView.onResultListener = (
            object : ExpandPopupWindowPickerView.OnResultListener {
                override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                    if (item != null && item.value is Index) {
                        selectedSubIndex = item.value as Index
                        refreshSubLegend()
                        refreshSubChart()
                    }
                    HXLog.logLogger().i(TAG, "initMainChartHover.onResult()\t" + item?.value)
                }
            }
        )

        // With only one choice the expand arrow is hidden and clicks are disabled.
        if (subPickerItems.size == 1) {
            subPickerView.setExpandImageViewVisibility(GONE)
            subPickerView.canClick = false
        } else {
            subPickerView.setExpandImageViewVisibility(VISIBLE)
            subPickerView.canClick = true
        }
    }
    // endregion

    // region override methods

    override fun onPageFinishInflate() {}

    /**
     * 刷新页面，空闲或失败状态下重新请求数据
     */
    override fun onForeground() {
        // A new request is sent only in status 0 or the failed status 3; loading and ready data
        // are left as they are. The view calls below need initView to have run through
        // parseRuntimeParam.
        if (dataManager.status == 0 || dataManager.status == 3) {
            request()
        }

        // Restores the stored tab and rebuilds the main legend and lines, so stacked valuation
        // changes made elsewhere show up, then restores the pricing picker.
        restoreTabSelection()
        refreshMainLegend()
        refreshMainChartData()
        restorePricingMode()
    }

    override fun onBackground() {}

    override fun lock() {}
    override fun unlock() {}

    override fun onRemove() {}

    /**
     * Value 0 of the param chooses the business: 34 is trading centre, 50 is exchange, any other
     * Int is broker. A non-Int value keeps the current type.
     */
    override fun parseRuntimeParam(runtimeParam: EQParam?) {
        val lastType = businessType
        val businessVal = runtimeParam?.getValue(0)
        var newType = businessType

        if (businessVal is Int) {
            if (businessVal == 34) {
                newType = "TRADINGCENTER_CHART"
            } else if (businessVal == 50) {
                newType = "EXCHANGE_CHART"
            } else {
                newType = "BROKER_CHART"
            }
        }

        val lastStockInfo = stockInfo
        val newStockInfo = runtimeParam?.value as? EQBasicStockInfo
        // Re-initialises only when a different stock arrives or the business type changes. A null
        // stock with a new type keeps the previous stock.
        if ((newStockInfo != null && !newStockInfo.isSameStockInfo(lastStockInfo)) || newType != lastType) {
            // 1.切换股票
            // 2.切换 交易中心、交易所、经纪 的图表
            stockInfo = newStockInfo ?: lastStockInfo
            setBusinessType(newType)
            dataManager.stockInfo = stockInfo
            // The manager is reset before initView so the next request starts from the new stock
            // and business.
            dataManager.reset()
            initView()
        }
    }

    /**
     * Keeps the view and its data manager on the same business type.
     */
    fun setBusinessType(businessType: String) {
        this.businessType = businessType
        dataManager.setBusinessType(businessType)
    }

    override fun onActivity() {}

    /**
     * Always reports -1 and ignores the url.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return -1
    }

    override fun onDoubleTap(index: Int) {}

    // endregion

    // region view methods
    @KeepNotProguard
    class MultiIndex : Index() {
        /**
         * currentStackIndex is the valuation drawn in the stacked slot; the legend click listener
         * sets it to null when the choice is cleared.
         */
        var currentStackIndex: Index? = null
    }

    private fun hideHoverViews() {
        llMainChartHover.setVisibility(GONE)
        llSubChartHover.setVisibility(GONE)
    }

    /**
     * index is a row index into each line's floatValues, which hold one value per dataList row;
     * only enabled lines and bars with drawValues are listed.
     */
    private fun updateHoverLegends(index: Int) {
        llMainChartHover.setVisibility(VISIBLE)
        val mainHoverLends = ArrayList<LegendData>()
        mainChartData.linePoints.forEach { line ->
            if (!line.enabled) {
                return@forEach
            }
            // NaN values are formatted from their string form the same way as numbers, with four
            // decimals.
            val lineEndIndex = line.floatValues[index].toString()
            buildLegendData(
                findIndex(mainIndexes, line.subtitle),
                DataUnitUtils.formatValue(lineEndIndex, "", 4)
            )
                ?.also {
                    mainHoverLends.add(it)
                }
        }
        mainChartHoverAdapter.setDataList(mainHoverLends)
        mainChartHoverAdapter.notifyDataSetChanged()

        llSubChartHover.setVisibility(VISIBLE)
        val subHoverLends = ArrayList<LegendData>()
        subChartData.linePoints.forEach {
            if (!it.enabled) {
                return@forEach
            }
            val lineEndIndex = it.floatValues[index].toString()
            buildLegendData(
                findIndex(subIndexes, it.subtitle),
                DataUnitUtils.formatValue(lineEndIndex, "", 4)
            )
                ?.also {
                    subHoverLends.add(it)
                }
        }

        subChartData.bars.forEach {
            if (!it.drawValues) {
                return@forEach
            }
            // Each bar row's hover colour is taken from the colour id stored for that row by
            // buildBarData, when one is present.
            val colorIds = it.extraParams?.get(KEY_COLOR_IDS) as MutableList<*>?
            buildLegendData(findIndex(subIndexes, it.label), DataUnitUtils.formatValue(it.floatValues[index].toString(), "", 4))
                ?.also { legend ->
                    if (colorIds != null && colorIds[index] is Int) {
                        legend.lineColor = colorIds[index] as Int
                    }
                    subHoverLends.add(legend)
                }
        }

        subChartHoverAdapter.setDataList(subHoverLends)
        subChartHoverAdapter.notifyDataSetChanged()
    }

    /**
     * 从指标列表中找到对应的指标
     */
    private fun findIndex(
        targets: List<Index>?,
        subtitle: String?
    ): Index? {
        // Any stacked subtitle, e.g. cbYield, is mapped to the MultiIndex id (multiYield in yield
        // mode) so the stacked line finds its entry. Other subtitles must equal an index id
        // exactly.
        val targetId = if (isMultiLegendId(subtitle)) joinKeys(KEY_MULTI, getBusinessKeyOfPricingMode()) else subtitle
        targets?.forEach { item ->
            if (item.id == targetId) {
                return item
            }
        }
        return null
    }

    /**
     * 构建长按图例
     */
    private fun buildLegendData(
        index: Index?,
        lineEndIndex: String
    ): LegendData? {
        // Lines without a matching index, such as the placeholder, give null and are left out of
        // the hover lists.
        if (index == null) return null

        return LegendData().also { legend ->
            if (index is MultiIndex) {
                legend.displayName = index.currentStackIndex?.name
                legend.lineColor = index.color
                legend.value = lineEndIndex
            } else {
                legend.displayName = index.name
                legend.lineColor = index.color
                legend.value = lineEndIndex
            }
        }
    }

    /**
     * The legend key is the index id. Stacked legends get index 2, the valuation picker and the
     * stored stack state.
     */
    private fun toLegendData(it: Index): LegendData = LegendData().apply {
        legendKey = it.id
        displayName = it.name
        lineColor = it.color
        supportClick = false
        if (isStackedLegend(it.id)) {
            index = 2
            setMultiLegendPickList(this)
            fillStackValuation(this, it.id)
        }
        // Line type 2 marks bar indicators, 1 the stacked line and 0 ordinary lines.
        lineType = if (isBarIndex(it.id)) {
            "2"
        } else if (isStackedLegend(it.id)) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * 恢复计价方式
     */
    private fun restorePricingMode() {
        // The stored mode wins and the current mode is only the default. The picker is then set to
        // match.
        pricingMode =
            BondF5TabManager.instance.getIndexByKeys(pricingMode, "PRICING_MODE")
        mainPickerView.select(pricingMode)
    }

    /**
     * 恢复日期tab选中
     */
    private fun restoreTabSelection() {
        // Reads the tab stored for this market type, falling back to the current index, and
        // selects it.
        tabIndex =
            BondF5TabManager.instance.getIndexFromLiveData(
                tabIndex,
                BondF5TabManager.getStockMarketType(stockInfo),
                "HISTORY",
                "DATE_TYPE"
            )
        tabSegment.selectTab(tabIndex)
    }

    // endregion

    // region init views
    private fun initView() {
        // Order matters: the legend refreshes need the adapters created by the two view inits, and
        // initCharts reads the axisOffset set by initSubChartViews.
        initTabSegment()
        initMainChartViews()
        initSubChartViews()
        refreshMainLegend()
        refreshSubLegend()
        initCharts()
        initPreviewView()
        initFullScreenButton()
        initNoDataViews()
    }

    /**
     * Tabs are titled from dateTypeList names, so a tab's position is its tabIndex.
     */
    private fun initTabSegment() {
        tabSegment = findViewById(R.id.tabSegment)

        val tabs: MutableList<String> = ArrayList()
        dateTypeList.forEach {
            tabs.add(it.name)
        }

        tabSegment.tabStyle = "4"
        tabSegment.initTab(tabs)
        // The stored tab is selected before this view is added as listener, so the restore does
        // not go through onTabSelected.
        restoreTabSelection()
        tabSegment.addOnTabSelectedListener(this)
    }

    /**
     * 主图图例
     */
    private fun initMainChartViews() {
        rvMainLegend = findViewById(R.id.rv_main_legend)
        mainPickerView = findViewById(R.id.mainPickerView)
        llMainChartHover = findViewById(R.id.ll_main_chart_hover)
        rvMainHover = findViewById(R.id.rv_main_hover)

        // Main hover box corners use DP_4; the sub hover box uses the same in initSubChartViews.
        llMainChartHover.setRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_4))

        mainChartLegendAdapter = TrendLegendAdapter(context)
        rvMainLegend.setAdapter(mainChartLegendAdapter)
        rvMainLegend.setLayoutManager(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP))
        mainChartLegendAdapter.setLegendClickListener(
            object : TrendLegendAdapter.LegendClickListener {
                // Picking a valuation sets the MultiIndex's stack and stores its name and id;
                // clearing it sets the stack to null. The stack flag is stored as on only when the
                // pick is authorised, then the main chart is rebuilt.
                override fun onLegendClick(
                    legendKey: String?,
                    legendName: String?,
                    multiLegendId: String?,
                    isSelected: Boolean
                ): Boolean {
                    // 点击了叠加指标
                    val isAuthorized = isLegendAuthorized(legendKey)
                    if (isMultiLegendId(multiLegendId)) {
                        (findIndex(mainIndexes, multiLegendId) as? MultiIndex)?.also {
                            it.currentStackIndex =
                                if (isSelected) {
                                    Index().apply {
                                        id = legendKey
                                        name = legendName
                                    }
                                } else {
                                    null
                                }
                            BondF5TabManager.instance.putObjectByKeys(
                                legendName ?: "",
                                "STACK_VALUATION_NAME"
                            )
                            BondF5TabManager.instance.putObjectByKeys(
                                legendKey ?: "",
                                "STACK_VALUATION_OBJ"
                            )
                        }
                    }
                    updateStackVisibility(multiLegendId, isSelected && isAuthorized)
                    refreshMainChart()
                    // An unauthorised pick shows the permission message and returns false; the
                    // chart is already rebuilt with that line hidden.
                    if (isSelected && !isAuthorized) { //未授权弹出提示
                        BondValuationDialogManager(context).showMessage(
                            context.resources.getString(R.string.zz_permission_dialog_tip)
                        )
                        return false
                    }
                    return true
                }
            }
        )

        mainChartHoverAdapter = TrendLegendAdapter(context)
        mainChartHoverAdapter.setDefaultViewType(1)
        rvMainHover.setAdapter(mainChartHoverAdapter)
        rvMainHover.setLayoutManager(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP))

        // Both yield and net-price ids are listed, because switching pricing rebuilds from the
        // current dataList without a new request. The sub ids are appended later by initSubPicker.
        lineKeys.clear()
        // 直线
        // businessType 影响 lineKeys 中的broker、exchange、cfets
        // pricingMode 影响 lineKeys 中的Yield、NetPrice
        lineKeys.add(joinKeys(getBusinessKeyOfIndexId(), KEY_CLOSE, KEY_YIELD))
        // 估值
        lineKeys.add(joinKeys(KEY_CB, KEY_YIELD))
        lineKeys.add(joinKeys(KEY_CSI, KEY_YIELD))
        lineKeys.add(joinKeys(KEY_SSE, KEY_YIELD))
        lineKeys.add(joinKeys(KEY_CFETS, KEY_YIELD))

        // 直线
        lineKeys.add(joinKeys(getBusinessKeyOfIndexId(), KEY_CLOSE, KEY_NET_PRICE))
        // 估值
        lineKeys.add(joinKeys(KEY_CB, KEY_NET_PRICE))
        lineKeys.add(joinKeys(KEY_CSI, KEY_NET_PRICE))
        lineKeys.add(joinKeys(KEY_SSE, KEY_NET_PRICE))
        lineKeys.add(joinKeys(KEY_CFETS, KEY_NET_PRICE))

        // 构造计价方式的选择器
        val mainPickerItems: MutableList<ExpandPopupWindowPickerView.Item> = ArrayList()
        // The item values 0 and 1 are the pricingMode codes, read back as Int in the result
        // listener.
        ExpandPopupWindowPickerView.Item("收益率", 0).also {
            mainPickerItems.add(it)
        }
        ExpandPopupWindowPickerView.Item("净价", 1).also {
            mainPickerItems.add(it)
        }
        mainPickerView.setData(mainPickerItems)

        // Restored before the listener is attached, so the restore triggers no rebuild or tracking
        // here.
        restorePricingMode()
        mainPickerView.onResultListener = (
            object : ExpandPopupWindowPickerView.OnResultListener {
                override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                    // Saves the new mode, then rebuilds the legends before the charts:
                    // refreshMainLegend remakes mainIndexes with the new pricing key, which
                    // refreshMainChart and refreshPreview read.
                    if (item != null && item.value is Int) {
                        pricingMode = item.value as Int
                        BondF5TabManager.instance.putIndexByKeys(pricingMode, "PRICING_MODE")
                        trackTypeClick(item.name)
                        refreshMainLegend()
                        refreshSubLegend()
                        refreshSubChart()
                        refreshMainChart()
                        refreshPreview()
                    }

                    HXLog.logLogger().i(TAG, "initMainChartHover.onResult()\t" + item?.value)
                }
            }
        )
    }

    /**
     * Creates the sub legend and hover lists; the sub picker itself is filled later by
     * initSubPicker.
     */
    private fun initSubChartViews() {
        rvSubLegend = findViewById(R.id.rv_sub_legend)
        subPickerView = findViewById(R.id.subPickerView)
        llSubChartHover = findViewById(R.id.ll_sub_chart_hover)
        rvSubHover = findViewById(R.id.rv_sub_hover)

        llSubChartHover.setRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_4))
        subChartLegendAdapter = TrendLegendAdapter(context)
        rvSubLegend.setAdapter(subChartLegendAdapter)
        rvSubLegend.setLayoutManager(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP))

        subChartHoverAdapter = TrendLegendAdapter(context)
        subChartHoverAdapter.setDefaultViewType(1)
        rvSubHover.setAdapter(subChartHoverAdapter)
        rvSubHover.setLayoutManager(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP))

        // Clearing lets the next ready status rebuild the sub choices for the new business and
        // stock.
        subPickerItems.clear()

        // 柱状数值轴需要偏移
        axisOffset = VALUE_AXIS_OFFSET_BAR
    }

    /**
     * Preview drags only move the inclusive window and restyle the charts; data and legends are
     * not rebuilt.
     */
    private fun initPreviewView() {
        chartPreviewView = findViewById(R.id.chartPreviewView)

        chartPreviewView.onRangeListener = (
            object : ChartPreviewView.OnRangeListener {
                override fun onRangeChanged(
                    startIndex: Int,
                    endIndex: Int,
                ) {
                    HXLog.logLogger().i(TAG, "onRange()\t" + startIndex + "\t" + endIndex)
                    // The outer view's fields are written explicitly, because the callback
                    // parameters have the same names.
                    this@BondF5HistoryChartComponentView.startIndex = startIndex
                    this@BondF5HistoryChartComponentView.endIndex = endIndex
                    updateVisibleRange()
                }
            }
        )
    }

    /**
     * 主图，包括副图
     */
    private fun initCharts() {
        // 主图
        mainChart = findViewById(R.id.chart_main)
        //  主图偏移h : 0
        mainChart.offsetHeight = 0f
        mainChart.setAxisValueIn(false)
        mainChart.setLeftDrawZeroLine(false)
        // 数值轴不绘制起点的线
        mainChart.setDrawYAxisLine(false)
        // Both charts get the same gesture listener, so a gesture on either one clears highlights
        // on both at the end.
        mainChart.initChart()
        mainChart.setLineMode(LineDataSet.Mode.LINEAR)
        mainChart.setYAxisLabelCount(MAIN_Y_AXIS_LABEL_NUM)
        mainChart.setPopViewType("1")
        mainChart.setCustomChartGestureListener(chartGestureListener)
        mainChart.setCustomValueSelectedListener(onCustomValueSelectedListener)
        // Only the main chart gets the custom pop listener that supplies date labels.
        mainChart.combinedChart.setOnChartValueSelectedListener(onMainChartValueSelectedListener)

        // 主图偏移
        mainChart.combinedChart.setExtraTopOffset(18f)
        mainChart.combinedChart.setExtraBottomOffset(2f)
        mainChart.combinedChart.setExtraLeftOffset(2f)
        mainChart.combinedChart.setExtraRightOffset(2f)

        mainChart.combinedChart.xAxis.g(false)
        mainChart.combinedChart.axisLeft.W0(true)
        mainChart.combinedChart.axisLeft.d1(YAxis.YAxisLabelPosition.INSIDE_CHART)
        mainChart.combinedChart.axisLeft.k(0f)
        mainChart.combinedChart.axisLeft.l(-6f)
        mainChart.combinedChart.axisLeft.f1(10f)
        mainChart.combinedChart.axisLeft.e1(10f)
        mainChart.combinedChart.axisLeft.j(
            FontManager.getInstance().getMediumTypeface(context)
        )
        mainChart.combinedChart.axisRight.g(false)
        // Main chart y labels use two decimals through formatMainYAxisValue.
        mainChart.setLeftIAxisValueFormatter(::formatMainYAxisValue)

        // 副图
        subChart = findViewById(R.id.chart_sub)
        subChart.offsetHeight = 0f
        // y轴左右刻度
        subChart.setAxisValueIn(false)
        // 是否绘制y轴起点线
        subChart.setDrawYAxisLine(false)
        // 隐藏 0 值横线
        subChart.setLeftDrawZeroLine(false)
        subChart.initChart()
        subChart.setLineMode(LineDataSet.Mode.LINEAR)
        subChart.setYAxisLabelCount(SUB_Y_AXIS_LABEL_NUM)
        subChart.setCustomChartGestureListener(chartGestureListener)
        subChart.combinedChart.setOnChartValueSelectedListener(onSubChartSelectedListener)
        subChart.combinedChart.setExtraTopOffset(2f)
        subChart.combinedChart.setExtraBottomOffset(6f)
        subChart.combinedChart.setExtraLeftOffset(2f)
        subChart.combinedChart.setExtraRightOffset(2f)

        subChart.combinedChart.xAxis.m0(false)

        // Reads axisOffset, so it depends on initSubChartViews having set the bar offset first.
        subChart.combinedChart.xAxis.l0(axisOffset == VALUE_AXIS_OFFSET_BAR)
        subChart.combinedChart.xAxis.r0(true)
        subChart.combinedChart.xAxis.s0(1.0f)
        subChart.combinedChart.xAxis.M0(false)
        subChart.combinedChart.xAxis.J0(true)
        subChart.combinedChart.xAxis.j(
            FontManager.getInstance().getMediumTypeface(context)
        )
        // Only the sub chart's x axis gets date labels, and only at the first and last positions
        // (see formatXLabel).
        subChart.combinedChart.xAxis.B0 { value, axis -> formatXLabel(value, axis) }

        subChart.combinedChart.axisLeft.W0(true)
        subChart.combinedChart.axisLeft.d1(YAxis.YAxisLabelPosition.INSIDE_CHART)
        subChart.combinedChart.axisLeft.k(0f)
        subChart.combinedChart.axisLeft.l(-6f)
        subChart.combinedChart.axisLeft.f1(10f)
        subChart.combinedChart.axisLeft.e1(10f)
        subChart.combinedChart.axisLeft.j(
            FontManager.getInstance().getMediumTypeface(context)
        )
        subChart.combinedChart.axisRight.g(false)
        // Sub chart y labels use formatSubYAxisValue, which blanks the second label.
        subChart.setLeftIAxisValueFormatter(::formatSubYAxisValue)
    }

    private fun initFullScreenButton() {
        // Does nothing if the layout has no full-screen button.
        findViewById<ImageView>(R.id.iv_full_screen)?.let {
            it.setOnClickListener { view ->
                onFullScreenClick(view)
            }
        }
    }

    private fun initNoDataViews() {
        flAbnormal = findViewById(R.id.fl_abnormal)
        clNoDataMain = findViewById(R.id.cl_no_data_main)
        clNoDataSub = findViewById(R.id.cl_no_data_sub)

        // The common page is created and added to flAbnormal only once, even though initView can
        // run again; its retry listener is reset on every call.
        if (!this::commonPage.isInitialized) {
            commonPage = CommonPage(context)
            commonPage.setPageType(28)

            flAbnormal.addView(commonPage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        commonPage.setRetryListener { request() }
    }

    // endregion

    // region event handler
    private fun onFullScreenClick(view: View) {
        // Tracks the click, then switches to landscape for the current stock, which may still be
        // null.
        trackFullScreenClick()
        AppProvider.changeToLandWithBundle(stockInfo, null)
    }
    // endregion

    // region state methods
    private fun showLoading() {
        // The four states toggle the same three layers: flAbnormal hosts the loading and failed
        // pages, and the two no-data layers cover the main and sub charts.
        flAbnormal.visibility = VISIBLE
        commonPage.loading()
        clNoDataMain.visibility = GONE
        clNoDataSub.visibility = GONE
    }

    private fun showNoData() {
        // Used when a request succeeds with no rows; the abnormal page is hidden so the no-data
        // layers show instead.
        flAbnormal.visibility = GONE
        clNoDataMain.visibility = VISIBLE
        clNoDataSub.visibility = VISIBLE
    }

    private fun showContent() {
        flAbnormal.visibility = GONE
        clNoDataMain.visibility = GONE
        clNoDataSub.visibility = GONE
    }

    private fun showRetry() {
        flAbnormal.visibility = VISIBLE
        commonPage.failed()
        clNoDataMain.visibility = GONE
        clNoDataSub.visibility = GONE
    }
    // endregion
}
