/*
 * Wraps a line chart in a RelativeLayout with a pop-up value view and header text views, and shows
 * the value of every line at a selected X index in that pop-up. Callers set styling fields first,
 * then call initLineChart, which configures the axes, copies the pop settings into
 * NormalChartDataPopView and loads a disabled placeholder line. Data arrives through
 * updateLineData or updateSingleLineData, which post to GlobalHandler and then run in a fixed
 * order: store the time labels, set the X point count, turn each line's floatValues into entries,
 * and either refresh matching data sets in place or rebuild all of them with setChartData. When
 * the chart reports a selection, onValueSelected builds a ChartDataPopBean from timeData and
 * popLineData and hands it to the pop view; when a gesture ends, the highlight and pop are
 * cleared. Every method that touches the lateinit views needs onFinishInflate to have run first.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.FontManager

/**
 * 折线图，选中某个X轴下标时通过弹窗显示各条线对应的值
 */
class CustomPopLineChart : RelativeLayout, OnChartValueSelectedListener {
    /**
     * Number of decimal places in left-axis labels, placed into a "%.Nf" pattern by
     * formatLeftAxisValue and set by setYAxisDecimalNumber.
     */
    private var leftDecimalNumber = 0
    private var rightDecimalNumber = 0
    /**
     * Passed to the pop view in initLineChart; the companion defines POP_STYLE_WITHE as 0 and
     * POP_STYLE_BLACK as 1.
     */
    private var popStyle = 0
    /**
     * These colors stay null unless their setters run, and initLineChart passes them to the pop
     * view as they are, null included.
     */
    private var titleTextColor: Int? = null
    private var nameTextColor: Int? = null
    private var contentTextColor: Int? = null
    /**
     * Assigned in onFinishInflate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lineChart: TouchProcessLineChartView
    lateinit var normalChartDataPopView: NormalChartDataPopView
    private lateinit var tvTopTitleLeft: TextView
    private lateinit var tvUnit: TextView
    private lateinit var tvTopTitleRight: TextView
    private lateinit var tvUpdateTime: TextView
    private lateinit var rlUpdateTime: RelativeLayout

    /**
     * The skin colors are read once at construction and read again in onThemeChange, which pushes
     * them back onto the axes and data sets.
     */
    var xAxisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)

    var yAxisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)

    private var hoverColor = SkinManager.getInstance().getColor(R.color.color_Hover)

    private var gridLineColor = SkinManager.getInstance().getColor(R.color.color_Grey6)

    /**
     * The same width is handed to every data set that setChartData builds.
     */
    private val lineWidth = 1.5f
    private var customPopWidth = 0
    /**
     * -1 is a marker that the init block replaces with DP_80; the popViewHeight attribute can then
     * override it.
     */
    private var customPopHeight = -1

    /**
     * Holds the last touch highlight, so that highlightValue can skip a touch that gives the same
     * result again.
     */
    private var lastHighlight: Highlight? = null
    /**
     * selectedIndex and selectedCursorX remember the last shown pop so refreshSelectedValue can
     * redraw it after new data; -1 means nothing has been shown yet.
     */
    private var selectedIndex = -1
    private var selectedCursorX = -1f

    /**
     * 未设置自定义监听时，弹窗数值后追加的单位
     */
    private var popViewDataUnit = ""

    /**
     * The formatters capture this view, and the companion functions read its private fields each
     * time a label is drawn, so changes to the units, decimals or percent flag show up on the next
     * redraw.
     */
    private val xAxisValueFormatter = IAxisValueFormatter { value, axis -> formatXAxisLabel(this, value, axis) }
    private var emptyValueFormatter = IAxisValueFormatter { value, axis -> emptyAxisLabel(value, axis) }
    private var defaultLeftFormatter = IAxisValueFormatter { value, axis -> formatLeftAxisValue(this, value, axis) }
    private var defaultRightFormatter = IAxisValueFormatter { value, axis -> formatRightAxisValue(this, value, axis) }
    /**
     * The public left and right formatters start as the defaults; updateLineData installs them
     * only on a side that at least one non-empty line uses, and otherwise leaves
     * emptyValueFormatter on that side.
     */
    var leftIAxisValueFormatter: IAxisValueFormatter = defaultLeftFormatter
    var rightIAxisValueFormatter: IAxisValueFormatter = defaultRightFormatter
    /**
     * Shown only at X index 0, at xAxisPointCount / 2 and at xAxisPointCount - 1 by
     * formatXAxisLabel; every other X position gets an empty label.
     */
    private var minXAxisValue = ""
    private var maxXAxisValue = ""
    private var midXAxisValue = ""
    private var yAxisLeftValueUnit: String? = ""
    private var yAxisRightValueUnit: String? = ""
    private var yAxisValuePercentShow = false
    /**
     * Read only by initLineChart; setYAxisLabelCount changes both axes directly instead.
     */
    private var yAxisLabelCount = 5
    /**
     * initLineChart shifts the chart down by this amount and reserves twice it above the plot and
     * once below it.
     */
    var offsetHeight = resources.getDimension(R.dimen.DP_5)
    private var defaultTextSize = resources.getDimension(R.dimen.DP_10)
    private var axisTextSize = 10f
    private var axisLineWidth = 1f

    /**
     * Y轴文本的纵向偏移
     */
    var yAxisOffsetHeight = 8f

    /**
     * Drives the X axis range, the centre limit line, the X label positions, and the offset that
     * right-aligns lines with fewer values than the axis has points.
     */
    private var xAxisPointCount: Int = 0

    /**
     * Indexed by X position to give the pop title; an index outside the list leaves the title
     * unset.
     */
    private var timeData = ArrayList<String>()
    private var popLineData: PopLineData? = null

    /**
     * 自定义选中值的显示内容
     */
    private var customValueSelectListener: OnCustomLineChartValueSelectListener? = null
    /**
     * Used for both the left and the right extra offset in initLineChart and read only there.
     */
    var horizontalExtraOffset = 0f

    private var drawYAxisLine = true
    /**
     * Skin color at 0.95 alpha, applied to the pop view only in initLineChart.
     */
    private var popViewBackgroundColor = SkinManager.getInstance().getColorWithAlpha(
        R.color.common_323232_FFFFFF, 0.95f)

    /**
     * These pop sizes, like the other pop settings, reach the pop view only in initLineChart, so
     * later changes need another initLineChart call.
     */
    var popViewMaxWidth = resources.getDimension(R.dimen.DP_65).toInt()
    private var popViewBorderRadius = resources.getDimensionPixelOffset(R.dimen.DP_4)
    private var popTextSize = resources.getDimension(R.dimen.DP_10)

    /**
     * Initializer blocks run after the super call and before any secondary constructor body, so
     * customPopHeight is still -1 here and always becomes DP_80; initAttributes can then override
     * it.
     */
    init {
        if (customPopHeight == -1) {
            customPopHeight = resources.getDimension(R.dimen.DP_80).toInt()
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }


    /**
     * No attributes are read here, so the pop height stays at the DP_80 default.
     */
    constructor (context: Context?) : super(context)

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }


    /**
     * Loads one disabled placeholder point through the posted update, using the current timeData
     * and a point count of 0, so the chart holds data before real lines arrive.
     */
    fun initEmptyData() {
        val tempPopLineData = PopLineData()
        val singleLineData = PopLineData.PopLinePointData()
        singleLineData.enabled = false
        tempPopLineData.points.add(singleLineData)
        updateLineData(tempPopLineData, timeData, 0)
    }

    /**
     * getLayoutDimension accepts a dimension or the match_parent or wrap_content enum values and
     * falls back to DP_80 when the attribute is missing.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPopLineChart)
        customPopHeight = typeArray.getLayoutDimension(
            R.styleable.CustomPopLineChart_popViewHeight,
            context.resources.getDimension(R.dimen.DP_80).toInt()
        )
        // The TypedArray must be recycled once its values have been read.
        typeArray.recycle()
    }

    /**
     * Rebuilds every data set from popLineData, which must be non-null, and replaces the chart
     * data with them. A point is kept if it is enabled or if its subtitle equals LABEL_SPACE_LINE;
     * any other disabled point has no data set at all.
     */
    private fun setChartData() {
        val lineDataSets = ArrayList<ILineDataSet>()
        for (singleLineData in popLineData!!.points) {
            if (LABEL_SPACE_LINE == singleLineData.subtitle || singleLineData.enabled) {
                val lineDataSet = LineDataSet(singleLineData.entries, singleLineData.subtitle)
                // fillAlpha 0 puts the line on the LEFT axis and any other value puts it on the
                // RIGHT axis; updateLineData uses the same test when it checks existing data sets.
                if (singleLineData.fillAlpha == 0) {
                    lineDataSet.g(YAxis.AxisDependency.LEFT)
                } else {
                    lineDataSet.g(YAxis.AxisDependency.RIGHT)
                }
                // pointIndex is also the color key used by applyDataSetColor and by the pop bean's
                // resetColors, which keeps a line and its pop row paired.
                lineDataSet.z1(singleLineData.pointIndex)
                lineDataSet.also {
                    applyPointStyle(singleLineData, it)
                    it.h2(singleLineData.scale)
                    // hitRadius and touchRadius are passed only for points with drawValues set.
                    if (singleLineData.drawValues) {
                        it.k2(singleLineData.hitRadius, singleLineData.touchRadius, 0f)
                    }
                    it.D(false)
                    it.A2(singleLineData.visible)
                    it.w2(singleLineData.barHeight)
                    applyDataSetColor(singleLineData, it)
                    it.z2(false)
                    it.U1(gridLineColor)
                    it.c2(lineWidth)
                    it.a2(false)
                    it.b2(true)
                    // This is false only for a disabled LABEL_SPACE_LINE point, which stays in the
                    // data but is hidden.
                    it.setVisible(singleLineData.enabled)
                    // lineMode and cubicIntensity are applied only here, so data sets that are
                    // refreshed in place keep their old values until the next rebuild.
                    it.E2(lineMode)
                    it.y2(cubicIntensity)
                }
                lineDataSets.add(lineDataSet)
            }
        }
        val data = LineData(lineDataSets)
        // Replacing the LineData discards every earlier data set, along with any setting that was
        // changed on it directly.
        lineChart.setData(data)
    }


    /**
     * 根据属性设置点的颜色
     */
    private fun applyDataSetColor(singleLineData: PopLineData.PopLinePointData, lineDataSet: LineDataSet) {
        // A circleColors list takes precedence; without one the single pointIndex value is used
        // instead.
        if (singleLineData.circleColors != null) {
            lineDataSet.r2(singleLineData.circleColors)
        } else {
            lineDataSet.q2(singleLineData.pointIndex)
        }
    }

    /**
     * 应用点样式
     */
    private fun applyPointStyle(singleLineData: PopLineData.PopLinePointData, lineDataSet: LineDataSet) {
        // A lineWidth of 0 and a null icon each mean the point keeps its default style.
        if (singleLineData.lineWidth != 0) {
            lineDataSet.e1(true)
            lineDataSet.f2(singleLineData.lineWidth)
        }
        if (singleLineData.icon != null) {
            lineDataSet.e1(true)
            lineDataSet.g2(singleLineData.icon)
        }
    }

    /**
     * 是否绘制X轴中间线
     */
    var isNeedCenterLine = true
    /**
     * Builds a limit line at pointCount in hoverColor. xAxis.Y() runs on every call, and the line
     * is added only while isNeedCenterLine is true. Callers pass xAxisPointCount / 2, which is
     * integer division: 241 points give index 120.
     */
    private fun addCenterLimitLine(pointCount: Int, xAxis: XAxis) {
        val limitLine = LimitLine(pointCount.toFloat())
        limitLine.y(hoverColor)
        limitLine.z(1f)
        xAxis.Y()
        if (isNeedCenterLine) {
            xAxis.m(limitLine)
        }
    }


    private var chartGestureListener: OnChartGestureListener = object : OnChartGestureListener {
        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}
        override fun onChartDoubleTapped(me: MotionEvent?) {}
        override fun onChartSingleTapped(me: MotionEvent?) {}
        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
        override fun onChartLongPressed(me: MotionEvent?) {}
        // When a gesture ends, the highlight is cleared, lastHighlight is forgotten and the pop
        // gets a null bean. A listener passed to setOnChartGestureListener replaces this object
        // and ends this clearing.
        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            lineChart.highlightValues(null)
            lastHighlight = null
            normalChartDataPopView.updatePosition(0f, null)
        }
    }

    /**
     * Walks the data sets in order and highlights the entry at pointIndex in the first set whose
     * p1() is greater than pointIndex. The entry is converted by that set's transformer into the
     * pixel coordinates stored in the Highlight.
     */
    fun showHighlightValue(pointIndex: Int) {
        val lineData = lineChart.lineData
        if (lineData != null) {
            val dataSets = lineData.q()
            if (dataSets != null) {
                for ((dataSetIndex, iLineDataSet) in dataSets.withIndex()) {
                    val set = iLineDataSet as ILineDataSet
                    if (set.p1() > pointIndex) {
                        val entry = set.o(pointIndex)
                        val pos = lineChart.getTransformer(set.I0()).f(entry.i(), entry.c())
                        val highlight = Highlight(
                                entry.i(),
                                entry.c(),
                                pos.d.toFloat(),
                                pos.e.toFloat(),
                                dataSetIndex,
                                set.I0()
                        )
                        // Passing true tells the chart to notify its value-selected listener,
                        // which by default is this view, so the pop opens as if the user had
                        // touched the point.
                        lineChart.highlightValue(highlight, true)
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns null when entry is null or the chart has no line data; otherwise the lookup runs
     * only against the first data set.
     */
    fun getEntryIndex(entry: Entry?): Int? {
        if (entry == null) {
            return null
        }
        val lineData = lineChart.lineData
        if (lineData != null) {
            val dataSets = lineData.q()
            if (dataSets != null) {
                for (dataSet in dataSets) {
                    return (dataSet as ILineDataSet).h(entry)
                }
                return null
            }
        }
        return null
    }

    /**
     * Does the same as the end-of-gesture handler, for callers that want to dismiss the selection
     * in code.
     */
    fun hideHighlightValue() {
        lineChart.highlightValues(null)
        lastHighlight = null
        normalChartDataPopView.updatePosition(0f, null)
    }

    /**
     * Read only by setChartData, so a new mode shows after the next full rebuild.
     */
    private var lineMode =  LineDataSet.Mode.CUBIC_BEZIER

    fun setLineMode(lineMode: LineDataSet.Mode) {
        this.lineMode = lineMode
    }

    /**
     * The work is posted to GlobalHandler, and the timeData list is read when the runnable runs,
     * so changes made to it before then are picked up.
     */
    fun updateSingleLineData(singleLineData: PopLineData.PopLinePointData, timeData: ArrayList<String>, pointCount: Int) {
        GlobalHandler.post(Runnable { updateSingleLineAndTime(timeData, this@CustomPopLineChart, pointCount, singleLineData) })
    }

    /**
     * 设置选区
     */
    fun highlightValue(x: Float, y: Float) {
        // The highlight is applied and remembered only when h.a(lastHighlight) is false, so
        // repeated moves that resolve to the same highlight do not reselect it.
        val h = lineChart.getHighlightByTouchPoint(x, y)
        if (h != null && !h.a(lastHighlight)) {
            lastHighlight = h
            lineChart.highlightValue(h, true)
        }
    }

    /**
     * This unit goes to the pop view itself; popViewDataUnit is added only by this class's own
     * "%.2f" formatting.
     */
    fun setPopValueUnit(unit: String) {
        normalChartDataPopView.setValueUnit(unit)
    }

    fun setPopValueColorChange(flag: Boolean) {
        normalChartDataPopView.setValueColorChange(flag)
    }

    fun setPopViewDataUnit(unit: String) {
        this.popViewDataUnit = unit
    }


    /**
     * Call this after inflation and after the styling setters, because it copies the current field
     * values into the chart and the pop view once. It ends with initEmptyData, which posts a
     * placeholder update.
     */
    fun initLineChart() {
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.description.g(false)
        lineChart.setTouchEnabled(true)
        lineChart.isClickable = false
        lineChart.setDrawBorders(false)
        lineChart.legend.g(false)
        lineChart.offsetTopAndBottom(offsetHeight.toInt())
        lineChart.setMinOffset(0f)

        // With the DP_5 default, this reserves 10dp above the plot and 5dp below it, plus
        // horizontalExtraOffset on each side.
        lineChart.setExtraOffsets(horizontalExtraOffset, 2 * offsetHeight, horizontalExtraOffset, offsetHeight)
        // This view registers itself as the value-selected listener; a listener passed to
        // setOnChartValueSelectedListener replaces it, and the built-in pop then stops updating.
        lineChart.setOnChartValueSelectedListener(this)
        lineChart.setOnChartGestureListener(chartGestureListener)
        lineChart.setLongClickCallBack(true)
        lineChart.setHighLighterByXAxis(true)
        lineChart.setLastDrawLines(true)
        lineChart.xAxis.apply {
            i(axisTextSize)
            h(xAxisTextColor)
            j(FontManager.getInstance().getRegularTypeface(context))
            n0(false)
            w0(0.5f)
            O0(XAxis.XAxisPosition.BOTTOM)
            // The X axis is set from xAxisPointCount as it stands now, which is 0 unless
            // setXAxisPointCount ran earlier; the posted data update resets it with the real
            // count.
            f0(xAxisPointCount.toFloat())
            g0(xAxisPointCount.toFloat() - 1)
            y0(xAxisPointCount, true)
            s0(1f)
            r0(true)
            B0(xAxisValueFormatter)
            c0(hoverColor)
            e0(0.5f)
            k0(0f)
            K0(true)
        }
        lineChart.xAxis.apply {
            addCenterLimitLine(xAxisPointCount / 2, this)
        }
        lineChart.getAxisLeft()!!.apply {
            h(yAxisTextColor)
            i(axisTextSize)
            j(FontManager.getInstance().getRegularTypeface(context))
            n0(true)
            u0(hoverColor)
            w0(0.5f)
            y0(yAxisLabelCount, true)
            Y0(false)
            f1(10f)
            e1(10f)
            l(-yAxisOffsetHeight)
            c0(hoverColor)
            e0(0.5f)
            m0(drawYAxisLine)
            d1(YAxis.YAxisLabelPosition.INSIDE_CHART)
            // The left axis starts with its value formatter and the right axis with the empty one.
            // updateLineData switches each side depending on which axis the lines use.
            B0(leftIAxisValueFormatter)
        }
        lineChart.getAxisRight()!!.apply {
            h(yAxisTextColor)
            i(axisTextSize)
            j(FontManager.getInstance().getRegularTypeface(context))
            n0(true)
            u0(hoverColor)
            w0(0.5f)
            y0(yAxisLabelCount, true)
            Y0(false)
            f1(10f)
            e1(10f)
            l(-yAxisOffsetHeight)
            c0(hoverColor)
            e0(0.5f)
            m0(drawYAxisLine)
            d1(YAxis.YAxisLabelPosition.INSIDE_CHART)
            B0(emptyValueFormatter)
        }
        // The pop settings are copied once; later setter calls do not reach the pop view until
        // initLineChart runs again.
        normalChartDataPopView.setCustomPopWidth(customPopWidth)
        normalChartDataPopView.setCustomPopHeight(customPopHeight)
        normalChartDataPopView.setTextSize(popTextSize)
        normalChartDataPopView.setTextMaxWidth(popViewMaxWidth)
        normalChartDataPopView.setPopViewBackGroundColor(popViewBackgroundColor)
        normalChartDataPopView.setTitleTextColor(titleTextColor)
        normalChartDataPopView.setNameTextColor(nameTextColor)
        normalChartDataPopView.setPopStyle(popStyle)
        normalChartDataPopView.setContentTextColor(contentTextColor)
        normalChartDataPopView.setPopViewBorderRadius(popViewBorderRadius)
        normalChartDataPopView.initPopView()
        initEmptyData()
    }

    /**
     * Uses the same lookup as showHighlightValue, but highlightValues does not notify the
     * selection listener, so only the highlight is drawn and the pop is left as it was.
     */
    fun showHighlightLine(pointIndex: Int) {
        val lineData = lineChart.lineData
        if (lineData != null) {
            val dataSets = lineData.q()
            if (dataSets != null) {
                for ((dataSetIndex, iLineDataSet) in dataSets.withIndex()) {
                    val set = iLineDataSet as ILineDataSet
                    if (set.p1() > pointIndex) {
                        val entry = set.o(pointIndex)
                        val pos = lineChart.getTransformer(set.I0()).f(entry.i(), entry.c())
                        val highlight = Highlight(
                                entry.i(),
                                entry.c(),
                                pos.d.toFloat(),
                                pos.e.toFloat(),
                                dataSetIndex,
                                set.I0()
                        )
                        lineChart.highlightValues(arrayOf(highlight))
                        break
                    }
                }
            }
        }
    }

    fun updateUnitAndTime(unit: String, updateTime: String) {
        tvUnit.text = unit
        tvUpdateTime.text = updateTime
    }

    fun updateTime(time: String) {
        tvUpdateTime.text = time
    }

    /**
     * Shows or hides the whole update-time row, while setUpdateTimeVisible toggles only its title
     * and value text.
     */
    fun setUnitAndTimeVisible(isShow: Boolean) {
        if (isShow) {
            rlUpdateTime.visibility = View.VISIBLE
        } else {
            rlUpdateTime.visibility = View.GONE
        }
    }

    fun setUpdateTimeVisible(isShow: Boolean) {
        if (isShow) {
            tvTopTitleRight.visibility = View.VISIBLE
            tvUpdateTime.visibility = View.VISIBLE
        } else {
            tvTopTitleRight.visibility = View.GONE
            tvUpdateTime.visibility = View.GONE
        }
    }

    /**
     * setXAxisPointCountAndUpdate passes 0 and count - 1 to these same two calls, so the next
     * posted data update overrides these values.
     */
    fun setXAxisMinMaxMum(min: Float, max: Float) {
        val xAxis = lineChart.xAxis
        xAxis!!.k0(min)
        xAxis.h0(max)
    }

    fun setUnit(unit: String) {
        tvUnit.text = unit
    }

    /**
     * Installs new data synchronously. Both Y formatters are cleared first and restored only for a
     * side that has a non-empty line: fillAlpha 1 for the right side, fillAlpha 0 for the left. An
     * empty point list leaves the chart untouched.
     */
    fun updateLineData(tempPopLineData: PopLineData) {
        popLineData = tempPopLineData
        if (popLineData == null) {
            return
        }
        if (popLineData!!.points.size > 0) {
            //全部先清除
            lineChart.getAxisRight()!!.B0(emptyValueFormatter)
            lineChart.getAxisLeft()!!.B0(emptyValueFormatter)
            var isFillValueRight = false
            var isFillValueLeft = false
            for (singleLineData in popLineData!!.points) {
                val entries = ArrayList<Entry>()
                //X轴起始下标，未指定时右对齐到X轴末尾
                var yIndex = 0

                // Conversion happens only while entries are empty. After that the entries stay on
                // the point, so later calls reuse them even if floatValues has changed.
                if (singleLineData.entries.isEmpty() && singleLineData.floatValues.isNotEmpty()) {
                    // A non-selectable line that fits on the axis starts at its selectedIndex, or
                    // is right-aligned when selectedIndex is -1. For example, 10 axis points and 4
                    // values give a start of 6 and entries at x 6 to 9. A selectable line always
                    // starts at 0.
                    if (!singleLineData.selectable && xAxisPointCount >= singleLineData.floatValues.size) {
                        yIndex = if (singleLineData.selectedIndex != -1) singleLineData.selectedIndex else xAxisPointCount - singleLineData.floatValues.size
                    }
                    for (yValue in singleLineData.floatValues) {
                        // A NaN value adds no entry but still advances the index, which leaves a
                        // gap in the line.
                        if (!yValue.isNaN()) {
                            entries.add(Entry(yIndex.toFloat(), yValue))
                        }
                        yIndex++
                    }
                    singleLineData.entries.clear()
                    singleLineData.entries.addAll(entries)
                }
                if (singleLineData.entries.isNotEmpty()) {
                    if (singleLineData.fillAlpha == 1) {
                        isFillValueRight = true
                    }
                    if (singleLineData.fillAlpha == 0) {
                        isFillValueLeft = true
                    }
                }
            }
            if (isFillValueRight) {
                lineChart.getAxisRight()!!.B0(rightIAxisValueFormatter)
            }
            if (isFillValueLeft) {
                lineChart.getAxisLeft()!!.B0(leftIAxisValueFormatter)
            }
            // Refreshes in place only when the chart's data set count equals the point count.
            // setChartData leaves out disabled points, so, for example, 3 points with one disabled
            // give 2 data sets, and every update then takes the rebuild branch.
            if (lineChart.data != null && lineChart.data.m() > 0) {
                val count = lineChart.data.m()
                if (count == popLineData!!.points.size) {
                    for (singleLineData in popLineData!!.points) {
                        val subtitle = singleLineData.subtitle
                        if (!TextUtils.isEmpty(subtitle)) {
                            // Each point is matched by subtitle through l(subtitle, false); points
                            // with an empty subtitle are skipped, and a match that is not a
                            // LineDataSet causes a full rebuild.
                            val iLineDataSet = (lineChart.data as LineData).l(subtitle, false)
                            if (iLineDataSet is LineDataSet) {
                                iLineDataSet.R1(singleLineData.entries)
                                iLineDataSet.setVisible(singleLineData.enabled)
                                iLineDataSet.A2(singleLineData.visible)
                                iLineDataSet.w2(singleLineData.barHeight)
                                val axisDependency =
                                    if (singleLineData.fillAlpha == 0) YAxis.AxisDependency.LEFT else YAxis.AxisDependency.RIGHT
                                if (axisDependency != iLineDataSet.I0()) {
                                    iLineDataSet.g(axisDependency)
                                }
                                // A point with circleColors rebuilds all data sets; later points
                                // in the loop are then looked up in the new data.
                                if (singleLineData.circleColors != null) {
                                    setChartData()
                                } else {
                                    iLineDataSet.q2(singleLineData.pointIndex)
                                }
                                iLineDataSet.z1(singleLineData.pointIndex)
                                applyPointStyle(singleLineData, iLineDataSet)
                                iLineDataSet.U1(gridLineColor)
                            } else {
                                setChartData()
                            }
                        }
                    }
                    // After the in-place edits, the data and then the chart are told that the data
                    // changed, so that they recalculate before the redraw.
                    lineChart.data.E()
                    lineChart.notifyDataSetChanged()
                } else {
                    setChartData()
                }
            } else {
                setChartData()
            }
            lineChart.invalidate()
            // Redraws the pop if it is open and the selected index is the last X position of a
            // line.
            refreshSelectedValue()
        }
    }

    /**
     * 替换或追加一条线后刷新图表
     */
    private fun updateSingleLine(singleLineData: PopLineData.PopLinePointData) {
        val axisRight = lineChart.getAxisRight()
        axisRight!!.B0(emptyValueFormatter)
        val axisLeft = lineChart.getAxisLeft()
        axisLeft!!.B0(emptyValueFormatter)
        var replaceIndex = -1
        for ((index, pointData) in popLineData!!.points.withIndex()) {
            if (pointData.subtitle == singleLineData.subtitle) {
                replaceIndex = index
            }
        }
        if (replaceIndex >= 0) {
            popLineData!!.points.removeAt(replaceIndex)
            popLineData!!.points.add(replaceIndex, singleLineData)
        } else {
            popLineData!!.points.add(singleLineData)
        }
        var isFillValueRight = false
        var isFillValueLeft = false
        for (pointData in popLineData!!.points) {
            val entries = ArrayList<Entry>()
            if (pointData.entries.isEmpty() && pointData.floatValues.isNotEmpty()) {
                //X轴起始下标，未指定时右对齐到X轴末尾
                var xIndex = 0
                if (!pointData.selectable && xAxisPointCount >= pointData.floatValues.size) {
                    xIndex = if (pointData.selectedIndex != -1) pointData.selectedIndex else xAxisPointCount - pointData.floatValues.size
                }
                for (yValue in pointData.floatValues) {
                    if (!yValue.isNaN()) {
                        entries.add(Entry(xIndex.toFloat(), yValue))
                    }
                    xIndex++
                }
                pointData.entries.clear()
                pointData.entries.addAll(entries)
            }
            if (pointData.entries.isNotEmpty()) {
                if (pointData.fillAlpha == 1) {
                    isFillValueRight = true
                }
                if (pointData.fillAlpha == 0) {
                    isFillValueLeft = true
                }
            }
        }
        if (isFillValueRight) {
            axisRight.B0(rightIAxisValueFormatter)
        }
        if (isFillValueLeft) {
            axisLeft.B0(leftIAxisValueFormatter)
        }
        if (lineChart.data != null && lineChart.data.m() > 0) {
            val count = lineChart.data.m()
            if (count == popLineData!!.points.size) {
                for (pointData in popLineData!!.points) {
                    if (!TextUtils.isEmpty(pointData.subtitle)) {
                        val iLineDataSet = (lineChart.data as LineData).l(pointData.subtitle, false)
                        if (iLineDataSet is LineDataSet) {
                            iLineDataSet.R1(pointData.entries)
                            iLineDataSet.setVisible(pointData.enabled)
                        } else {
                            setChartData()
                        }
                    }
                }
                lineChart.data.E()
                lineChart.notifyDataSetChanged()
            } else {
                setChartData()
            }
        } else {
            setChartData()
        }
        lineChart.invalidate()
        refreshSelectedValue()
    }

    /**
     * The update is posted to GlobalHandler, so it runs later; updateAllLineData then installs the
     * time labels, the point count and the lines, in that order.
     */
    fun updateLineData(tempPopLineData: PopLineData, timeData: ArrayList<String>, pointCount: Int) {
        GlobalHandler.post(Runnable { updateAllLineData(this@CustomPopLineChart, timeData, pointCount, tempPopLineData) })
    }

    fun updateTimeData(timeData: ArrayList<String>) {
        // The copy is needed because initEmptyData passes this.timeData itself, and clearing it
        // first would otherwise empty the source list as well.
        val copy = ArrayList(timeData)
        this.timeData.clear()
        this.timeData.addAll(copy)
    }

    /**
     * 显示对应下标的值
     */
    fun showOnValueSelected(pointIndex: Int, cursorX: Float) {
        // A negative index is ignored, so nothing is stored and the pop is left as it was.
        if (pointIndex < 0) {
            return
        }

        selectedIndex = pointIndex
        selectedCursorX = cursorX
        val popBean = ChartDataPopBean()
        if (pointIndex < timeData.size) {
            val title = timeData[pointIndex]
            popBean.title = title
        }
        if (popLineData != null) {
            if (popLineData!!.points.size > 0) {
                var subPopBeans = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
                for ((index, singleLineData) in popLineData!!.points.withIndex()) {
                    if (singleLineData.enabled) {
                        // A selectable line reads floatValues[pointIndex] directly, because its
                        // entries start at x 0.
                        if (singleLineData.selectable) {
                            val subPopBean = ChartDataPopBean.SubChartDataPopBean()
                            subPopBean.resetColors(singleLineData.pointIndex)
                            subPopBean.name = singleLineData.title
                            if (singleLineData.floatValues.size > pointIndex) {
                                if (customValueSelectListener != null) {
                                    val value =
                                        customValueSelectListener!!.getSelectedValue(
                                            pointIndex,
                                            singleLineData.subtitle, singleLineData.floatValues[pointIndex]
                                        )
                                    subPopBean.value = value
                                } else {
                                    val value = String.format("%.2f%s", singleLineData.floatValues[pointIndex], popViewDataUnit)
                                    subPopBean.value = value
                                }
                            } else {
                                subPopBean.value = "--"
                            }
                            subPopBeans.add(subPopBean)
                        } else {
                            val subPopBean = ChartDataPopBean.SubChartDataPopBean()
                            subPopBean.resetColors(singleLineData.pointIndex)
                            subPopBean.name = singleLineData.title
                            // Works out the same start offset that updateLineData used when it
                            // placed the line, and turns pointIndex back into an index into
                            // floatValues. With 10 axis points, 4 values and selectedIndex -1, the
                            // offset is 6: pointIndex 8 reads value 2, and pointIndex 5 gives -1,
                            // so the row shows "--".
                            val yIndex = if (xAxisPointCount < singleLineData.floatValues.size) {
                                0
                            } else if (singleLineData.selectedIndex == -1) {
                                xAxisPointCount - singleLineData.floatValues.size
                            } else {
                                singleLineData.selectedIndex
                            }
                            if (pointIndex - yIndex >= 0 && singleLineData.floatValues.size > pointIndex - yIndex) {
                                if (customValueSelectListener != null) {
                                    val value =
                                        customValueSelectListener!!.getSelectedValue(
                                            pointIndex - yIndex,
                                            singleLineData.subtitle,
                                            singleLineData.floatValues[pointIndex - yIndex]
                                        )
                                    subPopBean.value = value
                                } else {
                                    // Without a custom listener, the value uses two decimals in
                                    // the default locale plus popViewDataUnit; for example,
                                    // 3.14159 with the unit "%" gives "3.14%".
                                    val value = String.format(
                                        "%.2f%s",
                                        singleLineData.floatValues[pointIndex - yIndex],
                                        popViewDataUnit
                                    )
                                    subPopBean.value = value
                                }
                            } else {
                                subPopBean.value = "--"
                            }
                            subPopBeans.add(subPopBean)
                        }
                    }
                }
                if (customValueSelectListener != null) {
                    // The custom listener may replace the whole list, for example to reorder, drop
                    // or add rows.
                    subPopBeans = customValueSelectListener!!.handleDisplayBeanList(
                        pointIndex,
                        subPopBeans
                    )
                }
                // If no rows are left, the pop is not updated and keeps its previous content.
                if (subPopBeans.isNotEmpty()) {
                    popBean.beanList.addAll(subPopBeans)
                    normalChartDataPopView.updatePosition(cursorX, popBean)
                }
            }
        }
    }

    fun showOnValueSelected(e: Entry?, h: Highlight?) {
        if (e == null || h == null) {
            return
        }
        // pointIndex is e.i() truncated to an Int, and the cursor passed to the pop is h.i() plus
        // 1.
        val pointIndex = e.i().toInt()
        val cursorX = h.i() + 1
        showOnValueSelected(pointIndex, cursorX.toFloat())
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        showOnValueSelected(e, h)
    }

    /**
     * Clearing the selection is done by the gesture listener, not here.
     */
    override fun onNothingSelected() {}

    /**
     * Unlike the single setters below, this one redraws right away; the others take effect on the
     * next redraw.
     */
    fun setMinMaxXAxisValue(minValue: String, maxValue: String) {
        minXAxisValue = minValue
        maxXAxisValue = maxValue
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
    }

    fun setMinXAxisValue(min: String) {
        minXAxisValue = min
    }

    fun setMidXAxisValue(mid: String) {
        midXAxisValue = mid
    }

    fun setMaxXAxisValue(max: String) {
        maxXAxisValue = max
    }

    fun setLeftYAxisMaxValue(maxValue: Float) {
        val axisLeft = lineChart.getAxisLeft()
        axisLeft!!.h0(maxValue)
    }

    fun setLeftYAxisMinMaxValue(minValue: Float, maxValue: Float) {
        val axisLeft = lineChart.getAxisLeft()
        axisLeft!!.h0(maxValue)
        axisLeft.k0(minValue)
    }

    fun setRightYAxisMinMaxValue(minValue: Float, maxValue: Float) {
        val axisRight = lineChart.getAxisRight()
        axisRight!!.h0(maxValue)
        axisRight.k0(minValue)
    }

    fun setXAxisPointCount(count: Int) {
        xAxisPointCount = count
    }

    /**
     * Called from both posted update paths before the lines are converted, because the entry
     * offsets read xAxisPointCount. The centre limit line is rebuilt at the new count / 2.
     */
    fun setXAxisPointCountAndUpdate(pointCount: Int) {
        xAxisPointCount = pointCount
        lineChart.xAxis.apply {
            f0(xAxisPointCount.toFloat())
            y0(xAxisPointCount, true)
            k0(0f)
            h0(xAxisPointCount.toFloat() - 1)
            addCenterLimitLine(xAxisPointCount / 2, this)
        }
    }

    /**
     * Sets the same label count on both axes and passes true with it, as initLineChart does.
     */
    fun setYAxisLabelCount(count: Int) {
        val leftYAxis = lineChart.getAxisLeft()
        leftYAxis!!.y0(count, true)
        val rightYAxis = lineChart.getAxisRight()
        rightYAxis!!.y0(count, true)
    }

    /**
     * Turning the labels on installs both public formatters, even on a side that no line uses.
     */
    fun setYAxisValueVisiable(visiable: Boolean) {
        val leftYAxis = lineChart.getAxisLeft()
        val rightYAxis = lineChart.getAxisRight()
        if (visiable) {
            leftYAxis!!.B0(leftIAxisValueFormatter)
            rightYAxis!!.B0(rightIAxisValueFormatter)
        } else {
            leftYAxis!!.B0(emptyValueFormatter)
            rightYAxis!!.B0(emptyValueFormatter)
        }
    }

    fun setYAxisValueVisiableByLeftOrRight(visiable: Boolean, isLeft: Boolean) {
        val yAxis: AxisBase? = if (isLeft) {
            lineChart.getAxisLeft()
        } else {
            lineChart.getAxisRight()
        }
        if (visiable) {
            yAxis!!.B0(if (isLeft) leftIAxisValueFormatter else rightIAxisValueFormatter)
        } else {
            yAxis!!.B0(emptyValueFormatter)
            yAxis.B0(emptyValueFormatter)
        }
    }

    /**
     * Reads the skin colors again and pushes them onto the axes, the existing limit lines and
     * every data set. The cast needs chart data to exist already, so call it only after a data
     * update has run.
     */
    fun onThemeChange() {
        normalChartDataPopView.onThemeChangeListener()
        xAxisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
        yAxisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
        hoverColor = SkinManager.getInstance().getColor(R.color.color_Hover)
        gridLineColor = SkinManager.getInstance().getColor(R.color.color_Grey6)
        val xAxis = lineChart.xAxis
        xAxis!!.h(xAxisTextColor)
        xAxis.c0(hoverColor)
        val limitLines = xAxis.F()
        for (limitLine in limitLines) {
            limitLine.y(hoverColor)
        }
        val leftYAxis = lineChart.getAxisLeft()
        val rightYAxis = lineChart.getAxisRight()
        leftYAxis!!.h(yAxisTextColor)
        rightYAxis!!.h(yAxisTextColor)
        leftYAxis.c0(hoverColor)
        rightYAxis.c0(hoverColor)
        leftYAxis.u0(hoverColor)
        rightYAxis.u0(hoverColor)
        for (iLineDataSet in (lineChart.data as LineData).q()) {
            iLineDataSet.S(yAxisTextColor)
            if (iLineDataSet is LineDataSet) {
                val lineDataSet = iLineDataSet
                lineDataSet.U1(gridLineColor)
            }
        }
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
    }

    fun setTopTitle(leftTitle: String?, rightTitle: String?) {
        // A null title is shown as empty text.
        tvTopTitleLeft.text = leftTitle ?: ""
        tvTopTitleRight.text = rightTitle ?: ""
    }

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener) {
        lineChart.setOnChartValueSelectedListener(listener)
    }

    fun setOnChartGestureListener(listener: OnChartGestureListener) {
        lineChart.setOnChartGestureListener(listener)
    }

    /**
     * The listener changes the value text and can rewrite the full row list in
     * showOnValueSelected.
     */
    fun setCustomValueSelectedListener(listener: OnCustomLineChartValueSelectListener) {
        customValueSelectListener = listener
    }

    /**
     * Marks every point with this subtitle as enabled or disabled and then rebuilds, so a hidden
     * line has no data set until it is shown again; a LABEL_SPACE_LINE point is the exception and
     * stays hidden in the data.
     */
    fun setLineVisibleOrHideByLabel(label: String, isShow: Boolean) {
        if (lineChart.data == null || TextUtils.isEmpty(label)) {
            return
        }
        val iLineDataSet = (lineChart.data as LineData).l(label, false)
        if (iLineDataSet is LineDataSet) {
            iLineDataSet.setVisible(isShow)
        }
        if (popLineData != null) {
            for (singleLineData in popLineData!!.points) {
                if (label == singleLineData.subtitle) {
                    singleLineData.enabled = isShow
                }
            }
        }
        setChartData()
        lineChart.invalidate()
    }

    /**
     * 刷新选中高亮的值
     */
    private fun refreshSelectedValue() {
        //选中显示时需要刷新显示
        if (normalChartDataPopView.visibility != View.VISIBLE) {
            return
        }
        var isReFresh = false
        if (popLineData != null) {
            if (popLineData!!.points.size > 0) {
                for (singleLineData in popLineData!!.points) {
                    if (singleLineData.selectable && singleLineData.floatValues.size - 1 == selectedIndex) {
                        isReFresh = true
                    } else if (!singleLineData.selectable && singleLineData.selectedIndex == -1
                        && xAxisPointCount - 1 == selectedIndex) {
                        isReFresh = true
                    } else if (!singleLineData.selectable && singleLineData.selectedIndex != -1
                        && singleLineData.floatValues.size - 1 + singleLineData.selectedIndex == selectedIndex) {
                        isReFresh = true
                    }
                }
                if (isReFresh) {
                    showOnValueSelected(selectedIndex, selectedCursorX)
                }
            }
        }
    }

    /**
     * Clearing goes through the posted path with a count of 0. updateLineData returns early when
     * there are no points, so the data sets are then rebuilt from the empty point list.
     */
    fun clearLineData() {
        GlobalHandler.post(Runnable {
            updateAllLineData(this@CustomPopLineChart, ArrayList(), 0, PopLineData())
            setChartData()
            lineChart.invalidate()
        })
    }

    fun setYAxisLeftValueUnit(unit: String?) {
        this.yAxisLeftValueUnit = unit
    }

    fun setYAxisDecimalNumber(number: Int) {
        this.leftDecimalNumber = number
    }

    fun setYAxisValuePercentShow(show: Boolean) {
        this.yAxisValuePercentShow = show
    }

    /**
     * This and the other pop setters below only store a value; initLineChart copies them into the
     * pop view, so they must be called before it.
     */
    fun setCustomPopHeight(height: Int) {
        customPopHeight = height
    }

    fun setCustomPopWidth(width: Int) {
        customPopWidth = width
    }

    fun setCustomPopTextSize(size: Float) {
        popTextSize = size
    }

    fun setPopStyle(style: Int) {
        popStyle = style
    }

    /**
     * Whether initLineChart draws the Y axis lines; call it before initLineChart.
     */
    fun setDrawYAxisLine(draw: Boolean) {
        drawYAxisLine = draw
    }

    fun setPopViewBackgroundColor(color: Int) {
        popViewBackgroundColor = color
    }

    fun setPopViewBorderRadius(radius: Int) {
        popViewBorderRadius = radius
    }

    fun setPopViewTitleTextColor(color: Int) {
        titleTextColor = color
    }

    fun setPopViewNameTextColor(color: Int) {
        nameTextColor = color
    }

    fun setPopViewContentTextColor(color: Int) {
        contentTextColor = color
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflating with a null root means the layout parameters declared on the XML root are not
        // applied before the view is added here.
        val view = LayoutInflater.from(context).inflate(
                R.layout.custom_pop_line_chart_layout,
                null
        ) as RelativeLayout
        view.also {
            lineChart = it.findViewById<View>(R.id.line_chart) as TouchProcessLineChartView
            normalChartDataPopView = it.findViewById<View>(R.id.chart_pop_view) as NormalChartDataPopView
            tvTopTitleLeft = it.findViewById<View>(R.id.tv_top_title_left) as TextView
            tvUnit = it.findViewById<View>(R.id.tv_top_content_left) as TextView
            tvTopTitleRight = it.findViewById<View>(R.id.tv_top_title_right) as TextView
            tvUpdateTime = it.findViewById<View>(R.id.tv_top_content_right) as TextView
            rlUpdateTime = it.findViewById<View>(R.id.rl_update_time) as RelativeLayout

        }
        // The inflated layout is added after any children this view already has from its own XML.
        addView(view)
    }

    companion object {
        @JvmField
        var LABEL_SPACE_LINE = "label_space_line"

        const val POP_STYLE_WITHE = 0
        const val POP_STYLE_BLACK = 1


        private fun emptyAxisLabel(value: Float, axis: AxisBase?): String {
            return ""
        }

        /**
         * Compares the label value exactly against 0, count / 2 and count - 1. With 241 points,
         * index 0 shows the min label, 120 the mid label and 240 the max label, and every other
         * index is empty. Index 0 is checked first, so with 0 points the value 0 shows the min
         * label.
         */
        private fun formatXAxisLabel(chart: CustomPopLineChart?, value: Float, axis: AxisBase?): String {
            val lineCount = chart!!.xAxisPointCount
            val middleIndex = (lineCount / 2).toFloat()
            return if (value.toFloat() == 0f) {
                chart.minXAxisValue
            } else if (value.toFloat() == lineCount.toFloat() - 1) {
                chart.maxXAxisValue
            } else if (value.toFloat() == middleIndex) {
                chart.midXAxisValue
            } else {
                ""
            }
        }

        /**
         * In percent mode the value is multiplied by 100: 0.1234 with 2 decimals gives "12.34%".
         * Otherwise, 12.5 with 1 decimal and the unit "x" gives "12.5x", and a null unit adds
         * nothing.
         */
        private fun formatLeftAxisValue(chart: CustomPopLineChart?, value: Float, axis: AxisBase?): String {
            val sb: StringBuilder
            return if (chart!!.yAxisValuePercentShow) {
                sb = StringBuilder()
                sb.append(String.format("%." + chart.leftDecimalNumber + "f", value * 100))
                sb.append("%")
                sb.toString()
            } else {
                sb = StringBuilder()
                sb.append(String.format("%." + chart.leftDecimalNumber + "f", value))
                sb.append(chart.yAxisLeftValueUnit ?: "")
                sb.toString()
            }
        }

        /**
         * Follows the same rules as the left formatter, but uses rightDecimalNumber and
         * yAxisRightValueUnit; the percent flag is shared by both axes.
         */
        private fun formatRightAxisValue(chart: CustomPopLineChart?, value: Float, axis: AxisBase?): String {
            val sb: StringBuilder
            return if (chart!!.yAxisValuePercentShow) {
                sb = StringBuilder()
                sb.append(String.format("%." + chart.rightDecimalNumber + "f", value * 100))
                sb.append("%")
                sb.toString()
            } else {
                sb = StringBuilder()
                sb.append(String.format("%." + chart.rightDecimalNumber + "f", value))
                sb.append(chart.yAxisRightValueUnit)
                sb.toString()
            }
        }

        /**
         * The order matters: the point count must be set before updateLineData, because the entry
         * offsets and X labels depend on it.
         */
        private fun updateAllLineData(
            chart: CustomPopLineChart,
            timeData: ArrayList<String>,
            pointCount: Int,
            tempPopLineData: PopLineData
        ) {
            chart.updateTimeData(timeData)
            chart.setXAxisPointCountAndUpdate(pointCount)
            chart.updateLineData(tempPopLineData)
        }

        /**
         * 先更新时间数据，再更新单条线
         */
        private fun updateSingleLineAndTime(
            timeData: ArrayList<String>, chart: CustomPopLineChart?,
            pointCount: Int, singleLineData: PopLineData.PopLinePointData
        ) {
            // An empty timeData list keeps the existing labels, whereas updateAllLineData always
            // replaces them.
            if (timeData.isNotEmpty()) {
                chart!!.timeData.clear()
                chart.timeData.addAll(timeData)
            }
            chart!!.setXAxisPointCountAndUpdate(pointCount)
            chart.updateSingleLine(singleLineData)
        }
    }

    /**
     * Read only by setChartData, so the new intensity shows after the next full rebuild.
     */
    fun setCubicIntensity(cubicIntensity: Float) {
        this.cubicIntensity = cubicIntensity
    }

    private var cubicIntensity = 0.1f

}
