/*
 * Shows bars, lines and bubbles in one MPAndroidChart CombinedChart, with a row of two description
 * texts above it and a value pop view laid over the chart area. Style setters mostly store fields
 * that initChart or the next updateChartData reads, so they must be called before those.
 * updateChartData keeps the PopCombinedData and labels, builds one data set per series and shows
 * Y-axis text only on a side that has data. A tap or drag on the chart reaches onValueSelected,
 * which reads every series at that index into a ChartDataPopBean for the pop view. The end of the
 * gesture clears the highlight, hides the pop view and resets selectedIndex.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BubbleData
import com.github.mikephil.charting.data.BubbleDataSet
import com.github.mikephil.charting.data.BubbleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.popview.ChartPopViewFactory

/**
 * 柱状、折线、气泡组合图，选中某个X轴下标时通过弹窗显示各序列对应的值
 */
class CustomPopCombinedChart : RelativeLayout, OnChartValueSelectedListener {

    /**
     * All five views are created in initViews, which every constructor calls; setPopViewType can
     * later swap normalChartDataPopView for another instance.
     */
    lateinit var combinedChart: TouchProcessCombinedChartView
    lateinit var normalChartDataPopView: NormalChartDataPopView
    lateinit var rlDescription: RelativeLayout
    lateinit var tvLeftDescription: TextView
    lateinit var tvRightDescription: TextView

    /**
     * Read once from SkinManager at construction and read again in onThemeChange.
     */
    private var hoverColor = SkinManager.getInstance().getColor(R.color.color_Hover)
    private var gridLineColor = SkinManager.getInstance().getColor(R.color.color_Grey6)
    private var axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)

    /**
     * Hides the labels of a Y axis whose side has no data. The two default formatters keep two
     * decimals, for example 3.14159 gives "3.14".
     */
    private val emptyFormatter = IAxisValueFormatter { _, _ -> "" }
    private var leftFormatter: IAxisValueFormatter = IAxisValueFormatter { value, _ -> String.format("%.2f", value) }
    private var rightFormatter: IAxisValueFormatter = IAxisValueFormatter { value, _ -> String.format("%.2f", value) }

    /**
     * Passed to setLabelCount with force true, so each Y axis shows exactly this many evenly
     * spaced labels.
     */
    private var yAxisLabelCount = 5
    private var drawValueAboveBar = false
    // Formats the values drawn on the bars; with none set the bars draw no values.
    private var barValueFormatter: IValueFormatter? = null
    /**
     * These style flags are read only in initChart, except lineMode, which buildLineDataSet reads,
     * and popBeanShape, which each selection reads.
     */
    private var leftDrawZeroLine = false
    private var drawYAxisLine = true
    private var axisValueIn = true
    private var lineMode = LineDataSet.Mode.CUBIC_BEZIER
    private var popBeanShape = ChartDataPopBean.SubChartDataPopBean.SHAPE_0

    /**
     * true: 无效(NaN)的柱子保留位置，以0高度绘制；false: 不生成该柱子
     */
    private var invalidBarDataReserve = true

    /**
     * true: 无效(NaN)点两侧的线段不绘制，折线在此断开；false: 跨过无效点连线
     */
    private var invalidLineDataSkip = true

    /**
     * The pop-view sizes and colors below reach a pop view only through initChart or
     * setPopViewType, so changes made later do not affect the current one.
     */
    var customPopWidth = 0
    var customPopTextSize = resources.getDimension(R.dimen.DP_10)
    private var customPopTextMaxWidth = resources.getDimensionPixelSize(R.dimen.DP_65)
    private var popViewBorderRadius = resources.getDimensionPixelOffset(R.dimen.DP_4)
    /**
     * Null is passed through to the pop view unchanged.
     */
    private var popViewTitleTextColor: Int? = null
    private var popViewContentTextColor: Int? = null
    private var popViewBackgroundColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_323232_FFFFFF, 0.95f)

    /**
     * 图表上下额外偏移
     */
    private var verticalExtraOffset = 0f
    /**
     * Added on top of verticalExtraOffset for the top edge only. For example, vertical 10 and top
     * 5 give extra offsets of 15 at the top and 10 at the bottom.
     */
    private var topExtraOffset = 0f
    var horizontalExtraOffset = 0f

    /**
     * 图表整体向下的偏移
     */
    var offsetHeight = resources.getDimension(R.dimen.DP_5)

    /**
     * Kept so that a selection can read the raw values at an index instead of reading the chart's
     * entries.
     */
    private var popCombinedData: PopCombinedData? = null
    /**
     * Defensive copies taken in updateChartData. The X-axis formatter reads xLabels, and the pop
     * title reads lineLabels first.
     */
    private var xLabels = ArrayList<String>()
    private var lineLabels = ArrayList<String>()
    private var xAxisPointCount = 0
    /**
     * -1 means nothing is selected. The index and pixel x are kept so that refreshSelectedValue
     * can rebuild the pop view after new data arrives.
     */
    private var selectedIndex = -1
    private var selectedCursorX = -1f

    /**
     * Optional hooks. The value listener formats and filters pop rows, and the gesture listener
     * receives every forwarded chart gesture.
     */
    private var customValueSelectListener: OnCustomLineChartValueSelectListener? = null
    private var customChartGestureListener: OnChartGestureListener? = null

    /**
     * Each constructor builds the child views right away, so the lateinit fields are set before
     * any other method runs.
     */
    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * 描述行在上，图表占满其下区域，弹窗覆盖在图表上
     */
    private fun initViews() {
        // Gets a generated id so that the chart and pop view can use the BELOW rule against this
        // row.
        rlDescription = RelativeLayout(context)
        rlDescription.id = View.generateViewId()
        tvLeftDescription = TextView(context)
        tvRightDescription = TextView(context)
        val descriptionTextSize = resources.getDimension(R.dimen.DP_10)
        // getDimension returns pixels, so the size is set in PX units to avoid scaling it a second
        // time.
        tvLeftDescription.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, descriptionTextSize)
        tvRightDescription.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, descriptionTextSize)
        tvLeftDescription.setTextColor(axisTextColor)
        tvRightDescription.setTextColor(axisTextColor)
        rlDescription.addView(tvLeftDescription, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_LEFT)
        })
        rlDescription.addView(tvRightDescription, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_RIGHT)
        })
        addView(rlDescription, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The chart and the pop view get the same full-size params below the description row. The
        // pop view is added last, so it draws over the chart.
        combinedChart = TouchProcessCombinedChartView(context)
        addView(combinedChart, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addRule(BELOW, rlDescription.id)
        })
        normalChartDataPopView = NormalChartDataPopView(context, null)
        addView(normalChartDataPopView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addRule(BELOW, rlDescription.id)
        })
        // INVISIBLE rather than GONE, so the pop view keeps its layout size while hidden.
        normalChartDataPopView.visibility = View.INVISIBLE
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Forwards every gesture to customChartGestureListener. Only the gesture end also runs its own
     * clearing before forwarding.
     */
    private val chartGestureListener: OnChartGestureListener = object : OnChartGestureListener {
        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            customChartGestureListener?.onChartGestureStart(me, lastPerformedGesture)
        }
        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
            customChartGestureListener?.onChartFling(me1, me2, velocityX, velocityY)
        }
        override fun onChartDoubleTapped(me: MotionEvent?) {
            customChartGestureListener?.onChartDoubleTapped(me)
        }
        override fun onChartSingleTapped(me: MotionEvent?) {
            customChartGestureListener?.onChartSingleTapped(me)
        }
        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
            customChartGestureListener?.onChartTranslate(me, dX, dY)
        }
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            customChartGestureListener?.onChartScale(me, scaleX, scaleY)
        }
        override fun onChartLongPressed(me: MotionEvent?) {
            customChartGestureListener?.onChartLongPressed(me)
        }
        // 手势结束时取消选中并收起弹窗
        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            // Same steps as hideHighlightValue, so the selection lasts only while the finger is
            // down.
            combinedChart.highlightValues(null)
            normalChartDataPopView.updatePosition(0f, null)
            selectedIndex = -1
            customValueSelectListener?.cancle()
            customChartGestureListener?.onChartGestureEnd(me, lastPerformedGesture)
        }
    }

    /**
     * 按已设置的属性初始化图表，样式类的setter需在此之前调用
     */
    fun initChart(touchEnabled: Boolean = true) {
        // Zoom of every kind is off, so x pixels map to indices in a fixed way.
        combinedChart.setScaleEnabled(false)
        combinedChart.setPinchZoom(false)
        combinedChart.setDoubleTapToZoomEnabled(false)
        combinedChart.description.isEnabled = false
        combinedChart.legend.isEnabled = false
        combinedChart.setTouchEnabled(touchEnabled)
        combinedChart.setDrawBorders(false)
        combinedChart.setDrawValueAboveBar(drawValueAboveBar)
        // Bars are drawn first and lines last, so lines stay visible over bars and bubbles.
        combinedChart.setDrawOrder(arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.LINE))
        // A minimum offset of zero leaves the padding to the extra offsets set on the next line.
        combinedChart.setMinOffset(0f)
        // Moves the chart view down by offsetHeight, truncated to whole pixels.
        combinedChart.offsetTopAndBottom(offsetHeight.toInt())
        combinedChart.setExtraOffsets(horizontalExtraOffset, topExtraOffset + verticalExtraOffset, horizontalExtraOffset, verticalExtraOffset)
        combinedChart.setOnChartValueSelectedListener(this)
        combinedChart.setOnChartGestureListener(chartGestureListener)
        combinedChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textColor = axisTextColor
            setDrawGridLines(false)
            axisLineColor = hoverColor
            // A granularity of 1 keeps X labels on whole indices, matching the formatter below.
            // For example, value 2.0 shows xLabels[2], and an index outside the list shows "".
            granularity = 1f
            valueFormatter = IAxisValueFormatter { value, _ -> xLabels.getOrNull(value.toInt()) ?: "" }
        }
        // Both Y axes start with their text hidden. updateChartData switches in leftFormatter or
        // rightFormatter once it knows which side holds data.
        listOf(combinedChart.axisLeft, combinedChart.axisRight).forEach { axis ->
            axis.textColor = axisTextColor
            axis.setDrawGridLines(true)
            axis.gridColor = gridLineColor
            axis.setLabelCount(yAxisLabelCount, true)
            axis.setDrawAxisLine(drawYAxisLine)
            axis.axisLineColor = hoverColor
            // INSIDE_CHART draws the Y labels over the plot area, and OUTSIDE_CHART reserves room
            // beside it.
            axis.setPosition(if (axisValueIn) YAxis.YAxisLabelPosition.INSIDE_CHART else YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            axis.valueFormatter = emptyFormatter
        }
        combinedChart.axisLeft.setDrawZeroLine(leftDrawZeroLine)
        // The pop view takes the field values as they are now, and initPopView is called only
        // after all of them are set.
        normalChartDataPopView.setCustomPopWidth(customPopWidth)
        normalChartDataPopView.setTextSize(customPopTextSize)
        normalChartDataPopView.setTextMaxWidth(customPopTextMaxWidth)
        normalChartDataPopView.setPopViewBackGroundColor(popViewBackgroundColor)
        normalChartDataPopView.setPopViewBorderRadius(popViewBorderRadius)
        normalChartDataPopView.setTitleTextColor(popViewTitleTextColor)
        normalChartDataPopView.setContentTextColor(popViewContentTextColor)
        normalChartDataPopView.initPopView()
    }

    /**
     * 刷新整个组合图：X轴个数与标签先更新，再按序列生成柱、线、气泡数据集
     */
    fun updateChartData(
        data: PopCombinedData,
        labelCount: Int,
        xLabels: ArrayList<String>,
        forceLabels: Boolean = false,
        lineLabels: ArrayList<String> = arrayListOf()
    ) {
        // Stored before any set is built, so that the refreshSelectedValue call at the end reads
        // the new data.
        popCombinedData = data
        this.xLabels = ArrayList(xLabels)
        this.lineLabels = ArrayList(lineLabels)
        // Copied from the argument, whose length equals the new xLabels copy.
        xAxisPointCount = xLabels.size
        // With forceLabels true the library draws exactly labelCount X labels, even when they fall
        // between whole indices.
        combinedChart.xAxis.setLabelCount(labelCount, forceLabels)

        var leftHasData = false
        var rightHasData = false
        val combined = CombinedData()
        val barSets = ArrayList<BarDataSet>()
        var barWidth = 0f
        var groupBar: PopBarData.PopBarSingleData? = null
        // Sets with no entries are dropped and do not mark a Y axis as used. When several bars set
        // a positive width, the last one wins, and the last bar with groupCount 1 supplies the
        // grouping offsets.
        for (bar in data.bars) {
            val set = buildBarDataSet(bar)
            if (set.entryCount == 0) continue
            if (set.axisDependency == YAxis.AxisDependency.LEFT) leftHasData = true else rightHasData = true
            barSets.add(set)
            if (bar.barWidth > 0) barWidth = bar.barWidth
            if (bar.groupCount == 1) groupBar = bar
        }
        // CombinedData holds one BarData, one LineData and one BubbleData, so each type is set
        // once from its whole list.
        if (barSets.isNotEmpty()) {
            val barData = BarData(barSets)
            if (barWidth > 0) barData.barWidth = barWidth
            combined.setData(barData)
            // 多组柱子并排显示
            if (barSets.size > 1 && groupBar != null) {
                // groupBars lays the bar sets side by side at each index, using the spacing values
                // of groupBar.
                barData.groupBars(groupBar.xOffset, groupBar.yOffset, groupBar.spacing)
            }
        }
        val lineSets = ArrayList<LineDataSet>()
        // Disabled lines are skipped here and also in the pop rows.
        for (line in data.linePoints) {
            if (!line.enabled) continue
            val set = buildLineDataSet(line)
            if (set.entryCount == 0) continue
            if (set.axisDependency == YAxis.AxisDependency.LEFT) leftHasData = true else rightHasData = true
            lineSets.add(set)
        }
        if (lineSets.isNotEmpty()) {
            combined.setData(LineData(lineSets))
        }
        val bubbleSets = ArrayList<BubbleDataSet>()
        for (bubble in data.bubbleSets) {
            val entries = ArrayList<BubbleEntry>()
            // The x value is the array index, and NaN values give no bubble.
            bubble.values.forEachIndexed { index, value ->
                if (!value.isNaN()) entries.add(BubbleEntry(index.toFloat(), value, bubble.getSize(index)))
            }
            if (entries.isEmpty()) continue
            val set = BubbleDataSet(entries, bubble.label)
            // Colors are filtered by the same NaN test as the entries, so color n belongs to entry
            // n. For example, values [1, NaN, 3] give entries at x 0 and 2 with colors [c0, c2].
            set.setColors(bubble.values.indices.filter { !bubble.values[it].isNaN() }.map { bubble.getColor(it) })
            set.axisDependency = bubble.axisDependency
            set.setDrawValues(bubble.drawValues)
            set.setHighlightEnabled(bubble.highlightEnabled)
            set.setHighLightColor(bubble.highlightColor)
            set.setVisible(bubble.visible)
            if (set.axisDependency == YAxis.AxisDependency.LEFT) leftHasData = true else rightHasData = true
            bubbleSets.add(set)
        }
        if (bubbleSets.isNotEmpty()) {
            combined.setData(BubbleData(bubbleSets))
        }
        // 只有存在数据的一侧显示Y轴文字
        combinedChart.axisLeft.valueFormatter = if (leftHasData) leftFormatter else emptyFormatter
        combinedChart.axisRight.valueFormatter = if (rightHasData) rightFormatter else emptyFormatter
        // Setting the data, notifying and invalidating must happen in this order so that the axes
        // recompute their ranges before the redraw.
        combinedChart.data = combined
        combinedChart.notifyDataSetChanged()
        combinedChart.invalidate()
        refreshSelectedValue()
    }

    /**
     * 柱子序列：groupCount为2时为堆叠柱（values每个下标一组），否则按floatValues逐个生成；
     * stackCount标记所属Y轴（0左，其余右）
     */
    private fun buildBarDataSet(bar: PopBarData.PopBarSingleData): BarDataSet {
        // For a stacked series (groupCount 2), each index becomes one BarEntry, and NaN segments
        // become 0 so that stack positions stay fixed.
        val entries = ArrayList<BarEntry>()
        if (bar.groupCount == 2) {
            bar.values.forEachIndexed { index, stack ->
                entries.add(BarEntry(index.toFloat(), FloatArray(stack.size) { if (stack[it].isNaN()) 0f else stack[it] }))
            }
        } else {
            // For example, floatValues [5, NaN, 7] give entries 5, 0 and 7 at x 0, 1 and 2 when
            // reserving, or only x 0 and 2 otherwise.
            bar.floatValues.forEachIndexed { index, value ->
                if (!value.isNaN()) {
                    entries.add(BarEntry(index.toFloat(), value))
                } else if (invalidBarDataReserve) {
                    entries.add(BarEntry(index.toFloat(), 0f))
                }
            }
        }
        val set = BarDataSet(entries, bar.label)
        // The Y axis is chosen by stackCount, not by any axis field.
        set.axisDependency = if (bar.stackCount == 0) YAxis.AxisDependency.LEFT else YAxis.AxisDependency.RIGHT
        val colors = bar.colors
        // Fills come first, then per-bar colors, and otherwise the single color stored in
        // stackIndex.
        if (bar.fills.isNotEmpty()) {
            set.setFills(bar.fills)
        } else if (colors != null && colors.isNotEmpty()) {
            if (bar.groupCount != 2 && !invalidBarDataReserve) {
                // When NaN bars are dropped, their colors are dropped too, so colors stay lined up
                // with entries. A color whose index is past floatValues is kept. For example,
                // colors [a, b, c] with values [1, NaN, 3] give [a, c].
                set.setColors(colors.filterIndexed { i, _ -> bar.floatValues.getOrNull(i)?.isNaN() != true })
            } else {
                set.setColors(colors)
            }
        } else {
            set.setColor(bar.stackIndex)
        }
        if (bar.groupCount == 2) {
            set.setStackLabels(bar.stackLabels.toTypedArray())
        }
        bar.highlightColors?.firstOrNull()?.let { set.setHighLightColor(it) }
        // Values stay off unless a bar value formatter was set, and then bar.drawValues decides.
        set.setDrawValues(false)
        barValueFormatter?.let {
            set.setValueFormatter(it)
            set.setDrawValues(bar.drawValues)
        }
        set.setHighlightEnabled(bar.highlightEnabled)
        return set
    }

    /**
     * 折线序列：fillAlpha标记所属Y轴（0左，其余右），pointIndex为线色；colorList为逐段颜色
     */
    private fun buildLineDataSet(line: PopLineData.PopLinePointData): LineDataSet {
        // entryIndexes records each entry's X index so that segment and circle colors can be
        // looked up by position. For explicit entries it is x truncated to an int.
        val entries = ArrayList<Entry>()
        val entryIndexes = ArrayList<Int>()
        // Explicit entries take priority, and floatValues are used only when there are none.
        if (line.entries.isNotEmpty()) {
            entries.addAll(line.entries)
            line.entries.forEach { entryIndexes.add(it.x.toInt()) }
        } else {
            line.floatValues.forEachIndexed { index, value ->
                if (!value.isNaN()) {
                    entries.add(Entry(index.toFloat(), value))
                    entryIndexes.add(index)
                }
            }
        }
        val set = LineDataSet(entries, line.subtitle)
        set.axisDependency = if (line.fillAlpha == 0) YAxis.AxisDependency.LEFT else YAxis.AxisDependency.RIGHT
        val segmentColors = line.colorList
        // n entries give n - 1 segments, each colored by its start index. For example, indexes [0,
        // 1, 3] give colorList[0] for the segment from 0 to 1. The segment from 1 to 3 crosses a
        // gap and becomes color 0 (transparent) when invalidLineDataSkip is true, or colorList[1]
        // otherwise.
        if (segmentColors != null && entries.size > 1) {
            // 每段取其起点的颜色；跳过无效点时，跨越缺口的一段透明
            val colors = ArrayList<Int>()
            for (i in 0 until entryIndexes.size - 1) {
                val from = entryIndexes[i]
                val gap = entryIndexes[i + 1] != from + 1
                // A missing colorList entry falls back to pointIndex, which holds the line's
                // color.
                colors.add(if (gap && invalidLineDataSkip) 0 else segmentColors.getOrNull(from) ?: line.pointIndex)
            }
            set.setColors(colors)
        } else {
            set.setColor(line.pointIndex)
        }
        val circleColors = line.circleColors
        if (circleColors != null) {
            // Circle colors are mapped through entryIndexes, so each drawn point keeps the color
            // at its original index even when NaN points were skipped.
            set.setCircleColors(entryIndexes.map { circleColors.getOrNull(it) ?: line.pointIndex })
        } else {
            set.setCircleColor(line.pointIndex)
        }
        set.setDrawCircles(line.visible)
        set.setCircleRadius(line.circleRadius)
        set.setDrawCircleHole(false)
        // A lineWidth of 0 keeps the library's default width.
        if (line.lineWidth != 0) {
            set.setLineWidth(line.lineWidth.toFloat())
        }
        set.setDrawValues(false)
        set.setHighlightEnabled(line.selectable)
        set.setHighLightColor(gridLineColor)
        // Only the vertical highlight line is drawn, marking the selected X index.
        set.setDrawHorizontalHighlightIndicator(false)
        set.setMode(lineMode)
        set.setVisible(line.enabled)
        line.labelText?.let { set.setMinLabel(it) }
        line.valueText?.let { set.setMaxLabel(it) }
        return set
    }

    /**
     * e.x truncated to an int is the X index, because every set here uses the index as x. xPx is
     * the pixel x used to place the pop view.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e == null || h == null) return
        showOnValueSelected(e.x.toInt(), h.xPx)
    }

    /**
     * Left empty, because hiding is done at gesture end.
     */
    override fun onNothingSelected() {}

    /**
     * 弹窗标题取该下标的X轴标签（有线标签时取线标签），各行为当前数据中该下标的值
     */
    private fun showOnValueSelected(pointIndex: Int, cursorX: Float) {
        // Nothing is shown before the first updateChartData, and a negative index is ignored.
        val data = popCombinedData ?: return
        if (pointIndex < 0) return
        selectedIndex = pointIndex
        selectedCursorX = cursorX
        val popBean = ChartDataPopBean()
        // A non-empty line label wins over the X label. For example, lineLabels[2] "" with
        // xLabels[2] "Q3" gives the title "Q3".
        popBean.title = lineLabels.getOrNull(pointIndex)?.takeIf { it.isNotEmpty() } ?: xLabels.getOrNull(pointIndex) ?: ""
        var beans = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
        // A stacked bar adds one row per name, with its color and value taken by stack position. A
        // plain bar adds one row whose color is the color of the bar at this index.
        for (bar in data.bars) {
            if (bar.groupCount == 2) {
                val stack = bar.values.getOrNull(pointIndex)
                bar.names.forEachIndexed { i, name ->
                    val bean = ChartDataPopBean.SubChartDataPopBean()
                    bean.name = bar.labels?.getOrNull(i) ?: name
                    bean.key = bar.stackLabels.getOrNull(i) ?: ""
                    bean.resetColors(bar.colors?.getOrNull(i) ?: bar.stackIndex)
                    bean.shape = popBeanShape
                    // An index past values gives a null stack, so formatValue gets null and shows
                    // "--" by default.
                    bean.value = formatValue(pointIndex, bar.label, stack?.getOrNull(i), bar.extraParams)
                    beans.add(bean)
                }
            } else {
                val bean = ChartDataPopBean.SubChartDataPopBean()
                bean.name = bar.name
                bean.key = bar.stackLabels.firstOrNull() ?: ""
                bean.resetColors(bar.colors?.getOrNull(pointIndex) ?: bar.stackIndex)
                bean.shape = popBeanShape
                bean.value = formatValue(pointIndex, bar.label, bar.floatValues.getOrNull(pointIndex), bar.extraParams)
                beans.add(bean)
            }
        }
        // Only enabled lines add rows. Bubbles never add a row.
        for (line in data.linePoints) {
            if (!line.enabled) continue
            val bean = ChartDataPopBean.SubChartDataPopBean()
            bean.name = line.title
            bean.key = line.description ?: ""
            bean.resetColors(line.pointIndex)
            bean.shape = popBeanShape
            bean.value = formatValue(pointIndex, line.subtitle, line.floatValues.getOrNull(pointIndex), line.extras)
            beans.add(bean)
        }
        // The listener may reorder, drop or add rows, and its list replaces the built one.
        customValueSelectListener?.let { beans = it.handleDisplayBeanList(pointIndex, beans) }
        // An empty list leaves the pop view as it was.
        if (beans.isNotEmpty()) {
            popBean.beanList.addAll(beans)
            normalChartDataPopView.updatePosition(cursorX, popBean)
        }
    }

    /**
     * 有自定义监听时由其格式化，否则保留两位小数；无值显示"--"
     */
    private fun formatValue(pointIndex: Int, label: String, value: Float?, extras: Map<*, *>?): String {
        // The listener gets NaN for a missing value and a HashMap copy of the extras.
        val listener = customValueSelectListener
        if (listener != null) {
            return listener.getSelectedValue(pointIndex, label, value ?: Float.NaN, extras?.let { HashMap(it) })
        }
        // For example, 1.5 gives "1.50", and both null and NaN give "--".
        return if (value == null || value.isNaN()) "--" else String.format("%.2f", value)
    }

    /**
     * 取消选中并收起弹窗，与手势结束时相同
     */
    fun hideHighlightValue() {
        // Same as the gesture-end steps, but it is not forwarded to customChartGestureListener.
        combinedChart.highlightValues(null)
        normalChartDataPopView.updatePosition(0f, null)
        selectedIndex = -1
        customValueSelectListener?.cancle()
    }

    /**
     * 数据刷新后，弹窗仍显示时按原下标重新取值
     */
    private fun refreshSelectedValue() {
        // Runs only while the pop view is showing, and reuses the stored pixel x even if the chart
        // has since changed its layout.
        if (selectedIndex >= 0 && normalChartDataPopView.isShowing) {
            showOnValueSelected(selectedIndex, selectedCursorX)
        }
    }

    /**
     * Re-reads the three skin colors and applies them to the axes, the description texts and the
     * line highlight color. Bar and bubble colors come from the data and are left unchanged.
     */
    fun onThemeChange() {
        normalChartDataPopView.onThemeChangeListener()
        hoverColor = SkinManager.getInstance().getColor(R.color.color_Hover)
        gridLineColor = SkinManager.getInstance().getColor(R.color.color_Grey6)
        axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
        combinedChart.xAxis.textColor = axisTextColor
        combinedChart.xAxis.axisLineColor = hoverColor
        listOf(combinedChart.axisLeft, combinedChart.axisRight).forEach { axis ->
            axis.textColor = axisTextColor
            axis.gridColor = gridLineColor
            axis.axisLineColor = hoverColor
        }
        tvLeftDescription.setTextColor(axisTextColor)
        tvRightDescription.setTextColor(axisTextColor)
        combinedChart.lineData?.dataSets?.forEach { (it as? LineDataSet)?.setHighLightColor(gridLineColor) }
        combinedChart.invalidate()
    }

    /**
     * Takes effect at the next updateChartData, which assigns formatters to the axes.
     */
    fun setLeftIAxisValueFormatter(formatter: IAxisValueFormatter) {
        leftFormatter = formatter
    }

    fun setRightIAxisValueFormatter(formatter: IAxisValueFormatter) {
        rightFormatter = formatter
    }

    /**
     * Applied to both axes right away and also stored for the next initChart.
     */
    fun setYAxisLabelCount(count: Int) {
        yAxisLabelCount = count
        combinedChart.axisLeft.setLabelCount(count, true)
        combinedChart.axisRight.setLabelCount(count, true)
    }

    /**
     * Both flags are read when sets are built, so they take effect at the next updateChartData.
     */
    fun setInvalidBarDataReserve(reserve: Boolean) {
        invalidBarDataReserve = reserve
    }

    fun setInvalidLineDataSkip(skip: Boolean) {
        invalidLineDataSkip = skip
    }

    /**
     * Once set, formatValue always defers to this listener.
     */
    fun setCustomValueSelectedListener(listener: OnCustomLineChartValueSelectListener) {
        customValueSelectListener = listener
    }

    /**
     * Passing null stops the forwarding.
     */
    fun setCustomChartGestureListener(listener: OnChartGestureListener?) {
        customChartGestureListener = listener
    }

    /**
     * 按类型替换弹窗，类型未知时保留当前弹窗
     */
    fun setPopViewType(popViewType: String?) {
        // An unknown type makes the factory return null, and the current view stays.
        val popView = ChartPopViewFactory.createPopView(context, popViewType) ?: return
        // The index and layout params are reused, so the new view keeps the old z-order and its
        // overlay placement below the description row.
        val index = indexOfChild(normalChartDataPopView)
        val layoutParams = normalChartDataPopView.layoutParams
        removeView(normalChartDataPopView)
        normalChartDataPopView = popView
        addView(popView, index, layoutParams)
        popView.visibility = View.INVISIBLE
        // Configured with the same fields and in the same order as initChart. Settings from
        // setPopStyle, setPopViewShowIcon and setUsePopupView went to the removed view, so call
        // them again after this.
        popView.setCustomPopWidth(customPopWidth)
        popView.setTextSize(customPopTextSize)
        popView.setTextMaxWidth(customPopTextMaxWidth)
        popView.setPopViewBackGroundColor(popViewBackgroundColor)
        popView.setPopViewBorderRadius(popViewBorderRadius)
        popView.setTitleTextColor(popViewTitleTextColor)
        popView.setContentTextColor(popViewContentTextColor)
        popView.initPopView()
    }

    fun setUsePopupView(usePopupView: Boolean) {
        normalChartDataPopView.setUsePopupView(usePopupView)
    }

    /**
     * Stored for initChart and applied to the chart now.
     */
    fun setDrawValueAboveBar(drawValueAboveBar: Boolean) {
        this.drawValueAboveBar = drawValueAboveBar
        combinedChart.setDrawValueAboveBar(drawValueAboveBar)
    }

    /**
     * 柱子上绘制的数值由此格式化（设置后柱子绘制数值）
     */
    fun setBarDatasetValueFormatter(formatter: IValueFormatter) {
        // Bars built from the next updateChartData onward draw values formatted by this.
        barValueFormatter = formatter
    }

    /**
     * Applied now and also kept for initChart.
     */
    fun setLeftDrawZeroLine(draw: Boolean) {
        leftDrawZeroLine = draw
        combinedChart.axisLeft.setDrawZeroLine(draw)
    }

    /**
     * Read only by initChart, so it must be set before it.
     */
    fun setDrawYAxisLine(draw: Boolean) {
        drawYAxisLine = draw
    }

    /**
     * Y轴文字是否绘制在图表内
     */
    fun setAxisValueIn(valueIn: Boolean) {
        axisValueIn = valueIn
    }

    /**
     * Read when line sets are built, so it takes effect at the next updateChartData.
     */
    fun setLineMode(lineMode: LineDataSet.Mode) {
        this.lineMode = lineMode
    }

    /**
     * 弹窗样式（0默认，1新样式），在initChart之前设置
     */
    fun setPopStyle(style: Int) {
        // Forwarded straight to the current pop view, so it is lost if setPopViewType replaces the
        // view later.
        normalChartDataPopView.setPopStyle(style)
    }

    /**
     * 弹窗各行前是否显示颜色图标
     */
    fun setPopViewShowIcon(show: Boolean) {
        normalChartDataPopView.setShowIcon(show)
    }

    /**
     * Used for the rows built at the next selection.
     */
    fun setChartLineDadaPopBeanShape(shape: Int) {
        popBeanShape = shape
    }

    /**
     * This and the three setters below reach the pop view only through initChart or
     * setPopViewType.
     */
    fun setCustomPopTextMaxWidth(width: Int) {
        customPopTextMaxWidth = width
    }

    fun setPopViewBorderRadius(radius: Int) {
        popViewBorderRadius = radius
    }

    fun setPopViewTitleTextColor(color: Int) {
        popViewTitleTextColor = color
    }

    fun setPopViewContentTextColor(color: Int) {
        popViewContentTextColor = color
    }

    fun setPopViewBackgroundColor(color: Int) {
        popViewBackgroundColor = color
    }

    /**
     * Both offsets are read only by initChart.
     */
    fun setVerticalExtraOffset(offset: Float) {
        verticalExtraOffset = offset
    }

    fun setTopExtraOffset(offset: Float) {
        topExtraOffset = offset
    }
}
