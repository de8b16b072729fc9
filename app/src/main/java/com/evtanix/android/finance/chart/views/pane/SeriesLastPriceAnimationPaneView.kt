/*
 * Builds the pulsing circle drawn at a series' last price. getRenderer refreshes the renderer's
 * circle data through updateRenderer, which places the circle at the last point's bar and price
 * coordinates and then sizes and fades it by the time elapsed since this view was created,
 * repeating every cycle.
 */
package com.evtanix.android.finance.chart.views.pane

import android.graphics.PointF
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.renders.IPaneRenderer
import com.evtanix.android.finance.chart.renders.SeriesLastPriceAnimationRenderer
import com.zenvivo.b2c.android.wvb_chart.R

internal class SeriesLastPriceAnimationPaneView(val series: Series) : IUpdatablePaneView {

    private val renderer = SeriesLastPriceAnimationRenderer()
    private var dirty: Boolean = true
    /**
     * Animation phase is measured from this instant, so each new view starts its pulse from the
     * beginning.
     */
    private val startTime = System.currentTimeMillis()

    private val isAnimationEnabled: Boolean
        get() = series.options.lastPriceAnimation == true

    data class AnimationData(val radius: Float, val alpha: Float)

    private fun animationData(elapsed: Long): AnimationData {
        /**
         * A Long remainder against the Float cycle yields a Float; for elapsed 2500,
         * inRepeatedCycle is 500 and progress 0.5, so progress stays in [0, 1).
         */
        val inRepeatedCycle = elapsed % CYCLE_MILLIS
        val progress = inRepeatedCycle / CYCLE_MILLIS

        /**
         * Linear interpolation toward to; at progress 0.5, alpha is 1 + 0.5 × (0.1 − 1) = 0.55.
         */
        fun Float.interpolation(to: Float) = this + progress * (to - this)

        val minRadius: Float = SizeUtils.instance.getDimension2(R.dimen.dp_6) / 2f
        val maxRadius: Float = SizeUtils.instance.getDimension2(R.dimen.dp_20) / 2f
        val radius = minRadius.interpolation(maxRadius)
        val alpha = 1f.interpolation(0.1f)

        return AnimationData(radius, alpha)
    }

    /**
     * With the animation off, elapsed is 0, so progress is 0 and the circle stays at minimum
     * radius and full alpha.
     */
    private fun elapsed(): Long = if (isAnimationEnabled) (System.currentTimeMillis() - startTime) else 0

    private fun updateRenderer() {
        // Cleared first so every early return below leaves no circle rather than a stale one.
        renderer.lastPriceCircle = null

        val timeScaleState = series.chartModel.timeScaleState
        val visibleIndexRange = timeScaleState.getVisibleIndexRange() ?: return

        val lastValueData = series.lastValueData(true) ?: return
        val index = lastValueData.index
        if (!visibleIndexRange.contains(index)) {
            return
        }

        val x = timeScaleState.indexToX(index)
        val y = series.priceScale2.priceToCoordinate(lastValueData.price)
        val center = PointF(x, y)
        val color = series.options.lastPriceAnimationColor?.getTrend(lastValueData.price) ?: lastValueData.color
        val animationData = animationData(elapsed())
        // Alpha 0.55 maps to opacity 140 on the 0–255 scale.
        val circleOpacity = (animationData.alpha * 255).toInt()

        // 获取ChartOption配置, 用于circle颜色的动态渲染
        val upAndDownColor = series.chartModel.options.upAndDownColor
        renderer.lastPriceCircle = SeriesLastPriceAnimationRenderer.LastPriceCircleRendererData(center,
            animationData.radius,
            color,
            circleOpacity,
            upAndDownColor = upAndDownColor)
    }

    override fun getRenderer(): IPaneRenderer? {
        // A series without data gets no renderer at all.
        return if (series.hasData()) {
            if (dirty) updateRenderer()
            renderer
        } else {
            null
        }
    }

    override fun invalidate(updateType: UpdateType?) {
        dirty = true
    }

    val isAnimating: Boolean
        get() = isAnimationEnabled
}
