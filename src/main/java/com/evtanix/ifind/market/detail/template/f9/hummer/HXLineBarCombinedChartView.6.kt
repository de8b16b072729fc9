package com.evtanix.ifind.market.detail.template.f9.hummer

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.CombinedChartPickerView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBarData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXDashedLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.tool.FontManager
import com.meituan.robust.ChangeQuickRedirect

class HXLineBarCombinedChartView : LinearLayout,HXHMCombinedChartProtocol<LineBarCombinedChartModel> , OnThemeChangeListener {

    private lateinit var combinedPickerView: CombinedChartPickerView
    private lateinit var rightAxisFormatter: IAxisValueFormatter
    private lateinit var onCustomLineChartSelectedListener: CustomLineChartSelectedListener
    private lateinit var customPopCombinedChart: CustomPopCombinedChart
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar
    private var autoRegisterThemeNotify = false  // 是否自动注册换肤，在AttachedToWindow/DetachedFromWindow进行注册或者注销
    private lateinit var seekBarView: RelativeLayout
    private var barData: HXBarData? = null
    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var dashedLineData: HXDashedLineData? = null

    private var xLabels: MutableList<String> = mutableListOf() // X轴标签
    private var barLabels: MutableList<String> = mutableListOf()
    private var yAxisModel: HXYAxisModel? = null
    private var xAxisCount = 0
    private var defaultDataRange = 0
    private var chartWidth = 0
    private var bigRange = 0
    private var extraHeightEnabled = false
    private lateinit var legendDataManager: LegendDataManager
    private var legendList: MutableList<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = mutableListOf()
    private var legendList2: MutableList<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = mutableListOf()


    private fun initChartView() {
        customPopCombinedChart.setDrawValueAboveBar(false) // 数字值是否绘制区顶部之上
        customPopCombinedChart.setLeftDrawZeroLine(false) // 左边是否绘制0线

        val valueColor = SkinManager.getInstance().getColor(R.color.color_E5)
        val popTitleColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.6f) // 弹框标题取色
        val popContentColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.84f) // 弹框内容取色
        var popContentTextSize = this.context.resources.getDimension(R.dimen.DP_12)
        var axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)

        customPopCombinedChart.customPopWidth = ViewGroup.LayoutParams.MATCH_PARENT
        customPopCombinedChart.customPopTextSize = popContentTextSize
        customPopCombinedChart.setCustomPopTextMaxWidth(this.context.resources.getDimension(R.dimen.DP_100).toInt())
        customPopCombinedChart.setPopViewBorderRadius(this.context.resources.getDimension(R.dimen.DP_4).toInt())
        customPopCombinedChart.setPopViewTitleTextColor(popTitleColor)
        customPopCombinedChart.setPopViewContentTextColor(popContentColor)
        customPopCombinedChart.setPopViewBackgroundColor(valueColor)
        customPopCombinedChart.setVerticalExtraOffset(this.context.resources.getDimension(R.dimen.DP_5))
        customPopCombinedChart.setTopExtraOffset(this.context.resources.getDimension(R.dimen.DP_10))
        customPopCombinedChart.horizontalExtraOffset = this.context.resources.getDimension(R.dimen.DP_1)
        customPopCombinedChart.offsetHeight = 0f
        customPopCombinedChart.rlDescription.visibility = GONE // 是否显示图表描述
        customPopCombinedChart.tvLeftDescription.visibility = GONE
        customPopCombinedChart.tvRightDescription.visibility = GONE

        customPopCombinedChart.setDrawYAxisLine(false) // 是否绘制y轴线条参考
        customPopCombinedChart.setAxisValueIn(false) // Y轴的值是否要在图表限制的线条内
        customPopCombinedChart.setLineMode(LineDataSet.Mode.LINEAR)
        // onCustomLineChartSelectedListener is lateinit, so it must be assigned before
        // initChartView runs or this line throws.
        customPopCombinedChart.setCustomValueSelectedListener(onCustomLineChartSelectedListener)  // 拖动点击点,弹框说明文字的点击事件监听
        customPopCombinedChart.setChartLineDadaPopBeanShape(0)
        customPopCombinedChart.initChart(true)
        customPopCombinedChart.setInvalidBarDataReserve(true)
        customPopCombinedChart.combinedChart.xAxis.s0(1f)
        customPopCombinedChart.combinedChart.setExtraTopOffset(this.context.resources.getDimension(R.dimen.DP_10))
        customPopCombinedChart.yAxisLabelCount=5
        customPopCombinedChart.combinedChart.xAxis.i0(1)

        customPopCombinedChart.combinedChart.xAxis.e0(0.5F)
        customPopCombinedChart.combinedChart.xAxis.h(axisTextColor)
        customPopCombinedChart.combinedChart.xAxis.j(FontManager.c().e(context))
        customPopCombinedChart.combinedChart.xAxis.L0(true)

        customPopCombinedChart.combinedChart.axisRight.h(axisTextColor)
        customPopCombinedChart.combinedChart.axisRight.j(FontManager.c().e(context))
        customPopCombinedChart.combinedChart.axisLeft.h(axisTextColor)
        customPopCombinedChart.combinedChart.axisLeft.j(FontManager.c().e(context))

        customPopCombinedChart.combinedChart.axisRight.w0(1f)
        customPopCombinedChart.combinedChart.axisLeft.w0(1f)
        
        customPopCombinedChart.setInvalidLineDataSkip(true)

        customPopCombinedChart.normalChartDataPopView.popTopMargin = 0f
        // rightAxisFormatter is lateinit as well and must be assigned before this call; it is used
        // here for the X axis labels.
        customPopCombinedChart.combinedChart.xAxis.B0(rightAxisFormatter)

        // The custom renderer and X-axis renderer are built from the chart's own animator, view
        // port handler and left-axis transformer, so they must be set after initChart has
        // configured the chart.
        customPopCombinedChart.combinedChart.setRenderer(
            LineBarCombinedChartRenderer(
                customPopCombinedChart.combinedChart,
                customPopCombinedChart.combinedChart.animator,
                customPopCombinedChart.combinedChart.viewPortHandler
            )
        )
        customPopCombinedChart.combinedChart.setXAxisRenderer(
            CombinedXAxisRenderer(
                customPopCombinedChart.combinedChart.viewPortHandler,
                customPopCombinedChart.combinedChart.xAxis,
                customPopCombinedChart.combinedChart.getTransformer(
                    YAxis.AxisDependency.LEFT
                )
            )
        )
        customPopCombinedChart.combinedChart.setOnDrawBorderListener(InitChartViewDrawBorderListener())
    }


    private fun initLegendDataManager() {
        legendDataManager = LegendDataManager()
    }

    /**
     * Only the data held by this view is reset and the picker hidden; the chart and seek bar keep
     * their drawn state until new data is applied.
     */
    override fun clearData() {
        xLabels.clear()
        barLabels.clear()
        legendList.clear()
        legendList2.clear()
        combinedPickerView.visibility = GONE
        barData = null
        lineData = null
        bubbleData = null
        dashedLineData = null
        yAxisModel = null
    }

    /**
     * Both the chart and the picker are refreshed together so their colours match after a skin
     * change.
     */
    override fun notifyThemeChanged() {
        customPopCombinedChart.onThemeChange()
        combinedPickerView.notifyThemeChanged()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with onDetachedFromWindow under the same flag, so the listener is
        // held only while the view is attached.
        if (autoRegisterThemeNotify) {
            HxThemeManager.a(this)
        }
    }

    public override fun onDetachedFromWindow() {
        // The same flag guards both calls; changing autoRegisterThemeNotify while attached could
        // leave a registration without its matching removal.
        super.onDetachedFromWindow()
        if (autoRegisterThemeNotify) {
            HxThemeManager.K(this)
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views are only available after inflation, so the lateinit fields must not be used
        // before this point.
        setupChartViews()
    }

    // 长按事件：刷新legend背景和内容
    fun refreshLongPressLegend(chartStyle: LineBarCombinedChartModel.LineBarCombinedChartStyle?, isCancel: Boolean) {
        // The background is updated before the legend items so the long-press state and its
        // contents switch together; isCancel marks the end of the press.
        setLegendBackground(isCancel)
        refreshLegendAdapter(chartStyle)
    }

    fun refreshSeekBar() {
        val xLength = xLabels.size
        // Both thumbs start at the full range, 1 through the label count; only the branches below
        // narrow it.
        chartWidth = 1
        bigRange = xLength
        if (extraHeightEnabled) {
            seekBarView.visibility = VISIBLE

            // A positive defaultDataRange below the label count moves the left thumb so the last
            // defaultDataRange labels are shown; e.g. 20 labels and range 5 give chartWidth 16, so
            // points 16..20 are visible.
            if (defaultDataRange in 1 until xLength) {
                chartWidth = xLength - defaultDataRange + 1
            } else if (defaultDataRange < 0 && xLength >= kotlin.math.abs(defaultDataRange)) {
                bigRange = xLength - kotlin.math.abs(defaultDataRange)
            }

            // The outer bounds are always 1 and the label count, so on empty labels both bounds
            // and the right thumb are 0 while the left thumb is 1.
            doubleSlideSeekBar.smallValue = 1
            doubleSlideSeekBar.bigValue = xLabels.size
            doubleSlideSeekBar.smallRange = chartWidth
            doubleSlideSeekBar.bigRange = bigRange
        } else {
            seekBarView.visibility = GONE
        }
        // The visible point count is inclusive of both ends: bigRange 20 with chartWidth 16 gives
        // 5. Without extra height this is always the full label count, since chartWidth stays 1
        // and bigRange stays xLength.
        xAxisCount = bigRange - (chartWidth - 1)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
