/*
 * Draws candlestick bars on a chart pane. render walks the stored visible index range, decides a
 * hollow flag and a colour for each bar, and hands the bar to the companion's drawBar, which
 * paints the two wick segments and then the body. setData must be called first; until then render
 * draws nothing. The companion's paint and rectangle are shared by every instance and are
 * overwritten on each draw call. A bar's colour comes either from its named pen or from comparing
 * its prices with the previous bar's.
 */
package com.evtanix.android.finance.chart.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.model.BarItem
import com.evtanix.android.finance.chart.model.BarPrices
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.views.pane.AbstractBaseItem
import com.zenvivo.b2c.android.wvb_chart.R
import kotlin.math.abs
import kotlin.ranges.IntRange

class CandleStickRender : IPaneRenderer {

    companion object {
        /**
         * A single paint serves every bar: drawBar sets its colour, and drawWick and drawBarBody
         * set its style before each drawRect, so no style leaks from one bar to the next.
         */
        private val barPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = SizeUtils.getDimension2(R.dimen.dp_1)
        }
        private val tempRect = RectF()

        /**
         * The body spans the smaller and larger of the open and close Y values, and the wicks run
         * from highY down to the body and from the body down to lowY. The body width is 60% of
         * barSpacing, so a spacing of 10 px gives a 6 px body centred on the bar's x coordinate.
         */
        fun drawBar(barCandlestickItem: BarCandlestickItemBase, renderContext: RenderContext, canvas: Canvas, barSpacing: Float, hollowBar: Boolean, color: Int, upAndDownColor: UpAndDownColor?) {
            with(barCandlestickItem) {
                val time = timedValue2
                val barItem = this.barItem
                val coordinates = barItem.coordinates2
                barItem.prices2
                // Canvas Y grows downward, so the smaller Y is the visually higher edge of the
                // body.
                val top = coordinates.closeY2.coerceAtMost(coordinates.openY2)
                val bottom = coordinates.closeY2.coerceAtLeast(coordinates.openY2)
                val barTop = coordinates.highY2
                val barBottom = coordinates.lowY2
                val barCenterX = time.xCoordinate
                barPaint.color = color
                drawWick(barCenterX, barTop.toFloat(), top, canvas, bottom, barBottom.toFloat())
                drawBarBody((barSpacing * 0.6f), barCenterX, top, bottom, canvas, hollowBar)
            }
        }

        private fun drawWick(
            barCenterX: Float,
            barTop: Float,
            top: Float,
            canvas: Canvas,
            bottom: Float,
            barBottom: Float
        ) {
            barPaint.style = Paint.Style.FILL
            // The wick is a filled rectangle one dp wide, centred on the bar's x. It is drawn as
            // two pieces that stop at the body edges, so a hollow body stays empty inside.
            val wickWidth = SizeUtils.getDimension2(R.dimen.dp_1)
            val l = barCenterX - wickWidth / 2F
            val r = l + wickWidth
            tempRect.set(l, barTop, r, top)
            canvas.drawRect(tempRect, barPaint)
            tempRect.set(l, bottom, r, barBottom)
            canvas.drawRect(tempRect, barPaint)
        }

        /**
         * @param barWidth 柱宽
         * @param barCenterX 中心点的x坐标
         */
        private fun drawBarBody(
            barWidth: Float,
            barCenterX: Float,
            top: Float,
            bottom: Float,
            canvas: Canvas,
            hollowBar: Boolean
        ) {
            val left = barCenterX - barWidth / 2
            val right = left + barWidth
            var t = top
            var b = bottom
            // Swapping keeps the rectangle ordered even if a caller passes top below bottom.
            if (top > bottom) {
                t = bottom
                b = top
            }
            val half = SizeUtils.dpToPx(1f) / 2f
            // When open and close are less than a pixel apart, the body would vanish. Instead it
            // becomes a 1 dp band centred between them: top 100.2 and bottom 100.6 give a centre
            // of 100.4, with half a dp on each side.
            if (abs(top - bottom) < 1) {
                val center = (top + bottom) / 2f
                t = center - half
                b = center + half
            }
            tempRect.set(left, t, right, b)
            // Hollow bars draw only the outline, using the paint's stroke width.
            if (hollowBar) {
                barPaint.style = Paint.Style.STROKE
            } else {
                barPaint.style = Paint.Style.FILL
            }
            canvas.drawRect(tempRect, barPaint)
        }
    }

    /**
     * This is assigned only through setData. While it is null, render returns immediately.
     */
    private var data: PaneRendererCandlesticksData? = null

    /**
     * K 线组
     */
    class PaneRendererCandlesticksData(
        val bars: List<BarCandlestickItemBase>,
        val barSpacing: Float,
        val visibleRange: IntRange?,
        val isHollow: Boolean = false,
        val upAndDownColor: UpAndDownColor?,
    )

    /**
     * 单根K 线
     */
    class BarCandlestickItemBase(
        val barItem: BarItem,
        time: TimedValue,
        var barType: com.evtanix.android.finance.chart.renders.CandleStickRender.BarRenderType? = null,
        val isHollow: Boolean = false,
    ) : AbstractBaseItem(time) {
        /**
         * Alias that returns the same barItem.
         */
        val item: BarItem
            get() = barItem
    }

    enum class BarRenderType {
        CANDLE_STICK, BAR
    }

    /**
     * Requires index >= 1 because it reads bars[index - 1]; resolveColor only calls it in that
     * case. In hollow mode the bar's close is compared with the previous close; otherwise the
     * close is compared with its own open.
     */
    private fun pickBarColor(p: PaneRendererCandlesticksData, index: Int, currItem: BarPrices, context: Context): Int {
        val previousItem = p.bars[index - 1].barItem.prices2
        val currentOpen = currItem.open2
        val currentClose = currItem.close2
        val prevClose = previousItem.close2
        return if (p.isHollow) {
            colorByCloseVsPreClose(currentClose, prevClose, context, currentOpen)
        } else {
            colorByCloseVsOpen(currentClose, currentOpen, context, prevClose)
        }
    }

    /**
     * A named pen on the bar takes priority. Without one, index 0 has no predecessor and gets the
     * DOWN colour. upAndDownColor is read from the stored data, which is the same object render
     * passes in as pane.
     */
    private fun resolveColor(pane: PaneRendererCandlesticksData, penName: String?, index: Int, currItem: BarPrices, context: Context): Int {
        val upAndDownColor = data?.upAndDownColor
        if (penName == null) {
            val defaultColor = ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, context, upAndDownColor)
            return if (index >= 1) pickBarColor(pane, index, currItem, context) else defaultColor
        }
        return ChartColorUtils.getColorByName(penName, context, upAndDownColor)
    }


    /**
     * 以收盘价比较昨日收盘
     */
    private fun colorByCloseVsPreClose(currentClose: Double, prevClose: Double, context: Context, currentOpen: Double): Int {
        val upAndDownColor = data?.upAndDownColor
        return when {
            currentClose > prevClose -> {
                ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.UP, context, upAndDownColor)
            }
            // On a tie with the previous close, the open decides: prevClose 10, close 10 and open
            // 10.5 give UP.
            currentClose == prevClose -> {
                if (currentOpen >= prevClose) {
                    ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.UP, context, upAndDownColor)
                } else {
                    ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, context, upAndDownColor)
                }
            }
            else -> {
                ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, context, upAndDownColor)
            }
        }
    }

    /**
     * 以收盘价比较当前开盘价
     */
    private fun colorByCloseVsOpen(currentClose: Double, currentOpen: Double, context: Context, prevClose: Double): Int {
        val upAndDownColor = data?.upAndDownColor
        return when {
            currentClose > currentOpen -> {
                ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.UP, context, upAndDownColor)
            }
            // A flat bar (close equals open) falls back to the previous close: close 10, open 10
            // and prevClose 9.8 give UP.
            currentClose == currentOpen -> {
                if (currentClose >= prevClose) {
                    ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.UP, context, upAndDownColor)
                } else {
                    ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, context, upAndDownColor)
                }
            }
            else -> {
                ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, context, upAndDownColor)
            }
        }
    }

    /**
     * Only rising bars (close above open) in hollow mode come out hollow. Every other case returns
     * the passed flag, which render always passes as false.
     */
    private fun isHollowBar(p: PaneRendererCandlesticksData, currItem: BarPrices, hollowBar: Boolean): Boolean {
        return if (currItem.close2 > currItem.open2 && p.isHollow) true else hollowBar
    }

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val pane = this.data
        val visibleRange = pane?.visibleRange
        // Only the lower bound of visibleRange is checked here, so every index in the range must
        // exist in bars.
        if (pane == null || visibleRange == null || pane.bars.isEmpty() || visibleRange.first < 0) return
        visibleRange.forEach { index ->
            val item = pane.bars[index]
            val barItem = item.barItem
            val currItem = barItem.prices2
            val hollowBar = this.isHollowBar(pane, currItem, false)
            val color = resolveColor(pane, barItem.barColor2, index, currItem, renderContext.context)
            drawBar(item, renderContext, canvas, pane.barSpacing, hollowBar, color, pane.upAndDownColor)
        }
    }

    fun setData(data: PaneRendererCandlesticksData) {
        this.data = data
    }

    /**
     * This always returns null, so the candlestick layer never reports a hovered object.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }

}
