/*
 * Wraps a bar chart and a floating data pop view in a RelativeLayout, turning PopBarData series
 * into bar data sets and showing per-slot values when a bar is selected. Child views exist only
 * after onFinishInflate, and initBarChart reads the configured fields once, so setters come first,
 * then initBarChart, then updateBarChartData. Updates run through GlobalHandler.runOnMain: they
 * store the slot count and time labels, align raw values to a start index or the axis end, and
 * refresh data sets by label or rebuild them. Selection goes through showOnValueSelected, which
 * uses valueIndexAt's alignment to fill the pop view.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.ifind.biz.common_utils.GlobalHandler

/**
 * 带数据弹出框的柱状图
 */
class CustomPopBarChart : RelativeLayout, OnChartValueSelectedListener {

    private val tag = "CustomPopBarChart"

    /**
     * Title text view from the inflated layout; it gets the description text once, in
     * onFinishInflate.
     */
    private lateinit var tvTitle: TextView

    /**
     * Assigned in onFinishInflate, so any access before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var barChart: TouchProcessBarChartView

    private var yAxisTextColor: Int = 0

    private var mainLineColor: Int = 0

    private var highLightColor: Int = 0

    /**
     * 高亮透明度，0-255
     */
    private var highLightAlpha: Int = 0

    /**
     * X轴文字颜色
     */
    private var xAxisTextColor: Int = 0

    /**
     * Last highlight passed to the chart by highlightValue; cleared whenever the highlight is
     * hidden, so the same bar can be selected again.
     */
    private var lastHighlight: Highlight? = null

    /**
     * Passed with xAxisPointCount to the x axis label count in initBarChart and on every
     * point-count update.
     */
    private var forceLabels = true

    /**
     * 柱状图的线宽
     */
    private var lineWidth = 0f


    /**
     * 数据描述
     */
    private var description: String? = ""

    /**
     * Series last applied by applyPopBarData; showOnValueSelected reads it to build the pop view
     * rows.
     */
    private var popBarData: PopBarData? = null

    private var labelPadding: Float = 0f

    /**
     * Y轴偏移距离
     */
    private var axisOffset: Float = 0f

    /**
     * 普通文字大小
     */
    private var normalTextSize: Float = 0f

    /**
     * 默认文字大小
     */
    private var defaultTextSize: Float = 0f

    /**
     * -1 means no height has been chosen yet; init replaces it with the DP_80 size and layout
     * attributes may override it.
     */
    private var popViewHeight = -1


    /**
     * 是否在柱子上方绘制数值
     */
    private var drawValueAboveBar = false

    /**
     * Number of x slots; it sets the x axis, the start index of end-aligned series and which
     * labels formatXAxisLabel shows.
     */
    private var xAxisPointCount = 0

    /**
     * Appended right after the two-decimal value in pop view rows, for example 3.5 with unit "kg"
     * gives "3.50kg".
     */
    private var popViewDataUnit = ""

    /**
     * 是否绘制Y轴线
     */
    private var drawYAxisLine = true

    /**
     * Y轴默认不显示文字
     */
    private var emptyAxisFormatter = IAxisValueFormatter { _, _ -> "" }

    /**
     * Rounds to a whole number with no decimals, for example 12.6 gives "13"; used for a y axis
     * only when a series on that side draws values.
     */
    private val formatter2 = IAxisValueFormatter { value, axis ->
        String.format("%.0f", value)
    }

    /**
     * Delegates to formatXAxisLabel, so only the min and max positions get text.
     */
    private val xAxisFormatter = IAxisValueFormatter { value, axis -> formatXAxisLabel(value, axis) }

    /**
     * 左侧Y轴
     */
    private var leftFormatter: IAxisValueFormatter = formatter2

    /**
     * 右侧Y轴
     */
    private var rightFormatter: IAxisValueFormatter = formatter2

    /**
     * Y轴偏移量
     */
    private var yAxisOffsetHeight: Float = 0f

    /**
     * Copied into the shape of every pop view row in showOnValueSelected.
     */
    private var popBeanShape = 0

    /**
     * When set, its text replaces the formatted value of each pop view row whose aligned index is
     * in range.
     */
    private var valueSelectListener: OnCustomLineChartValueSelectListener? = null


    /**
     * 图表整体偏移量
     */
    private var verticalExtraOffset: Float = 0f

    /**
     * 图表左右偏移量
     */
    private var horizontalExtraOffset: Float = 0f

    /**
     * Assigned in onFinishInflate together with barChart; initBarChart configures it and selection
     * updates move it.
     */
    lateinit var normalChartDataPopView: NormalChartDataPopView

    /**
     * 弹出框文字尺寸
     */
    private var popTextSize: Float = 0.0f

    /**
     * 弹出框文字最大宽度
     */
    private var popTextMaxWidth: Int = 0

    /**
     * 弹出框圆角大小
     */
    private var popViewBorderRadius = 0

    /**
     * 弹出框宽度
     */
    private var popWidth: Int = 0

    /**
     * 自定义x轴最小值文字
     */
    private var minXAxisValue: String = ""

    /**
     * 自定义x轴最大值文字
     */
    private var maxXAxisValue: String = ""

    /**
     * Null until a setter is called; passed as is to the pop view in initBarChart.
     */
    private var titleTextColor: Int? = null

    private var contentTextColor: Int? = null

    /**
     * 弹窗背景色
     */
    private var popViewBackgroundColor: Int = 0

    /**
     * 最小值x轴的索引
     */
    private var minXAxisValueIndex = 0

    /**
     * 与最大值下标之间的间隔正整数
     */
    private var minMaxSpacing = 0

    /**
     * Installed by initBarChart; only the gesture-end callback does work, and
     * setOnChartGestureListener replaces this whole object.
     */
    private var chartGestureListener = object : OnChartGestureListener {
        override fun onChartGestureStart(
            me: MotionEvent?,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {

        }

        override fun onChartGestureEnd(
            me: MotionEvent?,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
            // Ending any gesture clears the chart highlight, the remembered highlight and the pop
            // view, matching hideHighlightValue.
            barChart.highlightValues(null)
            lastHighlight = null
            normalChartDataPopView.updatePosition(0f, null)
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {

        }

        override fun onChartSingleTapped(me: MotionEvent?) {

        }

        override fun onChartLongPressed(me: MotionEvent?) {

        }

        override fun onChartFling(
            me1: MotionEvent?,
            me2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ) {

        }

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {


        }

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {

        }
    }

    /**
     * 图表X轴对应时间数据源
     */
    private var timeData = ArrayList<String>()

    /**
     * Without attributes, only the defaults from init apply.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    /**
     * init runs first so that values read from XML attributes override its defaults.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
        readStyledAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
        readStyledAttributes(attrs)
    }


    /**
     * Sets every default before attributes are read; skin colors come from SkinManager at
     * construction time and again in onThemeChange.
     */
    private fun init() {
        yAxisTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        mainLineColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
        highLightColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        highLightAlpha = 255
        xAxisTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)

        popViewHeight = -1
        lineWidth = 1.5f
        description = ""
        timeData = ArrayList()
        popViewDataUnit = ""
        drawYAxisLine = true
        forceLabels = true

        minXAxisValue = ""
        maxXAxisValue = ""
        popViewBackgroundColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_323232_FFFFFF, 0.95f)

        axisOffset = context.resources.getDimension(R.dimen.DP_5)
        labelPadding = context.resources.getDimension(R.dimen.DP_10)
        normalTextSize = 10f
        defaultTextSize = 11f
        // Because popViewHeight was just set to -1, it always starts at the DP_80 size here.
        if (popViewHeight == -1)
            popViewHeight = context.resources.getDimension(R.dimen.DP_80).toInt()

        popTextSize = context.resources.getDimension(R.dimen.DP_10)
        popTextMaxWidth = context.resources.getDimension(R.dimen.DP_65).toInt()
        popViewBorderRadius = context.resources.getDimensionPixelOffset(R.dimen.DP_1)

        // Hardware layer for this whole layout, including the chart and the pop view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Builds one pop view row for slot x: the name, the first series color (transparent when
     * colors are null or empty) and the value formatted with popViewDataUnit, or "--" when no
     * value exists there.
     */
    private fun buildSubChartBean(
        popBarPointData: PopBarData.PopBarSingleData,
        x: Int
    ): ChartDataPopBean.SubChartDataPopBean {

        // Highlight-enabled series are read by the raw slot index, with no alignment offset.
        if (popBarPointData.highlightEnabled) {
            val subBean = ChartDataPopBean.SubChartDataPopBean()
            subBean.resetColors(popBarPointData.colors?.firstOrNull() ?: Color.TRANSPARENT)
            subBean.name = popBarPointData.name
            // Example: 3 values and x = 5 fall outside the list, so the row shows "--".
            if (popBarPointData.floatValues.size > x) {
                val value = String.format(
                    "%.2f%s",
                    popBarPointData.floatValues[x],
                    popViewDataUnit
                )
                subBean.value = value
            } else {
                subBean.value = "--"
            }
            return subBean
        } else {

            val subBean = ChartDataPopBean.SubChartDataPopBean()
            subBean.resetColors(popBarPointData.colors?.firstOrNull() ?: Color.TRANSPARENT)
            subBean.name = popBarPointData.name
            // 数据从起始偏移处开始对齐，超出范围时显示"--"
            // Example: xAxisPointCount 10 and 4 values give offset 6, so x = 7 reads value 1, and
            // x = 3 shows "--".
            val localOffset = valueIndexAt(popBarPointData, x)
            if (localOffset < 0) {
                subBean.value = "--"
                return subBean
            }
            if (popBarPointData.floatValues.size > localOffset) {
                val value = String.format(
                    "%.2f%s",
                    popBarPointData.floatValues[localOffset],
                    popViewDataUnit
                )
                subBean.value = value
            } else {
                subBean.value = "--"
            }
            return subBean
        }
    }


    /**
     * Maps slot x to an index into floatValues using the same start rule applyPopBarData uses when
     * it creates entries; the result may be negative or past the end, and callers check it.
     */
    private fun valueIndexAt(popBarPointData: PopBarData.PopBarSingleData, x: Int): Int {
        if (popBarPointData.highlightEnabled) return x
        val count = popBarPointData.floatValues.size
        // A selected index of -1 means the values are aligned to the end of the x axis.
        // Otherwise they start at the given index.
        val offset =
            if (xAxisPointCount < count) 0 else if (popBarPointData.selectedIndex == -1) xAxisPointCount - count else popBarPointData.selectedIndex
        // Example: xAxisPointCount 10, 4 values, selectedIndex 2 gives offset 2, so x = 5 maps to
        // index 3; with xAxisPointCount 3 the offset is 0.
        return x - offset
    }

    private fun readStyledAttributes(attrs: AttributeSet?) {

        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomPopBarChart)
        // getLayoutDimension also accepts match_parent or wrap_content and returns their negative
        // layout constants; without the attribute the DP_80 size is kept.
        popViewHeight = obtainStyledAttributes.getLayoutDimension(
            R.styleable.CustomPopBarChart_barPopViewHeight,
            context.resources.getDimension(R.dimen.DP_80).toInt()
        )
        drawValueAboveBar =
            obtainStyledAttributes.getBoolean(R.styleable.CustomPopBarChart_drawValueAboveBar, false)
        // getString returns null when the attribute is missing, so the title then shows no text.
        description = obtainStyledAttributes.getString(R.styleable.CustomPopBarChart_description)
        obtainStyledAttributes.recycle()
    }


    /**
     * 显示空的占位数据
     */
    private fun showPlaceholderData() {
        // One empty series with 0 slots, so the chart gets a data set with no entries and no y
        // axis labels.
        val data = PopBarData()
        val subData = PopBarData.PopBarSingleData()
        data.singleDataList.add(subData)
        updateBarChartData(data, 0)
    }


    /**
     * Replaces the chart's data with new BarDataSets, one per series in popBarData order;
     * popBarData must be non-null.
     */
    private fun buildBarData() {
        val sets: MutableList<IBarDataSet> = ArrayList()
        //填充数据
        popBarData!!.singleDataList
            .forEach {
                // The series label is what applyPopBarData later uses to find this set again for
                // in-place updates.
                val set = BarDataSet(it.entries, it.label)

                // stackCount 0 goes on the left axis and any other value on the right, while only
                // stackCount 1 turns on the right labels in applyPopBarData.
                if (it.stackCount == 0) {
                    set.axisDependency = YAxis.AxisDependency.LEFT
                } else {
                    set.axisDependency = YAxis.AxisDependency.RIGHT
                }

                // Fills win over colors whenever the series has any.
                if (it.fills.isEmpty()) {
                    set.setColors(it.colors)
                } else {
                    set.g2(it.fills)
                }

                set.q(false)
                set.D(drawValueAboveBar)
                set.S(yAxisTextColor)
                set.v(normalTextSize)
                set.i1 { value, entry, dataSetIndex, viewPortHandler ->
                    formatBarValue(value, entry, dataSetIndex, viewPortHandler)
                }
                set.n1()
                // A series with drawValues false keeps its data set but hides it, and it is also
                // left out of the pop view.
                set.isVisible = it.drawValues
                set.k2(true)
                set.U1(highLightColor)
                set.j2(highLightAlpha)
                set.l2(lineWidth)
                sets.add(set)
            }

        // lineWidth, highLightAlpha and normalTextSize reach the chart only here, so changes to
        // them take effect only when the sets are rebuilt.
        val data = BarData(sets)
        barChart.data = data
    }

    /**
     * 格式化Bar上面显示的数字
     */
    private fun formatBarValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ): String {
        // Truncates toward zero: 7.9 shows "7" and -2.6 shows "-2".
        return value.toInt().toString()
    }

    /**
     * 代码处理新增柱子
     *
     */
    private fun applyPopBarData(popBarData: PopBarData) {
        // Stored even when empty, so an empty list still becomes the data showOnValueSelected
        // reads, though nothing is drawn.
        this.popBarData = popBarData
        if (popBarData.singleDataList.isNotEmpty()) {
            var rightHasDrawValue = false
            var leftHasDrawValue = false
            this.popBarData?.singleDataList?.forEach {
                val entries = ArrayList<BarEntry>()

                // Entries are made from floatValues only while the entries list is empty; once
                // filled they are kept, so reapplying the same object later keeps its old x
                // positions.
                if (it.entries.isEmpty() && it.floatValues.isNotEmpty()) {
                    var index = 0
                    // 柱子个数足够时，从指定下标开始绘制，未指定时与末尾对齐
                    if (!it.highlightEnabled &&
                        xAxisPointCount >= it.floatValues.size
                    ) {
                        // Example: 10 slots and 4 values with selectedIndex -1 start at 6, giving
                        // x 6, 7, 8, 9; selectedIndex 2 gives x 2 to 5; with more values than
                        // slots they start at 0.
                        index = if (it.selectedIndex != -1) it.selectedIndex
                        else xAxisPointCount - it.floatValues.size

                    }


                    it.floatValues.forEach { value ->
                        entries.add(
                            BarEntry(
                                index++.toFloat(),
                                value
                            )
                        )
                    }
                    // The generated entries are written back into the caller's series object.
                    it.entries.clear()
                    it.entries.addAll(entries)
                }

                // A side shows y labels only if a visible series on it has entries.
                if (it.entries.isNotEmpty()) {
                    if (it.stackCount == 1 && it.drawValues) {
                        rightHasDrawValue = true
                    }
                    if (it.stackCount == 0 && it.drawValues) {
                        leftHasDrawValue = true
                    }
                }
            }


            // Both y axes are reset to blank labels first, so a side loses its labels when no
            // series on it draws values anymore.
            val yAxisRight = barChart.axisRight
            yAxisRight.valueFormatter = emptyAxisFormatter
            val yAxisLeft = barChart.axisLeft
            yAxisLeft.valueFormatter = emptyAxisFormatter




            if (rightHasDrawValue) {
                yAxisRight.valueFormatter = rightFormatter
            }
            if (leftHasDrawValue) {
                yAxisLeft.valueFormatter = leftFormatter
            }

            // In-place update only when the chart already holds exactly as many data sets as there
            // are series; otherwise everything is rebuilt.
            if (barChart.data != null && barChart.data.m() > 0 && barChart.data.m() == popBarData.singleDataList.size) {
                popBarData.singleDataList.forEach { data ->
                    if (!TextUtils.isEmpty(data.label)) {
                        val set =
                            barChart.data.getDataSetByLabel(data.label, false)
                        if (set != null && set is BarDataSet) {
                            val barDataSet: BarDataSet = set
                            // Existing sets keep their axis side, line width and highlight alpha;
                            // only entries, visibility, colors or fills, value text color and
                            // highlight color are replaced.
                            barDataSet.R1(data.entries)
                            barDataSet.isVisible = data.drawValues
                            if (data.fills.isEmpty()) {
                                barDataSet.setColors(data.colors)
                            } else {
                                barDataSet.g2(data.fills)
                            }
                            barDataSet.S(yAxisTextColor)
                            barDataSet.U1(highLightColor)
                        } else {
                            // A label that matches no BarDataSet rebuilds all sets, and the
                            // remaining series in this loop then look up the new data.
                            buildBarData()
                        }
                    }
                }
                barChart.data.E()
                // Lets the chart recompute its ranges from the replaced entries before redrawing.
                barChart.notifyDataSetChanged()
            } else {
                buildBarData()
            }
            // Bar width and grouping come only from the first series; a width of 0 or less keeps
            // the chart's current width.
            if (popBarData.singleDataList.size > 0 && popBarData.singleDataList.get(0).barWidth > 0) {
                barChart.barData.V(popBarData.singleDataList.get(0).barWidth)
                // 多组柱子时分组显示
                if (barChart.data.m() > 1 && popBarData.singleDataList
                        .get(0).stackIndex == 1
                ) {
                    // Grouping runs only with more than one data set and when the first series has
                    // stackIndex 1, using its xOffset, yOffset and spacing in that order.
                    barChart.groupBars(
                        popBarData.singleDataList.get(0).xOffset,
                        popBarData.singleDataList.get(0).yOffset,
                        popBarData.singleDataList.get(0).spacing
                    )
                }
            }
            // Redraws only when there was at least one series.
            barChart.invalidate()
        }
    }

    /**
     * 传入时间逻辑
     */
    private fun applyTimeAndPopData(timeData: ArrayList<String>, i: Int, popBarData: PopBarData) {
        // The labels are copied, so the caller's list is not kept by this view.
        this.timeData.clear()
        this.timeData.addAll(timeData)
        // The slot count is set before the data is applied because entry alignment reads
        // xAxisPointCount.
        setXAxisPointCountAndUpdate(i)
        applyPopBarData(popBarData)
    }

    /**
     * 只传入个数逻辑
     */
    private fun applyPopDataAtCount(i: Int, popBarData: PopBarData) {
        //更新x轴
        setXAxisPointCountAndUpdate(i)
        applyPopBarData(popBarData)
    }

    /**
     * x 轴显示 label 处理
     */
    private fun formatXAxisLabel(value: Float, axis: AxisBase?): String {

        // Only two positions get text: the min label at minValueIndex and the max label at
        // xAxisPointCount - 2; every other position returns an empty string.
        var minValueIndex = minXAxisValueIndex
        // When the min index sits within minMaxSpacing of the max position it is moved left by
        // minMaxSpacing, if that stays at 0 or above. Example: 10 slots, min index 6, spacing 3:
        // 10 - 2 - 6 = 2 ≤ 3, so the min label moves to 3.
        if (xAxisPointCount - 2 - minXAxisValueIndex <= minMaxSpacing) {
            if (minXAxisValueIndex - minMaxSpacing >= 0) {
                minValueIndex = minXAxisValueIndex - minMaxSpacing
            }
        }
        // The value plus 0.5 must equal the target exactly, for example 2.5 matches index 3; if
        // both targets are equal the min label wins.
        return when (value + 0.5f) {
            minValueIndex.toFloat() -> {
                minXAxisValue
            } // 左侧坐标值
            xAxisPointCount - 2f -> {
                maxXAxisValue
            } // 右侧坐标值
            else -> {
                ""
            }
        }
    }

    /**
     * Inflates the chart layout and adds it as the single child, so attributes read in the
     * constructor are already in place here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        val viewGroup = LayoutInflater.from(context).inflate(R.layout.custom_pop_bar_chart_layout, null) as RelativeLayout
        barChart = viewGroup.findViewById<TouchProcessBarChartView>(R.id.bar_chart)
        normalChartDataPopView = viewGroup.findViewById<NormalChartDataPopView>(R.id.chart_pop_view)
        // Uses the height from init or the XML attribute; initBarChart sets it again together with
        // the other pop settings.
        normalChartDataPopView.setCustomPopHeight(popViewHeight)
        tvTitle = viewGroup.findViewById(R.id.tv_top_title)
        tvTitle.text = description

        addView(viewGroup)
    }


    /**
     * Reloads four skin colors, overwriting values given through their setters, and pushes them
     * into both y axes, the x axis and every current data set; highLightAlpha is not reloaded.
     */
    fun onThemeChange() {

        yAxisTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        mainLineColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
        highLightColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        xAxisTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)

        // x轴
        barChart.xAxis.run {
            h(xAxisTextColor)
            c0(mainLineColor)
        }
        // 右侧y轴
        barChart.axisRight.run {
            j1(mainLineColor)
            h(yAxisTextColor)
            u0(mainLineColor)
            c0(mainLineColor)
        }
        // 左侧y轴
        barChart.axisLeft.run {
            j1(mainLineColor)
            h(yAxisTextColor)
            u0(mainLineColor)
            c0(mainLineColor)
        }
        // 数据线颜色
        barChart.data.dataSets.forEach { dataSet ->
            dataSet.S(yAxisTextColor)
            // The highlight color is set only on BarDataSet instances.
            if (dataSet is BarDataSet) {
                dataSet.U1(highLightColor)
            }
        }
        barChart.invalidate()
    }

    /**
     * 设置默认单位
     */
    fun setPopViewDataUnit(unit: String) {
        // Applies to rows built after this call, since the unit is added when a bar is selected.
        popViewDataUnit = unit
    }

    fun setDrawYAxisLine(drawAxisLine: Boolean) {
        this.drawYAxisLine = drawAxisLine
    }

    /**
     * Y轴偏移量，正负值都可以用
     */
    fun setYAxisOffsetHeight(w: Float) {
        // Read only in initBarChart; 0 means both y axes use -axisOffset instead.
        this.yAxisOffsetHeight = w
    }

    /**
     * 传入X轴最小值位置显示的文字
     */
    fun setMinXAxisValue(s: String) {
        // Shown at the x position chosen by formatXAxisLabel; the axis text changes on its next
        // redraw.
        this.minXAxisValue = s
    }

    /**
     * 传入X轴最大值位置显示的文字
     */
    fun setMaxXAxisValue(s: String) {
        this.maxXAxisValue = s
    }

    fun setPopViewContentTextColor(i: Int) {
        this.contentTextColor = i
    }

    fun setPopViewTitleTextColor(i: Int) {
        this.titleTextColor = i
    }

    /**
     * 弹出框背景色
     */
    fun setPopViewBackgroundColor(k1: Int) {
        this.popViewBackgroundColor = k1
    }

    /**
     * 最小值x轴的索引
     */
    fun setMinXAxisValueIndex(i: Int) {
        // Reset to 0 by clearPopData.
        minXAxisValueIndex = i
    }

    /**
     * 最大值的下标与计算出来的最小值之间的距数量差
     */
    fun setMinMaxSpacing(i: Int) {
        // Moves the min label left only when it is within this many slots of the max position, as
        // traced in formatXAxisLabel.
        minMaxSpacing = i
    }

    /**
     * 图表上下偏移量
     */
    fun setVerticalExtraOffset(k0: Float) {
        // Read only in initBarChart as the top and bottom extra offsets, so it must be set before
        // that call.
        this.verticalExtraOffset = k0
    }

    /**
     * 图表左右偏移量
     */
    fun setHorizontalExtraOffset(f: Float) {
        horizontalExtraOffset = f
    }

    /**
     * 普通文字大小
     */
    fun setNormalTextSize(textSize: Float) {
        // Used by initBarChart for axis text and by buildBarData for bar values.
        normalTextSize = textSize
    }

    /**
     * Reaches existing bars only when buildBarData rebuilds the sets.
     */
    fun setHighLightAlpha(f: Int) {
        this.highLightAlpha = f
    }

    fun setXAxisTextColor(g: Int) {
        this.xAxisTextColor = g
    }

    fun setHighLightColor(e: Int) {
        this.highLightColor = e
    }

    fun setForceLabels(v: Boolean) {
        this.forceLabels = v
    }

    /**
     * Reaches existing bars only when buildBarData rebuilds the sets.
     */
    fun setLineWidth(m: Float) {
        this.lineWidth = m
    }

    fun setYAxisTextColor(c: Int) {
        this.yAxisTextColor = c
    }

    fun setCustomPopTextSize(size: Float) {
        popTextSize = size
    }

    /**
     * Consulted on every selection; see showOnValueSelected for when its text is used.
     */
    fun setCustomValueSelectedListener(listener: OnCustomLineChartValueSelectListener) {
        valueSelectListener = listener
    }

    fun setPopBeanShape(x: Int) {
        this.popBeanShape = x
    }

    /**
     * 清除所有数据
     */
    fun clearPopData() {
        // The min label index is reset right away; the chart itself is cleared by the two posted
        // main-thread tasks.
        minXAxisValueIndex = 0
        // Clearing goes through the main-thread update with 0 points and an empty series list.
        // The time labels and point count are reset, and the drawn bars are replaced with empty
        // chart data.
        updateBarChartData(PopBarData(), ArrayList<String>(), 0)
        GlobalHandler.runOnMain({
            barChart.data = BarData(ArrayList<IBarDataSet>())
            barChart.invalidate()
        })
    }


    fun getYAxisTextColor(): Int {
        return this.yAxisTextColor
    }


    fun getHighLightAlpha(): Int {
        return this.highLightAlpha
    }

    fun getHighLightColor(): Int {
        return this.highLightColor
    }

    fun setLeftIAxisValueFormatter(formatter: IAxisValueFormatter) {
        leftFormatter = formatter
    }

    fun getLeftIAxisValueFormatter(): IAxisValueFormatter {
        return leftFormatter
    }

    fun setRightIAxisValueFormatter(formatter: IAxisValueFormatter) {
        rightFormatter = formatter
    }

    fun getRightIAxisValueFormatter(): IAxisValueFormatter {
        return rightFormatter
    }

    /**
     * Replaces the listener installed by initBarChart, so gesture end no longer clears the
     * highlight; a call before initBarChart is overwritten by it.
     */
    fun setOnChartGestureListener(listener: OnChartGestureListener) {
        barChart.onChartGestureListener = listener
    }

    fun getVerticalExtraOffset(): Float {
        return this.verticalExtraOffset
    }

    fun getHorizontalExtraOffset(): Float {
        return horizontalExtraOffset
    }

    fun getYAxisOffsetHeight(): Float {
        return this.yAxisOffsetHeight
    }

    fun getForceLabels(): Boolean {
        return this.forceLabels
    }

    fun getLineWidth(): Float {
        return this.lineWidth
    }

    fun getPopBeanShape(): Int {
        return this.popBeanShape
    }

    fun getMinXAxisValue(): String {
        return minXAxisValue
    }

    fun getMaxXAxisValue(): String {
        return maxXAxisValue
    }

    fun getMinXAxisValueIndex(): Int {
        return minXAxisValueIndex
    }

    fun getMinMaxSpacing(): Int {
        return minMaxSpacing
    }

    fun setCustomPopTextMaxWidth(width: Int) {
        popTextMaxWidth = width
    }

    fun setPopViewBorderRadius(radius: Int) {
        popViewBorderRadius = radius
    }

    fun setCustomPopWidth(width: Int) {
        popWidth = width
    }

    /**
     * Applies to the x axis at once and needs the chart to be inflated.
     */
    fun setXAxisMinMaxMum(min: Float, max: Float) {
        val xAxis = barChart.xAxis
        xAxis.k0(min)
        xAxis.h0(max)
    }

    fun setRightYAxisMinMaxValue(min: Float, max: Float) {
        val yRight = barChart.axisRight
        yRight.h0(max)
        yRight.k0(min)
    }


    /**
     * initBarChart sets both y axes to 0 labels, so this call only lasts if it comes after
     * initBarChart.
     */
    fun setYAxisLabelCount(count: Int) {
        barChart.axisLeft.setLabelCount(count, true)
        barChart.axisRight.setLabelCount(count, true)
    }


    /**
     * x and y are touch coordinates; passing true makes the chart call its selection listener,
     * which leads to showOnValueSelected and the pop view.
     */
    fun highlightValue(x: Float, y: Float) {
        val highlight = barChart.getHighlightByTouchPoint(x, y)
        // Re-highlighting the same point is skipped, which avoids repeated selection callbacks
        // while the finger stays on one bar. lastHighlight is reset when the highlight is hidden,
        // so returning to the last point after hideHighlightValue shows it again.
        if (highlight != null && !highlight.equalTo(lastHighlight)) {
            lastHighlight = highlight
            barChart.highlightValue(highlight, true)
        }
    }

    /**
     * Same clearing as the gesture-end handler, for callers that drive the highlight themselves.
     */
    fun hideHighlightValue() {
        barChart.highlightValues(null)
        lastHighlight = null
        normalChartDataPopView.updatePosition(0f, null)
    }


    /**
     * 初始化所有关于图表的属性
     */
    fun initBarChart() {
        // Reads all configured fields once, so setters for offsets, text sizes, colors, axis lines
        // and pop view settings must be called before this.
        barChart.run {
            setDrawValueAboveBar(drawValueAboveBar)
            setDrawBarShadow(false)
            setDrawBorders(false)
            setTouchEnabled(true)

            //放大开关
            setScaleEnabled(false)
            setPinchZoom(false)
            // With minOffset 0, only the horizontal and vertical extra offsets and the bottom
            // extra set below add space around the chart.
            minOffset = 0f
            setExtraOffsets(
                horizontalExtraOffset,
                verticalExtraOffset,
                horizontalExtraOffset,
                verticalExtraOffset
            )
            // Chart selections come back to this view through onValueSelected.
            setOnChartValueSelectedListener(this@CustomPopBarChart)

            // Replaces any gesture listener set earlier through setOnChartGestureListener.
            onChartGestureListener = chartGestureListener
            setLongClickCallBack(true)
            //隐藏图例
            getLegend().g(false)
            getDescription().g(false)

            // 给bottom的向上偏移量留出位置
            extraBottomOffset = 10f
            setScaleMinima(1f, 1f)

            // x轴属性设置
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                i(normalTextSize)
                h(xAxisTextColor)
                // Uses the slot count from before any data update; setXAxisPointCountAndUpdate
                // sets it again for each update.
                f0(xAxisPointCount)
                setLabelCount(xAxisPointCount, forceLabels)
                r0(true)
                n0(false)
                r0(true)
                // Axis labels go through formatXAxisLabel, which shows only the min and max texts.
                valueFormatter = xAxisFormatter
                c0(mainLineColor)
                e0(1f)
                K0(true)
            }

            // 右侧y轴属性设置
            axisRight.run {
                f1(axisOffset * 2)
                e1(axisOffset * 2)
                s0(1f)
                Y0(true)
                j1(mainLineColor)
                h(yAxisTextColor)
                i(normalTextSize)
                n0(true)
                u0(mainLineColor)
                w0(1f)
                setLabelCount(0, true)
                m0(drawYAxisLine)
                c0(mainLineColor)
                e0(1f)
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                // A nonzero yAxisOffsetHeight replaces the default of -axisOffset; the left axis
                // below follows the same rule.
                if (yAxisOffsetHeight != 0f) {
                    l(yAxisOffsetHeight)
                } else {
                    l(-axisOffset)
                }
                W0(true)
            }


            // 左侧y轴属性设置
            axisLeft.run {
                f1(axisOffset * 2)
                e1(axisOffset * 2)
                s0(1f)
                Y0(true)
                j1(mainLineColor)
                h(yAxisTextColor)
                i(normalTextSize)
                n0(true)
                u0(mainLineColor)
                w0(1f)
                setLabelCount(0, true)
                m0(drawYAxisLine)
                c0(mainLineColor)
                e0(1f)
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                if (yAxisOffsetHeight != 0f) {
                    l(yAxisOffsetHeight)
                } else {
                    l(-axisOffset)
                }
                W0(true)

                // 用于显示Y轴的数值样式
                valueFormatter = emptyAxisFormatter
            }

            // Pop view settings are taken from the fields at this moment; later setter calls do
            // not reach the pop view.
            normalChartDataPopView.run {
                setCustomPopWidth(popWidth)
                setCustomPopHeight(popViewHeight)
                setTextSize(popTextSize)
                setTextMaxWidth(popTextMaxWidth)
                setPopViewBackGroundColor(popViewBackgroundColor)
                setTitleTextColor(titleTextColor)
                setContentTextColor(contentTextColor)
                setPopViewBorderRadius(popViewBorderRadius)
                initPopView()
            }
        }
        // Posts one empty series with 0 slots, so the chart has data before the first real update
        // arrives.
        showPlaceholderData()
    }


    /**
     * 更新Bar数据集
     */
    fun updateBarChartData(
        popBarData: PopBarData,
        timeData: ArrayList<String>,
        barCount: Int
    ) {
        // The data is applied later on the main thread, so popBarData should not change until the
        // task runs.
        GlobalHandler.runOnMain({
            applyTimeAndPopData(
                timeData,
                barCount,
                popBarData
            )
        })
    }

    /**
     * 更新Bar数据集(需要指定柱子个数)
     */
    fun updateBarChartData(
        popBarData: PopBarData,
        barCount: Int
    ) {
        // Same as the overload above, except the time labels are left as they were.
        GlobalHandler.runOnMain({
            applyPopDataAtCount(barCount, popBarData)
        })
    }

    /**
     * 设置X轴点的个数并更新X轴
     */
    private fun setXAxisPointCountAndUpdate(count: Int) {
        // Sets the axis and the label count to the same count; entries and labels derive their
        // positions from this value.
        this.xAxisPointCount = count
        barChart.xAxis.run {
            f0(xAxisPointCount)
            setLabelCount(xAxisPointCount, forceLabels)
        }

    }


    override fun onNothingSelected() {
    }

    /**
     * Called by the chart for a selection and by highlightValue with callListener true.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        showOnValueSelected(e, h)
    }


    /**
     * 数据选中后，悬浮框处理
     */
    fun showOnValueSelected(e: Entry?, h: Highlight?) {

        // A null entry or highlight leaves the pop view as it is.
        if (e != null && h != null) {


            val dataBean = ChartDataPopBean()
            // The entry x is truncated to an int; outside the time labels the title is left at its
            // default.
            if (e.x.toInt() < timeData.size) {
                dataBean.title = timeData[e.x.toInt()]
            }

            //这里加入数据，弹出框
            if (popBarData != null && popBarData!!.singleDataList.size > 0) {
                val list = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
                var index = 0
                // Rows follow the series order and include only series with drawValues true.
                for (popBarPointData in popBarData!!.singleDataList) {
                    /*单次显示*/
                    if (popBarPointData.drawValues) {
                        // The row and the listener use the same slot index, so their values match
                        // up.
                        var subBean = buildSubChartBean(popBarPointData, e.x.toInt())
                        val valueIndex = valueIndexAt(popBarPointData, e.x.toInt())
                        // A listener's text replaces the formatted value. It reads the value at
                        // x with the same alignment offset used in buildSubChartBean.
                        valueSelectListener?.let {
                            if (valueIndex in popBarPointData.floatValues.indices) {
                                subBean.value = (
                                    it.getSelectedValue(
                                        e.x.toInt(),
                                        popBarPointData.label,
                                        popBarPointData.floatValues[valueIndex]
                                    )
                                )
                            }
                        }

                        // The shape is set after the listener, so a listener does not change it.
                        subBean.shape = popBeanShape
                        list.add(subBean)

                    }
                    index++
                }
                // The pop view gets h.i() plus one as its position.
                val barLeftBottomY = h.i() + 1
                // When no series draws values, the pop view is not updated and keeps its previous
                // state.
                if (list.isNotEmpty()) {
                    dataBean.beanList.addAll(list)
                    normalChartDataPopView.updatePosition(barLeftBottomY, dataBean)

                }
            }
        }
    }


}
