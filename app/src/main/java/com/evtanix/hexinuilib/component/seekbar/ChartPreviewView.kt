/*
 * Draws a small line-chart preview of a series of floats with a two-thumb range slider laid over
 * it, and reports the chosen index range as whole numbers. Each constructor first reads the theme
 * color, then stacks a rounded background, the chart and the slider in that order, so the slider
 * is drawn on top. refreshPreview loads new data, resets the slider's value span to the data
 * indices and puts the current startIndex and endIndex back on it. The slider's float callbacks
 * are rounded to indices, stored in startIndex and endIndex, and passed to onRangeListener only
 * when one of them changes. Apart from the constructors, each function with a body first asks
 * PatchProxy and returns at once when it reports the call as supported.
 */
package com.evtanix.hexinuilib.component.seekbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.math.BigDecimal

class ChartPreviewView : RelativeLayout, OnThemeChangeListener {

    private lateinit var viewRoundBg: RoundView
    private lateinit var previewLineChart: LineChart
    private lateinit var doubleSlideSeekBar: DoubleSlideSeekBar

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Theme color read by notifyThemeChanged and used only when refreshPreview builds a data set,
     * so a theme change does not recolor a line already drawn until the next refresh.
     */
    private var chartColor: Int = 0

    /**
     * Current selection as rounded data indices. Writing these fields directly does not move the
     * slider; only initSeekBar and refreshPreview push them to it, through setSmallRange and
     * setBigRange.
     */
    var startIndex = 0
    var endIndex = 0
    /**
     * Receives rounded integer indices, and only when the start or the end actually changes.
     */
    var onRangeListener: OnRangeListener? = null

    constructor(context: Context?) : super(context) {
        // notifyThemeChanged runs first so chartColor is set before any refresh; the three
        // children are then added from bottom to top.
        notifyThemeChanged()
        initRoundBackground()
        initLineChart()
        initSeekBar()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        notifyThemeChanged()
        initRoundBackground()
        initLineChart()
        initSeekBar()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        notifyThemeChanged()
        initRoundBackground()
        initLineChart()
        initSeekBar()
    }

    private fun initLineChart() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                ChartPreviewView.changeQuickRedirect, false, 55416,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The chart height uses DP_24, the same dimension that initSeekBar passes to setLineWidth.
        previewLineChart = LineChart(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.DP_24)
        )
        layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_26)
        layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.DP_26)
        layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_2)
        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.DP_2)

        addView(previewLineChart, layoutParams)
        previewLineChart.setDrawBorders(false)
        previewLineChart.setTouchEnabled(false)       // 关闭触摸
        previewLineChart.setScaleEnabled(false)        //缩放 关闭
        previewLineChart.setPinchZoom(false)
        // Zero viewport offsets let the plotted line use the full chart bounds with no padding.
        previewLineChart.setViewPortOffsets(0f, 0f, 0f, 0f)

        //描述信息
        previewLineChart.description.g(false)
        previewLineChart.legend.g(false)

        //x轴
        previewLineChart.xAxis.p0(false)
        previewLineChart.xAxis.m0(false)
        previewLineChart.xAxis.n0(false)
        //y轴
        previewLineChart.axisLeft.p0(false)
        previewLineChart.axisLeft.m0(false)
        previewLineChart.axisLeft.n0(false)
        previewLineChart.axisRight.p0(false)
        previewLineChart.axisRight.m0(false)
        previewLineChart.axisRight.n0(false)
        previewLineChart.axisLeft.k0(0F)
        //设置数据
        val data = ArrayList<ILineDataSet>()
        previewLineChart.setData(LineData(data))
    }

    private fun initRoundBackground() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                ChartPreviewView.changeQuickRedirect, false, 55415,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewRoundBg = RoundView(context)
        // The color is applied at once from the divider resource, and the view is also registered
        // with SkinManager for its "background" attribute with a second color resource.
        viewRoundBg.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_divide_bg))
        SkinManager.getInstance().addSkinAttr(
                this.context as Activity?,
                viewRoundBg,
                "background",
                R.color.color_B1_bg
        )
        viewRoundBg.setRadius(context.resources.getDimension(R.dimen.DP_6))
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        val margin = context.resources.getDimensionPixelSize(R.dimen.DP_2)
        // The DP_2 inset on every side matches the chart's vertical margins.
        layoutParams.setMargins(margin, margin, margin, margin)
        addView(viewRoundBg, layoutParams)
    }

    private fun initSeekBar() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                ChartPreviewView.changeQuickRedirect, false, 55417,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        doubleSlideSeekBar = DoubleSlideSeekBar(context)
        doubleSlideSeekBar.setLineWidth(context.resources.getDimensionPixelSize(R.dimen.DP_24))
        doubleSlideSeekBar.setInColor(Color.parseColor("#337EB2F3"))
        doubleSlideSeekBar.setOutColor(Color.parseColor("#00000000"))
        doubleSlideSeekBar.setImageLow(R.drawable.icon_slider) //设置Seekbar的左侧图片
        doubleSlideSeekBar.setImageBig(R.drawable.icon_slider) //设置Seekbar的右侧图片
        doubleSlideSeekBar.setImageWidth(context.resources.getDimensionPixelSize(R.dimen.DP_28))
        doubleSlideSeekBar.setImageHeight(context.resources.getDimensionPixelSize(R.dimen.DP_28))
        doubleSlideSeekBar.setEqual(10)
        doubleSlideSeekBar.init() //初始化控件
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(doubleSlideSeekBar, layoutParams)
        // Before any data is loaded the value span is 1 to 1. Both ranges come from startIndex and
        // endIndex, which are still 0 here, because property initializers run before the
        // constructor body calls initSeekBar.
        doubleSlideSeekBar.setSmallValue(1)
        doubleSlideSeekBar.setBigValue(1)
        doubleSlideSeekBar.setSmallRange(startIndex)
        doubleSlideSeekBar.setBigRange(endIndex)
        doubleSlideSeekBar.setOnRangeListener(object : DoubleSlideSeekBar.OnRangeListener {
            override fun onRangeChanged(low: Float, big: Float) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(low, big),
                        this,
                        ChartPreviewView.changeQuickRedirect,
                        false,
                        55421,
                        arrayOf<Class<*>>(Float::class.java, Float::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Rounding goes through low.toString() so BigDecimal sees the float's short
                // decimal form; ROUND_HALF_UP turns 2.5 into 3 and 2.4 into 2.
                val bigCtrlStart = BigDecimal(low.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                val bigCtrlEnd = BigDecimal(big.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                // This keeps a drag that stays within the same rounded pair from firing the
                // listener again. For example, 3.1 and then 3.3 both round to 3, so only the first
                // call notifies.
                if (startIndex != bigCtrlStart || endIndex != bigCtrlEnd) {
                    startIndex = bigCtrlStart
                    endIndex = bigCtrlEnd
                    onRangeListener?.onRangeChanged(startIndex, endIndex)
                }
            }
        })
    }

    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                ChartPreviewView.changeQuickRedirect, false, 55420,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the stored color changes here; refreshPreview must run again for the line to be
        // drawn in the new color.
        chartColor = SkinManager.getInstance().getColor(R.color.common_chart_color_3165A6_7EB2F3)
    }

    /**
     * 预览图默认是包含合适点，参与最大/最小值的计算
     */
    fun refreshPreview(
        data: List<Float>,
        needZero: Boolean = true
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(data, needZero), this,
                ChartPreviewView.changeQuickRedirect, false, 55418,
                arrayOf<Class<*>>(MutableList::class.java, Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // An empty list leaves the chart, the slider span and the indices unchanged.
        if (data.isEmpty()) {
            return
        }
        // Slider values span 0 to size-1, one step per data index; for five values the span is 0
        // to 4.
        doubleSlideSeekBar.setSmallValue(0)
        doubleSlideSeekBar.setBigValue(data.size - 1)
        doubleSlideSeekBar.setSmallRange(startIndex)
        doubleSlideSeekBar.setBigRange(endIndex)
        val lineValues = ArrayList<Entry>()
        var index = 0
        val yAllValues: MutableList<Float> = mutableListOf<Float>()
        // NaN values get no Entry, yet index still advances and they stay in yAllValues, so later
        // points keep their own x position: [1, NaN, 3] yields entries at x=0 and x=2.
        data.forEach { value ->
            if (!value.isNaN()) lineValues.add(Entry(index.toFloat(), value))
            yAllValues.add(value)
            index++
        }
        // The list, NaNs included, goes to DataUnitUtils together with needZero. The result must
        // be non-empty, because last() and first() throw on an empty list.
        val axisLine = DataUnitUtils.computeAxisValuesFromList(
                yAllValues,
                needZero,
                3
        )

        previewLineChart.axisLeft.k0(axisLine.last())
        previewLineChart.axisLeft.h0(axisLine.first())
        // The two values given to the x axis, 0 and size-1, are the smallest and largest x that
        // any entry can have.
        previewLineChart.xAxis.k0(0F)
        previewLineChart.xAxis.h0(data.size-1f)

        val centralSet = LineDataSet(lineValues, "")
        centralSet.A1(chartColor, 102)
        centralSet.h2(1f)
        centralSet.A2(false)
        centralSet.z2(false)
        centralSet.q(false)
        centralSet.e1(true)
        centralSet.f2(chartColor)
        centralSet.e2(255)
        //贝塞尔曲线
        centralSet.E2(
                LineDataSet.Mode.CUBIC_BEZIER
        )
        centralSet.y2(0.1f)
        val datasets = ArrayList<ILineDataSet>()
        datasets.add(centralSet)
        // Each refresh replaces the previous LineData with a new one, and invalidate forces a
        // redraw with it.
        val chartData: LineData = LineData(datasets)
        chartData.J(false)
        chartData.K(false)
        previewLineChart.setData(chartData)
        previewLineChart.invalidate()
    }

    fun setMaxInterval(maxInterval: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(maxInterval), this,
                ChartPreviewView.changeQuickRedirect, false, 55419,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Passes the limit straight to the slider. Every constructor creates the slider, so this
        // call is valid at any time after construction.
        doubleSlideSeekBar.setMaxInterval(maxInterval)
    }

    /**
     * Implemented by callers to follow the selection as integer start and end indices.
     */
    interface OnRangeListener {
        fun onRangeChanged(start: Int, end: Int)
    }
}
