package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.core.engine.JSCallback
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.model.baserate.BaseRateRefreshModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.adapter.LegendDataAdapter
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder.LegendViewHolder

class HXLineBarCombinedChartView @JvmOverloads constructor(context: Context) : LinearLayout(context), HXHMCombinedChartProtocol<LineBarCombinedChartModel>,
    OnThemeChangeListener {
    private lateinit var tvNoData: TextView
    private lateinit var llContent: LinearLayout
    private lateinit var commonPage: CommonPage
    private lateinit var customPopCombinedChart: CustomPopCombinedChart

    // 独立控制双边滑块
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar

    // 底部图例
    private lateinit var legendContainer: RelativeLayout
    private lateinit var legendRecyclerView: RecyclerView
    private lateinit var legendDataManager: LegendDataManager
    private lateinit var legendRecyclerViewAdapter: LegendDataAdapter

    // 是否自动注册换肤通知
    private var autoRegisterThemeNotify = false

    // JS
    private var jsCallback: JSCallback? = null
    private var onResultListener: ExpandPopupWindowPickerView.OnResultListener? = null

    private var customFormatter: IAxisValueFormatter? = null
    /**
     * Wraps formatDefaultValue so it can be passed where an IAxisValueFormatter is expected;
     * updateChartData falls back to it when a side has no formatter of its own.
     */
    private var defaultFormatter: IAxisValueFormatter = IAxisValueFormatter { f, base -> formatDefaultValue(f, base) }
    /**
     * Starts as the default formatter.
     */
    private var axisFormatter: IAxisValueFormatter = defaultFormatter

    /**
     * Starts empty, so code reading it before any data arrives sees no legend entries.
     */
    private var legendList: List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = ArrayList()

    /**
     * Old data is cleared and the content view shown before the model is applied; if applyModel
     * returns false, the seek bar and chart are not refreshed and stay in the cleared state.
     */
    override fun setData(lineBarCombinedChartModel: LineBarCombinedChartModel) {
        // 先清空老数据
        clearData()
        // 显示图表
        showContentView()

        val data = applyModel(lineBarCombinedChartModel)
        if (!data) return
        refreshSeekBar()
        refreshChart()
    }

    override fun registerEvent(jsCallback: JSCallback?) {
        // 接受JS层传递下来的处理函数
        this.jsCallback = jsCallback
    }

    /**
     * 保存选择器结果回调
     */
    fun registerPickerClickListener(listener: ExpandPopupWindowPickerView.OnResultListener) {
        this.onResultListener = listener
    }

    /**
     * 注册图例点击事件
     */
    fun registerLegendClickListener(listener: ExpandPopupWindowPickerView.OnResultListener) {
        // legendDataManager is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        legendDataManager.setOnResultListener(listener)
    }

    /**
     * 是否自动注册换肤通知
     */
    fun setAutoRegisterThemeNotify(flag: Boolean) {
        this.autoRegisterThemeNotify = flag
    }

    /**
     * 单行容器
     */
    fun setChartLegendLayoutManagerNowrap() {
        // NOWRAP keeps every legend item on one row instead of wrapping onto new lines.
        legendRecyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.NOWRAP)
    }

    /**
     * 自定义popView
     */
    fun setChartPopView(popViewType: String?) {
        customPopCombinedChart.setPopViewType(popViewType)
    }

    /**
     * 加载异常逻辑处理
     */
    fun setCommonPageType(type: Int, retryListener: ICommonPageRetryListener?) {
        commonPage.setPageType(type)
        commonPage.setRetryListener(retryListener)
    }

    /**
     * 自定义折线点击监听
     */
    fun setCustomLineChartSelectedListener(onCustomLineChartSelectedListener: OnCustomLineChartValueSelectListener) {
        customPopCombinedChart.setCustomValueSelectedListener(onCustomLineChartSelectedListener)
    }

    /**
     * 动态设置图表左边距
     */
    fun setExtraLeftOffset(leftOffset: Float?) {
        // A null offset leaves the current left offset unchanged.
        leftOffset?.let {
            customPopCombinedChart.combinedChart.setExtraLeftOffset(leftOffset)
        }
    }

    /**
     * 动态设置图表右边距
     */
    fun setExtraRightOffset(rightOffset: Float?) {
        // A null offset leaves the current right offset unchanged.
        rightOffset?.let {
            customPopCombinedChart.combinedChart.setExtraRightOffset(rightOffset)
        }
    }

    /**
     * 动态设置图表Top
     */
    fun setExtraTopOffset(topOffset: Float?) {
        // A null offset leaves the current top offset unchanged.
        topOffset?.let {
            customPopCombinedChart.combinedChart.setExtraTopOffset(topOffset)
        }
    }

    /**
     * 更改左右Y轴网格线的宽度
     */
    fun setGridLineWidth(gridLineWidth: Float) {
        customPopCombinedChart.combinedChart.axisRight.w0(gridLineWidth)
        customPopCombinedChart.combinedChart.axisLeft.w0(gridLineWidth)
    }

    /**
     * 设置x轴label是否避免越边
     */
    fun setIsAvoidExceedingEdge(isAvoidExceedingEdge: Boolean) {
        // The two x-axis flags are set as opposites, so exactly one of them is on for any input.
        customPopCombinedChart.combinedChart.xAxis.M0(!isAvoidExceedingEdge)
        customPopCombinedChart.combinedChart.xAxis.J0(isAvoidExceedingEdge)
    }

    /**
     * 是否强制显示x轴集合中所有的label
     */
    fun setIsForceDrawLabelCount(isForceDrawLabelCount: Boolean) {
        customPopCombinedChart.combinedChart.xAxis.r0(isForceDrawLabelCount)
    }

    /**
     * 监听legend状态监听
     */
    fun setLegendSelectListener(legendSelectStateChangeListener: LegendViewHolder.LegendSelectListener?) {
        legendRecyclerViewAdapter.setLegendSelectListener(legendSelectStateChangeListener)
    }

    /**
     * 设置图例是否显示
     */
    fun setLegendVisible(legendVisible: Boolean) {
        legendContainer.visibility = if (legendVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置图表内容区域点击
     */
    fun setOnChartClickListener(listener: View.OnClickListener?) {
        // A non-null listener turns click handling on; null turns it off and drops the listener.
        listener?.let {
            customPopCombinedChart.combinedChart.setHandleClickEvent(true, it)
        } ?: run {
            customPopCombinedChart.combinedChart.setHandleClickEvent(false, null)
        }
    }

    /**
     * 自定义手势回调
     */
    fun setOnCustomGestureListener(listener: OnChartGestureListener?) {
        customPopCombinedChart.setCustomChartGestureListener(listener)
    }

    /**
     * 是否使用弹出视图
     */
    fun setUsePopupView(usePopupView: Boolean) {
        customPopCombinedChart.setUsePopupView(usePopupView)
    }

    /**
     * 内容为空
     */
    fun showEmptyView() {
        // Empty, failed, loading, content and choose-legend views each leave exactly one of
        // llContent, commonPage and tvNoData visible.
        llContent.visibility = GONE
        commonPage.visibility = GONE
        tvNoData.text = context.resources.getString(R.string.combined_chart_no_data)
        tvNoData.visibility = VISIBLE
    }

    /**
     * 图表数据加载错误
     */
    fun showFailedView() {
        llContent.visibility = GONE
        commonPage.visibility = VISIBLE
        tvNoData.visibility = GONE
        commonPage.failed()
    }

    /**
     * 图表数据加载中
     */
    fun showLoadingView() {
        llContent.visibility = GONE
        commonPage.visibility = VISIBLE
        tvNoData.visibility = GONE
        commonPage.loading()
    }

    /**
     * 显示内容
     */
    fun showContentView() {
        llContent.visibility = VISIBLE
        commonPage.visibility = GONE
        tvNoData.visibility = GONE
    }

    /**
     * 图表选择图例提示
     */
    fun showChooseLegendTipView() {
        llContent.visibility = GONE
        commonPage.visibility = GONE
        tvNoData.text = context.resources.getString(R.string.combined_chart_choose_legend_tip)
        tvNoData.visibility = VISIBLE
    }

    /**
     * 更新图表数据
     */
    fun updateChartData(data: BaseRateRefreshModel?) {
        // Every field is read through a safe call, so a null model falls into the empty view
        // below.
        val xLabelCount = data?.xLabelCount
        val combinedStyle = data?.style//图表坐标轴线条、图例等公共属性的combinedStyle
        val popCombinedData = data?.popCombinedData
        val xAxisList = data?.xValueList
        this.customFormatter = data?.xAxisValueFormatter

        // Style, data and x values are all needed to draw; if any is missing the empty view is
        // shown and axes, legend and formatters keep their previous state, though customFormatter
        // has already been overwritten above.
        if (combinedStyle == null || popCombinedData == null || xAxisList == null) {
            showEmptyView()
            return
        }

        // The legend is refreshed before axes and data so it matches the new style even if later
        // steps differ.
        refreshLegendAdapter(combinedStyle)

        val leftIAxisValueFormatter = data?.leftIAxisValueFormatter ?: defaultFormatter
        val rightIAxisValueFormatter = data?.rightIAxisValueFormatter ?: defaultFormatter
        applyAxisFormatters(leftIAxisValueFormatter, rightIAxisValueFormatter)

        // X range is pinned to [0, size] rather than size-1, so with 5 labels the axis spans 0..5,
        // leaving one slot past the last index.
        customPopCombinedChart.combinedChart.xAxis.k0(0f)
        customPopCombinedChart.combinedChart.xAxis.h0(xAxisList.size.toFloat())

        applyYAxisPosition(combinedStyle)

        val leftYMax = data?.leftYMax
        val leftYMin = data?.leftYMin
        val rightYMax = data?.rightYMax
        val rightYMin = data?.rightYMin
        if (leftYMin != null && leftYMax != null) {
            // Bounds are applied only when both ends of an axis are present, and NaN becomes zero
            // so a NaN bound cannot reach the chart; otherwise the axis keeps whatever range it
            // had before.
            customPopCombinedChart.combinedChart.axisLeft.k0(nanToZero(leftYMin))
            customPopCombinedChart.combinedChart.axisLeft.h0(nanToZero(leftYMax))
        }
        if (rightYMax != null && rightYMin != null) {
            customPopCombinedChart.combinedChart.axisRight.k0(nanToZero(rightYMin))
            customPopCombinedChart.combinedChart.axisRight.h0(nanToZero(rightYMax))
        }

        // When xLabelCount is absent every x value gets a label, e.g. 12 x values give a label
        // count of 12.
        customPopCombinedChart.updateChartData(
            popCombinedData,
            xLabelCount ?: xAxisList.size,
            xAxisList,
            true,
        )
        // The content view is shown only after the chart has been updated, so empty, failed or
        // loading views stay visible until the data is applied.
        showContentView()
    }
}
