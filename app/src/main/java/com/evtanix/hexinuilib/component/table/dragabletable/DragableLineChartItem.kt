/*
 * Shows a bare line chart built from a float array, coloured by the current skin and the day or
 * night theme. After inflation, onFinishInflate finds the child chart and turns off zoom, axes,
 * legend, description, borders and grid background. Each updateLineChart call rebuilds the colours
 * and makes one entry per value, with the array index as x. It then either refreshes the chart's
 * existing data set in place or creates a new one. Because lineChart is lateinit, inflation must
 * finish before any update.
 */
package com.evtanix.hexinuilib.component.table.dragabletable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R

class DragableLineChartItem : LinearLayout {
    private val lineWidth = 1f
    /**
     * Rebuilt by initColors on every non-empty update as a top-to-bottom gradient whose two stops
     * depend on the night theme.
     */
    private lateinit var fillDrawable: GradientDrawable
    private lateinit var lineChart: LineChart
    private var riseColor: Int = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 根据主题设置颜色
     */
    private fun initColors() {
        // Read again on each update, so a skin change made after inflation shows up at the next
        // data refresh.
        riseColor = SkinManager.getInstance().getColor(R.color.common_rise_color)
        fillDrawable =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    if (ThemeManager.isNightTheme()) {
                        0x7FFD4332
                    } else {
                        0x7FE93030
                    },
                    if (ThemeManager.isNightTheme()) {
                        Color.parseColor("#FF191919")
                    } else {
                        0xffffff
                    }
                )
            )
    }

    /**
     * 初始化LineChart的样式
     */
    private fun configureChart() {
        with(lineChart) {
            setScaleEnabled(false) //禁止缩放
            setPinchZoom(false)
            description?.isEnabled = false
            setOnTouchListener(null)
            minOffset = 0f
            setDrawBorders(false)
            legend?.isEnabled = false
            xAxis.isEnabled = false//不展示x轴
            axisLeft?.isEnabled = false //不展示左侧y轴
            axisRight?.isEnabled = false //不展示右侧y轴
            legend?.isEnabled = false
            background = SkinManager.getInstance().getBackground(R.color.transparent);
            setDrawGridBackground(false)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The inflated layout must contain a child with id line_chart, and configureChart relies
        // on it being assigned here.
        lineChart = findViewById(R.id.line_chart)
        configureChart()
    }

    /**
     * 更新lineChart的数据
     */
    fun updateLineChart(lineDate: FloatArray?) {
        // A null or empty array returns at once, leaving the previous chart and colours untouched.
        if (lineDate == null || lineDate.isEmpty()) {
            return
        }

        //初始化颜色相关
        initColors()
        val size = lineDate.size
        val xAxis = lineChart.xAxis

        xAxis?.f0(size.toFloat())
        xAxis?.g0(size.toFloat() - 1)
        xAxis?.y0(size, true)

        val entries = mutableListOf<Entry>()
        // Values are placed at their array index, so [3.0, 5.5] becomes entries (0, 3.0) and (1,
        // 5.5).
        lineDate.forEachIndexed { index, value ->
            entries.add(
                Entry(
                    index.toFloat(),
                    value
                )
            )

        }
        //更新数据
        if (lineChart.data != null && (lineChart.data?.m() ?: 0) > 0) {
            val set1 = lineChart.data?.k(0) as LineDataSet//得到第一个dataset数据集
            set1.R1(entries)//更新值
            set1.z1(riseColor)
            set1.g2(fillDrawable)

            lineChart.data?.E()

            lineChart.notifyDataSetChanged()
        } else {
            //初始化时/不存在Lineset则在这里设置
            val dataSet = LineDataSet(entries, "")
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            dataSet.z1(riseColor)
            dataSet.h2(lineWidth)
            dataSet.D(false)
            dataSet.A2(false)
            dataSet.z2(false)
            dataSet.a2(false)
            dataSet.b2(false)
            dataSet.g2(fillDrawable)//设置填充样式
            dataSet.e1(true)

            // The formatter reads lineChart.axisLeft.y() each time it is invoked, not once when
            // the set is built.
            dataSet.setFillFormatter { _, _ ->
                lineChart.axisLeft.y()
            }
            val data = LineData(dataSet)
            lineChart.data = data
        }


        // Both branches end here, so the chart redraws after either path.
        lineChart.invalidate()
    }


}
