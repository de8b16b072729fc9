/*
 * Shows a convertible bond's valuation history as a single line chart, with one tab per valuation
 * measure. onFinishInflate wires up the tabs, chart, legend, hover row and status page.
 * parseRuntimeParam stores the stock. The first onForeground, each tab click and each retry then
 * call requestData, which fetches the series for the stock code and the selected tab key. The
 * response is kept in responseModel, and unit, xValueList, the axis formatters and the legend all
 * read from it. onSuccess shows one of four states: chart, no data, no permission or failed.
 * Touching the chart swaps the legend for a hover row with the value at that point.
 */
package com.evtanix.ifind.market.detail.bondvaluation.csivaluation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.hummer.render.utility.DPUtil
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.toFloatOrDefault
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.request.model.NewBaseResponseModel
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.math.BigDecimal
import java.util.Locale
import okhttp3.Call

/**
 * F9 可转债中证估值
 */
class CSIBondValuationView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Component, OnThemeChangeListener {

    private var moreLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var tabSegment: CommonStyleQMUITabSegment? = null
    private var legendView: LineChartLegendView? = null
    private var chartView: CustomPopCombinedChart? = null
    private var hoverView: View? = null
    private var hoverNameView: TextView? = null
    private var hoverValueView: TextView? = null
    private var contentView: View? = null
    private var commonPage: CommonPage? = null

    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Last parsed response, replaced on every non-null success even when no chart is drawn, so
     * unit and the x labels always reflect the latest reply.
     */
    private var responseModel: CSIBondValuationResponseModel? = null
    /**
     * Tab whose key goes into the request URL and whose title goes into the legend; updated on tab
     * click before requestData reads it.
     */
    private var selectedTabIndex = 0
    /**
     * Makes sure only the first onForeground fetches data; later refreshes come from tab clicks or
     * reload.
     */
    private var dataRequested = false

    private var tabDataList: MutableList<TabData> = mutableListOf()

    /**
     * Used for both the legend swatch and the plotted line, so the two match.
     */
    private var lineColor = SkinManager.getInstance().getColor(R.color.color_P6)

    /**
     * Receives the chart's touch selection; the value text goes to the hover row instead of the
     * chart's own return value.
     */
    var onCustomLineChartSelectedListener: OnCustomLineChartValueSelectListener =
        object : OnCustomLineChartValueSelectListener {
            /**
             * 格式化选中值，始终拼接单位
             */
            private fun formatSelectedValue(value: Float): String {
                // A NaN point becomes an empty string, so the hover row shows no number for it.
                if (value.isNaN()) {
                    return ""
                }
                val unitStr = unit
                // Rounds to 4 decimals, then drops trailing zeros and always appends the unit,
                // e.g. 3.1f with unit "%" gives "3.1000", then "3.1%"; unlike formatValue, any
                // non-empty unit is appended.
                val formatted = String.format(Locale.US, "%.4f", value)
                return BigDecimal(formatted).stripTrailingZeros().toPlainString() + unitStr
            }

            override fun getSelectedValue(
                pos: Int, xValue: String, value: Float, extraParam: MutableMap<*, *>?
            ): String {
                val valueText = formatSelectedValue(value)
                showHoverValue(valueText)
                // The x label goes back unchanged, while the formatted value appears only in the
                // hover row.
                return xValue
            }

            override fun handleDisplayBeanList(
                pos: Int, beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
            ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                return beanList
            }

            // Called when the selection is cleared; brings the legend back in place of the hover
            // row.
            override fun cancle() {
                hideHoverValue()
            }
        }

    /**
     * Only the end of a gesture is handled, so the highlight is cleared once the finger lifts;
     * every other gesture callback is empty.
     */
    private val chartGestureListener = object : OnChartGestureListener {
        override fun onChartGestureEnd(
            me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
            chartView?.hideHighlightValue()
        }

        override fun onChartGestureStart(
            me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
        }

        override fun onChartFling(
            me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float
        ) {
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {}

        override fun onChartSingleTapped(me: MotionEvent?) {}

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

        override fun onChartLongPressed(me: MotionEvent?) {}
    }

    /**
     * 当前Tab数据
     */
    private val currentTab: TabData?
        get() = getTabData(tabSegment?.selectedIndex ?: 0)

    /**
     * Tab数据
     */
    class TabData(var title: String, var key: String, var cbas: String)

    /**
     * An out-of-range position gives null, and callers then fall back to an empty title or key.
     */
    private fun getTabData(position: Int): TabData? {
        return if (position in 0 until tabDataList.size) tabDataList[position] else null
    }

    private val requestTag: String
        get() {
            // With no stock code, the tag is the bare key, so requests for different stocks
            // without codes share one tag.
            val hxCode = stockInfo?.mHexinCode
            return if (TextUtils.isEmpty(hxCode)) CSI_REQUEST_KEY else CSI_REQUEST_KEY + hxCode
        }

    /**
     * 获取单位
     */
    private val unit: String
        get() = responseModel?.data?.unit ?: ""

    /**
     * 格式化数值
     */
    private fun formatValue(value: Float): String {
        // Zero is checked first, so it shows as "0" with no unit even when the unit is "%".
        if (value == 0f) {
            return "0"
        }
        if (value.isNaN()) {
            return ""
        }
        val unitStr = unit
        // Only the "%" unit is appended to axis labels; any other unit appears in the legend
        // instead. For example, 100f gives "100.0000", and stripTrailingZeros makes that 1E+2,
        // which toPlainString turns back into "100".
        return if (unitStr == UNIT_PERCENT) {
            val formatted = String.format(Locale.US, "%.4f", value)
            val bigDecimal = BigDecimal(formatted).stripTrailingZeros()
            bigDecimal.toPlainString() + unitStr
        } else {
            val formatted = String.format(Locale.US, "%.4f", value)
            val bigDecimal = BigDecimal(formatted).stripTrailingZeros()
            bigDecimal.toPlainString()
        }
    }

    /**
     * initTabs must run before initLegendView, because updateLegendText reads the tab list; at
     * this point responseModel is null, so the legend shows only the first tab's title.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initContentView()
        initMoreButton()
        initTabs()
        initChart()
        initLegendView()
        initHoverViews()
        initCommonPage()
        // Paired with removeThemeChangeListener in onRemove.
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * 初始化内容视图
     */
    private fun initContentView() {
        contentView = findViewById(R.id.ll_content)
        contentView?.visibility = View.VISIBLE
    }

    /**
     * 初始化更多按钮
     */
    private fun initMoreButton() {
        moreLayout = findViewById(R.id.ll_more)
        // Opens the F9 page for the current stock at node F9_NODE_ID; stockInfo may still be null
        // if parseRuntimeParam has not run.
        moreLayout?.setOnClickListener { v ->
            F9JumpUtils.openF9Page(context, stockInfo, F9_NODE_ID)
        }
    }

    /**
     * 初始化Tab
     */
    private fun initTabs() {
        // The list order is the tab order; the second field is the key sent in the request.
        tabDataList = mutableListOf(
            TabData("估值", "GZ", "guzhi"),
            TabData("估值YTM", "GZSYL", "guzhiYTM"),
            TabData("期权价值", "QQJZ", "qiquanjiazhi"),
            TabData("转股溢价率", "ZGYJL", "zhuanguyijialv"),
            TabData("纯债溢价率", "CZYJL", "chunzhai1yijialv"),
            TabData("债底全价", "ZDQJ", "zhaidiquanjia"),
            TabData("债底净价", "ZDJJ", "zhaidijingjia"),
            TabData("债底YTM", "ZDSYL", "zhaidiYTM")
        )

        tabSegment = findViewById(R.id.tabSegment)
        val titles = tabDataList.map { it.title }
        // The segment is reset before initTab so that inflating again does not add the titles
        // twice.
        tabSegment?.reset()
        tabSegment?.initTab(titles.toMutableList())
        tabSegment?.handleCompact = true
        tabSegment?.setHasIndicator(false)
        tabSegment?.setOptimizeSelectedTabCenter(true)
        tabSegment?.setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
        // Index 0 matches the initial selectedTabIndex, so the first request and the highlighted
        // tab agree.
        tabSegment?.selectTab(0)
        tabSegment?.notifyDataChanged()
        tabSegment?.setOnTabClickListener(object : QMUITabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                // Re-requests on every click, including a click on the tab that is already
                // selected.
                selectedTabIndex = index
                requestData()
            }
        })
    }

    /**
     * 初始化图例视图
     */
    private fun initLegendView() {
        legendView = findViewById(R.id.chart_legend)
        legendView?.setChartLegendLineColor(lineColor)
        legendView?.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        legendView?.setSelectEnable(false)
        legendView?.setSelectStatus(true)
        // Runs before any response arrives, so the unit is empty and the text is the bare tab
        // title.
        updateLegendText()
    }

    /**
     * 初始化Hover视图
     */
    private fun initHoverViews() {
        hoverView = findViewById(R.id.hoverView)
        hoverNameView = findViewById(R.id.hover_name)
        hoverValueView = findViewById(R.id.hover_value)
    }

    /**
     * 初始化图表
     */
    private fun initChart() {
        chartView = findViewById(R.id.chartView)
        // Both the custom chart and the left axis get the same formatter, so axis labels follow
        // formatValue's unit rule.
        chartView?.setLeftIAxisValueFormatter(IAxisValueFormatter { value, axis ->
            formatValue(value)
        })
        chartView?.combinedChart?.axisLeft?.setValueFormatter(IAxisValueFormatter { value, axis ->
            formatValue(value)
        })
        chartView?.offsetHeight = 0f
        chartView?.setAxisValueIn(false)
        chartView?.setDrawYAxisLine(false)
        chartView?.initChart()

        chartView?.setLineMode(LineDataSet.Mode.LINEAR)
        chartView?.setYAxisLabelCount(MAIN_Y_AXIS_LABEL_NUM)
        chartView?.setPopViewType("1")

        // Touch selection goes to the hover row through this listener, and the gesture listener
        // clears the highlight.
        chartView?.setCustomValueSelectedListener(onCustomLineChartSelectedListener)

        chartView?.setCustomChartGestureListener(chartGestureListener)

        chartView?.combinedChart?.setExtraTopOffset(context.resources.getDimension(R.dimen.DP_10))
        chartView?.combinedChart?.setExtraBottomOffset(context.resources.getDimension(R.dimen.DP_10))
        chartView?.combinedChart?.setExtraRightOffset(
            DPUtil.c(context, context.resources.getDimension(R.dimen.DP_16))
        )
        chartView?.combinedChart?.setExtraLeftOffset(
            DPUtil.c(context, context.resources.getDimension(R.dimen.DP_16))
        )
        chartView?.combinedChart?.xAxis?.m0(false)
        chartView?.combinedChart?.xAxis?.s0(1f)

        chartView?.combinedChart?.axisLeft?.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        chartView?.combinedChart?.axisLeft?.l(-8f)
        chartView?.combinedChart?.axisLeft?.typeface = FontManager.getInstance().getMediumTypeface(
            context
        )
        chartView?.combinedChart?.axisRight?.setEnabled(false)
        chartView?.combinedChart?.xAxis?.M0(false)
        chartView?.combinedChart?.xAxis?.J0(true)
        chartView?.combinedChart?.xAxis?.setTypeface(
            FontManager.getInstance().getMediumTypeface(context)
        )
        // The x axis shows only three dates; see formatXLabel.
        chartView?.combinedChart?.xAxis?.setValueFormatter(IAxisValueFormatter { value, axis ->
            formatXLabel(value, axis)
        })
    }

    /**
     * 格式化X轴标签
     */
    private fun formatXLabel(value: Float, axis: AxisBase?): String {
        // Rebuilt from responseModel on each call, so labels always match the latest response.
        val xValues = xValueList
        val index = value.toInt()
        if (index in 0 until xValues.size) {
            // Only the first, middle and last indices get text. With 7 labels, indices 0, 3 and 6
            // show. With 2 labels, the middle is index 0, so only 0 and 1 show.
            return when (index) {
                0 -> xValues[index]
                xValues.size - 1 -> xValues[index]
                (xValues.size - 1) / 2 -> xValues[index]
                else -> ""
            }
        }
        return ""
    }

    /**
     * 初始化通用页面
     */
    private fun initCommonPage() {
        commonPage = findViewById(R.id.common_page)
        commonPage?.visibility = View.GONE
        commonPage?.setPageType(23)
        commonPage?.setNoPermissionText(
            context.resources.getString(R.string.zz_permission_dialog_tip)
        )
        // The retry button calls back into this view through the companion's reload.
        commonPage?.setRetryListener(CSIBondValuationRetryListener(this))
    }

    override fun onPageFinishInflate() {}

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun parseRuntimeParam(param: EQParam?) {
        // Only an EQBasicStockInfo value is kept; any other param leaves the previous stock in
        // place.
        if (param != null && param.value is EQBasicStockInfo) {
            stockInfo = param.value as EQBasicStockInfo
        }
    }

    override fun lock() {}

    override fun notifyThemeChanged() {
        chartView?.onThemeChange()
    }

    override fun onActivity() {}

    override fun onForeground() {
        if (!dataRequested) {
            requestData()
            dataRequested = true
        }
    }

    override fun onBackground() {}

    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
        // Cancels any in-flight request under this stock's tag so no callback arrives after
        // removal.
        OkHttpUtils.getInstance().cancelTag(requestTag)
    }

    override fun unlock() {}

    /**
     * 请求数据
     */
    private fun requestData() {
        // Cancels the earlier request for this stock before sending, so a slow reply for a
        // previous tab is dropped.
        OkHttpUtils.getInstance().cancelTag(requestTag)
        val appProvider = AppProvider
        val serverUrl = appProvider.getServer(CSI_REQUEST_KEY)
        // The server template is filled with the stock code and then the selected tab's key, in
        // that order.
        val url = java.lang.String.format(
            serverUrl, stockInfo?.mHexinCode, getTabData(selectedTabIndex)?.key
        )

        // The tag ties this call to requestTag so the next request or onRemove can cancel it.
        OkHttpUtils.get().url(url).addHeader("cookie", appProvider.getCookie()).tag(requestTag).build(null)
            .execute(object : OkCallback<CSIBondValuationResponseModel>(
                CSIBondValuationResponseModel::class.java
            ) {
                override fun onSuccess(call: Call?, result: CSIBondValuationResponseModel?) {
                    // A null result shows the failed page and leaves the previous responseModel
                    // untouched.
                    if (result != null) {
                        responseModel = result
                        val hadPermission = responseModel?.data?.hadPermission
                        // Any hadPermission other than "1", null included, counts as no
                        // permission.
                        if (HAS_PERMISSION == hadPermission) {
                            val xValues = responseModel?.data?.xValues
                            // The chart is shown only if all checks pass: x labels are non-empty,
                            // at least one y value is numeric, and both yValueMax and yValueMin
                            // are numeric. Any failed check falls through to showNoData.
                            if (xValues != null && xValues.isNotEmpty()) {
                                if (containsValidNumber(responseModel?.data?.yValues)) {
                                    if (HexinUtils.isNumeric(
                                            responseModel?.data?.yValueMax
                                        )
                                            &&
                                        HexinUtils.isNumeric(
                                            responseModel?.data?.yValueMin
                                        )
                                    ) {
                                        showChartContent()
                                        // Data is applied after showChartContent so the chart is
                                        // visible when it is refreshed; the legend then picks up
                                        // the new unit.
                                        updateChartData()
                                        updateLegendText()
                                        return
                                    }
                                }
                            }

                            showNoData()
                        } else {
                            showNoPermission()
                        }
                    } else {
                        showFailed()
                    }
                }

                // A response that cannot be parsed shows the same failed page as a null result.
                override fun onParseError(e: Exception?) {
                    showFailed()
                }
            })
    }

    /**
     * 检查yValues中是否包含有效数值
     * 只要有一个值是数值即认为数据有效
     */
    private fun containsValidNumber(yValues: List<String?>?): Boolean {
        // A null list or a list with no numeric entry returns false; one numeric value anywhere is
        // enough.
        yValues?.let { values ->
            for (value in values) {
                if (HexinUtils.isNumeric(value)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 更新图表数据
     */
    private fun updateChartData() {
        val combinedData = PopCombinedData()

        val lineData = PopLineData.PopLinePointData()
        val floatValues = ArrayList<Float>()

        // Every y value is kept so points stay aligned with the x labels by index; non-numeric
        // entries take toFloatOrDefault's default.
        responseModel?.data?.yValues?.forEach {
            floatValues.add(it.toFloatOrDefault())
        }
        lineData.floatValues = floatValues
        // The title and key come from the segment's selected index (0 if the segment is missing),
        // not from selectedTabIndex.
        lineData.subtitle = currentTab?.key ?: ""
        lineData.title = currentTab?.title ?: ""
        lineData.pointIndex = lineColor
        lineData.fillAlpha = 0
        // yValueMin and yValueMax were checked as numeric in onSuccess before this runs.
        chartView?.combinedChart?.axisLeft?.k0(
            responseModel?.data?.yValueMin.toFloatOrDefault()
        )
        chartView?.combinedChart?.axisLeft?.h0(
            responseModel?.data?.yValueMax.toFloatOrDefault()
        )
        combinedData.linePoints.add(lineData)
        val xValues = xValueList
        // xValues is captured before posting, so the posted block uses labels from this response.
        GlobalHandler.runOnMain {
            chartView?.updateChartData(combinedData, xValues.size, xValues)
        }
    }

    /**
     * 获取X值列表
     */
    private val xValueList: ArrayList<String>
        get() {
            val xValues: ArrayList<String> = ArrayList()
            responseModel?.data?.xValues?.forEach {
                // A null label becomes "" so the list keeps one entry per index.
                xValues.add(it ?: "")
            }
            return xValues
        }

    /**
     * 更新图例文本
     */
    private fun updateLegendText() {
        val unitStr = unit
        // "%" already shows on each axis label, so the legend carries only the title. Any other
        // non-empty unit is appended, e.g. unit U gives "估值(U)".
        if (unitStr == UNIT_PERCENT) {
            legendView?.setChartLegendText(
                getTabData(selectedTabIndex)?.title ?: ""
            )
        } else {
            if (unitStr.isEmpty()) {
                legendView?.setChartLegendText(getTabData(selectedTabIndex)?.title ?: "")
            } else {
                legendView?.setChartLegendText(
                    (getTabData(selectedTabIndex)?.title ?: "") + "($unitStr)"
                )
            }
        }
    }

    /**
     * 显示图表内容
     */
    private fun showChartContent() {
        tabSegment?.visibility = View.VISIBLE
        contentView?.visibility = View.VISIBLE
        commonPage?.visibility = View.GONE
    }

    /**
     * 显示悬浮值
     */
    private fun showHoverValue(value: String) {
        // The hover row and the legend share one spot; exactly one of them is visible.
        legendView?.visibility = View.GONE
        hoverView?.visibility = View.VISIBLE
        hoverNameView?.text = currentTab?.title ?: ""
        hoverValueView?.text = value
    }

    /**
     * 隐藏悬浮值
     */
    private fun hideHoverValue() {
        legendView?.visibility = View.VISIBLE
        hoverView?.visibility = View.GONE
    }

    /**
     * 显示无数据
     */
    private fun showNoData() {
        // No data keeps the tabs visible so another measure can be chosen.
        tabSegment?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        commonPage?.visibility = View.VISIBLE
        commonPage?.nodata()
    }

    /**
     * 显示无权限
     */
    private fun showNoPermission() {
        // No permission hides the tabs as well, since switching tabs cannot help.
        tabSegment?.visibility = View.GONE
        contentView?.visibility = View.GONE
        commonPage?.visibility = View.VISIBLE
        commonPage?.noPermission()
    }

    /** 显示失败页面  */
    fun showFailed() {
        // Public so outside code can show the failed state; the tabs stay visible, like in
        // showNoData.
        tabSegment?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        commonPage?.visibility = View.VISIBLE
        commonPage?.failed()
    }

    /**
     * reload lets CSIBondValuationRetryListener reach the private requestData.
     */
    companion object {
        /** 重试（CSIBondValuationRetryListener）：重新请求 */
        @JvmStatic
        fun reload(view: CSIBondValuationView) {
            view.requestData()
        }

        const val UNIT_PERCENT = "%"

        const val CSI_REQUEST_KEY = "csi_bond_valuation"
        const val F9_NODE_ID = "zzgz"

        /**
         * Compared with the response's hadPermission; only this exact string enables the chart.
         */
        const val HAS_PERMISSION = "1"
        const val NO_PERMISSION = "0"

        const val SPACE_FACTOR = 0.2
        const val MAIN_Y_AXIS_LABEL_NUM = 5

    }
}
