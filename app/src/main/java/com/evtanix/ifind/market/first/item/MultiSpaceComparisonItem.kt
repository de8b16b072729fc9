/*
 * Shows an intraday chart for one of four index tabs, with a buy line, a sale line and their
 * difference, fed by curve packets from the market network layer. initContainerView inflates the
 * layout and runs initTitles, bindViews and initTab in that order; a tab click or beforeRequest
 * calls requestData for the selected index. receive merges each packet into the cached raw arrays,
 * scales them, sets the y-axis range and builds time labels. It then hands everything to
 * postChartData, which builds the line data and updates the views on the main thread. selectedTab
 * and TAB_SELECT_STATES are shared by the legend listeners, restoreLegendStatus, postChartData and
 * updateTouchEnabled, so each tab keeps its own legend visibility.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.round.RoundLinearLayout
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import java.math.BigDecimal
import kotlin.math.abs

/**
 * 多空对比
 */
class MultiSpaceComparisonItem : BaseTitleViewItem(), NetWorkClinet {

    /**
     * These indices are positions in TAB_SELECT_STATES and titleList and the cases of
     * buildIndexParam, so their order must match the titles added in initTitles.
     */
    private val indexTypeShanghai = 0
    private val indexTypeShenzhen = 1
    private val indexTypeChiNext = 2
    private val indexTypeStar = 3

    /**
     * 当前选中的Tab
     */
    private var selectedTab = indexTypeShanghai

    /**
     * x轴数据最大点数
     */
    private val pointsPerDay = 241
    /**
     * Raw curve values are divided by this before plotting, e.g. a raw 2,500,000 becomes 2.5f,
     * which formatValueText shows as "2.5" plus the unit string.
     */
    private val valueScale = 1000000
    /**
     * Applied through setYAxisLabelCount each time receive gets a usable axis range.
     */
    private val yAxisLabelCount = 5

    /**
     * 各Tab下图例的选中状态
     */
    private val TAB_SELECT_STATES = ArrayList<MutableMap<String, Boolean>>()

    /**
     * Filled by initTitles; the tab adapter in initTab reads its size and entries.
     */
    private lateinit var titleList: Array<String> // tab标题

    /**
     * 头部使用线类型图例显示
     */
    private lateinit var chartLegendBuy: LineChartLegendView
    /**
     * Each legend shows or hides the chart line whose subtitle equals its label field, and stores
     * that choice for the current tab.
     */
    private lateinit var chartLegendSale: LineChartLegendView
    private lateinit var chartLegendSub: LineChartLegendView

    /**
     * Tab
     */
    private lateinit var tabSegment: HkUsTabSegment

    /**
     * 折线图
     */
    private lateinit var lineChartView: CustomPopLineChart

    /**
     * Colours are read once when the item is built; they colour the legend lines and are passed as
     * pointIndex of the chart lines, and notifyThemeChanged does not re-read them.
     */
    private var buyColor = SkinManager.getInstance().getColor(R.color.color_P6)

    private var saleColor = SkinManager.getInstance().getColor(R.color.color_P2)

    private var subColor = SkinManager.getInstance().getColor(R.color.color_P8)

    /**
     * Each label is both a key in the per-tab state maps and the subtitle of its chart line, so
     * show and hide by label work only while both uses take it from this same field.
     */
    private var buyLabel = "label_weimai_buy"
    private var saleLabel = "label_weimai_sale"
    private var subLabel = "label_weimai_sub"
    /**
     * Fixed x-axis bounds, handed to the chart in bindViews.
     */
    private val startTime = "9:30"
    private val endTime = "15:00"

    private lateinit var totalContainer: RoundLinearLayout // 整体布局
    private lateinit var tvValueBuy: TextView // 买入值
    private lateinit var tvValueSale: TextView // 卖出值
    private lateinit var tvValueBuySale: TextView // 差值
    private lateinit var tvTitleBuy: TextView // 买入标题
    private lateinit var tvTitleSale: TextView // 卖出标题
    private lateinit var tvTitleBuySale: TextView // 差值标题
    private lateinit var tvUpdateTime: TextView // 更新时间

    /**
     * Raw arrays from the last packet; receive uses them as the base when a later packet holds
     * only part of the series.
     */
    private var buyValues: DoubleArray? = null
    private var saleValues: DoubleArray? = null
    private var dateValues: DoubleArray? = null

    /**
     * 获取请求队列id
     */
    private fun getRequestQueueId(): Int {
        // When the queue is full, the stack trace is printed and -1 is returned, and that -1 is
        // passed on to MarketRequest as it stands.
        return try {
            QueueManagement.getInstanceId(this)
        } catch (e: QueueFullException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 构建指数代码和市场参数
     */
    private fun buildIndexParam(indexType: Int): String {
        // The three key=value lines are joined with CRLF; an index outside the four tabs gives an
        // empty string.
        val paramFormat = "stockcode=%s\r\nmarketid=%s\r\nbindinstanceid=0"
        return when (indexType) {
            indexTypeShanghai -> String.format(paramFormat, "1A0001", "16")
            indexTypeShenzhen -> String.format(paramFormat, "399001", "32")
            indexTypeChiNext -> String.format(paramFormat, "399006", "32")
            indexTypeStar -> String.format(paramFormat, "1B0688", "16")
            else -> ""
        }
    }

    /**
     * Must run before bindViews and initTab. The adds use indices 0 to 3 in rising order, so each
     * one appends. Every map starts empty, and a missing key is read as selected by
     * restoreLegendStatus and left at the line default by postChartData.
     */
    private fun initTitles() {
        // tab初始状态
        TAB_SELECT_STATES.add(indexTypeShanghai, LinkedHashMap())
        TAB_SELECT_STATES.add(indexTypeShenzhen, LinkedHashMap())
        TAB_SELECT_STATES.add(indexTypeChiNext, LinkedHashMap())
        TAB_SELECT_STATES.add(indexTypeStar, LinkedHashMap())
        titleList = arrayOf(
            mContext.resources.getString(R.string.market_hushi),
            mContext.resources.getString(R.string.market_shenshi),
            mContext.resources.getString(R.string.market_chuangyeban),
            mContext.resources.getString(R.string.market_kechuanban)
        )
    }

    /**
     * Looks up all views and sets up the chart; the style setters are called before initLineChart,
     * and the legend listeners depend on TAB_SELECT_STATES already holding one map per tab.
     */
    private fun bindViews(view: View) {
        lineChartView = view.findViewById(R.id.line_chart_multi_space)
        chartLegendBuy = view.findViewById(R.id.chart_legend_buy)
        chartLegendSale = view.findViewById(R.id.chart_legend_sale)
        chartLegendSub = view.findViewById(R.id.chart_legend_bug_and_sale)
        totalContainer = view.findViewById(R.id.ll_top_container)
        tvValueBuy = view.findViewById(R.id.value_buy)
        tvValueSale = view.findViewById(R.id.value_sale)
        tvValueBuySale = view.findViewById(R.id.value_sgt_buy_sale)
        tvTitleBuy = view.findViewById(R.id.title_buy)
        tvTitleSale = view.findViewById(R.id.title_sale)
        tvTitleBuySale = view.findViewById(R.id.title_buy_sale)
        tvUpdateTime = view.findViewById(R.id.update_time_tv)
        lineChartView.setMinXAxisValue(startTime)
        lineChartView.setMaxXAxisValue(endTime)
        lineChartView.setPopViewDataUnit(ResFinder.getStringResource(mContext, R.string.ifind_string_unit_ten_thousand_shou))
        lineChartView.isNeedCenterLine = false
        lineChartView.setDrawYAxisLine(false)
        lineChartView.yAxisOffsetHeight = 5f
        lineChartView.setUnitAndTimeVisible(false)
        lineChartView.setCustomPopWidth(mContext.resources.getDimensionPixelSize(R.dimen.DP_150))
        // Left-axis labels cut toward zero through toInt, e.g. 12.7f gives "12" plus the unit and
        // -3.9f gives "-3" plus the unit.
        lineChartView.leftIAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return value.toInt().toString() + ResFinder.getStringResource(mContext, R.string.ifind_string_unit_ten_thousand_shou)
            }
        }

        lineChartView.setPopStyle(1)
        lineChartView.initLineChart()
        // The popup shows each value with the same formatting as the three value fields; the bean
        // list is returned unchanged.
        lineChartView.setCustomValueSelectedListener(object : OnCustomLineChartValueSelectListener {
            override fun getSelectedValue(
                pos: Int,
                lineLabel: String,
                value: Float,
                extraParam: MutableMap<*, *>?
            ): String {
                return formatValueText(value)
            }

            override fun handleDisplayBeanList(
                pos: Int,
                beanList: java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean>
            ): java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                return beanList
            }
        })

        // 买入图例
        chartLegendBuy.setChartLegendText(ResFinder.getStringResource(mContext, R.string.market_tracking_weimai_buy_with_unit))
        chartLegendBuy.setChartLegendLineColor(buyColor)
        chartLegendBuy.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        chartLegendBuy.setSelectStatus(true)
        // Stores the choice under the current tab, toggles the matching line, then rechecks
        // whether the chart should take touches.
        chartLegendBuy.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(selected: Boolean) {
                TAB_SELECT_STATES[selectedTab][buyLabel] = selected
                lineChartView.setLineVisibleOrHideByLabel(buyLabel, selected)
                updateTouchEnabled()
            }
        })

        // 卖出图例
        chartLegendSale.setChartLegendText(ResFinder.getStringResource(mContext, R.string.market_tracking_weimai_sale_with_unit))
        chartLegendSale.setChartLegendValueTextColor(saleColor)
        chartLegendSale.setChartLegendLineColor(saleColor)
        chartLegendSale.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        chartLegendSale.setSelectStatus(true)
        chartLegendSale.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(selected: Boolean) {
                TAB_SELECT_STATES[selectedTab][saleLabel] = selected
                lineChartView.setLineVisibleOrHideByLabel(saleLabel, selected)
                updateTouchEnabled()
            }
        })


        // 买卖差图例
        chartLegendSub.setChartLegendText(ResFinder.getStringResource(mContext, R.string.market_tracking_weimai_sub_with_unit))
        chartLegendSub.setChartLegendValueTextColor(subColor)
        chartLegendSub.setChartLegendLineColor(subColor)
        chartLegendSub.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        chartLegendSub.setSelectStatus(true)
        chartLegendSub.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(selected: Boolean) {
                TAB_SELECT_STATES[selectedTab][subLabel] = selected
                lineChartView.setLineVisibleOrHideByLabel(subLabel, selected)
                updateTouchEnabled()
            }
        })

        // 切换Tab
        tabSegment = view.findViewById<HkUsTabSegment>(R.id.tab_segment)
    }

    /**
     * Works on the absolute value, then puts the sign back. At 100 or more it adds 0.5 and
     * truncates, e.g. -123.6 gives 124 * -1 = "-124". From 0.1 up to 100 it rounds half up to one
     * decimal, e.g. 3.45f gives "3.5". Below 0.1 it truncates to an int, so -0.05 gives 0 * -1 =
     * "0".
     */
    private fun formatValueText(floatValue: Float): String {
        val wanStr = ResFinder.getStringResource(mContext, R.string.ifind_string_unit_ten_thousand_shou)
        val isZheng = if (floatValue < 0) -1 else 1
        val absValue = abs(floatValue)

        val result = if (absValue >= 100) {
            // 大于等于100, 则忽略小数，四舍五入
            ((absValue + 0.5).toInt() * isZheng).toString() + wanStr
        } else if (absValue >= 0.1) {
            // 大于等于0.1, 则显示一位小数，四舍五入
            (BigDecimal(absValue.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP)
                .toFloat() * isZheng).toString() + wanStr
        } else {
            // 小于0.1, 则直接舍去小数
            (absValue.toInt() * isZheng).toString() + wanStr
        }
        return result
    }

    private fun postChartData(
        buyData: ArrayList<Float>?, saleData: ArrayList<Float>?,
        subData: ArrayList<Float>?, timeData: ArrayList<String>?
    ) {
        // Leaves every view as it was when no time list is given; receive always passes a list,
        // which may be empty.
        if (timeData == null) {
            return
        }

        // A flag is null for a line never toggled on this tab, and that line then keeps the
        // default enabled value of PopLinePointData.
        val enableMap = TAB_SELECT_STATES[selectedTab]
        val enable1 = enableMap[buyLabel]
        val enable2 = enableMap[saleLabel]
        val enable3 = enableMap[subLabel]

        val lineData = PopLineData()
        if (buyData != null) {
            val buyLine = PopLineData.PopLinePointData()
            buyLine.floatValues = buyData
            buyLine.subtitle = buyLabel
            buyLine.title = ResFinder.getStringResource(mContext, R.string.market_tracking_weimai_buy)
            // pointIndex receives the colour int for this line.
            buyLine.pointIndex = buyColor
            if (enable1 != null) {
                buyLine.enabled = enable1
            }
            lineData.points.add(buyLine)
        }
        if (saleData != null) {
            val saleLine = PopLineData.PopLinePointData()
            saleLine.floatValues = saleData
            saleLine.subtitle = saleLabel
            saleLine.title = ResFinder.getStringResource(mContext, R.string.market_tracking_weimai_sale)
            saleLine.pointIndex = saleColor
            if (enable2 != null) {
                saleLine.enabled = enable2
            }
            lineData.points.add(saleLine)
        }
        if (subData != null) {
            val subLine = PopLineData.PopLinePointData()
            subLine.floatValues = subData
            subLine.subtitle = subLabel
            subLine.title = ResFinder.getStringResource(mContext, R.string.market_tracking_weimai_sub)
            subLine.pointIndex = subColor
            if (enable3 != null) {
                subLine.enabled = enable3
            }
            lineData.points.add(subLine)
        }

        // All view and chart writes happen inside this block on the main thread, after the line
        // data has been built.
        GlobalHandler.runOnMain {
            val size = timeData.size
            if (size != 0) {
                // The update time is the last time label, with the slashes of its MM/dd prefix
                // turned into dashes.
                val date0 = timeData[size - 1].replace("/", "-")
                tvUpdateTime.text = mContext.resources.getString(R.string.market_gengxinyu) + date0
            }

            // Each value field shows the last point of its series; an empty series leaves the
            // previous text in place.
            if (buyData != null && buyData.isNotEmpty()) {
                val value = buyData.last()
                tvValueBuy.text = formatValueText(value)
            }
            if (saleData != null && saleData.isNotEmpty()) {
                val value = saleData.last()
                tvValueSale.text = formatValueText(value)
            }
            if (subData != null && subData.isNotEmpty()) {
                val value = subData.last()
                tvValueBuySale.text = formatValueText(value)
            }

            // pointsPerDay is passed as the number of x positions for the time axis.
            lineChartView.updateLineData(lineData, timeData, pointsPerDay)
        }
    }

    /**
     * The click handler sets selectedTab first, so the legend restore and the touch check read the
     * new tab's map before data for that index is requested. The theme listener added here is
     * removed in onRemove.
     */
    private fun initTab() {
        tabSegment.initDefaultTheme()
        tabSegment.setDefaultConfig()
        tabSegment.tsCorner = DimensHelper.getDimension(R.dimen.dp_4)
        tabSegment.setTsSliderCorner(DimensHelper.getDimension(R.dimen.dp_2))
        tabSegment.setOnItemClickListener(object : HkUsTabSegment.OnItemClickListener {
            override fun onSegmentItemClick(fromIndex: Int, toIndex: Int) {
                selectedTab = toIndex
                restoreLegendStatus(toIndex)
                updateTouchEnabled()
                requestData(toIndex)
            }
        })
        ThemeManager.addThemeChangeListener(tabSegment)
        tabSegment.setAdapter(object : HkUsTabSegment.Adapter {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getItem(position: Int): String {
                // An index out of range yields an empty title.
                return if (position >= 0 && position < titleList.size) {
                    titleList[position]
                } else {
                    ""
                }
            }
        })
    }

    /**
     * A tab with no stored choice shows every legend as selected, which matches the state set in
     * bindViews.
     */
    private fun restoreLegendStatus(index: Int) {
        val itemMap = TAB_SELECT_STATES[index]
        val enable1 = itemMap[buyLabel]
        val enable2 = itemMap[saleLabel]
        val enable3 = itemMap[subLabel]

        if (enable1 != null) {
            chartLegendBuy.setSelectStatus(enable1)
        } else {
            chartLegendBuy.setSelectStatus(true)
        }

        if (enable2 != null) {
            chartLegendSale.setSelectStatus(enable2)
        } else {
            chartLegendSale.setSelectStatus(true)
        }

        if (enable3 != null) {
            chartLegendSub.setSelectStatus(enable3)
        } else {
            chartLegendSub.setSelectStatus(true)
        }
    }

    /**
     * These give access to the views found in bindViews.
     */
    fun getChartLegendBuy() = chartLegendBuy
    fun getChartLegendSale() = chartLegendSale
    fun getChartLegendSub() = chartLegendSub
    fun getLineChartView() = lineChartView

    /**
     * Builds the parameters for the given tab and sends a buffered request and a request with ack;
     * the queue id is looked up once for each send.
     */
    fun requestData(type: Int) {
        MarketRequest.sendBufferedRequest(5204, 1249, getRequestQueueId(), buildIndexParam(type))
        MarketRequest.sendRequestWithAck(5204, 1249, getRequestQueueId(), buildIndexParam(type), true, true)
    }

    /**
     * These setters only swap the stored view; the listeners and chart setup from bindViews stay
     * on the views first bound.
     */
    fun setChartLegendBuy(chartLegendBuy: LineChartLegendView) {
        this.chartLegendBuy = chartLegendBuy
    }

    fun setChartLegendSale(chartLegendSale: LineChartLegendView) {
        this.chartLegendSale = chartLegendSale
    }

    fun setChartLegendSub(chartLegendSub: LineChartLegendView) {
        this.chartLegendSub = chartLegendSub
    }

    fun setLineChartView(lineChartView: CustomPopLineChart) {
        this.lineChartView = lineChartView
    }

    /**
     * Requests data for whichever tab is selected and always returns true.
     */
    override fun beforeRequest(): Boolean {
        requestData(selectedTab)
        return true
    }

    /**
     * The size check skips the work before initTitles has filled the list. Touch is turned off
     * only when all three flags are explicitly false, so with buy and sale hidden and the
     * difference never toggled, touch stays on.
     */
    fun updateTouchEnabled() {
        if (selectedTab >= TAB_SELECT_STATES.size) {
            return
        }
        val enableMap = TAB_SELECT_STATES[selectedTab]
        val enable1 = enableMap[buyLabel]
        val enable2 = enableMap[saleLabel]
        val enable3 = enableMap[subLabel]

        if (enable1 == false && enable2 == false && enable3 == false) {
            lineChartView.lineChart.setTouchEnabled(false)
        } else {
            lineChartView.lineChart.setTouchEnabled(true)
        }
    }

    /**
     * Titles come first because bindViews' listeners index TAB_SELECT_STATES and initTab's adapter
     * reads titleList.
     */
    override fun initContainerView(): View {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.component_multi_space_comparison, null)
        initTitles()
        bindViews(view)
        initTab()
        return view
    }

    /**
     * Only the chart is told about the theme change; the colour fields keep their first values.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        lineChartView.onThemeChange()
    }

    /**
     * Pairs with the addThemeChangeListener call in initTab.
     */
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(tabSegment)
    }

    /**
     * Reapplies text sizes, legend sizes and the top container height from dimension resources
     * after the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        tabSegment.setDefaultConfig()
        tvValueBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_18))
        tvValueSale.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_18))
        tvValueBuySale.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_18))
        tvTitleBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvTitleSale.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvTitleBuySale.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvUpdateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_12))
        chartLegendBuy.refreshSize()
        chartLegendSale.refreshSize()
        chartLegendSub.refreshSize()
        totalContainer.layoutParams.height = mContext.resources.getDimensionPixelOffset(R.dimen.DP_58)
    }

    /**
     * Only StuffCurveStruct packets are used. Data ids 1, 22 and 23 become time, buy and sale.
     */
    override fun receive(struct: StuffBaseStruct?) {
        if (struct != null && struct is StuffCurveStruct) {
            val firstIndex = struct.firstIndex
            var timeData = struct.getData(1)
            var yDataRed = struct.getData(22)
            var yDataGreen = struct.getData(23)
            // A firstIndex above 0 marks a packet that extends the cached series, so
            // MarketUtil.appendOrSetData merges it. At 0 the packet replaces the cache outright.
            if (firstIndex > 0) {
                timeData = MarketUtil.appendOrSetData(timeData, dateValues, firstIndex)
                yDataRed = MarketUtil.appendOrSetData(yDataRed, buyValues, firstIndex)
                yDataGreen = MarketUtil.appendOrSetData(yDataGreen, saleValues, firstIndex)
            }
            dateValues = timeData
            buyValues = yDataRed
            saleValues = yDataGreen

            val timeArray = ArrayList<String>()
            val buyArray = ArrayList<Float>()
            val saleArray = ArrayList<Float>()
            val subArray = ArrayList<Float>()

            // maxBuy tracks the highest plotted value and maxSale the lowest; both start at 0, so
            // the axis range always takes in zero.
            var maxBuy = 0f
            var maxSale = 0f
            // The loop runs over the shorter of the two series, and a null series gives 0 and
            // skips it; time labels are built from the whole time array, so their count can
            // differ.
            val size = Math.min(yDataRed?.size ?: 0, yDataGreen?.size ?: 0)
            if (size > 0) {
                for (i in 0 until size) {
                    if (yDataRed != null) {
                        // Sale is negated so it plots below zero, e.g. raw buy 3,000,000 and sale
                        // 1,000,000 give buy 3.0, sale -1.0 and difference 2.0.
                        val value = yDataRed[i].toFloat() / valueScale
                        buyArray.add(value)
                        if (value > maxBuy) {
                            maxBuy = value
                        } else if (value < maxSale) {
                            maxSale = value
                        }
                    }

                    if (yDataGreen != null) {
                        val value = -yDataGreen[i].toFloat() / valueScale
                        saleArray.add(value)
                        if (value < maxSale) {
                            maxSale = value
                        } else if (value > maxBuy) {
                            maxBuy = value
                        }
                    }

                    if (yDataRed != null && yDataGreen != null) {
                        subArray.add((yDataRed[i] - yDataGreen[i]).toFloat() / valueScale)
                    }
                }
            }

            // The last tick is used as the axis minimum and the first as the maximum; with fewer
            // than two ticks the axis keeps its old range.
            val axisTicks = DataUnitUtils.computeAxisValuesFromStrings(maxBuy, maxSale)
            if (axisTicks.size >= 2) {
                GlobalHandler.runOnMain {
                    lineChartView.setYAxisLabelCount(yAxisLabelCount)
                    lineChartView.setLeftYAxisMinMaxValue(axisTicks.last(), axisTicks[0])
                }
            }
            // Each label is the MM/dd date prefix taken from the time data plus the time of day of
            // its value, rounded to four decimals.
            if (timeData != null) {
                val timePrefix =
                    MarketUtil.formatDateFromTimeArray(timeData, "MM/dd")
                val timeCount = timeData.size
                val timeValues = DoubleArray(timeCount)
                MarketUtil.roundDataWithPrecision(timeData, timeValues, 4)
                for (i in 0 until timeCount) {
                    timeArray.add(timePrefix + " " + MarketUtil.formatTimeOfDay(timeValues[i]))
                }
            }

            // The chart data is posted even when the lists are empty.
            postChartData(buyArray, saleArray, subArray, timeArray)
        }
    }

    /**
     * Data is fetched through requestData, which beforeRequest and tab clicks call.
     */
    override fun request() {
        //do nothing
    }


}
