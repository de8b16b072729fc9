/*
 * Draws one chart's formula indicator output onto a canvas through a finance chart engine whose
 * ChartApi comes from the given CurveGraph. On construction it hides the grid lines and the time
 * axis, and it takes its background color from the parent unit's view or from a fallback theme
 * color. setData sends the draw functions of a FormulaResult to one shared adapter and sends each
 * shape line to an adapter chosen by its lineStyle string. Adapters get or reuse series through
 * getOrCreateSeries, which caches them by key until clearSeries empties the cache. applyPriceRange
 * and updateTimeScale2 copy the host graph's vertical range and bar layout into the chart, and
 * draw renders the chart widget.
 */
package com.evtanix.android.biz_quote.indicator.draw

import android.graphics.Canvas
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc.DrawFuncAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.CircleDotAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.Color3DAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.ColorStickAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.CrossDotAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.DotLineAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.LineAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.LineStickAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.PointDotAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.Stick3DAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.StickAdapter
import com.evtanix.android.biz_quote.indicator.draw.adapter.line.VolStickAdapter
import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.ChartApi
import com.evtanix.android.finance.chart.api.ISeriesApi
import com.evtanix.android.finance.chart.api.TimeScaleApi
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.DefaultPriceScaleId
import com.evtanix.android.finance.chart.model.GridLineOptions
import com.evtanix.android.finance.chart.model.GridOptions
import com.evtanix.android.finance.chart.model.PriceRangeImpl
import com.evtanix.android.finance.chart.model.PriceScaleMargins
import com.evtanix.android.finance.chart.model.PriceScaleOptions
import com.evtanix.android.finance.chart.model.TimeScaleOptions
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.android.b2c.formula.model.api.FormulaResult

/**
 * 指标绘制类
 */
class IndicatorDrawer(private val graph: CurveGraph) : IDrawOption {
    /**
     * The adapters live in the companion object, so every IndicatorDrawer instance shares them;
     * each call passes the drawer in as an argument.
     */
    companion object {
        const val TAG = "IndicatorDrawer"

        // 草图绘制通道
        private val drawFuncAdapter = DrawFuncAdapter()

        // 折线类型绘制通道
        private val lineAdapters = mapOf(
            LineTypeDefine.CIRCLE_DOT to CircleDotAdapter(),
            LineTypeDefine.POINT_DOT to PointDotAdapter(),
            LineTypeDefine.SOLID_LINE to LineAdapter(),
            LineTypeDefine.DOT_LINE to DotLineAdapter(),
            LineTypeDefine.CROSS_DOT to CrossDotAdapter(),
            LineTypeDefine.COLOR_3D to Color3DAdapter(),
            LineTypeDefine.COLOR_STICK to ColorStickAdapter(),
            LineTypeDefine.STICK to StickAdapter(),
            LineTypeDefine.STICK_3D to Stick3DAdapter(),
            LineTypeDefine.LINE_STICK to LineStickAdapter(),
            LineTypeDefine.VOL_STICK to VolStickAdapter(),
        )
    }

    val chartApi: ChartApi = graph.chartApi

    /**
     * Holds the series cache keyed by string. getOrCreateSeries fills it and clearSeries empties
     * it.
     */
    private val seriesMap = HashMap<String, ISeriesApi<AbstractTimeData>>()

    /**
     * Runs once per instance and turns off both grid directions and the time-scale axis before any
     * data is set.
     */
    init {
        chartApi.applyOptions(
            ChartOptions(
                grid = GridOptions(
                    vertLines = GridLineOptions(visible = false),
                    horzLines = GridLineOptions(visible = false),
                )
            )
        )
        chartApi.getTimeScale().applyOptions(
            TimeScaleOptions().apply {
                visible = false
            }
        )
    }

    /**
     * These strings are matched exactly against each shape line's lineStyle in setData; a style
     * not in lineAdapters is skipped.
     */
    class LineTypeDefine {
        companion object {
            const val SOLID_LINE = "solidline"      // 实线
            const val DOT_LINE = "dotline"          // 虚线
            const val POINT_DOT = "pointdot"        // 点线
            const val CROSS_DOT = "crossdot"        // 叉点线
            const val CIRCLE_DOT = "circledot"      // 圆点线
            const val COLOR_STICK = "colorstick"    // 彩色柱线
            const val COLOR_3D = "color3d"          // 彩色空心柱线
            const val STICK = "stick"               // 画柱状线
            const val STICK_3D = "stick3d"           // 空心柱线
            const val VOL_STICK = "volstick"         // 量柱
            const val LINE_STICK = "linestick"      // 画线与柱总
        }
    }

    /**
     * A background color is taken from the view's bgColorRes only when curveSurfaceView exists and
     * isDrawBg is true. A missing view or a false isDrawBg both make the let return null, so the
     * elvis falls back to a fixed theme color from the application context.
     */
    private fun resolveBackgroundColor(unit: CurveUnit): Int {
        return unit.curveSurfaceView?.let { view ->
            if (view.isDrawBg) {
                CommonThemeManager.getColor(view.context, view.bgColorRes)
            } else null
        } ?: CommonThemeManager.getColor(
            ApplicationUtil.getContext(),
            R.color.white_FFFFFF_121212
        )
    }

    /**
     * The value is resolved once at construction; after that it changes only through
     * setBackgroundColorValue, which also accepts null.
     */
    override var backgroundColor: Int? = resolveBackgroundColor(graph.parentUnit)
        private set

    fun setBackgroundColorValue(backgroundColor: Int?) {
        this.backgroundColor = backgroundColor
    }

    /**
     * 计算合适的 ScaleMargins，确保 topMargin + bottomMargin <= 1.0
     */
    private fun calculateScaleMargins(): PriceScaleMargins {
        // Example: height 200, contentTop 20 and contentBottom 180 give top 0.1 and bottom 0.1, so
        // their sum of 0.2 keeps these margins.
        val topMargin = graph.contentTop.toFloat() / graph.height
        val bottomMargin = (graph.height - graph.contentBottom).toFloat() / graph.height

        // When the top and bottom margins add up to more than 1, there is no room left for the
        // plot, and the default margins are used instead. The default margins are also used when
        // either value is NaN, for example at zero height.
        return if (topMargin + bottomMargin <= 1.0f) {
            // 使用正常的 ScaleMargins
            PriceScaleMargins(topMargin, bottomMargin)
        } else {
            // 如果空间不足，使用默认的 ScaleMargins
            PriceScaleMargins()
        }
    }

    /**
     * If either argument is null, nothing is drawn and nothing is logged. Draw functions are
     * handled before shape lines.
     */
    fun setData(times: DoubleArray?, formulaResult: FormulaResult?) {
        times ?: return
        formulaResult ?: return

        // 草图指标绘制
        drawFuncAdapter.addSeriesData(this, formulaResult.drawFuncList)

        // 折线类型指标绘制
        formulaResult.shapeLineList.forEach {
            HXLog.indicatorLogger().i(TAG, "setData ${it.fieldText}")
            // return@forEach skips only this line, so an unknown style or missing field data never
            // stops the remaining lines.
            val adapter = lineAdapters[it.lineStyle] ?: return@forEach
            val values = formulaResult.getData(it.fieldId) ?: return@forEach
            adapter.drawSeries(this@IndicatorDrawer, it, times, values)
        }
        HXLog.indicatorLogger().i(
            TAG,
            "IndicatorDrawer.setData seriesMap.size=${seriesMap.size} ${hashCode()}"
        )
    }

    /**
     * The left price scale is hidden and pinned to the given range with recalculate false. Margins
     * are recomputed from the graph's current geometry on every call.
     */
    fun applyPriceRange(toPriceRange: PriceRangeImpl) {
        chartApi.priceScale(DefaultPriceScaleId.LEFT.id).apply {
            applyOptions(
                PriceScaleOptions(
                    visible = false,
                    customPriceRange = PriceScaleOptions.CustomPriceRangeOptions(
                        customPriceRange = toPriceRange, recalculate = false
                    ),
                    scaleMargins = calculateScaleMargins()
                )
            )
        }
    }

    /**
     * Bar spacing comes from the first two axis positions, which assumes they are evenly spaced.
     * Example: axisPos [5, 15, …, 95], canvas width 110 and offset 2 give spacing 10 and
     * rightOffsetWidth 110 − (95 + 5) = 10, so rightOffset = −(2 − 10/10) = −1.
     */
    fun updateTimeScale2(axisPos: FloatArray?, offset: Int) {
        axisPos ?: return

        // 判断axisPos是否至少有两个元素，否则无法进行计算
        if (axisPos.size < 2) {
            // With fewer than two positions there is no spacing to derive, so the chart is left
            // unchanged.
            HXLog.indicatorLogger().e(TAG, "updateTimeScale() axisPos.size=${axisPos.size}")
            return
        }

        // 之前计算好的barSpacing
        val currentBarSpacing = axisPos[1] - axisPos[0]
        // 之前计算好的rightOffsetWidth
        val currentRightOffsetWidth = graph.mCanvasWidth - (axisPos.last() + currentBarSpacing / 2)
        // 之前计算好的rightOffset
        val currentRightOffset = -(offset - (currentRightOffsetWidth / currentBarSpacing))

        // chart TimeScale2
        val timeScaleApi = chartApi.getTimeScale() as TimeScaleApi
        val timeScale = timeScaleApi.timeScale
        // This options object is changed in place below and then passed back through
        // updateOptions.
        val options = timeScale.options

        // 根据之前计算好的数据更新图表
        if (options.barSpacing != currentBarSpacing
            || options.rightOffsetWidth != currentRightOffsetWidth
        ) {
            options.barSpacing = currentBarSpacing
            options.rightOffsetWidth = currentRightOffsetWidth
            timeScale.updateOptions(options)
        }
        // The right offset is set separately and only when it differs, so a call with unchanged
        // layout makes no update.
        if (timeScale.rightOffset != currentRightOffset) {
            timeScale.setRightOffset(currentRightOffset)
        }
        HXLog.indicatorLogger().i(
            TAG, "updateTimeScale()" +
                    " axisPos[0 ]${axisPos[0]}" +
                    " barSpacing $currentBarSpacing" +
                    " rightOffset $currentRightOffsetWidth" +
                    " updateRightOffset $currentRightOffset"
        )
    }

    /**
     * After the cache is cleared, each later getOrCreateSeries call runs its creator again.
     */
    fun clearSeries() {
        chartApi.fitContent()
        seriesMap.clear()
        HXLog.indicatorLogger().i(TAG, "clearSeries")
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrCreateSeries(
        key: String,
        seriesCreator: () -> ISeriesApi<out AbstractTimeData?>
    ): ISeriesApi<AbstractTimeData> {
        // The creator runs only on a cache miss, and its result is cast without a check and stored
        // under the key.
        return seriesMap[key] ?: (seriesCreator.invoke() as ISeriesApi<AbstractTimeData>).also {
            seriesMap[key] = it
        }
    }

    /**
     * Drawing is handed entirely to the chart widget.
     */
    fun draw(canvas: Canvas) {
        chartApi.chartWidget.draw(canvas)
    }
}
