package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.CombinedChartPickerView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBarData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXDashedLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.adapter.LegendDataAdapter
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder.LegendViewHolder
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.BarDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.BubbleDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.DashedLineDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.LineDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.manager.RegionDataManager
import com.evtanix.ifind.tool.util.NumberUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.math.BigDecimal

class HXLineBarCombinedChartView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context), HXHMCombinedChartProtocol<LineBarCombinedChartModel>, OnThemeChangeListener {

    private lateinit var customPopCombinedChart: CustomPopCombinedChart
    private lateinit var legendRecyclerView: RecyclerView
    private lateinit var legendRecyclerViewAdapter: LegendDataAdapter
    private lateinit var combinedPickerView: CombinedChartPickerView

    private lateinit var legendDataManager: LegendDataManager

    private var barData: HXBarData? = null
    private var lineData: HXLineData? = null
    private var bubbleData: HXBubbleData? = null
    private var dashedLineData: HXDashedLineData? = null
    private var extraLineData: HXLineData? = null
    private var yAxisModel: HXYAxisModel? = null

    private var chartWidth = 0
    private var bigRange = 0
    private var xLabels2: MutableList<String> = ArrayList()
    private var barLabels: MutableList<String> = ArrayList()
    private var lineLabels: MutableList<String> = ArrayList()
    private var legendList: MutableList<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = ArrayList()
    private var legendList2: MutableList<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = ArrayList()

    private var xAxisCount = 0
    private var defaultDataRange = 0

    private fun applyYAxisPosition(style: LineBarCombinedChartModel.LineBarCombinedChartStyle) {
        // Every method first offers its call to the patch proxy; when the proxy reports it handled
        // the call, the method body is skipped and, for value methods, the proxy's result is
        // returned instead.
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(style), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77463, arrayOf<Class<*>?>(LineBarCombinedChartModel.LineBarCombinedChartStyle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the exact string "inside" moves labels into the plot; any other value, including
        // null, keeps them outside.
        val isInside: Boolean = style.yPosition == "inside"
        if (isInside) {
            val yAxisLabelPosition: YAxis.YAxisLabelPosition = YAxis.YAxisLabelPosition.INSIDE_CHART
            customPopCombinedChart.combinedChart.getAxisLeft().setPosition(yAxisLabelPosition)
            customPopCombinedChart.combinedChart.getAxisRight().setPosition(yAxisLabelPosition)
            // Inside labels get a negative offset on both axes so they sit against the plot edge;
            // the outside branch resets it to 0 so a later switch does not keep the inside offset.
            customPopCombinedChart.combinedChart.getAxisLeft().l(-5f)
            customPopCombinedChart.combinedChart.getAxisRight().l(-5f)
        } else {
            val yAxisLabelPosition: YAxis.YAxisLabelPosition = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            customPopCombinedChart.combinedChart.getAxisLeft().setPosition(yAxisLabelPosition)
            customPopCombinedChart.combinedChart.getAxisRight().setPosition(yAxisLabelPosition)
            customPopCombinedChart.combinedChart.getAxisLeft().l(0f)
            customPopCombinedChart.combinedChart.getAxisRight().l(0f)
        }
    }

    /**
     * Formats value with exactly valuePoint fraction digits and appends unit verbatim, so a null
     * unit yields the text "null" after the number.
     */
    private fun formatNumberWithUnit(value: Number, unit: String?, valuePoint: Int): String {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(value, unit, valuePoint), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77494, arrayOf<Class<*>?>(Number::class.java, String::class.java, Integer.TYPE), String::class.java)
            if (redirect.isSupported) {
                return redirect.result as String
            }
        }
        var formatted: String = NumberUtils.formatWithFractionDigits(value, valuePoint)
        // A zero value prints as a bare "0" rather than "0.00"; the test compares the boxed Number
        // to a Double, so only a Double zero takes this path, not an Int or Float zero.
        if (value == 0.0) {
            formatted = "0"
        }
        return formatted + unit
    }

    /**
     * Scales by magnitude: below 10000 as is, below 100000000 divided by 10000 with "万", otherwise
     * divided by 100000000 with "亿". With decimal 2, 123456f gives "12.35万" and 1234.5f gives
     * "1234.5".
     */
    private fun formatLargeValue(value: Float, decimal: Int): String {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(value, decimal), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77493, arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Int::class.javaPrimitiveType), String::class.java)
            if (redirect.isSupported) {
                return redirect.result as String
            }
        }
        // NaN is shown as "0" as well, so gaps in the data never print as "NaN".
        return if (value == 0f || java.lang.Float.isNaN(value)) {
            "0"
        } else if (Math.abs(value) < 10000) {
            // String.format uses the default locale; BigDecimal parsing assumes a dot decimal
            // separator, so a locale that writes a comma would make this throw.
            val formattedFloat: String = String.format("%." + decimal + "f", value)
            // stripTrailingZeros drops padding such as "12.50" to "12.5", and toPlainString keeps
            // whole numbers like "1E+3" from appearing in exponent form.
            BigDecimal(formattedFloat).stripTrailingZeros().toPlainString()
        } else if (Math.abs(value) < 100000000) {
            val formattedFloat: String = String.format("%." + decimal + "f", value / 10000)
            BigDecimal(formattedFloat).stripTrailingZeros().toPlainString() + "万"
        } else {
            val formattedFloat: String = String.format("%." + decimal + "f", value / 100000000)
            BigDecimal(formattedFloat).stripTrailingZeros().toPlainString() + "亿"
        }
    }

    /**
     * Bar, bubble, line and region refreshes all pass the same chartWidth and bigRange, so those
     * fields must be set before any of them runs or the series will be laid out against stale
     * sizes.
     */
    private fun refreshBarData(popCombinedData: PopCombinedData) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77488, arrayOf<Class<*>?>(PopCombinedData::class.java), Void.TYPE).isSupported) {
            return
        }
        BarDataManager.fillPopCombinedData(barData, popCombinedData, chartWidth, bigRange)
    }

    private fun refreshBubbleData(popCombinedData: PopCombinedData) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77490, arrayOf<Class<*>?>(PopCombinedData::class.java), Void.TYPE).isSupported) {
            return
        }
        // Bubble radii are bounded by dimension resources, so the 6dp to 32dp range scales with
        // screen density.
        val maxBubbleSize: Float = context.getResources().getDimension(R.dimen.DP_32)
        val minBubbleSize: Float = context.getResources().getDimension(R.dimen.DP_6)
        BubbleDataManager.fillPopData(bubbleData, popCombinedData, chartWidth, bigRange, maxBubbleSize, minBubbleSize)
    }

    private fun refreshDashedLine() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77491, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        DashedLineDataManager.addLimitLines(customPopCombinedChart, dashedLineData)
    }

    private fun refreshLineData(popCombinedData: PopCombinedData) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77489, arrayOf<Class<*>?>(PopCombinedData::class.java), Void.TYPE).isSupported) {
            return
        }
        LineDataManager.buildPopLineData(lineData, popCombinedData, chartWidth, bigRange)
    }

    /**
     * minValue is passed through so region points can be anchored to the current axis minimum.
     */
    private fun refreshRegionData(popCombinedData: PopCombinedData, minValue: Float) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(popCombinedData, minValue), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77492, arrayOf<Class<*>?>(PopCombinedData::class.java, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        RegionDataManager.addRegionPoints(extraLineData, popCombinedData, chartWidth, bigRange, minValue)
    }

    // Largest hover-entry count among line extends plus the largest among bar extends.
    private fun countExtendHovers(data: LineBarCombinedChartModel.LineBarCombinedChartData): Int {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77459, arrayOf<Class<*>?>(LineBarCombinedChartModel.LineBarCombinedChartData::class.java), Int::class.javaPrimitiveType)
            if (redirect.isSupported) {
                return redirect.result as Int
            }
        }
        // The two maxima are summed, not combined per point: with line extends of 2 and 3 hover
        // entries and bar extends of 4, the result is 3 + 4 = 7. Null extends, maps or entries
        // count as 0, so empty data gives 0.
        var lineHoverCount: Int = 0
        var barHoverCount: Int = 0
        if (data.extends != null && data.extends!!.lineExtends != null) {
            for (extend in data.extends!!.lineExtends!!.values) {
                lineHoverCount = Math.max(if (extend != null && extend.extendHover != null) extend.extendHover!!.size else 0, lineHoverCount)
            }
        }
        if (data.extends != null && data.extends!!.barExtends != null) {
            for (extend in data.extends!!.barExtends!!.values) {
                barHoverCount = Math.max(if (extend != null && extend.extendHover != null) extend.extendHover!!.size else 0, barHoverCount)
            }
        }
        return lineHoverCount + barHoverCount
    }

    private fun nanToZero(value: Float): Float {
        if (changeQuickRedirect != null) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77441, arrayOf<Class<*>?>(Float::class.javaPrimitiveType), Float::class.javaPrimitiveType)
            if (redirect.isSupported) {
                return redirect.result as Float
            }
        }
        return if (java.lang.Float.isNaN(value)) 0.0f else value
    }

    /**
     * Order matters: views must be bound before anything touches the lateinit fields, and the
     * legend manager must exist before the adapter in setupLegendRecyclerView is built from it.
     */
    private fun setupChartViews() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77424, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        bindViews()
        initLegendDataManager()
        initChartView()
        setupLegendRecyclerView()
        setupSeekBar()
    }

    private fun setupLegendRecyclerView() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77443, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Flexbox with direction 0 and wrap 1 lays legends in rows that wrap to the next line when
        // they do not fit.
        legendRecyclerView.setLayoutManager(FlexboxLayoutManager(getContext(), 0, 1))
        legendRecyclerViewAdapter = LegendDataAdapter(getContext(), legendDataManager)
        legendRecyclerViewAdapter.setLegendSelectListener(object : LegendViewHolder.LegendSelectListener {
            override fun onLegendSelect(legendType: String?, legendKey: String?, selected: Boolean, position: Int) {
                if (changeQuickRedirect != null) {
                    val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(legendType, legendKey, (if (selected) 1 else 0).toByte(), position), this, changeQuickRedirect as ChangeQuickRedirect?, false, 77521, arrayOf<Class<*>?>(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)
                    if (redirect.isSupported) {
                        return
                    }
                }
                // Unknown or null legend types change no series but still trigger updateViewState,
                // so the chart redraws after any legend tap.
                if (legendType != null) when (legendType) {
                    "bar" -> BarDataManager.setLegendSelected(barData, legendKey, selected)
                    "line" -> LineDataManager.setLegendSelected(lineData, legendKey, selected)
                    "dashedLine" -> DashedLineDataManager.setSelectedByKey(dashedLineData, legendKey, selected)
                    "bubble" -> BubbleDataManager.setSelectState(bubbleData, legendKey, selected)
                }
                updateViewState()
            }
        })
        legendRecyclerView.setAdapter(legendRecyclerViewAdapter)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun formatXLabel(view: HXLineBarCombinedChartView, value: Float, axis: AxisBase): String {
            if (changeQuickRedirect != null) {
                val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view, value, axis), null, changeQuickRedirect as ChangeQuickRedirect?, true, 77502, arrayOf<Class<*>?>(HXLineBarCombinedChartView::class.java, Float::class.javaPrimitiveType, AxisBase::class.java), String::class.java)
                if (redirect.isSupported) {
                    return redirect.result as String
                }
            }
            // The float axis value is truncated to an index; anything outside 0 until xAxisCount
            // gets an empty label, so xLabels2 must hold at least xAxisCount entries to avoid an
            // index error.
            val index: Int = value.toInt()
            return if (index < 0 || index >= view.xAxisCount) "" else view.xLabels2.get(index)
        }

        // Labels only the first, middle and last entries.
        private fun formatSparseXLabel(view: HXLineBarCombinedChartView, value: Float, axis: AxisBase): String {
            if (changeQuickRedirect != null) {
                val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view, value, axis), null, changeQuickRedirect as ChangeQuickRedirect?, true, 77503, arrayOf<Class<*>?>(HXLineBarCombinedChartView::class.java, Float::class.javaPrimitiveType, AxisBase::class.java), String::class.java)
                if (redirect.isSupported) {
                    return redirect.result as String
                }
            }
            val index: Int = value.toInt()
            if (index < 0 || index >= view.xAxisCount) {
                return ""
            }
            return if (index != 0 && index != view.xLabels2.size - 1 && index != view.xLabels2.size / 2) "" else view.xLabels2.get(index)
        }
    }
}
