/*
 * Shows a bond's credit spread as two stacked line charts: the top one plots the estimate and
 * benchmark series, the bottom one the spread, and a small preview chart with a two-thumb seek bar
 * picks the visible window. Data comes either from refreshView, which parses the framework's HTTP
 * result, or from request, which the picker fires for the chosen index code. Both paths store new
 * content and call applyChartData, which fills the preview and sets a default one-year range.
 * updateChartData then slices chartDataList by the 1-based range into parallel label and value
 * lists that both charts and their popups read. initContainerView must run first, because every
 * view field is lateinit and set by bindViews, and a selection on either chart is mirrored as a
 * highlight line on the other.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondinfo.model.CreditSpreadResponseModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Subclass of CreditAnalyseLineChartViewItem, which supplies getRangeStart and getRangeEnd, the
 * seek bar and the selected picker index used below. The range is used as 1-based and inclusive.
 */
class CreditSpreadViewItem : CreditAnalyseLineChartViewItem(){

    companion object{

        /**
         * Series names shown in the legends and popup rows, and set as the title of each series'
         * point data.
         */
        const val ESTIMATE_LABEL: String = "估值"
        const val BENCHMARK_LABEL: String = "基准"
        const val SPREAD_LABEL: String = "利差"

        /**
         * Written as the strings "0", "1" and "2" into the subtitle of each series' point data.
         */
        const val ESTIMATE_INDEX: Int = 0
        const val BENCHMARK_INDEX: Int = 1
        const val SPREAD_INDEX: Int = 2

        /**
         * Passed to setYAxisLabelCount on both main charts. updateChartData passes its own literal
         * 5 to DataUnitUtils.
         */
        const val Y_AXIS_LABEL_COUNT: Int = 5

        /**
         * Parallel lists: the picker item at position i carries i as its value, and request sends
         * indexCodes[i] as the index parameter, so both lists must keep the same length and order.
         */
        val pickerLabels: ArrayList<String> = arrayListOf("中债国开债收益率", "中债国开收益率")
        val indexCodes: ArrayList<String> = arrayListOf("512001085", "512001033")

    }

    /**
     * Colours are read from SkinManager once, when the item is created.
     */
    private val estimateColor = SkinManager.getInstance().getColor(R.color.color_P6)
    private val benchmarkColor = SkinManager.getInstance().getColor(R.color.color_P2)
    private val spreadColor : Int = SkinManager.getInstance().getColor(R.color.common_strong_contrast_CC41D9)
    private val spreadFillColor : Int = SkinManager.getInstance().getColorWithAlpha(R.color.common_strong_contrast_CC41D9, 0.52f)
    private val transparentColor : Int = SkinManager.getInstance().getColor(R.color.transparent)
    /**
     * Marker colour lists per series, cleared before each rebuild. When a list is empty its series
     * gets setVisible(false), unless exactly one point is visible.
     */
    private var estimateMarkers = ArrayList<Int>()
    private var benchmarkMarkers = ArrayList<Int>()
    private var spreadMarkers = ArrayList<Int>()
    private val previewLineColor = SkinManager.getInstance().getColor(R.color.common_chart_color_3165A6_7EB2F3)
    private val textColor = SkinManager.getInstance().getColor(R.color.color_T3)

    private lateinit var lineChartView1 : CustomPopLineChart
    private lateinit var lineChartView2 : CustomPopLineChart

    private lateinit var lineLegend1 : LineChartLegendView
    private lateinit var lineLegend2 : LineChartLegendView
    private lateinit var lineLegend3 : LineChartLegendView

    private lateinit var seekBarView : RelativeLayout
    private lateinit var previewLineChart : LineChart
    private lateinit var pickerView : ExpandPopupWindowPickerView

    /**
     * Last content applied to the charts. handleContent and the request callback compare new
     * content against it with == so unchanged data is not redrawn.
     */
    private var responseData: CreditSpreadResponseModel.Data? = null
    private lateinit var pickerNameTextView : TextView
    /**
     * Full series from the response, in server order; both the range and the preview index into
     * it.
     */
    private var chartDataList: List<CreditSpreadResponseModel.ChartData> = ArrayList()
    /**
     * Holds end - (start - 1), which is the number of points in the selected range rather than an
     * index: a range of 3..10 gives 8.
     */
    private var visibleStartIndex = 0
    private var dataSize = 0

    /**
     * Window slices rebuilt by updateChartData. Position k in each list is the same data point,
     * and the popups look values up by that position.
     */
    private var xLabels: ArrayList<String> = ArrayList()
    val guzhiValueList = ArrayList<Float>()
    val jizhunValueList = ArrayList<Float>()
    val lichaValueList = ArrayList<Float>()
    val pickerItems: MutableList<ExpandPopupWindowPickerView.Item> = ArrayList()

    private lateinit var llContent: LinearLayout
    private lateinit var noDataView1: ConstraintLayout
    private lateinit var noDataView2: ConstraintLayout
    private lateinit var mCommonPage: CommonPage
    private var firstLoad : Boolean = true

    /**
     * Single entry point for a new response; it only delegates to applyChartData.
     */
    private fun loadChartData(){
        applyChartData()
    }

    /**
     * Adds the bond's code as thsCode to the framework's own request. If any link from stockInfo
     * to requestModelHttp is null, the parameter is skipped without error.
     */
    override fun onParam(param: EQParam?) {
        super.onParam(param)
        val stockInfo = stockInfo ?: return
        val mModel = mModel ?: return
        val jsonModel = mModel.jsonModel ?: return
        val net = jsonModel.net ?: return
        val requestModel = net.requestModelHttp ?: return
        requestModel.addPostParam("thsCode", stockInfo.mHexinCode)
    }

    /**
     * Handles the framework-driven load. A data object that is not a SimpleHttpDataModel, an
     * unparseable body or a failed request shows the retry view. A hasPermission of exactly
     * "false" shows the no-permission page, and anything else goes to handleContent. A null result
     * is passed to the parser as an empty string.
     */
    override fun refreshView() {
        if (mModel.data is SimpleHttpDataModel) {
            val result = (mModel.data as SimpleHttpDataModel).result ?: ""
            // Parse errors are caught and turned into null, so they take the retry path instead of
            // crashing.
            val model: CreditSpreadResponseModel? = try {
                GsonUtil.fromJson(result, CreditSpreadResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (model == null || !model.requestSuccess()) {
                showRetryView()
                return
            }
            if (model.data?.hasPermission == "false") {
                showNoPermission()
                return
            }
            handleContent(model.data?.content)
        } else {
            showRetryView()
        }
    }

    /**
     * Null content shows the empty placeholders. Content equal to what is stored only resets
     * visibility and keeps the current range and highlights. New content is stored and redrawn
     * from scratch, which also resets the range to the last year.
     */
    private fun handleContent(content: CreditSpreadResponseModel.Data?) {
        if (content == null) {
            showNoDataView()
            return
        }
        if (responseData == content) {
            if (responseData?.chartValues.isNullOrEmpty()) {
                showNoDataView()
            } else {
                showContentView()
            }
        } else {
            responseData = content
            loadChartData()
        }
    }

    /**
     * Fetches data for the index chosen in the picker, separately from the framework request. It
     * posts index and thsCode with a 5000 ms timeout and no cache, and the callback repeats
     * handleContent's permission, empty and equality checks.
     */
    private fun request(){
        val request = GsonBaseRequestImp(CreditSpreadViewItem::class.java.simpleName, CreditSpreadResponseModel::class.java)
        val model = HttpRequestModel()
        val url = AppProvider.getServer("credit_spread_url")
        val paramMap = HashMap<String, Any?>()
        paramMap["index"] = indexCodes[getSelectedIndex()]
        // stockInfo may be null here, and the map then carries a null thsCode.
        paramMap["thsCode"] = stockInfo?.mHexinCode

        model.urlStr = url
        model.timeout = 5000
        model.cookie = AppProvider.getCookieDefault()
        model.setPostParams(paramMap)

        val config = RequestConfig()
        config.setCacheMode(RequestConfig.CacheMode.NONE_CACHE)
        request.startRequest(model, object : BaseRequest.IOnParseFinishListener<CreditSpreadResponseModel> {
            override fun onParseFinish(responseModel: CreditSpreadResponseModel?) {
                if (responseModel != null && responseModel.requestSuccess() && responseModel.data != null){
                    val data = responseModel.data
                    // This equals is null-safe: a null hasPermission is not equal to "false", so
                    // only that exact string blocks the content.
                    if (data?.hasPermission.equals("false")) {
                        showNoPermission()
                        return
                    }
                    val content = responseModel.data?.content ?: run {
                        showNoDataView()
                        return
                    }
                    // Same data as already drawn, so the range and charts are kept and only the
                    // content or empty view is chosen.
                    if (responseData == content){
                        val chartValues = responseData?.chartValues ?: arrayListOf()
                        if (chartValues.isEmpty()){
                            showNoDataView()
                        }else{
                            showContentView()
                        }
                    }else{
                        responseData = content
                        loadChartData()
                    }

                }else{
                    showRetryView()
                }
            }

            // Any request failure shows the retry view; canToast is not used.
            override fun onFailed(canToast: Boolean) {
                showRetryView()
            }
        }, config)

    }

    /**
     * Order matters: bindViews fills the lateinit view fields that each later setup step reads.
     * Calling a setup step first would throw UninitializedPropertyAccessException.
     */
    override fun initContainerView(): View {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_credit_spread_view, null))
        bindViews()
        setupLineCharts()
        setupLegends()
        setupPreviewChart()
        setupPicker()
        return contentView as ViewGroup
    }

    private fun bindViews() {
        // contentView is set by setContentView just before bindViews in initContainerView, which
        // is what the !! relies on.
        val rootView = contentView!!
        llContent = rootView.findViewById(R.id.ll_content)
        noDataView1 = rootView.findViewById(R.id.cl_no_data_1)
        noDataView2 = rootView.findViewById(R.id.cl_no_data_2)
        mCommonPage = rootView.findViewById(R.id.commonPage)
        mCommonPage.setNoPermissionText(mContext.resources.getString(R.string.xylc_no_permmision))
        lineChartView1 = rootView.findViewById(R.id.line_chart_view_1)
        lineChartView2 = rootView.findViewById(R.id.line_chart_view_2)
        lineLegend1 = rootView.findViewById(R.id.chart_legend_1)
        lineLegend2 = rootView.findViewById(R.id.chart_legend_2)
        lineLegend3 = rootView.findViewById(R.id.chart_legend_3)
        seekBarView = rootView.findViewById(R.id.rl_seek)
        // The round background and the double-slide seek bar are handed to the base class;
        // fillPreviewChart later sets the seek bar's bounds through getSeekBar.
        setRoundView(rootView.findViewById(R.id.view_round_bg))
        setSeekBar(rootView.findViewById(R.id.doubleSlideSeekBar))
        previewLineChart = rootView.findViewById(R.id.line_chart_preview)
    }

    /**
     * Legend colours are the same values passed to the point data and popup rows, so each series
     * keeps one colour everywhere.
     */
    private fun setupLegends() {
        lineLegend1.chartLegendText = ESTIMATE_LABEL
        setLegendColor(lineLegend1, estimateColor)
        lineLegend2.chartLegendText = BENCHMARK_LABEL
        setLegendColor(lineLegend2, benchmarkColor)
        lineLegend3.chartLegendText = SPREAD_LABEL
        setLegendColor(lineLegend3, spreadColor)
    }

    private fun setupLineCharts() {
        // The top chart gets a formatter that returns an empty string for every value, so only the
        // bottom chart prints dates. Both charts receive the same xLabels and visibleStartIndex.
        configureLineChart(lineChartView1, IAxisValueFormatter { value, axis -> formatEmptyLabel(value, axis) }, lineChartSelectListener1, customSelectListener1)
        configureLineChart(lineChartView2, IAxisValueFormatter { value, axis -> formatXAxisLabel(value, axis) }, lineChartSelectListener2, customSelectListener2)
    }

    /**
     * Shared setup for both main charts: 120dp height, no unit/time row, no y-axis or centre line,
     * and T2 text colour. initLineChart runs before the label count, the base class's gesture
     * listener and the given selection listeners are set.
     */
    private fun configureLineChart(
        lineChartView: CustomPopLineChart,
        axisValueFormatter: IAxisValueFormatter,
        onLineChartSelectedListener: OnChartValueSelectedListener,
        onCustomLineChartSelectedListener: OnCustomLineChartValueSelectListener
    ) {
        setChartSize(lineChartView, mContext, mContext.resources.getDimension(R.dimen.DP_120).toInt())
        lineChartView.setUnitAndTimeVisible(false)
        lineChartView.setDrawYAxisLine(false)
        lineChartView.setYAxisOffsetHeight(5f)
        lineChartView.setNeedCenterLine(false)
        lineChartView.setYAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        lineChartView.setXAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        lineChartView.initLineChart()
        lineChartView.setYAxisLabelCount(Y_AXIS_LABEL_COUNT)
        lineChartView.setOnChartGestureListener(getChartGestureListener())
        lineChartView.setOnChartValueSelectedListener(onLineChartSelectedListener)
        lineChartView.setCustomValueSelectedListener(onCustomLineChartSelectedListener)
        // Left-axis labels are truncated toward zero, so 3.75 shows as 3 and -0.5 as 0.
        lineChartView.setLeftIAxisValueFormatter(IAxisValueFormatter { value, _ ->
            value.toInt().toString()
        })
        lineChartView.lineChart.xAxis.B0(axisValueFormatter)
    }

    /**
     * Selecting a point on the top chart shows its popup there and draws a highlight line at the
     * same entry index on the bottom chart, so both charts mark the same date.
     */
    private val lineChartSelectListener1: OnChartValueSelectedListener =
        object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                lineChartView1.showOnValueSelected(e, h)
                val index = lineChartView1.getEntryIndex(e)
                if (index != null){
                    lineChartView2.showHighlightLine(index.toInt())
                }
            }

            override fun onNothingSelected() {
            }

        }

    /**
     * Mirror of the first listener: a bottom-chart selection is shown as a highlight line on the
     * top chart, set here before the popup.
     */
    private val lineChartSelectListener2: OnChartValueSelectedListener =
        object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                val index = lineChartView2.getEntryIndex(e)
                if (index != null){
                    lineChartView1.showHighlightLine(index.toInt())
                }
                lineChartView2.showOnValueSelected(e, h)
            }

            override fun onNothingSelected() {
            }

        }


    /**
     * Popup content for the top chart: the rows the chart built come first, then a spread row
     * taken from lichaValueList at the same position, so the popup lists three values.
     */
    private val customSelectListener1 = object : OnCustomLineChartValueSelectListener{
        override fun getSelectedValue(
            pos: Int,
            lineLabel: String,
            value: Float,
            extraParam: Map<*, *>?
        ): String {
            // Float.toString gives the raw value, for example 2.35, or NaN for a point that failed
            // to parse.
            return value.toString()
        }

        override fun handleDisplayBeanList(
            pos: Int,
            beanList: java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean>
        ): java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean> {
            val handleList = java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean>()
            handleList.addAll(beanList)
            // The size check skips the extra row when pos lies outside the current window.
            if (lichaValueList.size > pos){
                val spreadValue = lichaValueList[pos]
                val spreadPopBean = ChartDataPopBean.SubChartDataPopBean()
                spreadPopBean.resetColors(spreadColor)
                spreadPopBean.currentColor = spreadColor
                spreadPopBean.name = SPREAD_LABEL
                spreadPopBean.value = spreadValue.toString()
                handleList.add(spreadPopBean)
            }
            return handleList
        }

    }

    /**
     * Popup for the bottom chart puts the estimate and benchmark rows first, then the chart's own
     * spread rows. Both popups therefore list the series in the same order.
     */
    private val customSelectListener2 = object : OnCustomLineChartValueSelectListener{
        override fun getSelectedValue(
            pos: Int,
            lineLabel: String,
            value: Float,
            extraParam: Map<*, *>?
        ): String {
            return value.toString()
        }

        override fun handleDisplayBeanList(
            pos: Int,
            beanList: java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean>
        ): java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean> {
            val handleList = java.util.ArrayList<ChartDataPopBean.SubChartDataPopBean>()
            if (guzhiValueList.size > pos){
                val estimateValue = guzhiValueList[pos]
                val estimatePopBean = ChartDataPopBean.SubChartDataPopBean()
                estimatePopBean.resetColors(estimateColor)
                estimatePopBean.currentColor = estimateColor
                estimatePopBean.name = ESTIMATE_LABEL
                estimatePopBean.value = estimateValue.toString()
                handleList.add(estimatePopBean)
            }

            if (jizhunValueList.size > pos){
                val benchmarkValue = jizhunValueList[pos]
                val benchmarkPopBean = ChartDataPopBean.SubChartDataPopBean()
                benchmarkPopBean.resetColors(benchmarkColor)
                benchmarkPopBean.currentColor = benchmarkColor
                benchmarkPopBean.name = BENCHMARK_LABEL
                benchmarkPopBean.value = benchmarkValue.toString()
                handleList.add(benchmarkPopBean)
            }
            handleList.addAll(beanList)
            return handleList
        }

    }

    /**
     * Returns an empty label for every position; used to hide the top chart's x-axis dates.
     */
    private fun formatEmptyLabel(axisValue: Float, axis: AxisBase?): String {
        return ""
    }

    // 仅在首、中、尾三处显示日期
    private fun formatXAxisLabel(axisValue: Float, axis: AxisBase?): String {
        var label = ""
        if (xLabels.isNotEmpty()) {
            // Truncation maps 4.9 to 4. With 9 labels, dates show at 0, 4 and 8; with 10 labels,
            // at 0, 5 and 9. A single label matches index 0 only.
            val index = axisValue.toInt()
            if (index == 0) {
                label = xLabels.first()
            } else if (index == xLabels.size - 1) {
                label = xLabels.last()
            } else if (index == xLabels.size / 2) {
                label = xLabels[index]
            }
        }
        return label
    }

    /**
     * Builds one picker item per label, with its position as the value. Choosing an item stores
     * the index, clears the markers, calls beforeRequest and refetches. select(0) makes the first
     * index code the default.
     */
    private fun setupPicker() {
        pickerView = contentView!!.findViewById(R.id.view_picker)
        pickerNameTextView = contentView!!.findViewById(R.id.tv_name)
        pickerView.setOnResultListener(object : ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                // The value is the Int position set below, so the cast holds for items built here;
                // a null item would fail the cast.
                setSelectedIndex(item?.getValue() as Int)
                clearMarkers()
                beforeRequest()
                request()
            }
        })
        pickerItems.clear()

        // 遍历 pickerLabels 并添加到 pickerItems 中
        pickerLabels.forEachIndexed { index, label ->
            pickerItems.add(ExpandPopupWindowPickerView.Item(label, index))
        }
        pickerView.data = pickerItems
        if (pickerItems.isNotEmpty()) {
            pickerView.select(0)
        }
    }

    /**
     * The preview is a plain MPAndroidChart LineChart, not a CustomPopLineChart, with touch, scale
     * and pinch zoom off and zero viewport offsets. It holds an empty LineData until
     * fillPreviewChart replaces it.
     */
    private fun setupPreviewChart() {
        initPreview()
        previewLineChart.setDrawBorders(false)
        previewLineChart.setTouchEnabled(false)
        previewLineChart.setScaleEnabled(false)
        previewLineChart.setPinchZoom(false)
        previewLineChart.setViewPortOffsets(0f, 0f, 0f, 0f)
        previewLineChart.description.g(false)
        previewLineChart.legend.g(false)
        previewLineChart.xAxis.p0(false)
        previewLineChart.xAxis.m0(false)
        previewLineChart.xAxis.n0(false)

        previewLineChart.axisLeft.p0(false)
        previewLineChart.axisLeft.m0(false)
        previewLineChart.axisLeft.n0(false)

        previewLineChart.axisRight.p0(false)
        previewLineChart.axisRight.m0(false)
        previewLineChart.axisRight.n0(false)

        previewLineChart.axisLeft.k0(0f) // 设置Y轴最小值
        previewLineChart.data = LineData(ArrayList<ILineDataSet>())
    }

    /**
     * Rebuilds the windowed lists for the 1-based inclusive range and pushes them to both charts.
     * For example, a range of 3..10 reads chartDataList indices 2 to 9, giving 8 points and a
     * visibleStartIndex of 8. A start of 0 or less returns at once, so the charts keep their
     * previous data.
     */
    private fun updateChartData(){
        if (getRangeStart() <= 0) return
        xLabels.clear()
        guzhiValueList.clear()
        jizhunValueList.clear()
        lichaValueList.clear()
        visibleStartIndex = getRangeEnd() - (getRangeStart() - 1)
        lineChartView1.lineChart.xAxis.x0(visibleStartIndex)
        lineChartView1.lineChart.xAxis.k0(0F-lineChartView1.lineChart.xAxis.I())
        lineChartView1.lineChart.xAxis.h0(lineChartView1.lineChart.xAxis.E()-1+lineChartView1.lineChart.xAxis.H())

        lineChartView2.lineChart.xAxis.x0(visibleStartIndex)
        lineChartView2.lineChart.xAxis.k0(0F-lineChartView2.lineChart.xAxis.I())
        lineChartView2.lineChart.xAxis.h0(lineChartView2.lineChart.xAxis.E()-1+lineChartView2.lineChart.xAxis.H())
        // If the list is shorter than the range end, the loop is skipped and all four lists stay
        // empty, so the charts are updated with no points.
        if (chartDataList.isNotEmpty() && chartDataList.size >= getRangeEnd()){
            for (index in getRangeStart() - 1 until getRangeEnd()) {
                val xValue: String = chartDataList[index].xvalue ?: ""
                // Unparseable values become NaN but are still added, so each list keeps one entry
                // per date and positions stay aligned with xLabels.
                val yValueEstimate: Float = parseFloatOrNaN(chartDataList[index].yvalue_1)
                val yValueBenchmark: Float = parseFloatOrNaN(chartDataList[index].yvalue_2)
                val yValueSpread: Float = parseFloatOrNaN(chartDataList[index].yvalue_3)
                xLabels.add(xValue)
                guzhiValueList.add(yValueEstimate)
                jizhunValueList.add(yValueBenchmark)
                lichaValueList.add(yValueSpread)
            }
        }
        val estimatePopPointData = createEstimatePointData()
        val benchmarkPopPointData = createBenchmarkPointData()
        val spreadPopPointData = createSpreadPointData()

        // Both the estimate and benchmark lines share the left axis of the first chart. The
        // estimate axis is set first, then the minimum is lowered and the maximum is raised only
        // if the benchmark needs more room. The computed labels run from the top value to the
        // bottom value.
        val leftAxisLabels = DataUnitUtils.computeAxisValuesFromList(guzhiValueList, true, 5)
        lineChartView1.lineChart.axisLeft.k0(leftAxisLabels.last().toFloat())
        lineChartView1.lineChart.axisLeft.h0(leftAxisLabels.first().toFloat())
        val leftAxisLabels2 = DataUnitUtils.computeAxisValuesFromList(jizhunValueList, true, 5)
        if (lineChartView1.lineChart.axisLeft.y() > leftAxisLabels2.last().toFloat()){
            lineChartView1.lineChart.axisLeft.k0(leftAxisLabels2.last().toFloat())
        }
        if (lineChartView1.lineChart.axisLeft.w() < leftAxisLabels2.first().toFloat()){
            lineChartView1.lineChart.axisLeft.h0(leftAxisLabels2.first().toFloat())
        }
        // The two values read back from the top chart's left axis, the first kept as minY, are
        // passed to setRightYAxisMinMaxValue, so the right axis gets the same pair.
        val minY = lineChartView1.lineChart.axisLeft.y()
        lineChartView1.setRightYAxisMinMaxValue(minY, lineChartView1.lineChart.axisLeft.w())

        // The bottom chart's axis is computed from lichaValueList alone, and its right axis gets
        // the same pair in the same way.
        val leftAxisLabels3 = DataUnitUtils.computeAxisValuesFromList(lichaValueList, true, 5)
        lineChartView2.lineChart.axisLeft.k0(leftAxisLabels3.last().toFloat())
        lineChartView2.lineChart.axisLeft.h0(leftAxisLabels3.first().toFloat())
        val minY2 = lineChartView2.lineChart.axisLeft.y()
        lineChartView2.setRightYAxisMinMaxValue(minY2, lineChartView2.lineChart.axisLeft.w())


        // The top chart carries the estimate and then the benchmark, and the bottom chart only the
        // spread; the popup listeners above rely on this split.
        val popLineData1 = PopLineData()
        val popLineData2 = PopLineData()

        popLineData1.points.add(estimatePopPointData)
        popLineData1.points.add(benchmarkPopPointData)

        popLineData2.points.add(spreadPopPointData)
        // Each chart update is posted as its own block through GlobalHandler.runOnMain, with the
        // shared xLabels list and visibleStartIndex.
        GlobalHandler.runOnMain {
            lineChartView1.updateLineData(popLineData1, xLabels, visibleStartIndex)
        }
        GlobalHandler.runOnMain {
            lineChartView2.updateLineData(popLineData2, xLabels, visibleStartIndex)
        }
    }

    /**
     * Resets the preview and seek bar for a new chartDataList. With 400 points of which 250 fall
     * within a year of the last date, the range becomes 150..400; with 120 points all within a
     * year, it becomes 1..120. The seek bar bounds run from 1 to dataSize.
     */
    private fun fillPreviewChart(){
        dataSize = chartDataList.size
        // 默认选中最近一年的数据
        setRangeStart(if (dataSize <= countItemsWithinYear()){
            1
        }else{
            dataSize - countItemsWithinYear()
        })
        setRangeEnd(dataSize)
        getSeekBar().setSmallValue(1)
        getSeekBar().setBigValue(dataSize)
        getSeekBar().setSmallRange(getRangeStart())
        getSeekBar().setBigRange(getRangeEnd())
        val previewValues = ArrayList<Entry>()
        val labelFloatValues = ArrayList<Float>()
        // Only the spread (yvalue_3) is previewed, at x equal to its position in the full list.
        // NaN points are left out of the line but kept in labelFloatValues, which is passed to
        // computeAxisValuesFromList with a label count of 3.
        chartDataList.forEachIndexed { index, obj ->
            val yValue = parseFloatOrNaN(chartDataList[index].yvalue_3)
            if (!yValue.isNaN()){
                previewValues.add(Entry(index.toFloat(), yValue))
            }
            labelFloatValues.add(yValue)
        }
        val leftAxisLabels = DataUnitUtils.computeAxisValuesFromList(labelFloatValues, true, 3)
        previewLineChart.axisLeft.k0(leftAxisLabels.last().toFloat())
        previewLineChart.axisLeft.h0(leftAxisLabels.first().toFloat())

        previewLineChart.xAxis.k0(0F)
        previewLineChart.xAxis.h0((chartDataList.size-1).toFloat())
        val previewDataSet = LineDataSet(previewValues, "")
        previewDataSet.A1(previewLineColor, 102)
        previewDataSet.h2(1f)
        previewDataSet.A2(false)
        previewDataSet.z2(false)
        previewDataSet.q(false)
        previewDataSet.e1(true)
        previewDataSet.f2(previewLineColor)
        previewDataSet.e2(255)
        // CUBIC_BEZIER mode draws the preview as a smoothed curve instead of straight segments.
        previewDataSet.E2(LineDataSet.Mode.CUBIC_BEZIER)
        previewDataSet.y2(0.1f)

        val lineData = ArrayList<ILineDataSet>()
        lineData.add(previewDataSet)
        val data = LineData(lineData)
        data.J(false)
        data.K(false)
        // Setting the new data and calling invalidate makes the preview redraw with it.
        previewLineChart.data = data
        previewLineChart.invalidate()
    }

    /**
     * Keeps the base class's content state but hides the charts, picker and picker name, leaving
     * only the CommonPage in its no-permission state.
     */
    private fun showNoPermission(){
        super.showContentView()
        llContent.visibility = View.GONE
        pickerView.visibility = View.GONE
        pickerNameTextView.visibility = View.GONE
        mCommonPage.visibility = View.VISIBLE
        mCommonPage.noPermission()
    }

    /**
     * Returns NaN for null or for text that HexinUtils.isNumeric rejects, so a gap stays in its
     * place instead of shifting later positions.
     */
    private fun parseFloatOrNaN(value: String?): Float {
        return if (HexinUtils.isNumeric(value) && value != null) {
            value.toFloat()
        } else {
            Float.NaN
        }
    }

    private fun applyChartData(){
        // When the content has no chartValues, the list is emptied, so the no-data view is shown.
        chartDataList = responseData?.chartValues ?: ArrayList()
        // Order matters: fillPreviewChart sets the default range before updateChartData reads it,
        // and clearMarkers runs in between so the series are built without old markers.
        if (chartDataList.isEmpty()){
            showNoDataView()
        }else{
            showContentView()
            fillPreviewChart()
            clearMarkers()
            updateChartData()
        }
    }

    /**
     * Empty state: the picker stays visible so another index can be chosen, both charts are
     * swapped for their placeholders and the seek bar is hidden.
     */
    override fun showNoDataView(){
        super.showContentView()
        llContent.visibility = View.VISIBLE
        pickerView.visibility = View.VISIBLE
        pickerNameTextView.visibility = View.VISIBLE
        mCommonPage.visibility = View.GONE
        lineChartView1.visibility = View.GONE
        noDataView1.visibility = View.VISIBLE
        lineChartView2.visibility = View.GONE
        seekBarView.visibility = View.GONE
        noDataView2.visibility = View.VISIBLE
    }

    /**
     * Inverse of showNoDataView and showNoPermission. Each of the three sets every view the others
     * touch, so they can follow one another in any order.
     */
    override fun showContentView() {
        super.showContentView()
        llContent.visibility = View.VISIBLE
        pickerView.visibility = View.VISIBLE
        pickerNameTextView.visibility = View.VISIBLE
        mCommonPage.visibility = View.GONE

        lineChartView1.visibility = View.VISIBLE
        noDataView1.visibility = View.GONE
        lineChartView2.visibility = View.VISIBLE
        seekBarView.visibility = View.VISIBLE
        noDataView2.visibility = View.GONE
    }

    /**
     * Counts entries from the end whose date, parsed as yyyy-MM-dd, is strictly after the last
     * date minus one year. It stops at the first blank date, the first date that parses to null,
     * or the first date on or before that limit. With daily entries, the entry exactly one year
     * before the last is not counted. An empty list or a blank last date gives 0.
     */
    private fun countItemsWithinYear(): Int {
        var count = 0
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        if (chartDataList.isNotEmpty() && !chartDataList.last().xvalue.isNullOrEmpty()) {
            val lastDate: Date = sdf.parse(chartDataList.last().xvalue!!)
                ?: return 0

            val calendar = Calendar.getInstance()
            calendar.time = lastDate
            calendar.add(Calendar.YEAR, -1)
            val earliestDate: Date = calendar.time
            for (i in (chartDataList.size - 1) downTo 0) {
                if (chartDataList[i].xvalue.isNullOrEmpty()) break
                if (sdf.parse(chartDataList[i].xvalue!!) == null) break

                val date: Date = sdf.parse(chartDataList[i].xvalue!!)!!
                if (!date.after(earliestDate)) {
                    break
                }
                count++
            }
        }
        return count
    }

    /**
     * Override called by the base class; unlike onRangeChanged, it also hides both charts'
     * highlight popups before rebuilding.
     */
    override fun onRangeSelected(){
        lineChartView1.hideHighlightValue()
        lineChartView2.hideHighlightValue()
        clearMarkers()
        updateChartData()
    }

    private fun clearMarkers(){
        estimateMarkers.clear()
        benchmarkMarkers.clear()
        spreadMarkers.clear()
    }

    /**
     * Rebuilds the window without hiding the current highlight.
     */
    override fun onRangeChanged(){
        clearMarkers()
        updateChartData()
    }

    /**
     * Builds the estimate series from the full window values, with title and subtitle from the
     * companion constants and estimateColor passed to setPointIndex. When visibleStartIndex is 1,
     * meaning exactly one point is in range, setVisible(true) is applied and setDashOffset is
     * given estimateColor.
     */
    private fun createEstimatePointData() : PopLineData.PopLinePointData {
        val estimatePopPointData = PopLineData.PopLinePointData()
        estimatePopPointData.setFloatValues(guzhiValueList)
        estimatePopPointData.setSubtitle(ESTIMATE_INDEX.toString())
        estimatePopPointData.setTitle(ESTIMATE_LABEL)
        estimatePopPointData.setPointIndex(estimateColor)
        if (estimateMarkers.isNotEmpty()){
            estimatePopPointData.setVisible(true)
            estimatePopPointData.setBarHeight(3.0f)
            estimatePopPointData.setCircleColors(estimateMarkers)
        }else{
            estimatePopPointData.setVisible(false)
        }
        if (visibleStartIndex == 1){
            estimatePopPointData.setVisible(true)
            estimatePopPointData.setBarHeight(3.0f)
            estimatePopPointData.setDashOffset(estimateColor)
        }
        return estimatePopPointData
    }

    /**
     * Same construction as the estimate series, using the benchmark list, index and colour.
     */
    private fun createBenchmarkPointData() : PopLineData.PopLinePointData {
        val benchmarkPopPointData = PopLineData.PopLinePointData()
        benchmarkPopPointData.setFloatValues(jizhunValueList)
        benchmarkPopPointData.setSubtitle(BENCHMARK_INDEX.toString())
        benchmarkPopPointData.setTitle(BENCHMARK_LABEL)
        benchmarkPopPointData.setPointIndex(benchmarkColor)
        if (benchmarkMarkers.isNotEmpty()){
            benchmarkPopPointData.setVisible(true)
            benchmarkPopPointData.setBarHeight(3.0f)
            benchmarkPopPointData.setCircleColors(benchmarkMarkers)
        }else{
            benchmarkPopPointData.setVisible(false)
        }
        if (visibleStartIndex == 1){
            benchmarkPopPointData.setVisible(true)
            benchmarkPopPointData.setBarHeight(3.0f)
            benchmarkPopPointData.setDashOffset(benchmarkColor)
        }
        return benchmarkPopPointData
    }

    /**
     * Same construction for the spread, plus spreadFillColor, the spread colour at 0.52 alpha,
     * passed to setLineWidth.
     */
    private fun createSpreadPointData() : PopLineData.PopLinePointData {
        val spreadPopPointData = PopLineData.PopLinePointData()
        spreadPopPointData.setFloatValues(lichaValueList)
        spreadPopPointData.setSubtitle(SPREAD_INDEX.toString())
        spreadPopPointData.setTitle(SPREAD_LABEL)
        spreadPopPointData.setPointIndex(spreadColor)
        if (spreadMarkers.isNotEmpty()){
            spreadPopPointData.setVisible(true)
            spreadPopPointData.setBarHeight(3.0f)
            spreadPopPointData.setCircleColors(spreadMarkers)
        }else{
            spreadPopPointData.setVisible(false)
        }
        spreadPopPointData.setLineWidth(spreadFillColor)
        if (visibleStartIndex == 1){
            spreadPopPointData.setVisible(true)
            spreadPopPointData.setBarHeight(3.0f)
            spreadPopPointData.setDashOffset(spreadColor)
        }
        return spreadPopPointData
    }

    /**
     * Forwards theme changes to both main charts and the picker; the preview chart is not called
     * here.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        lineChartView1.onThemeChange()
        lineChartView2.onThemeChange()
        pickerView.notifyThemeChanged()
    }

}
